/*
 * A bottom sheet dialog fragment that always opens fully expanded and, depending on
 * backgroundState, either fades in a blur view over the activity or lays a dim overlay over
 * itself, its parent dialog or the activity. onCreateDialog builds the blur and, once shown,
 * forces expansion, starts the fade-in and watches drags to choose between hiding and snapping
 * back. onViewCreated gets a view model that outlives recreation and holds the status bar color to
 * restore and this dialog's dim flag. onDestroyView removes dimming and fades the blur out.
 * rootLayout, title and message start null, so the dim, background and text helpers do nothing
 * until they are assigned.
 */
package ru.telvolin.design

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.jvm.internal.Ref

import ru.telvolin.design.blur.BlurView
import ru.telvolin.design.extensions.convertToBitmap
import ru.telvolin.design.extensions.createCorners
import ru.telvolin.design.extensions.toDp
import ru.telvolin.design.extensions.hideDim
import ru.telvolin.design.extensions.isDarkTheme
import ru.telvolin.design.extensions.setupBlur
import ru.telvolin.design.extensions.showDim
import ru.telvolin.design.modaldialog.R

open class BaseMTSModalDialog : BottomSheetDialogFragment() {

    /**
     * Assigned only in onViewCreated, so the dim helpers and setExitStatusBarColor throw if called
     * before it.
     */
    private lateinit var viewModel: BaseMTSModalDialogViewModel
    /**
     * Read in onCreateDialog, onViewCreated and removeInternalDim, so it must be set before the
     * dialog is created.
     */
    open var backgroundState = BackgroundState.DIM
    val cancelActionLiveData = MutableLiveData<() -> Unit>()
    /**
     * Overlay built once in initInternalDim, sized to rootLayout's height and added to
     * rootLayout's parent.
     */
    var internalDim: View? = null
    var rootLayout: LinearLayout? = null
    var title: TextView? = null
    var message: TextView? = null
    /**
     * Set only when backgroundState is BLUR at dialog creation; while null, neither blur animation
     * runs and the activity is never blurred.
     */
    var rootBlur: BlurView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MTS_ModalDialog_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // A mutable holder captured by the callback, so onStateChanged sees the last offset that
        // onSlide stored.
        val lastSlideOffset = Ref.FloatRef()

        if (backgroundState == BackgroundState.BLUR) {
            rootBlur = activity?.setupBlur()
        }

