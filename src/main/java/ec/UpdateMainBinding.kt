/*
 * Holds the inflated root layout and its update button so a screen reaches them directly; getRoot
 * hands the root to ViewBinding callers.
 */
package ec

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.Button

/**
 * View binding of fragment_update_main: the root and the update button, as UpdateMainFragment
 * builds it after checking the required views.
 */
class UpdateMainBinding(
    private val rootView: ConstraintLayout,
    val button: Button,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
