/*
 * Bottom sheet dialog fragment that darkens or blurs the screen behind itself while it is open. In
 * BLUR mode a BlurView is attached to the activity's root view in onCreateDialog and faded in once
 * the sheet is shown. In DIM mode a top-level dialog adds its own overlay to the content view and
 * tints the status bar to match. A dialog nested as a child of another BaseModalDialog instead
 * fades the dimView of its parent or of a sibling in and out. onDestroyView reverses whichever
 * effect ran, and the retained DialogViewModel carries the saved status bar colour and an isReady
 * flag between nested dialogs.
 */
package app.modal

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.telvolin.design.blur.BlurView
import ru.telvolin.mivivia.R
import androidx.core.graphics.ColorUtils as ColorBlender
import app.state.StateHolder
import app.support.isTablet
import ru.telvolin.design.blur.setupBlurView
import androidx.core.view.children
import ru.telvolin.design.BackgroundState
import app.widget.CustomFrameLayout

/**
 * Base class for dialogs to support different background modes.
 *
 * Inherit this class and override [mode] as needed.
 */
open class BaseModalDialog : BottomSheetDialogFragment() {
    /**
     * Mode to display background.
     */
    open val mode: BackgroundState = BackgroundState.DIM

    /**
     * View for blur effect.
     */
    var blurView: BlurView? = null

    /**
     * View to apply dim effect to background.
     */
    var dimView: View? = null

    /**
     * Root layout of the dialog.
     */
    var layout: LinearLayout? = null

    /**
     * Created in onViewCreated and also read by nested child dialogs; fadeIn and fadeOut write its
     * isReady flag, so calling either before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DialogViewModel

    /** Light status bar appearance as it was before the dim started. */
    private var savedLightStatusBars: Boolean? = null

    init {
        StateHolder()
    }

    /**
     * Final, so every subclass gets this dialog theme; it is set here, before onCreateDialog
     * builds the dialog from it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MTS_ModalDialog_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Only BLUR mode builds a BlurView; without an activity blurView stays null, and showBlur
        // and the blur teardown in onDestroyView then do nothing.
        if (mode == BackgroundState.BLUR) {
            blurView = activity?.let { activity ->
                val root =
                    activity.findViewById<FrameLayout>(android.R.id.content).rootView as ViewGroup
                // The blur view is added on top of the window's root view, tinted with
                // background_overlay over a transparent background, with blur radius 15 on tablets
                // and 25 otherwise.
                BlurView(activity).apply {
                    overlayColor = activity.getColor(R.color.background_overlay)
                    setBackgroundColor(activity.getColor(R.color.transparent))
                    root.addView(this)
                    val radius = if (activity.isTablet()) 15f else 25f
                    setupBlurView(activity, radius)
                }
            }
        }
        // A Dialog keeps a single show listener, so code that installs its own must call
        // onSheetShown itself.
        dialog.setOnShowListener { onSheetShown() }
        return dialog
    }

    /**
     * One-shot guard so the blur fades in at most once per fragment instance, even if onSheetShown
     * is called from more than one listener.
     */
    private var isShown = false

    /** Runs when the sheet shows (here or from a page's own show listener). */
    fun onSheetShown() {
        // In DIM mode this does nothing and leaves isShown false.
        if (!isShown && mode == BackgroundState.BLUR) {
            isShown = true
            showBlur()
        }
    }

