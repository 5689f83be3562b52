/*
 * Handles animation start and end for several unrelated cases chosen by kind, and owner and target
 * are cast to a different type in each case. On start, kinds 0 and 1 pick a light-status-bar
 * controller by SDK level. Kind 0 sets the status bar style from the BlurView's night mode. Kind 1
 * turns light status bars off, makes the status bar transparent and hides the blur. On end, kind 2
 * hides a view and runs a callback, kind 3 hides a view, and any other kind above 1 removes a
 * CustomFrameLayout from its FrameLayout.
 */
package app.modal

import android.animation.Animator
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import decor.DecorViewWrapper
import kotlinx.coroutines.launch
import app.mapping.LightStatusBarController
import ru.telvolin.design.blur.BlurView
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import statusbar.Api30LightStatusBarController
import statusbar.Api35LightStatusBarController
import statusbar.LegacyLightStatusBarController
import utils.ContextUtils
import app.widget.CustomFrameLayout

// Слушатель событий анимации; поведение выбирается по kind
class AnimatorCallback(
    private val owner: Any?,
    private val kind: Int,
    private val target: Any?,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> {
                val dialog = owner as BaseModalDialog
                // Nothing happens when the dialog has no activity or the activity has no window.
                val window = dialog.activity?.window ?: return
                val decorView = DecorViewWrapper(window.decorView)
                // Example: SDK 33 fails the 35 check and passes the 30 check, so it gets an
                // Api30LightStatusBarController. SDK 29 gets the legacy controller.
                val controller: LightStatusBarController =
                    if (Build.VERSION.SDK_INT >= 35) Api35LightStatusBarController(window, decorView)
                    else if (Build.VERSION.SDK_INT >= 30) Api30LightStatusBarController(window, decorView)
                    else LegacyLightStatusBarController(window, decorView)
                val context = (target as BlurView).context
                // Light status bars are requested only when ContextUtils reports that the
                // BlurView's context is not in night mode.
                controller.setLightStatusBars(!ContextUtils.isNightMode(context))
            }
            1 -> {
                val activity = owner as Window
                val decorView = DecorViewWrapper(activity.decorView)

                val controller: LightStatusBarController =
                    if (Build.VERSION.SDK_INT >= 35) Api35LightStatusBarController(activity, decorView)
                    else if (Build.VERSION.SDK_INT >= 30) Api30LightStatusBarController(activity, decorView)
                    else LegacyLightStatusBarController(activity, decorView)
                controller.setLightStatusBars(false)

                val blurView = target as BlurView
                activity.statusBarColor = blurView.context.getColor(R.color.transparent)
                // Alpha drops to 0 as the animation starts, so the blur is invisible from the
                // first frame.
                blurView.alpha = 0f
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0, 1 -> {} // Ничего не делаем
            // Here owner must be a View and target a no-argument function, which runs after the
            // view is hidden.
            2 -> {
                (owner as View).visibility = View.GONE
                (target as () -> Unit).invoke()
            }
            // Here target must be a PhoneComputersFragment, and the launched block runs in its
            // lifecycleScope.
            3 -> {
                val view = owner as View
                view.visibility = View.GONE
                (target as PhoneComputersFragment).lifecycleScope.launch {
                    view.visibility = View.GONE
                }
            }
            else -> {
                // Every kind other than 0–3 ends here, and owner must be the FrameLayout that
                // holds target.
                val background = owner as FrameLayout
                background.removeView(target as CustomFrameLayout)
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
