package app.gamepad3

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import app.modal.AnimatorCallback
import app.modal.ViewStateRunnable
import app.session.ComputerCardViewHolder
import com.google.android.material.textfield.EndIconFocus
import games.ui.AnimationUpdater
import games.ui.AnimatorCallbacks
import games.ui.PanelHeightAction
import keyboard2.KeyboardKey
import keyboard2.LangKey
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView
import ru.telvolin.mivivia_tv.television.ConnectionGamepadFragment
import ru.telvolin.mivivia_tv.television.games.GamesFragment
import ru.telvolin.mivivia_tv.television.servers.ServersFragment
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView
import servers.ActionCallback

class FocusChangeListener(
    private val payload: Int,
    private val owner: Any
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (payload) {
            0 -> {
                // Both highlights are cleared first, so at most one stays lit and none is lit once
                // focus is lost.
                val fragment = owner as ConnectionGamepadFragment
                fragment.setBuyGamepadLayout(false)
                fragment.setVirtualGamepadLayout(false)
                if (hasFocus) {
                    when (v.id) {
                        R.id.buy_gamepad -> fragment.setBuyGamepadLayout(true)
                        R.id.virtual_gamepad -> fragment.setVirtualGamepadLayout(true)
                    }
                }
            }
            1 -> {
                val fragment = owner as GamesFragment
                if (hasFocus) {
                    if (fragment.panelExpanded) {
                        // collapse the panel down to zero height
                        val panel: View = fragment._binding!!.panel
                        val onEnd = PanelHeightAction(fragment, 0)
                        // The animation runs from the panel's current height, so a panel that is
                        // still animating collapses from where it is.
                        val animator = ValueAnimator.ofInt(panel.height, 0)
                        animator.duration = 200L
                        animator.interpolator = AccelerateInterpolator()
                        animator.addUpdateListener(AnimationUpdater(panel, 1))
                        animator.addListener(AnimatorCallbacks(fragment, panel, onEnd))
                        animator.start()
                    } else {
                        val panel: LinearLayout = fragment._binding!!.panel
                        // The expand path passes 1 to PanelHeightAction and collapse passes 0, so
                        // the callback can tell the two directions apart.
                        fragment.expandPanel(panel, fragment.panelHeight, PanelHeightAction(fragment, 1))
                    }
                }
            }
            2 -> {
                val fragment = owner as ServersFragment
                if (hasFocus) {
                    if (fragment.panelExpanded) {
                        // collapse the panel down to zero height
                        val panel: View = fragment._binding!!.panel
                        val onEnd = ActionCallback(fragment, 0)
                        val animator = ValueAnimator.ofInt(panel.height, 0)
                        animator.duration = 200L
                        animator.interpolator = AccelerateInterpolator()
                        animator.addUpdateListener(AnimationUpdater(panel, 2))
                        animator.addListener(AnimatorCallback(panel, 2, onEnd))
                        animator.start()
                    } else {
                        // expand the panel back to its full height
                        val panel: LinearLayout = fragment._binding!!.panel
                        val onEnd = ActionCallback(fragment, 1)
                        // The expansion always starts from 0, not from the current height.
                        val animator = ValueAnimator.ofInt(0, fragment.panelHeight)
                        animator.duration = 200L
                        animator.interpolator = AccelerateInterpolator()
                        animator.addUpdateListener(AnimationUpdater(panel, 3))
                        animator.addListener(AnimatorCallbacks(fragment, onEnd, panel, 2))
                        animator.start()
                    }
                }
                // This runs on both focus gain and focus loss. The null check covers a destroyed
                // view binding, where the expand and collapse paths use !! instead.
                val binding = fragment._binding
                if (binding != null) {
                    binding.serversGrid.scrollToPosition(0)
                }
            }
            3 -> {
                val card = owner as ComputerCardViewHolder
                card.post(ViewStateRunnable(card, hasFocus, 1))
                card.isSelected = hasFocus
            }
            4 -> {
                val keyboardView = owner as KeyboardXmlView
                // The focus growth is turned into a scale relative to the view height; for example
                // 6 px over 120 px gives 0.05, so the scale becomes 1.05.
                val extraScale = keyboardView.dpToPx(keyboardView.focusGrowDp).toFloat() / keyboardView.height
                if (hasFocus) {
                    // A height of zero would make extraScale infinite, so the animated path needs
                    // a measured view.
                    if (keyboardView.hasBeenFocused && keyboardView.height > 0) {
                        val scale = extraScale + 1.0f
                        v.animate().scaleX(scale).scaleY(scale).setDuration(150L).start()
                    } else {
                        // first focus is applied without animation
                        v.scaleX = 1.05f
                        v.scaleY = 1.05f
                        keyboardView.hasBeenFocused = true
                    }
                } else {
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start()
                }
            }
            5 -> {
                // Material's clear-text delegate (package-private): its own listener animates the
                // icon to shouldBeVisible().
                EndIconFocus.onFocusChange(owner, v, hasFocus)
            }
            6 -> {
                // Material's dropdown delegate (package-private): its own listener records the
                // focus and refreshes the icon; losing focus resets the end icon and the popup
                // flag, so the next focus starts in the closed state.
                EndIconFocus.onFocusChange(owner, v, hasFocus)
            }
            7 -> {
                val key = owner as KeyboardKey
                if (v == key && hasFocus) {
                    val keyboard = key.keyboard
                    // The keyboard remembers this key, so focus can come back to it later.
                    keyboard.focusedView = key
                }
            }
            8 -> {
                val keyboard = owner as InlineKeyboardView
                if (v == keyboard && hasFocus) {
                    // If no key was focused before, focus falls back to the first key of the first
                    // row. With no rows, nothing is focused.
                    val focusTarget = keyboard.focusedView ?: keyboard.currentRows.getOrNull(0)?.getButton(0)
                    focusTarget?.requestFocus()
                }
            }
            else -> {
                val key = owner as LangKey
                if (v == key) {
                    // The foreground switches only for the key's own view, not for focus changes
                    // it hears from other views.
                    key.foreground = if (hasFocus) key.focusedIcon else key.icon
                }
            }
        }
    }
}
