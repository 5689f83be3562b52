/*
 * Builds a vertical container that, on its first attach, adds a header row at index 0 and an error
 * row after the last child checkbox. The header row holds a tri-state root checkbox, a fake error
 * image, a title and a description. Every CheckBox or android.widget.CheckBox after index 0
 * reports its changes to refreshRootCheckState, which counts checked children to derive the root
 * state. Toggling the root pushes its state down to the children while their listeners are
 * detached. Properties may be set before attach: their setters guard each lateinit view, and
 * onAttachedToWindow reapplies them. State is saved in CheckBoxGroupSavedState and restored in a
 * post.
 */
package ru.telvolin.design

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import ru.telvolin.design.IndeterminateCheckBoxState.CHECKED
import ru.telvolin.design.IndeterminateCheckBoxState.INDETERMINATE
import ru.telvolin.design.IndeterminateCheckBoxState.UNCHECKED
import ru.telvolin.design.checkbox.R

/**
 * Компонент-контейнер чекбоксов.
 *
 * Позволяет добавить к группе чекбоксов возможность выбора всех чекбоксов контейнера и показать ошибку внутри контейнера.
 */
class CheckBoxGroup : LinearLayout {

    /**
     * All of these views are created only in setRootCheckBox and initErrorContainer. Any code that
     * runs before the first attach must check isInitialized before touching them.
     */
    private lateinit var descriptionTextView: TextView
    private lateinit var errorContainer: LinearLayout
    private lateinit var errorIcon: ImageView
    private lateinit var errorText: TextView
    private lateinit var rootCheckBox: IndeterminateCheckBox
    private lateinit var rootCheckBoxContainer: LinearLayout
    private lateinit var rootFakeCheckBox: ImageView
    private lateinit var titleTextView: TextView

    /** Получение=установка основного заголовка. */
    var title: String? = ""
        set(value) {
            // Before attach only the field is stored, and setRootCheckBox later copies it into the
            // new text view. Null and empty both hide the view.
            field = value
            if (::titleTextView.isInitialized) {
                titleTextView.text = value
                titleTextView.isVisible = !value.isNullOrEmpty()
            }
        }

    /** Получение=установка основного описательного текста. */
    var description: String? = ""
        set(value) {
            field = value
            if (::descriptionTextView.isInitialized) {
                descriptionTextView.text = value
                descriptionTextView.isVisible = !value.isNullOrEmpty()
            }
        }

    /**
     * Устанавливает/получает состояние кастомной ошибки.
     */
    var errorState: CheckBoxState = CheckBoxState.NONE
        set(value) {
            // Reapplies the root and fake-image swap, the header colors and the error row
            // visibility. It also runs whenever a child change or a tap on the fake image resets
            // the group to NONE.
            field = value
            applyErrorState()
            updateDescription()
        }

    /**
     * Получает/устанавливает текст, который отображаем в виде ошибки.
     */
    var descriptionError: String = ""
        set(value) {
            // A blank text keeps the error row hidden regardless of the group and child error
            // states.
            field = value
            updateErrorText()
        }

    /**
     * Слушатель изменения состояния корневого чекбокса
     */
    var rootCheckListener: RootCheckBoxCheckListener? = null

