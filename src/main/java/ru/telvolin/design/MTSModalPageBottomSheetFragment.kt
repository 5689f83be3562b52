/*
 * Hosts child fragments inside a modal page whose top bar shows either a large header block or a
 * compact title block, with a back button and an optional drag handle. onViewCreated adds the
 * default child fragment, reads saved values from MTSModalPageViewModel (a non-null saved value
 * wins over the matching constructor argument) and wires the bar to the child back stack. A
 * lifecycle callback switches between the header and title layouts each time a child resumes.
 * onSaveInstanceState copies the visible bar state back into the view model, which writes it to
 * the Bundle.
 */
package ru.telvolin.design

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.design.blur.setupBlurView
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.design.modalpage.R
import ru.telvolin.design.modalpage.databinding.FragmentMtsModalPageBottomSheetBinding

private const val MODAL_PAGE_TOOLBAR_BUTTONS_BLUR_STRENGTH = 25f

class MTSModalPageBottomSheetFragment(
    private val titleText: String = "",
    private val subtitleText: String = "",
    val forceTitle: Boolean = false,
    private val isBlurButtonsAvailable: Boolean = true,
    private val isHandleVisible: Boolean = false,
    private val backgroundColor: Int? = null,
    // фрагмент, который будет отображен как контент модальной страницы по умолчанию
    private val fragment: Fragment? = null
) : Fragment() {

    private lateinit var binding: FragmentMtsModalPageBottomSheetBinding
    private lateinit var viewModel: MTSModalPageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMtsModalPageBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default page goes onto the child back stack, so the root page alone gives
        // backStackEntryCount 1 and every nested page raises it above 1.
        if (fragment != null) {
            childFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit()
        }

        viewModel =
            ViewModelProvider(this, MTSModalPageViewModelFactory(savedInstanceState)).get(
                MTSModalPageViewModel::class.java
            )

        binding.apply {
            // A saved value from the view model, when non-null, takes precedence over the
            // constructor argument.
            handle.isVisible = viewModel.isHandleVisible ?: isHandleVisible

            title.text = viewModel.title ?: titleText
            subtitle.text = viewModel.subtitle ?: subtitleText
            subtitle.isVisible = binding.subtitle.text.isNotEmpty()

            header.text = viewModel.header ?: titleText
            subHeader.text = viewModel.subtitle ?: subtitleText
            subHeader.isVisible = binding.subHeader.text.isNotEmpty()

            // With nothing saved, a non-empty titleText shows the header block. For example,
            // "Settings" shows headersBlock and hides titlesBlock, because titlesBlock falls back
            // to the inverse.
            headersBlock.isVisible = viewModel.headerVisible ?: (titleText.isNotEmpty())
            titlesBlock.isVisible = viewModel.titleVisible ?: !binding.headersBlock.isVisible

            // Must run after both blocks' visibility and texts are set, because isNavBarVisible
            // reads them.
            navBar.isVisible = isNavBarVisible()

            updateNavBarMargin()

            backIcon.setOnSingleClickListener {
                // A count of 2 or more means a nested page is on top, so it is popped. At the root
                // page the back press goes to the activity's dispatcher instead.
                if (childFragmentManager.backStackEntryCount > 1) {
                    childFragmentManager.popBackStackImmediate()
                } else {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            (backIcon.layoutParams as CoordinatorLayout.LayoutParams).topMargin = backIcon.resources.getDimensionPixelOffset(
                if (viewModel.isHandleVisible ?: isHandleVisible) {
                    R.dimen.mts_modal_page_action_icons_with_handle_top_margin
                } else {
                    R.dimen.mts_modal_page_side_margin
                }
            )

            // Runs after title.text is assigned, because the blur decision depends on whether the
            // title is empty.
            setupBlurableButton()
            content.setBackgroundResource(R.drawable.bg_mts_modal_page)

            childFragmentManager.registerFragmentLifecycleCallbacks(object: FragmentManager.FragmentLifecycleCallbacks() {
                // Registered recursively, so fragments nested inside child fragments also trigger
                // this.
                override fun onFragmentResumed(fragmentManager: FragmentManager, f: Fragment) {
                    super.onFragmentResumed(fragmentManager, f)

                    // на вложенных экранах показываем кнопку назад и заголовок в навбаре
                    backIcon.isVisible = fragmentManager.backStackEntryCount > 1
                    // Example: a count of 2 shows the back icon and titlesBlock and hides
                    // headersBlock. A count of 1 without forceTitle shows only headersBlock.
                    titlesBlock.isVisible = fragmentManager.backStackEntryCount > 1 || forceTitle
                    headersBlock.isVisible = fragmentManager.backStackEntryCount <= 1 && !forceTitle
                }

            }, true)

            (viewModel.pageBackgroundColor ?: backgroundColor)?.let {
                // The stored value is used as a color resource id and resolved here. The same
                // color goes to both the page content and the nav bar.
                val color = ContextCompat.getColor(binding.root.context, it)
                setBackgroundColor(color)
                setNavBarColor(color)
            }

            if (forceTitle) {
                setTitle(titleText)
            }
        }
    }

    /**
     * Takes an already resolved color int, not a resource id. It relies on the content background
     * being the drawable set in onViewCreated and being a GradientDrawable, so it must not be
     * called before the view exists.
     */
    fun setBackgroundColor(backgroundColor: Int) {
        (binding.content.background as GradientDrawable).color = ColorStateList.valueOf(backgroundColor)
    }

    private fun setNavBarColor(backgroundColor: Int) {
        binding.navBar.setBackgroundColor(backgroundColor)
    }

    private fun setupBlurableButton() {
        binding.backIcon.apply {
            // The blurred style is used only when the title is empty and blur is allowed.
            // Otherwise blur is turned off and the ghost style is used.
            if (binding.title.text.isEmpty() && isBlurButtonsAvailable) {
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
                // Блюр кнопки только при пустом заголовке
                setupBlurView(
                    rootView = binding.rootContainer,
                    blurStrength = MODAL_PAGE_TOOLBAR_BUTTONS_BLUR_STRENGTH
                )

                type = IconButtonType.BLUR
            } else {
                isBlurEnabled = false
                type = IconButtonType.GHOST
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current view state is copied into the view model before it is written to outState,
        // so a recreated view restores what was on screen rather than the constructor values.
        viewModel.apply {
            title = binding.title.text.toString()
            subtitle = binding.subtitle.text.toString()
            titleVisible = binding.titlesBlock.isVisible

            header = binding.header.text.toString()
            subHeader = binding.subHeader.text.toString()
            headerVisible = binding.headersBlock.isVisible

            // This stores the constructor color resource id, not a color changed later through
            // setBackgroundColor.
            pageBackgroundColor = backgroundColor

            forceTitle = this@MTSModalPageBottomSheetFragment.forceTitle
            isHandleVisible = this@MTSModalPageBottomSheetFragment.isHandleVisible
            isBlurButtonsAvailable = this@MTSModalPageBottomSheetFragment.isBlurButtonsAvailable

            saveStatesToBundle(outState)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Re-evaluates the button style, block visibility, nav bar visibility and margin in the same
     * order as onViewCreated. A non-empty title shows the title block and an empty one shows the
     * header block.
     */
    fun setTitle(titleText: String) {
        binding.apply {
            title.text = titleText
            setupBlurableButton()
            if (titleText.isNotEmpty()) {
                headersBlock.isVisible = false
                titlesBlock.isVisible = true
            } else {
                headersBlock.isVisible = true
                titlesBlock.isVisible = false
            }
            navBar.isVisible = isNavBarVisible()

            updateNavBarMargin()
        }
    }

    private fun updateNavBarMargin(){
        (binding.navBar.layoutParams as LinearLayout.LayoutParams).apply {
            // The bottom margin is zero only when both the title and the header are empty.
            bottomMargin = if (binding.title.text.isEmpty() && binding.header.text.isEmpty()) {
                0
            } else {
                resources.getDimensionPixelOffset(R.dimen.mts_modal_page_toolbar_margin_bottom)
            }
        }
    }

    /**
     * Only visible blocks count. For example, a visible title block with an empty title but
     * subtitle "x" returns true, while text in a hidden block is ignored.
     */
    private fun isNavBarVisible(): Boolean {
        if (binding.titlesBlock.isVisible) {
            if (binding.title.text.isNotEmpty()) return true
            if (binding.subtitle.text.isNotEmpty()) return true
        }

        if (binding.headersBlock.isVisible) {
            if (binding.header.text.isNotEmpty()) return true
            if (binding.subHeader.text.isNotEmpty()) return true
        }

        return false
    }
}
