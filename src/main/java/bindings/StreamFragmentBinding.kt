/*
 * Holds a root and two child views under two sets of names. image and apply return the first view;
 * content and cacnel return the second. Which names fit depends on the layout that was bound, as
 * recorded in layout.
 */
package bindings

import android.view.View
import ru.telvolin.mivivia.R

/**
 * The views of the small QR and confirm screens: the feedback screen's QR [image] and its [content]
 * container (from [bind]), or the confirm dialog's [apply] and [cacnel] buttons; [layout] tells the
 * screens apart.
 */
class StreamFragmentBinding(val root: View, private val first: View, private val second: View, val layout: Int) {
    val image: View get() = first
    val content: View get() = second
    val apply: View get() = first
    val cacnel: View get() = second

    companion object {
        /** Binds fragment_feedback: the QR image and the container it is shown in. */
        @JvmStatic
        fun bind(root: View): StreamFragmentBinding =
            StreamFragmentBinding(root, root.findViewById(R.id.qr_code), root.findViewById(R.id.qr_code_container), 0)
    }
}