    /**
     * This constructor reads no XML attributes. The other two load the title, description and
     * error text before any view exists.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs)
    }

    /**
     * In ERROR the real root is hidden and the fake image shows a drawable matching the root
     * state. The text colors use errorState's palette unless the root is UNCHECKED. For example,
     * ERROR with 1 of 3 children checked gives INDETERMINATE, the error_indeterminate drawable and
     * a text_negative title.
     */
    private fun applyErrorState() {
        val isError = errorState == CheckBoxState.ERROR

        if (::rootCheckBox.isInitialized) {
            rootCheckBox.isVisible = !isError
        }

        if (::errorContainer.isInitialized) {
            errorContainer.isVisible = (hasChildErrors() || isError) && descriptionError.isNotBlank()
        }

        if (::rootFakeCheckBox.isInitialized) {
            rootFakeCheckBox.isVisible = isError
            if (isError) {
                // rootCheckBox is read here and below without its own check. setRootCheckBox
                // creates it together with these views, so it exists whenever they do.
                rootFakeCheckBox.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        when (rootCheckBox.state) {
                            IndeterminateCheckBoxState.CHECKED -> R.drawable.ic_mts_check_box_error_on
                            IndeterminateCheckBoxState.UNCHECKED -> R.drawable.ic_mts_check_box_error_off
                            IndeterminateCheckBoxState.INDETERMINATE -> R.drawable.ic_mts_check_box_error_indeterminate
                        }
                    )
                )
            }
        }
        if (::titleTextView.isInitialized) {
            titleTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (rootCheckBox.state == IndeterminateCheckBoxState.UNCHECKED) CheckBoxState.NONE.titleColor else errorState.titleColor
                )
            )
        }
        if (::descriptionTextView.isInitialized) {
            descriptionTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (rootCheckBox.state == IndeterminateCheckBoxState.UNCHECKED) CheckBoxState.NONE.descriptionColor else errorState.descriptionColor
                )
            )
        }
    }

    /**
     * Only the group's own CheckBox children can report an error. Plain android.widget.CheckBox
     * children, the header row and the error row never count.
     */
    private fun hasChildErrors() = children.filterIsInstance<CheckBox>()
        .any { it.errorState == CheckBoxState.ERROR }

    private fun updateDescription() {
        if (::descriptionTextView.isInitialized) {
            descriptionTextView.showIfNotBlank(description)
        }
    }

    /**
     * errorContainer is used without its own check because initErrorContainer creates it together
     * with errorText.
     */
    private fun updateErrorText() {
        if (::errorText.isInitialized) {
            errorText.showIfNotBlank(descriptionError)
            errorContainer.isVisible =
                (hasChildErrors() || errorState == CheckBoxState.ERROR) && descriptionError.isNotBlank()
        }
    }

    /**
     * These assignments run before the views exist, so the setters only store their fields.
     */
    private fun readAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxGroup)
        try {
            title = typedArray.getString(R.styleable.CheckBoxGroup_rootCheckBoxTitle)
            description = typedArray.getString(R.styleable.CheckBoxGroup_rootCheckBoxDescription)
            // A missing attribute reads as null and is stored as "".
            descriptionError =
                typedArray.getString(R.styleable.CheckBoxGroup_rootCheckBoxDescriptionError).orEmpty()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The header and error rows are built only on the first attach, so re-attaching does not
     * duplicate them. Error styling and description visibility are reapplied on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        orientation = VERTICAL
        if (!::rootCheckBox.isInitialized) setRootCheckBox()
        applyErrorState()
        updateDescription()
    }

    private fun setRootCheckBox() {
        // The root starts UNCHECKED, and refreshRootCheckState then recomputes it from the
        // children at the end of setup.
        rootCheckBox = IndeterminateCheckBox(context).apply {
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            id = generateViewId()
            state = CHECKBOX_ROOT_DEFAULT
        }

        rootFakeCheckBox = ImageView(context).apply {
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            id = generateViewId()
            isVisible = false
        }

        titleTextView = TextView(
            ContextThemeWrapper(context, R.style.MTS_Typography2_P3_RegularCompact)
        ).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            id = generateViewId()
            text = title
            // A null title becomes empty text, so the view starts hidden.
            isVisible = text.isNotEmpty()
            setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.mts_typography_p3_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.mts_typography_p3_padding_bottom)
            )

            setLineSpacing(
                0f,
                ResourcesCompat.getFloat(
                    resources,
                    R.dimen.mts_typography_p3_line_spacing_multiplier
                )
            )
        }

        descriptionTextView = TextView(
            ContextThemeWrapper(context, R.style.MTS_Typography2_P4_RegularCompact)
        ).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            id = generateViewId()
            text = description
            isVisible = text.isNotEmpty()
            setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.mts_typography_p4_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.mts_typography_p4_padding_bottom)
            )

            setLineSpacing(
                0f,
                ResourcesCompat.getFloat(
                    resources,
                    R.dimen.mts_typography_p4_line_spacing_multiplier
                )
            )
        }

        rootCheckBoxContainer = LinearLayout(context).apply {
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val verticalPadding =
                resources.getDimensionPixelOffset(R.dimen.mts_check_box_container_vertical_padding)
            setPadding(0, verticalPadding, 0, verticalPadding)
            id = generateViewId()
        }

        val textContainer = LinearLayout(context).apply {
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            orientation = VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            id = generateViewId()
            addView(titleTextView, 0)
            addView(descriptionTextView, 1)
        }

        rootCheckBoxContainer.addView(rootCheckBox, 0)
        rootCheckBoxContainer.addView(rootFakeCheckBox, 1)
        rootCheckBoxContainer.addView(textContainer, 2)
        (textContainer.layoutParams as LayoutParams)
            .setMargins(
                resources.getDimensionPixelOffset(R.dimen.mts_check_box_text_padding_start),
                0, 0, 0
            )
        // The header goes in at index 0, ahead of the XML children. Every child loop in this class
        // skips index 0 for that reason. Adding it through the overridden addView also resets its
        // layout params to full width.
        addView(rootCheckBoxContainer, 0)

        // This must run after the header is added, because its placement scan starts at index 1.
        initErrorContainer()

        // This runs before the root's checked-change listener is registered further down, so the
        // initial sync cannot reach that listener or rootCheckListener.
        refreshRootCheckState()
        // Tapping the header row moves UNCHECKED to CHECKED, and moves either CHECKED or
        // INDETERMINATE to UNCHECKED. A partly selected group therefore clears on one tap.
        rootCheckBoxContainer.setOnClickListener {
            when (rootCheckBox.state) {
                IndeterminateCheckBoxState.UNCHECKED ->
                    rootCheckBox.state = CHECKED
                else -> rootCheckBox.state = UNCHECKED
            }
        }
        val textPadding = resources.getDimensionPixelOffset(R.dimen.mts_check_box_text_padding_start)

        // Children already present at this point get a start indent and a listener that refreshes
        // the root. The header at index 0 and the error row, both plain LinearLayouts, match
        // neither branch.
        children.toList().forEachIndexed { index, child ->
            if (index > 0) {
                when (child) {
                    is CheckBox -> {
                        child.layoutParams = (LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
                            setMargins(textPadding, 0, 0, 0)
                        }
                        child.setOnCheckedChangeListener { _, _ ->
                            refreshRootCheckState()
                        }
                        // A tap on the wrapper clears that child's error, then clicks the inner
                        // widget, which toggles it.
                        child.setOnClickListener {
                            if (child.errorState == CheckBoxState.ERROR) {
                                child.errorState = CheckBoxState.NONE
                            }
                            child.getCheckBox().performClick()
                        }
                    }
                    is android.widget.CheckBox -> {
                        child.layoutParams = (LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
                            setMargins(textPadding, 0, 0, 0)
                        }
                        child.setOnCheckedChangeListener { _, _ ->
                            refreshRootCheckState()
                        }
                    }
                }
            }
        }

        // Spoken feedback for the root comes from the delegate that refreshRootCheckState installs
        // on the header row.
        rootCheckBox.contentDescription = null
        // Detaching the child listeners first stops each child change from calling
        // refreshRootCheckState partway through the loop. Without that, checking 3 children after
        // the root turned CHECKED would see 1 of 3 and set INDETERMINATE. The listeners are
        // reattached after rootCheckListener runs.
        rootCheckBox.setOnCheckedChangeListener { _, _ ->
            setChildCheckListeners(null)
            when (rootCheckBox.state) {
                IndeterminateCheckBoxState.CHECKED ->
                    setChildChecked(true)
                IndeterminateCheckBoxState.UNCHECKED ->
                    setChildChecked(false)
                // Only refreshRootCheckState derives INDETERMINATE, so in that case the children
                // are left as they are.
                IndeterminateCheckBoxState.INDETERMINATE -> {}
            }
            rootCheckListener?.onRootCheckBoxClicked(rootCheckBox.state)
            setChildCheckListeners { _, _ ->
                refreshRootCheckState()
            }
            errorContainer.isVisible =
                (hasChildErrors() || errorState == CheckBoxState.ERROR) && descriptionError.isNotBlank()
        }

        // In error mode the fake image takes the tap. Clearing the error brings the real root back
        // into view, and the click is then forwarded to it.
        rootFakeCheckBox.setOnClickListener {
            errorState = CheckBoxState.NONE
            rootCheckBox.performClick()
        }
    }

    private fun initErrorContainer() {
        errorContainer = LinearLayout(context).apply {
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            orientation = HORIZONTAL
            gravity = Gravity.TOP
            id = generateViewId()
        }

        errorIcon = ImageView(context).apply {
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            background = ContextCompat.getDrawable(context, R.drawable.ic_checkbox_group_error)
            id = generateViewId()
        }

        errorText = TextView(
            ContextThemeWrapper(context, R.style.MTS_Typography2_P4_RegularCompact)
        ).apply {
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setTextColor(ContextCompat.getColor(context, R.color.text_negative))
            id = generateViewId()
            text = descriptionError
            isVisible = text.isNotEmpty()
            setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.mts_typography_p4_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.mts_typography_p4_padding_bottom)
            )

            setLineSpacing(
                0f,
                ResourcesCompat.getFloat(
                    resources,
                    R.dimen.mts_typography_p4_line_spacing_multiplier
                )
            )
        }

        errorContainer.addView(errorIcon)
        errorContainer.addView(errorText)
        val errorTextVerticalMargin =
            resources.getDimensionPixelOffset(R.dimen.mts_check_box_error_text_vertical_margin)
        (errorText.layoutParams as LayoutParams).setMargins(
            resources.getDimensionPixelOffset(R.dimen.mts_check_box_text_padding_start),
            errorTextVerticalMargin,
            0,
            errorTextVerticalMargin
        )

        val errorIconTopMargin =
            resources.getDimensionPixelOffset(R.dimen.mts_check_box_error_icon_top_margin)
        (errorIcon.layoutParams as LayoutParams).setMargins(0, errorIconTopMargin, 0, 0)
        // The error container goes right after the last child checkbox, or right after the root row
        val childList = children.toList()
        // The scan runs from the last child down to index 1 and puts the row after the last
        // checkbox of either type, or at index 1 if there is none. For example, with header,
        // CheckBox, CheckBox, TextView, the last checkbox is at 2, so the row goes to 3 and the
        // TextView moves to 4.
        for (index in childList.lastIndex downTo 1) {
            val child = childList[index]
            if (child is CheckBox || child is android.widget.CheckBox) {
                addView(errorContainer, index + 1)
                return
            }
        }
        addView(errorContainer, 1)
    }

    /**
     * Each child's listener is removed, its value set and the listener restored, so this loop
     * triggers no refresh. A group CheckBox also drops its own error whenever its value actually
     * changes.
     */
    private fun setChildChecked(isChecked: Boolean) {
        children.toList().forEachIndexed { index, view ->
            if (index > 0) {
                when (view) {
                    is CheckBox -> {
                        view.setOnCheckedChangeListener(null)
                        view.setChecked(isChecked)
                        view.setOnCheckedChangeListener { _, _ ->
                            refreshRootCheckState()
                        }
                    }
                    is android.widget.CheckBox -> {
                        view.setOnCheckedChangeListener(null)
                        view.setChecked(isChecked)
                        view.setOnCheckedChangeListener { _, _ ->
                            refreshRootCheckState()
                        }
                    }
                }
            }
        }
    }

    /**
     * Passing null detaches the listeners from every checkbox after the header.
     */
    private fun setChildCheckListeners(listener: CompoundButton.OnCheckedChangeListener?) {
        children.toList().forEachIndexed { index, view ->
            if (index > 0) {
                when (view) {
                    is CheckBox -> view.setOnCheckedChangeListener(listener)
                    is android.widget.CheckBox -> view.setOnCheckedChangeListener(listener)
                }
            }
        }
    }

    /**
     * A group CheckBox contributes its inner widget, and a plain checkbox contributes itself.
     */
    private fun refreshRootCheckState() {
        val checkBoxes: MutableList<CompoundButton> = mutableListOf()
        children.toList().forEachIndexed { index, view ->
            if (index > 0) {
                when (view) {
                    is CheckBox -> checkBoxes.add(view.getCheckBox())
                    is android.widget.CheckBox -> checkBoxes.add(view)
                }
            }
        }

        val checkedCount = checkBoxes.fold(0) { initial, checkBox ->
            return@fold if (checkBox.isChecked) initial + 1 else initial
        }

        // 0 of 3 gives UNCHECKED, 3 of 3 gives CHECKED and 2 of 3 gives INDETERMINATE. With no
        // children both counts are 0 and the first branch wins, so the result is UNCHECKED.
        val checkBoxState = when (checkedCount) {
            0 -> UNCHECKED
            checkBoxes.size -> CHECKED
            else -> INDETERMINATE
        }

        // Any change in the derived root state clears the group error, and the errorState setter
        // then restyles the header.
        if (rootCheckBox.state != checkBoxState) {
            errorState = CheckBoxState.NONE
        }

        rootCheckBox.state = checkBoxState
        // Both delegates are replaced on every refresh. The header row's delegate reads
        // rootCheckBox.state each time a node is built and reports the group as one checkable item
        // with that state.
        ViewCompat.setAccessibilityDelegate(rootCheckBox, object : AccessibilityDelegateCompat() {})
        ViewCompat.setAccessibilityDelegate(
            rootCheckBoxContainer,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isAccessibilityFocused = true
                    info.isImportantForAccessibility = true
                    info.isCheckable = true
                    info.stateDescription = context.getString(rootCheckBox.state.stringId)
                    info.roleDescription = context.getString(R.string.checkbox_group_name)
                    info.isAccessibilityFocused = true
                    info.liveRegion = ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE
                    info.isEnabled = info.isEnabled
                }
            }
        )
        if (::errorContainer.isInitialized) {
            // The visibility is computed on a later main-thread turn, from the error states
            // current at that time.
            post {
                errorContainer.isVisible =
                    (hasChildErrors() || errorState == CheckBoxState.ERROR) && descriptionError.isNotBlank()
            }
        }
    }

    override fun addView(child: View, position: Int) {
        super.addView(child, position)
        // Checkboxes of either type get the dimension as their left margin, and any other child
        // gets 0. Every child added by position ends up full width.
        val topMargin = if (child is CheckBox || child is android.widget.CheckBox) {
            resources.getDimensionPixelOffset(R.dimen.mts_check_box_text_padding_start)
        } else 0
        val lp = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            setMargins(topMargin, 0, 0, 0)
        }
        // After setup, adding a group CheckBox moves the error row to just after the last such
        // child. The removeView and addView calls pass the error row back through this method.
        if (child is CheckBox && ::errorContainer.isInitialized) {
            removeView(errorContainer)
            val childList = children.toList()
            for (childIndex in childList.lastIndex downTo 1) {
                if (childList[childIndex] is CheckBox) {
                    addView(errorContainer, childIndex + 1)
                    break
                }
            }
        }
        // This replaces whatever layout params the child had with the full-width params built
        // above.
        child.layoutParams = lp

        // Before the header exists, new children are not wired here. The loop in setRootCheckBox
        // picks them up instead.
        if (::rootCheckBox.isInitialized) {
            when (child) {
                is CheckBox -> child.setOnCheckedChangeListener { _, _ -> refreshRootCheckState() }
                is android.widget.CheckBox -> child.setOnCheckedChangeListener { _, _ -> refreshRootCheckState() }
            }
            refreshRootCheckState()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The root sits inside the header row, so it is set explicitly. The loop below reaches
        // only direct children, which include the header and error rows.
        if (::rootCheckBox.isInitialized) rootCheckBox.isEnabled = enabled
        children.forEach { it.isEnabled = enabled }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val savedState =
            CheckBoxGroupSavedState(parcelable).apply {
                // The root state is stored as its ordinal and restored through
                // IndeterminateCheckBoxState.valueOf.
                state = rootCheckBox.state.ordinal
                title = this@CheckBoxGroup.title
                description = this@CheckBoxGroup.description
                descriptionError = this@CheckBoxGroup.descriptionError
                errorState = this@CheckBoxGroup.errorState
            }

        return savedState
    }

    override fun onRestoreInstanceState(savedState: Parcelable) {
        if (savedState !is CheckBoxGroupSavedState) {
            super.onRestoreInstanceState(savedState)
            return
        }

        super.onRestoreInstanceState(savedState.superState)
        // The root state is set before errorState because the errorState setter picks the fake
        // image drawable from rootCheckBox.state.
        post {
            rootCheckBox.state = IndeterminateCheckBoxState.valueOf(savedState.state)

            title = savedState.title
            description = savedState.description
            descriptionError = savedState.descriptionError
            errorState = savedState.errorState
        }
    }

    /**
     * Слушатель изменений корневого чекбокса.
     */
    fun interface RootCheckBoxCheckListener {
        /**
         * @param state - состояние корневого чекбокса после на него нажатия.
         */
        fun onRootCheckBoxClicked(state: IndeterminateCheckBoxState)
    }
}

/**
 * This is the root state given to the header when it is first built.
 */
private val CHECKBOX_ROOT_DEFAULT = IndeterminateCheckBoxState.UNCHECKED