        dialog.setOnShowListener {
            // The cast to the non-null FrameLayout throws if the sheet view is not found.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Runs each time the dialog is shown and does nothing unless rootBlur was created.
            startBlurAnimationIfNeed()
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // When the sheet starts settling, either close it or snap it back depending on how far it was dragged
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_SETTLING) {
                        // The offset is 0 when expanded and falls toward -1 as the sheet is
                        // dragged down, so a release at -0.25 hides the sheet while -0.15 snaps it
                        // back.
                        behavior.state = if (lastSlideOffset.element <= -0.2f) {
                            BottomSheetBehavior.STATE_HIDDEN
                        } else {
                            BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    lastSlideOffset.element = slideOffset
                    // Reaching -1 means the sheet is fully off screen, so it is marked hidden
                    // without waiting for settling.
                    if (lastSlideOffset.element == -1f) {
                        behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            })
        }
        return dialog
    }

    fun startBlurAnimationIfNeed() {
        activity?.window?.let { window ->
            rootBlur?.let { blur ->
                blur.setBlurEnabled(true)
                // Ints 0 to 255 divided by 255f give alpha 0 to 1, so the value 128 gives about
                // 0.5.
                val animator = ObjectAnimator.ofInt(0, 255)

                animator.addUpdateListener { animation ->
                    val alpha = (animation.animatedValue as Int) / 255f
                    blur.alpha = alpha
                }

                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Light icons and a transparent bar are applied as the fade starts, and
                        // alpha is reset to 0 so the blur never appears fully opaque before the
                        // first update.
                        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
                            false
                        window.statusBarColor =
                            ContextCompat.getColor(blur.context, R.color.transparent)
                        blur.alpha = 0f
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}

                })

                animator.duration = 400L
                animator.start()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expansion is forced here as well as on show; this throws if the dialog or its sheet view
        // is missing.
        BottomSheetBehavior.from(
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        ).state = BottomSheetBehavior.STATE_EXPANDED

        dialog?.window?.setWindowAnimations(R.style.MTS_ModalDialog_Animation)

        // NewInstanceFactory with this fragment as owner scopes the model to this dialog and needs
        // a no-argument constructor.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(BaseMTSModalDialogViewModel::class.java)

        // The activity's color is captured on first creation and again after every recreation,
        // which replaces any value set through setExitStatusBarColor.
        if (viewModel.statusBarColor == null || savedInstanceState != null) {
            viewModel.statusBarColor = activity?.window?.statusBarColor
        }

        if (backgroundState == BackgroundState.DIM) {
            initInternalDim()
        }
    }

    override fun onDestroyView() {
        removeInternalDim()
        disableBlurIfNeed()
        super.onDestroyView()
    }

    private fun initInternalDim() {
        // Waiting for layout makes rootLayout's height known; the listener removes itself so it
        // runs once per attach, and nothing happens when rootLayout is null.
        rootLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // Guards against adding a second overlay if layout fires again after the view was
                // kept.
                if (internalDim == null) {
                    internalDim = View(context).apply {
                        visibility = View.GONE
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            rootLayout?.height ?: 0
                        )
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_mts_modal_dialog_dim
                        )
                        alpha = 0f
                    }

                    (rootLayout?.parent as ViewGroup).addView(internalDim)

                    // Restores the dim after recreation, since the flag lives in the view model.
                    if (viewModel.isInternalDimEnabled) {
                        showDimForModalDialog()
                    }
                }
            }
        })

        // If the parent dialog is already dimmed, the child before the last in its manager is
        // dimmed instead: with children [A, B], A is dimmed. An undimmed parent is dimmed itself.
        // With no parent dialog, the activity is dimmed only when the window's own dim is off and
        // there is no blur.
        if (parentFragment is BaseMTSModalDialog &&
            (parentFragment as BaseMTSModalDialog).isInternalDimEnabled()
        ) {
            with(parentFragment!!.childFragmentManager) {
                if (fragments.size > 1) {
                    (fragments[fragments.size - 2] as? BaseMTSModalDialog)?.showDimForModalDialog()
                }
            }
        } else if (parentFragment is BaseMTSModalDialog) {
            (parentFragment as BaseMTSModalDialog).showDimForModalDialog()
        } else if (isSystemDimDisabled() && rootBlur == null) {
            activity?.showDim()
        }
    }

    private fun removeInternalDim() {
        // Mirrors initInternalDim: the last child in the parent's manager is undimmed, or the
        // parent if that child is not a BaseMTSModalDialog or the list is empty.
        if (parentFragment is BaseMTSModalDialog) {
            with(parentFragment!!.childFragmentManager) {
                if (fragments.isNotEmpty()) {
                    (fragments.last() as? BaseMTSModalDialog)?.hideDimForModalDialog() ?: (parentFragment as? BaseMTSModalDialog)?.hideDimForModalDialog()
                } else {
                    (parentFragment as? BaseMTSModalDialog)?.hideDimForModalDialog()
                }
            }
        } else if (backgroundState != BackgroundState.BLUR && isSystemDimDisabled()) {
            // Restores the saved status bar color, or background_primary if none was saved.
            activity?.hideDim(viewModel.statusBarColor ?: ContextCompat.getColor(requireContext(), R.color.background_primary))
        }
    }

    private fun isSystemDimDisabled(): Boolean {
        // A missing window counts as 0; both 0 and 1 count as disabled, so 0.6 returns false and
        // the activity is not dimmed.
        val dimAmount = dialog?.window?.attributes?.dimAmount ?: 0f
        return dimAmount == 0f || dimAmount == 1f
    }

    open fun setBackground(background: Drawable?) {
        // The listener stays registered, so the bitmap is rebuilt with 32-unit corners on every
        // global layout of rootLayout's tree.
        rootLayout?.viewTreeObserver?.addOnGlobalLayoutListener {
            if (background != null) {
                val radius = 32.toDp
                val drawable = background.convertToBitmap(
                    rootLayout?.width ?: 0,
                    rootLayout?.height ?: 0
                )
                rootLayout?.background = BitmapDrawable(resources, drawable.createCorners(radius))
            }
        }
    }

    open fun <T : BaseMTSModalDialogViewModel> setTitle(viewModel: T, text: String) {
        // The view model's title wins over text: title "A" with text "B" shows "A", and an empty
        // result hides the view.
        title?.text = viewModel.title ?: text
        title?.isVisible = !title?.text.isNullOrEmpty()
    }

    open fun <T : BaseMTSModalDialogViewModel> setMessage(viewModel: T, text: String) {
        message?.text = viewModel.message ?: text
        message?.isVisible = !message?.text.isNullOrEmpty()
    }

    open fun showDimForModalDialog() {
        internalDim?.showDim()
        // Stored in the view model so it survives recreation and child dialogs can read it through
        // isInternalDimEnabled.
        viewModel.isInternalDimEnabled = true
    }

    open fun hideDimForModalDialog() {
        internalDim?.hideDim()
        viewModel.isInternalDimEnabled = false
    }

    open fun isInternalDimEnabled() = viewModel.isInternalDimEnabled

    fun setExitStatusBarColor(color: Int) {
        // Takes effect when set after onViewCreated, because a recreation overwrites it.
        viewModel.statusBarColor = color
    }

    private fun disableBlurIfNeed() {
        // Reverses the fade-in from 255 to 0; the first listener sets the status bar icons to
        // match the theme at the start, and the second disables and detaches the blur when the
        // fade ends.
        rootBlur?.let { blur ->
            val animator = ObjectAnimator.ofInt(255, 0)

            animator.addUpdateListener { animation ->
                val alpha = (animation.animatedValue as Int) / 255f
                blur.alpha = alpha
            }

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    activity?.window?.let {
                        WindowInsetsControllerCompat(
                            it,
                            it.decorView
                        ).isAppearanceLightStatusBars = !blur.context.isDarkTheme()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    blur.setBlurEnabled(false)
                    (blur.parent as? ViewGroup)?.removeView(blur)
                }
            })

            animator.duration = 400L
            animator.start()
        }
    }
}
