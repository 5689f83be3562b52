/*
 * Built from views the caller already has. getRoot returns the root as its ConstraintLayout type,
 * and keyboard is a JvmField for direct Java access.
 */
package ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView

/**
 * The binding of fragment_mivivia_keyboard (MiviviaKeyboardFragment): its root and keyboard;
 * [kind] is the layout kind the fragment gives.
 */
class FragmentMiviviaKeyboardBinding(
    private val rootView: ConstraintLayout,
    val kind: Int,
    @JvmField val keyboard: KeyboardXmlView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
