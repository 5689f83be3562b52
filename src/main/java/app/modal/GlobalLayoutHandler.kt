/*
 * Handles global layout passes for several popup and modal components, with owner's type and
 * action chosen by kind. Kinds 0, 1 and 4 unregister themselves on their first call, so they act
 * once. Kinds 2 and 3 stay registered, and on each pass they re-show a showing non-modal popup
 * while its anchor is shown, or dismiss it otherwise. Any other kind re-measures and shows the
 * popup while its anchor is attached and on screen, and dismisses it otherwise.
 */
package app.modal

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import dropdown.DropdownSpinner
import dropdown.ListPopupWindow2
import popup.DropdownPopup
import popup.PopupWindowPresenter
import ru.telvolin.mivivia.R

// Обработчик глобальной раскладки; поведение выбирается по kind
class GlobalLayoutHandler(
    private val kind: Int,
    private val owner: Any,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val dialog = owner as BaseModalDialog
                // The listener is removed first, so the dim view is built only once, from a pass
                // where the layout has a measured height.
                dialog.layout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // An existing dimView is kept. A new one starts GONE and fully transparent, with
                // full width and the layout's height, or 0 when there is no layout.
                if (dialog.dimView == null) {
                    val dim = View(dialog.context).apply {
                        visibility = View.GONE
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            dialog.layout?.height ?: 0
                        )
                        background = context.getDrawable(R.drawable.bg_mts_modal_dialog_dim)
                        alpha = 0f
                    }
                    dialog.dimView = dim
                    (dialog.layout?.parent as ViewGroup).addView(dialog.dimView)
                    // fadeIn runs only when the view model records the dim as shown.
                    if (dialog.viewModel.isDimShown) dialog.fadeIn()
                }
            }
            1 -> {
                val modal = owner as ModalPageFragment
                modal.navBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                modal.activity?.let {
                    // Example: a 2400 px screen with a 150 px nav bar gives the container a height
                    // of 2250 px. Nothing changes when the fragment has no activity.
                    modal.binding.container.layoutParams.height =
                        it.getScreenHeight() - modal.navBar.height
                }
            }
            2 -> {
                val popup = owner as DropdownPopup
                val items = popup.items
                // An empty item list is ignored, and only the first item's modal flag decides
                // whether the popup is re-shown.
                if (popup.isShowing() && items.size > 0) {
                    if (!items[0].window.modal) {
                        if (popup.anchorView?.isShown == true) {
                            for (item in items) {
                                item.window.show()
                            }
                        } else {
                            // A null anchor counts as hidden, so the popup is dismissed.
                            popup.dismiss()
                        }
                    }
                }
            }
            3 -> {
                val popup = owner as PopupWindowPresenter
                val list = popup.popupWindow
                if (popup.isShowing() && !list.modal) {
                    // As in kind 2, a null or hidden anchor dismisses the popup.
                    if (popup.shownAnchorView?.isShown == true) {
                        list.show()
                    } else {
                        popup.dismiss()
                    }
                }
            }
            4 -> {
                val spinner = owner as DropdownSpinner
                // The spinner popup is shown only if the internal popup isn't already showing. The
                // listener is removed either way.
                if (!spinner.internalPopup.isShowing()) {
                    spinner.spinnerPopup.show(spinner.textDirection, spinner.textAlignment)
                }
                spinner.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
            else -> {
                val popup = owner as ListPopupWindow2
                val anchor = popup.anchor
                // getGlobalVisibleRect fills popup.visibleRect and returns false when no part of
                // the anchor is visible. In that case, or when the anchor is detached, the popup
                // is dismissed.
                if (anchor.isAttachedToWindow && anchor.getGlobalVisibleRect(popup.visibleRect)) {
                    popup.updateContentWidth()
                    popup.show()
                } else {
                    popup.dismiss()
                }
            }
        }
    }
}
