/*
 * Holds the views it is given. additionalContent is looked up in the root with findViewById on
 * every access rather than stored.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views of layout_mts_button, bound by ru.telvolin.design.Button.
 */
class ButtonBinding(
    private val rootView: FrameLayout,
    val progressBar: View,
    val container: FrameLayout,
    val textContainer: LinearLayout,
    val textView: TextView,
) : ViewBinding {
    /** The row beside the text that ButtonPrice fills with its prices. */
    val additionalContent: LinearLayout
        get() = rootView.findViewById(ru.telvolin.mivivia.R.id.additionalContent)

    /**
     * Returns FrameLayout rather than View, so callers need no cast.
     */
    override fun getRoot(): FrameLayout = rootView
}
