/*
 * Builds a swipe-driven button by inflating a layout, checking that its four required child views
 * exist, and wrapping them in a MappingStore binding that every property setter then uses. During
 * init, styled attributes set checked, then loading, then the label, so the loading setter can
 * read checked when it picks the label alpha. Setting loading changes the enabled state, which
 * attaches the swipe touch listener and registers the insets listener again. checked and loading
 * are kept across recreation through a CheckableSavedState.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.modal.CheckableSavedState
import app.modal.SwipeTouchListener
import app.modal.ViewStateRunnable
import app.mapping.MappingStore
import views.ViewLookup as ViewFinder
import com.google.android.material.datepicker.j
import styleable.SwipeableButtonStyleable
import compat.ViewCompatUtil
import ru.telvolin.mivivia.R

@SuppressLint("ClickableViewAccessibility")
open class SwipeableButton(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    var checked: Boolean = false
        set(value) {
            field = value
            // Posted to the root view's queue, so the ViewStateRunnable runs later on the UI
            // thread rather than inside the setter.
            rootView.post(ViewStateRunnable(value, this))
            applyInsets()
        }

    lateinit var binding: MappingStore


    var buttonText: String = ""
        set(value) {
            field = value
            (binding.quaternary as TextView).text = value
            applyInsets()
        }

    /**
     * Created once and attached again by setEnabled each time the button becomes enabled.
     */
    private val touchListener = SwipeTouchListener(0, this)

    var loading: Boolean = false
        set(value) {
            field = value
            (binding.tertiary as ProgressBar).isVisible = value
            (binding.secondary as ImageView).isGone = value
            (binding.quaternary as TextView).alpha = if(checked) DEFAULT_STATE.toFloat() else 1f
            // Goes through the setEnabled override below, so a loading button also disables its
            // child views.
            this.isEnabled = !value
        }

    var onSwipeToStartListener: (() -> Unit)? = null
    var onSwipeToEndListener: (() -> Unit)? = null
    var onSwipeListener: ((Float) -> Unit)? = null



    init {
        // Inflated without a parent; addView below makes it this view's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_mts_swipeable_button, null, false)
        // The message names the resource of whichever required ID was not found.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val swipeArea = ViewFinder.findChildViewById(view, R.id.swipeableButton) as FrameLayout?
            ?: throw missingView(R.id.swipeableButton)
        val root = view as FrameLayout
        val icon = ViewFinder.findChildViewById(view, R.id.swipeableButtonIcon) as ImageView?
            ?: throw missingView(R.id.swipeableButtonIcon)
        val progressBar = ViewFinder.findChildViewById(view, R.id.swipeableButtonProgressBar) as ProgressBar?
            ?: throw missingView(R.id.swipeableButtonProgressBar)
        val text = ViewFinder.findChildViewById(view, R.id.swipeableButtonText) as TextView?
            ?: throw missingView(R.id.swipeableButtonText)
        // root fills both the primary and database slots; binding must be assigned before
        // setEnabled and applyInsets, because both read it.
        binding = MappingStore(root, swipeArea, root, icon, progressBar, text, 6)
        addView(root)
        setEnabled(true)
        applyInsets()
        val dialogStyleable = context.obtainStyledAttributes(attrs, SwipeableButtonStyleable.swipeableButtonAttrs)
        try {
            // checked is read before loading because the loading setter reads checked to choose
            // the label alpha.
            checked = dialogStyleable.getBoolean(0, false)
            loading = dialogStyleable.getBoolean(1, false)
            // When the attribute has no plain string, its resource ID is used, or the default
            // string resource if there is none.
            val buttonText = dialogStyleable.getString(2)
                ?: context.getString(dialogStyleable.getResourceId(2, R.string.swipeable_button_text_default))
            this.buttonText = buttonText
        } finally {
            // Runs in finally, so the TypedArray is recycled even if a getter or setter throws.
            dialogStyleable.recycle()
        }
    }

    final override fun onSaveInstanceState(): Parcelable {
        val superAnd = CheckableSavedState(super.onSaveInstanceState())
        // checked is stored in isEnabled and loading in isSelected; restore reads them back in the
        // same pairing.
        superAnd.position = -1
        superAnd.isEnabled = checked
        superAnd.isSelected = loading
        return superAnd
    }

    final override fun onRestoreInstanceState(state: Parcelable?) {
        // A state of any other type goes straight to the superclass.
        if (state is CheckableSavedState) {
            super.onRestoreInstanceState(state.superState)
            this.checked = state.isEnabled
            this.loading = state.isSelected
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        val cache = binding.cache as FrameLayout
        if (isEnabled) {
            cache.setOnTouchListener(touchListener)
        } else {
            cache.setOnClickListener(null)
        }
        (binding.primary as FrameLayout).setEnabled(isEnabled)
        (binding.quaternary as TextView).setEnabled(isEnabled)
        cache.setEnabled(isEnabled)
        this.applyInsets()
    }

    fun applyInsets() {
        // Called again after every change to checked, buttonText or enablement.
        ViewCompatUtil.setOnApplyWindowInsetsListener(binding.database as FrameLayout, j(4, this))
    }

    companion object {
        /**
         * Used as the label alpha while checked.
         */
        const val DEFAULT_STATE = 0
    }
}
