/*
 * On the first global layout it sizes the content container once; a 2400 px screen with a 120 px
 * nav bar gives 2280 px.
 */
package app.modal

import android.view.ViewTreeObserver

/**
 * Keeps a [ModalPageFragment]'s height stable: on the first layout it stops listening and gives
 * the content container the screen height less the nav bar's (GlobalLayoutHandler's kind 1, whose
 * other kinds need dropdown and popup classes not in the build).
 */
class ModalLayoutListener(private val modal: ModalPageFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // It unregisters first so that the layout this resize triggers does not run it again.
        modal.navBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
        modal.activity?.let {
            modal.binding.container.layoutParams.height = ViewUtils.getScreenHeight(it) - modal.navBar.height
        }
    }
}
