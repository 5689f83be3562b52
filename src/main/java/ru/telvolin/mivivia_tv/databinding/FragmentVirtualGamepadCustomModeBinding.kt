/*
 * Holds the custom-layout editor's views: inflate builds the layout and passes the result to bind,
 * which casts the root to FrameLayout and looks each child up once by id; the fragment then
 * reaches the views through these fields.
 */
package ru.telvolin.mivivia_tv.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.telvolin.mivivia.R

/** The views of fragment_virtual_gamepad_custom_mode that VirtualGamepadCustomModeFragment binds. */
class FragmentVirtualGamepadCustomModeBinding(
    private val rootView: FrameLayout,
    val contentFrame: FrameLayout,
    val frame: FrameLayout,
    val closeBtn: Button,
    val resetBtn: Button,
    val saveBtn: Button,
    val scaleIndicator: TextView,
    val onboardingContainer: LinearLayout,
    val onboardingAccessiblyBtn: Button,
    val scaleOnboardingContainer: LinearLayout,
    val scaleOnboardingAccessiblyBtn: Button,
) : ViewBinding {
    /**
     * Narrows ViewBinding's return type, so Kotlin callers get the FrameLayout without a cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * With attach false, LayoutInflater returns the new layout root, which is the view bind
         * expects.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentVirtualGamepadCustomModeBinding =
            bind(inflater.inflate(R.layout.fragment_virtual_gamepad_custom_mode, parent, attach))

        /**
         * The cast throws ClassCastException unless the root is a FrameLayout, and an id missing
         * from the layout throws NullPointerException at the non-null constructor parameters.
         */
        @JvmStatic
        fun bind(view: View): FragmentVirtualGamepadCustomModeBinding = FragmentVirtualGamepadCustomModeBinding(
            view as FrameLayout,
            view.findViewById(R.id.contentFrame),
            view.findViewById(R.id.frame),
            view.findViewById(R.id.closeBtn),
            view.findViewById(R.id.resetBtn),
            view.findViewById(R.id.saveBtn),
            view.findViewById(R.id.scaleIndicator),
            view.findViewById(R.id.onboardingContainer),
            view.findViewById(R.id.onboardingAccessiblyBtn),
            view.findViewById(R.id.scaleOnboardingContainer),
            view.findViewById(R.id.scaleOnboardingAccessiblyBtn),
        )
    }
}
