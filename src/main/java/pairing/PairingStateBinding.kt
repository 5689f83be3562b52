/*
 * Inflates or binds the pairing layout and exposes its root, its info text and its cancel button.
 * inflate hands over to bind after attaching the view if asked.
 */
package pairing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.Button
import ru.telvolin.mivivia_tv.R

/** Binding of pairing_state_fragment: the paired device's name and the cancel button. */
class PairingStateBinding private constructor(
    private val rootView: ConstraintLayout,
    val infoTextView: TextView,
    val canselButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PairingStateBinding {
            // Inflated detached, so the parent still supplies layout parameters. The view is added
            // by hand only when attaching is asked for and a parent exists.
            val root = inflater.inflate(R.layout.pairing_state_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The layout's root must be a ConstraintLayout or this cast throws ClassCastException, and
         * both ids are looked up under it.
         */
        fun bind(root: View): PairingStateBinding = PairingStateBinding(
            root as ConstraintLayout,
            root.findViewById(R.id.infoTextView),
            root.findViewById(R.id.canselButton),
        )
    }
}