    /** The dialog's root layout, which the dim view is sized from. */
    fun setDialogContentView(view: LinearLayout) {
        // Must be called before onViewCreated for the DIM layout listener to be attached; if
        // layout is still null there, the listener is skipped.
        layout = view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Forces the sheet fully expanded; the cast throws if the dialog has no
        // design_bottom_sheet view.
        super.onViewCreated(view, savedInstanceState)
        (dialog?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout)
            .let { BottomSheetBehavior.from(it) }
            .state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.window?.setWindowAnimations(R.style.MTS_ModalDialog_Animation)
        // NewInstanceFactory needs a no-argument DialogViewModel; the instance survives
        // configuration changes, so the saved colour and isReady outlive re-creation.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[DialogViewModel::class.java]
        // Records the activity's status bar colour on first creation and again whenever the view
        // is restored from saved state; onDestroyView writes it back, falling back to
        // background_primary when it is null.
        if (viewModel.savedStatusBarColor == null || savedInstanceState != null) {
            viewModel.savedStatusBarColor = activity?.window?.statusBarColor
        }
        if (mode == BackgroundState.DIM) {
            // On each layout pass of the root layout the dimView is made visible; the listener
            // stays registered.
            layout?.viewTreeObserver?.addOnGlobalLayoutListener {
                dimView?.visibility = View.VISIBLE
            }
            val transmissionDuration = 400L
            // A nested dialog leaves any overlay alone and drives its parent's dim views instead:
            // if the parent has not faded in yet, the parent does so and this method returns.
            if (parentFragment is BaseModalDialog) {
                (parentFragment as BaseModalDialog).let {
                    if (!it.viewModel.isReady) {
                        it.fadeIn()
                        return
                    }
                    // The dialog below this one in the parent's stack takes over the dim
                    val targetFragment = it.childFragmentManager.fragments.let {
                        // Needs at least two child fragments: with [A, B] lastIndex is 1 and A
                        // fades in; with fewer, or if A is not a BaseModalDialog, nothing fades.
                        val lastIndex = it.lastIndex.takeIf { it > 0 } ?: return
                        it[lastIndex - 1]
                    } as? BaseModalDialog ?: return
                    targetFragment.fadeIn()
                }
            } else if (isDimAmountTrivial && blurView == null) {
                activity?.let { activity ->
                    val root = activity.findViewById<FrameLayout>(android.R.id.content) as ViewGroup
                    // The overlay is appended as the content view's last child; onDestroyView
                    // finds it again by that position.
                    val view = CustomFrameLayout(activity, null, 0).apply {
                        root.addView(this)
                    }
                    // Overlay alpha out of 255
                    val maxDimColor = if (activity.isTablet()) 230 else 102
                    val color = activity.getColor(R.color.background_overlay)
                    // Alpha rises from 0 to 102 (about 0.4) on phones or 230 (about 0.9) on
                    // tablets over 400 ms, painting the overlay and the status bar the same
                    // translucent colour on each frame.
                    ValueAnimator.ofInt(0, maxDimColor).let {
                        it.addUpdateListener { animator ->
                            val dimColor = ColorBlender.setAlphaComponent(color, animator.animatedValue as Int)
                            view.setBackgroundColor(dimColor)
                            activity.window.statusBarColor = dimColor
                        }
                        it.doOnStart {
                            val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                            // Only the first dim of this instance records the appearance, so a
                            // later one cannot overwrite it with the already switched-off value.
                            if (savedLightStatusBars == null) {
                                savedLightStatusBars = controller.isAppearanceLightStatusBars
                            }
                            // Light status bar appearance is switched off while dimmed;
                            // onDestroyView restores the recorded value.
                            controller.isAppearanceLightStatusBars = false
                        }
                        it.duration = transmissionDuration
                        it.start()
                    }
                }
            }
        }
    }

