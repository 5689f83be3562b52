/*
 * Shows the Steam payment screen. onCreateView inflates the layout, requires four views and wraps
 * the root with the QR image in a GameDao binding. onViewCreated then starts a coroutine on the
 * view lifecycle's scope. Because that scope belongs to the view lifecycle, the coroutine is
 * cancelled when the view is destroyed, even while the fragment itself lives on.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import views.ViewLookup as ViewFinder
import app.fragment.BaseFragment
import kotlinx.coroutines.launch
import androidx.room.v_2
import app.mapping.GameDao
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia.R

class PayForSteamFragment : BaseFragment() {

    /**
     * Public and lateinit; it is set in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: GameDao

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_pay_for_steam, container, false)

        val deviceNameTextView = ViewFinder.findChildViewById(view, R.id.deviceNameTextView) as TextView?
        val qr = ViewFinder.findChildViewById(view, R.id.qr) as ImageView?
        val qrContainer = ViewFinder.findChildViewById(view, R.id.qr_container) as FrameLayout?
        val textView17 = ViewFinder.findChildViewById(view, R.id.textView17) as TextView?

        if (deviceNameTextView == null || qr == null || qrContainer == null || textView17 == null) {
            // The exception names the first missing view in the order deviceNameTextView, qr,
            // qr_container, textView17.
            val missingId = when {
                deviceNameTextView == null -> R.id.deviceNameTextView
                qr == null -> R.id.qr
                qrContainer == null -> R.id.qr_container
                else -> R.id.textView17
            }
            val missingIdName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingIdName")
        }

        // Only the root and the QR image go into the binding; the other three views are checked
        // but not kept.
        binding = GameDao(view as ConstraintLayout, 24, qr)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine is tied to viewLifecycleOwner, and an owner that is a Fragment is rejected
        // with an exception before anything is launched.
        val owner = viewLifecycleOwner
        if (owner is Fragment) {
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        // Loads the Steam top-up QR into the screen's image.
        owner.lifecycleScope.launch(block = v_2(null, this) as suspend CoroutineScope.() -> Unit)
    }

}
