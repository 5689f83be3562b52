/*
 * Shows a page of text and an optional child fragment inside a bottom-sheet dialog, and saves its
 * visible state across recreation. onCreateDialog builds the view model from the saved Bundle and
 * hooks key and show listeners onto the dialog, onCreateView inflates the layout, and
 * onViewCreated sizes the sheet and fills titles, icons and background from the view model first
 * and the constructor arguments second. onSaveInstanceState copies the current view state into the
 * view model and then into the Bundle. styleButton decides whether each corner icon gets a blurred
 * background or a fixed button type.
 */
package app.modal

import android.app.Dialog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.support.BlurAlgorithm
import app.support.BlurController
import clicks.bindClick
import holder.FloatHolder
import androidx.leanback.app.c_2

import ru.telvolin.design.modalpage.databinding.FragmentMtsModalPageBinding as ModalPageBinding

import ru.telvolin.design.BackgroundState
import ru.telvolin.design.IconButton
import ru.telvolin.design.IconButtonType as ButtonType
import ru.telvolin.mivivia.R

/**
 * Constructor arguments are only the first-launch values; after recreation, non-null view model
 * fields win over them in onViewCreated.
 */
class ModalPageFragment(
    private val titleText: String,
    private val subtitleText: String,
    private val showCloseIcon: Boolean,
    private val cancelable: Boolean,
    private val dimAmount: Float,
    private val blurButtons: Boolean,
    private val fragment: Fragment?,
    private var backgroundState: BackgroundState
) : BaseModalDialog() {

    /**
     * The no-argument constructor lets the framework re-create the fragment: cancelable, full
     * height (dimAmount 1f), blur allowed, no child fragment, dimmed background.
     */
    constructor() :
            this("", "", false, true, 1f, true, null, BackgroundState.DIM)

    /**
     * Reads the mutable backgroundState, so it reflects the value restored in onCreateDialog.
     */
    override val mode: BackgroundState
        get() = backgroundState

    /**
     * lateinit: set in onCreateView, so anything reading these before the view exists throws.
     */
    internal lateinit var binding: ModalPageBinding
    private lateinit var closeIcon: IconButton
    private lateinit var backIcon: IconButton
    internal lateinit var navBar: FrameLayout
    /**
     * Set at the end of onViewCreated to the constructor fragment, which may be null.
     */
    internal var contentFragment: Fragment? = null

    /**
     * Created in onCreateDialog, which runs before onCreateView, so the view callbacks can read
     * it.
     */
    private lateinit var viewModel: ModalPageViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val factory = ModalViewModelFactory(savedInstanceState)
        // The saved Bundle is handed to the factory, so restored values reach the view model
        // before any view is built.
        viewModel = ViewModelProvider(this, factory)[ModalPageViewModel::class.java]
        // On first launch the constructor value stays; on recreation a missing stored state falls
        // back to DIM.
        if (savedInstanceState != null) {
            backgroundState = viewModel.backgroundState ?: BackgroundState.DIM
        }
        return super.onCreateDialog(savedInstanceState).apply {
            with(this as BottomSheetDialog) {
                // The dialog is cast to BottomSheetDialog, so the base class must create one or
                // this throws.
                setOnKeyListener(BackKeyListener(this@ModalPageFragment))
                // One mutable holder is created per dialog and passed to the show listener so it
                // can keep the slide offset between callbacks.
                val scrollSlideOffset = FloatHolder()
                setOnShowListener(BottomSheetShowListener(this, this@ModalPageFragment, scrollSlideOffset, 1))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ModalPageBinding.inflate(inflater)
        closeIcon = binding.closeIcon
        backIcon = binding.backIcon
        navBar = binding.navBar
        // The dialog is given rootContainer, while the fragment returns binding.root as its view.
        setDialogContentView(binding.rootContainer)
        return binding.root
    }

    override fun onResume() {
        // Hides the soft keyboard on every resume, set before the base call runs.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Reads the bound views, so it relies on onCreateView having run; forceTitle,
        // handleVisible and keepHeightStable are always stored as false here.
        viewModel.apply {
            this.title = this@ModalPageFragment.binding.title.text.toString()
            this.subtitle = this@ModalPageFragment.binding.subtitle.text.toString()
            this.titleVisible = this@ModalPageFragment.binding.title.visibility == View.VISIBLE
            this.header = this@ModalPageFragment.binding.header.text.toString()
            this.subHeader = this@ModalPageFragment.binding.subHeader.text.toString()
            this.headerVisible = this@ModalPageFragment.binding.header.visibility == View.VISIBLE
            this.closeIconVisible = this@ModalPageFragment.binding.closeIcon.visibility == View.VISIBLE
            this.backgroundState = this@ModalPageFragment.backgroundState
            this.forceTitle = false
            this.handleVisible = false
            this.keepHeightStable = false
            this.blurButtonsAvailable = this@ModalPageFragment.blurButtons
        }
        // Nullable fields are written only when set, so a missing Boolean key stays absent rather
        // than defaulting to false.
        viewModel.apply {
            outState.putString("MTSModalPageSubtitle", this.subtitle)
            this.titleVisible?.let { outState.putBoolean("MTSModalPageTitleVisible", it) }
            outState.putString("MTSModalPageHeader", this.header)
            outState.putString("MTSModalPageSubHeader", this.subHeader)
            this.headerVisible?.let { outState.putBoolean("MTSModalPageHeaderVisible", it) }
            this.closeIconVisible?.let { outState.putBoolean("MTSModalPageCloseIconVisible", it) }
            this.backgroundColor?.let { outState.putInt("MTSModalPagePageBackgroundKey", it) }
            // The enum is stored by name; a null state stores a null string.
            outState.putString("MTSModalPageBackgroundState", this.backgroundState?.name)
            this.forceTitle?.let { outState.putBoolean("MTSModalPageForceTitle", it) }
            this.handleVisible?.let { outState.putBoolean("MTSModalPageHandleVisible", it) }
            this.keepHeightStable?.let { outState.putBoolean("MTSModalPageKeepHeightStable", it) }
            this.blurButtonsAvailable?.let { outState.putBoolean("MTSModalPageBlurButtonsAvailable", it) }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the handle check, which reads isCancelable.
        isCancelable = cancelable

        // A page that can't be cancelled always shows the handle
        binding.handle.isVisible = !isCancelable || viewModel.handleVisible == true
        // Both corner icons share one top margin, larger when the handle sits above them.
        val topMargin = if (binding.handle.isVisible) {
            resources.getDimensionPixelOffset(R.dimen.mts_modal_page_action_icons_with_handle_top_margin)
        } else {
            resources.getDimensionPixelOffset(R.dimen.mts_modal_page_side_margin)
        }
        (closeIcon.layoutParams as CoordinatorLayout.LayoutParams).topMargin = topMargin
        (backIcon.layoutParams as CoordinatorLayout.LayoutParams).topMargin = topMargin
        // The layout listener is added only when the view model asks for a stable height, and this
        // fragment never saves that flag as true.
        if (viewModel.keepHeightStable == true) {
            navBar.viewTreeObserver.addOnGlobalLayoutListener(ModalLayoutListener(this))
        }
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val dimming: Float

        // Peek height is screen height times dimAmount, capped a little higher: with a 2000 px
        // screen and dimAmount 0.5, maxHeight is 2000 × 0.575 = 1150 and peekHeight is 1000; at 1f
        // no cap is set and peek is the full screen.
        if (isCancelable) {
            if (dimAmount != 1f) {
                val height = (ViewUtils.getScreenHeight(requireActivity()) * (dimAmount + 0.075f)).toInt()
                bottomSheetBehavior.maxHeight = height
                dimming = dimAmount
            } else {
                dimming = 1f
            }
            bottomSheetBehavior.peekHeight = (ViewUtils.getScreenHeight(requireActivity()) * dimming).toInt()
        } else {
            // For a non-cancelable page the sheet view is forced to the full system display
            // height, set expanded, then given a peek of 0 and collapsed, with the same 0.075 cap
            // rule when dimAmount is not 1f.
            val bottomSheet1 =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val expandedBehavior = BottomSheetBehavior.from(bottomSheet1)
            val params = bottomSheet1.layoutParams
            // Uses the system display metrics rather than the activity helper used in the
            // cancelable branch.
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            params.height = screenHeight
            bottomSheet1.layoutParams = params
            expandedBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.setPeekHeight(0)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            if (dimAmount != 1f) {
                val height = ((dimAmount + 0.075f) * ViewUtils.getScreenHeight(requireActivity())).toInt()
                bottomSheetBehavior.maxHeight = height
            }
        }
        view.requestLayout()
        // View model values come first, so text restored after recreation replaces the constructor
        // text.
        binding.title.text = viewModel.title ?: titleText
        binding.subtitle.text = viewModel.subtitle ?: subtitleText
        binding.subtitle.isVisible = binding.subtitle.text.isNotEmpty()
        binding.header.text = viewModel.header ?: titleText
        binding.subHeader.text = viewModel.subtitle ?: subtitleText
        binding.subHeader.isVisible = binding.subHeader.text.isNotEmpty()
        // By default the header block shows whenever a title was given, and the titles block shows
        // only when the header block does not, so exactly one of them is visible: with titleText
        // "" the header is hidden and the titles block shows.
        binding.headersBlock.isVisible = viewModel.headerVisible ?: titleText.isNotEmpty()
        binding.titlesBlock.isVisible = viewModel.titleVisible ?: !binding.headersBlock.isVisible
        binding.closeIcon.isVisible = viewModel.closeIconVisible ?: showCloseIcon
        // The nav bar shows only if the visible block has some non-empty text, so an empty page
        // hides it.
        binding.navBar.isVisible = (binding.titlesBlock.isVisible && (binding.title.text.isNotEmpty() || binding.subtitle.text.isNotEmpty())) ||
                (binding.headersBlock.isVisible && (binding.header.text.isNotEmpty() || binding.subHeader.text.isNotEmpty()))

        fragment?.let {
            // After recreation the child fragment manager may already hold this fragment, so it is
            // added only once.
            val currentFragment = childFragmentManager.fragments.contains(fragment)
            if (!currentFragment) {
                // Accessibility is hidden for the container while the transaction commits, then
                // turned back on after 1000 ms on the main thread.
                binding.container.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.container, fragment, null)
                fragmentTransaction.addToBackStack("fc.m0")
                fragmentTransaction.commit()
                // ActionTask branch 13 (a runtime switchboard not in the build): the page is read out again
                Handler(Looper.getMainLooper()).postDelayed({ binding.container.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES }, 1000L)
            }
        }
        contentFragment = fragment

        // Both icons share one listener class; the second argument tells close (0) from back (1).
        closeIcon.bindClick(NavigationClickListener(this, 0))
        backIcon.bindClick(NavigationClickListener(this, 1))

        // Styling waits until the texts are set above, because styleButton picks blur only when
        // title and header are both empty.
        dialog?.window?.decorView?.let {
            it.findViewById<ViewGroup?>(android.R.id.content)?.let { view ->
                styleButton(
                    binding,
                    this,
                    binding.closeIcon,
                    ButtonType.SECONDARY,
                    view
                )
                styleButton(
                    binding,
                    this,
                    binding.backIcon,
                    ButtonType.GHOST,
                    view
                )
            }
        }

        // The drawable is reset first so the optional color below tints a fresh background.
        binding.content.setBackgroundResource(R.drawable.bg_mts_modal_page)
        // backgroundColor is used as a color resource id; the content and nav bar backgrounds must
        // be GradientDrawable or the casts throw.
        viewModel.backgroundColor?.let { color ->
            val colorInt = binding.root.context.getColor(color)
            val oldBackground = binding.content.background as GradientDrawable
            oldBackground.setColor(ColorStateList.valueOf(colorInt))
            binding.content.background = oldBackground
            binding.contentCard.setCardBackgroundColor(colorInt)
            val navBar = binding.navBar.background as GradientDrawable
            navBar.setColor(ColorStateList.valueOf(colorInt))
            binding.navBar.background = navBar
        }

        // false registers the callbacks for direct child fragments only, not their nested
        // children.
        childFragmentManager.registerFragmentLifecycleCallbacks(c_2(binding, this), false)

        (binding.navBar.layoutParams as LinearLayout.LayoutParams).apply {
            // The toolbar gets a bottom margin only when both title and header are empty, the same
            // case in which the icons may blur.
            if (binding.title.text.isEmpty() && binding.header.text.isEmpty()) {
                bottomMargin = resources.getDimensionPixelOffset(R.dimen.mts_modal_page_toolbar_margin_bottom)
            } else {
                bottomMargin = 0
            }
        }
    }

    companion object {
        /**
         * Callers pass the dialog's content view, whose background is then blurred behind the
         * button.
         */
        @JvmStatic
        fun styleButton(
            binding: ModalPageBinding,
            modalPageFragment: ModalPageFragment,
            button: IconButton,
            buttonType: ButtonType,
            viewGroup: ViewGroup
        ) {
            // Icons get a blurred background only when neither title nor header is shown
            if (binding.title.text.isEmpty() && binding.header.text.isEmpty() && modalPageFragment.blurButtons) {
                // Clipping to the background outline keeps the blur inside the button's shape.
                button.outlineProvider = ViewOutlineProvider.BACKGROUND
                button.clipToOutline = true
                val rootView = viewGroup
                val background = rootView.background
                val blurAlgorithm = BlurAlgorithm(rootView.context)
                // The button's old blur view is destroyed before a new controller replaces it, so
                // repeated calls keep only one.
                button.blurView.destroy()
                val blurViewFacade = BlurController(
                    button, rootView, button.blurSource, blurAlgorithm
                )
                button.blurView = blurViewFacade
                // The root background is drawn over the blur, which uses a radius of 25.
                blurViewFacade.overlayDrawable = background
                blurViewFacade.radius = 25f
                // Blur is switched off on the button itself and the type becomes BLUR; otherwise
                // the caller's type (SECONDARY or GHOST) applies.
                button.setBlurEnabled(false)
                button.type = ButtonType.BLUR
            } else {
                button.type = buttonType
            }
        }
    }
}
