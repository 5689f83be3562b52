/*
 * A dialog fragment whose own view is just a FragmentContainerView. On first creation it commits
 * an MTSModalPageBottomSheetFragment into that container under PAGE_TAG, and after recreation the
 * child fragment manager restores it. It then tunes the BottomSheetDialog behaviour from the
 * constructor flags and hides the close icon unless asked to show it. The top-level
 * dismissMTSModalPage functions walk up from any content fragment to the nearest DialogFragment
 * and dismiss it.
 */
package ru.telvolin.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.design.modalpage.R

/**
 * The modal page that [MTSModalPage.Builder] builds: a bottom-sheet dialog whose content is an
 * [MTSModalPageBottomSheetFragment] (titles, handle, back and close buttons) showing [fragment].
 */
class MTSModalPageFragment(
    private val pageTitle: String = "",
    private val pageSubtitle: String = "",
    private val showCloseIcon: Boolean = false,
    private val forceTitle: Boolean = false,
    private val cancelable: Boolean = true,
    private val isMultiState: Boolean = false,
    private val keepHeightStable: Boolean = false,
    private val heightRatio: Float = 1.0f,
    private val isHandleVisible: Boolean = false,
    private val isBlurButtonsAvailable: Boolean = true,
    private val backgroundColor: Int? = null,
    private val fragment: Fragment? = null,
    state: BackgroundState = BackgroundState.DIM,
) : BaseMTSModalDialog() {

    /**
     * Set at construction, so the value is in place before any lifecycle callback of the base
     * dialog runs.
     */
    init {
        backgroundState = state
    }

    /** The page's content fragment, once the dialog's view exists. */
    val page: MTSModalPageBottomSheetFragment?
        get() = childFragmentManager.findFragmentByTag(PAGE_TAG) as? MTSModalPageBottomSheetFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog exists, so the back press and outside taps follow
        // cancelable.
        isCancelable = cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply {
            // FragmentContainerView needs an id to host fragments, and the child transaction adds
            // the page into R.id.container.
            id = R.id.container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after recreation the child fragment manager has already restored
        // the page fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            // commitNow makes the page findable through page as soon as this transaction returns.
            childFragmentManager.beginTransaction()
                .add(
                    R.id.container,
                    MTSModalPageBottomSheetFragment(
                        pageTitle, pageSubtitle, forceTitle, isBlurButtonsAvailable, isHandleVisible, backgroundColor, fragment,
                    ),
                    PAGE_TAG,
                )
                .commitNow()
        }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // A page that can't be cancelled can't be swiped away either.
            isHideable = cancelable
            // With a single state the sheet skips the collapsed height and moves straight between
            // expanded and hidden.
            skipCollapsed = !isMultiState
            if (keepHeightStable) {
                // Example: a display 2000 pixels high with heightRatio 0.6 gives a container 1200
                // pixels high.
                val height = (resources.displayMetrics.heightPixels * heightRatio).toInt()
                view.layoutParams = view.layoutParams.apply { this.height = height }
            }
        }
        // closeIcon is searched for in this view's tree, and nothing happens when no such view
        // exists.
        if (!showCloseIcon) view.findViewById<View>(R.id.closeIcon)?.visibility = View.GONE
    }

    companion object {
        /**
         * The tag under which the page fragment is added; page looks it up by the same tag.
         */
        const val PAGE_TAG = "MTSModalPage.content"
    }
}

/** Closes the modal page that hosts [fragment] (the page is the fragment's parent or above). */
fun dismissMTSModalPage(fragment: Fragment) {
    // Starts at the given fragment, so passing the dialog itself dismisses it; with no
    // DialogFragment above, the fragment's parent manager is searched for MTSModalPage.TAG, and
    // dismissAllowingStateLoss avoids the exception dismiss throws after state is saved.
    var current: Fragment? = fragment
    // The page is an MTSModalPageFragment or the app's own modal page (app.modal.ModalPageFragment): the first dialog above.
    while (current != null && current !is androidx.fragment.app.DialogFragment) current = current.parentFragment
    (current as? androidx.fragment.app.DialogFragment)?.dismissAllowingStateLoss()
        ?: fragment.parentFragmentManager.findFragmentByTag(MTSModalPage.TAG)
            ?.let { (it as? MTSModalPageFragment)?.dismissAllowingStateLoss() }
}

/** Closes the modal page that hosts this fragment. */
@JvmName("dismissMTSModalPageOf")
fun Fragment.dismissMTSModalPage() = dismissMTSModalPage(this)