    /**
     * Final, so this teardown runs for every subclass: a nested dialog fades a dim view out, a
     * top-level dim fades its overlay and status bar back, and any BlurView fades and is detached
     * before the superclass destroys the view.
     */
    final override fun onDestroyView() {
        if (parentFragment is BaseModalDialog) {
            val parent = parentFragment as BaseModalDialog
            val childFragments = parent.childFragmentManager.fragments
            // The last child fragment fades its dimView out if it is a BaseModalDialog, otherwise
            // the parent's own dimView fades; with no child fragments nothing fades.
            if (childFragments.isNotEmpty()) {
                val fragment = childFragments.last() as? BaseModalDialog
                if (fragment != null) {
                    fragment.fadeOut()
                } else {
                    (parentFragment as BaseModalDialog).fadeOut()
                }
            }
        } else if (mode != BackgroundState.BLUR && isDimAmountTrivial) {
            activity?.let { activity ->
                val savedStatusLightMode = viewModel.savedStatusBarColor
                    ?: requireContext().getColor(R.color.background_primary)
                val timeout2 = 400L
                val frameLayout = activity.findViewById<FrameLayout>(android.R.id.content)
                // Assumes the overlay added in onViewCreated is still the content view's last
                // child; the cast throws if another view was added after it.
                val dimLayout = frameLayout.children.last() as CustomFrameLayout
                // Overlay alpha out of 255
                val dimColor = if (activity.isTablet()) 230 else 102
                // Starts from the colour the dim-in ended on, e.g. background_overlay at alpha 102
                // on a phone, and fades to transparent.
                val maxDimColor = ColorBlender.setAlphaComponent(activity.getColor(R.color.background_overlay), dimColor)
                val noColor = activity.getColor(android.R.color.transparent)
                val dimAnimator = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    maxDimColor,
                    noColor
                ).apply {
                    addUpdateListener { dimLayout.setBackgroundColor(it.animatedValue as Int) }
                    // The overlay is removed only once it is fully transparent.
                    doOnEnd { frameLayout.removeView(dimLayout) }
                }
                ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    maxDimColor,
                    noColor
                ).apply {
                    addUpdateListener { activity.window.statusBarColor = it.animatedValue as Int }
                    // At the end the light status bar appearance is restored, defaulting to true
                    // if none was recorded, and the status bar gets its saved colour back instead
                    // of staying transparent.
                    doOnEnd {
                        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                            .isAppearanceLightStatusBars = savedLightStatusBars ?: true
                    }
                    doOnEnd { activity.window.statusBarColor = savedStatusLightMode }
                }.let { valueAnimator ->
                    AnimatorSet().apply {
                        playTogether(dimAnimator, valueAnimator)
                        // The set's 400 ms duration applies to both animators, so overlay and
                        // status bar fade in step.
                        duration = timeout2
                        start()
                    }
                }
            }
        }
        // Runs in every mode whenever a BlurView exists: alpha goes from 1 to 0 over 400 ms, then
        // blur is disabled, the view hidden and detached from its parent.
        blurView?.let { view ->
            ValueAnimator.ofInt(255, 0).apply {
                addUpdateListener {
                    view.alpha = (it.animatedValue as Int) / 255f
                }
                doOnEnd { view.setBlurEnabled(false) }
                doOnEnd { view.visibility = View.GONE }
                doOnEnd { (view.parent as? ViewGroup)?.removeView(view) }
                duration = 400L
                start()
            }
        }
        super.onDestroyView()
    }

    /**
     * Whether the dialog window's dim amount is either 0 or 1.
     */
    val isDimAmountTrivial: Boolean
        get() {
            // A missing dialog or window counts as dim amount 0, which is trivial.
            val dimAmount = dialog?.window?.attributes?.dimAmount ?: 0f
            return dimAmount == 0f || dimAmount == 1f
        }

    /**
     * Does nothing without an activity window or a BlurView; blur is enabled before the 0 to 1
     * alpha fade starts.
     */
    fun showBlur() {
        activity?.window?.let { window ->
            blurView?.let { blurView ->
                blurView.setBlurEnabled(true)
                ValueAnimator.ofInt(0, 255).apply {
                    addUpdateListener {
                        blurView.alpha = (it.animatedValue as Int) / 255f
                    }
                    doOnStart {
                        blurView.visibility = View.VISIBLE
                        // The decor view is invalidated as the fade starts so the window redraws
                        // with the now visible blur view.
                        window.decorView.invalidate()
                    }
                    duration = 400L
                    start()
                }
            }
        }
    }

    /**
     * Fades dimView from 0 to 0.4 on phones or 0.9 on tablets over 400 ms, the same strengths as
     * the 102 and 230 of 255 used by the overlay; setting isReady makes nested dialogs created
     * later fade a sibling instead of this one.
     */
    fun fadeIn() {
        dimView?.let { dimView ->
            val backgroundOpacity = if (dimView.context.isTablet())
                (0.9f) else (0.4f)
            ValueAnimator.ofFloat(0f, backgroundOpacity).apply {
                doOnStart { dimView.visibility = View.VISIBLE }
                addUpdateListener {
                    dimView.setAlpha(it.animatedValue as Float)
                }
                doOnEnd { dimView.alpha = backgroundOpacity }
                duration = 400L
                start()
            }
        }
        viewModel.isReady = true
    }

    /**
     * Reverse of fadeIn: alpha jumps to full strength, fades to 0 over 400 ms, then the view is
     * hidden and isReady cleared.
     */
    fun fadeOut() {
        dimView?.let { dimView ->
            val backgroundOpacity = if (dimView.context.isTablet())
                (0.9f) else (0.4f)
            dimView.alpha = backgroundOpacity
            ValueAnimator.ofFloat(dimView.alpha, 0f).apply {
                addUpdateListener {
                    dimView.alpha = it.animatedValue as Float
                }
                doOnEnd { dimView.visibility = View.GONE }
                duration = 400L
                start()
            }
        }
        viewModel.isReady = false
    }
}
