/*
 * Builds a list-row view from an inflated layout: a left block that shows an avatar, an icon, an
 * image or an app icon, a title and subtitle that each have a normal and an inverted text view, a
 * right block, an add/remove icon and a separator. The constructor runs initViews, which fills
 * binding, and then applyAttributes, which pushes XML values through the property setters. Every
 * custom setter writes to binding, so none may run before initViews. The same properties are
 * written to ViewSavedState and read back from it across configuration changes.
 */
package ru.telvolin.design.cells

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import app.savedstate.ViewSavedState

import views.ViewLookup as ViewFinder

import nc.CellAttrs

import oc.CellBinding

import ru.telvolin.design.Avatar
import ru.telvolin.mivivia.R

import ru.telvolin.design.enum_.CellLeftContentType as CellContentType
import ru.telvolin.design.enum_.CellHorizontalPadding as CellPaddingSize

/**
 * Open so subclasses can override initViews and applyAttributes, both of which run from this
 * constructor before a subclass's own property initializers have run.
 */
public open class MTSCell : ConstraintLayout {

    /**
     * Set once in initViews; reading it earlier throws UninitializedPropertyAccessException, which
     * is why initViews runs first in the constructor.
     */
    public lateinit var binding: CellBinding

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    @JvmOverloads
    public constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, 0) {
        // initViews must come before applyAttributes, because the attribute pass assigns
        // properties whose setters touch binding.
        initViews()
        applyAttributes(context, attrs)
    }

    /**
     * Режим с инвертированными тайтлами
     */
    public var titlesInvertedMode: Boolean = false
        set(value) {
            field = value
            // Only one view of each normal/inverted pair can be visible, and only when its text is
            // non-blank; for example, mode true with title "A" and subtitle null shows only
            // titleViewInverted.
            binding.titleView.visibility = if (!value && !title.isNullOrBlank()) VISIBLE else GONE
            binding.subtitleView.visibility = if (!value && !subtitle.isNullOrBlank()) VISIBLE else GONE
            binding.titleViewInverted.visibility = if (value && !title.isNullOrBlank()) VISIBLE else GONE
            binding.subtitleViewInverted.visibility = if (value && !subtitle.isNullOrBlank()) VISIBLE else GONE
        }

    /**
     * Отобразить разделитель в нижней части списка
     */
    public var showSeparator: Boolean = false
        set(value) {
            field = value
            binding.separator.visibility = if (value) VISIBLE else GONE
        }

    /**
     * Заголовок
     */
    public var title: String? = null
        set(value) {
            // Both variants always get the text, so toggling titlesInvertedMode later needs no
            // reassignment and only visibility depends on the mode.
            field = value
            binding.titleViewInverted.text = value
            binding.titleView.text = value
            val hasText = !value.isNullOrBlank()
            binding.titleViewInverted.visibility = if (titlesInvertedMode && hasText) VISIBLE else GONE
            // Same rule as in titlesInvertedMode, written in reverse: the normal view is hidden
            // when the mode is inverted or the text is blank.
            binding.titleView.visibility = if (titlesInvertedMode || !hasText) GONE else VISIBLE
        }

    /**
     * Подзаголовок
     */
    public var subtitle: String? = null
        set(value) {
            field = value
            binding.subtitleViewInverted.text = value
            binding.subtitleView.text = value
            val hasText = !value.isNullOrBlank()
            binding.subtitleViewInverted.visibility = if (titlesInvertedMode && hasText) VISIBLE else GONE
            binding.subtitleView.visibility = if (titlesInvertedMode || !hasText) GONE else VISIBLE

            // Row height grows with a subtitle: null or whitespace-only text keeps
            // mts_cell_min_height, any other text switches to mts_cell_min_height_extended, and
            // clearing the subtitle shrinks the row back.
            minHeight = resources.getDimension(
                if (value.isNullOrBlank()) {
                    R.dimen.mts_cell_min_height
                } else {
                    R.dimen.mts_cell_min_height_extended
                },
            ).toInt()
        }

    /**
     * Сокращение для аватара слева
     */
    public var avatarText: String? = null
        set(value) {
            field = value
            binding.leftAvatar.avatarText = value
        }

    /**
     * Задний фон для аватара
     */
    @get:ColorInt
    @setparam:ColorInt
    public var avatarBackground: Int = Color.TRANSPARENT
        set(value) {
            field = value
            binding.leftAvatar.avatarBackgroundColor = value
        }

    /**
     * Плейсхолдер для аватара
     */
    @get:DrawableRes
    @setparam:DrawableRes
    public var avatarPlaceholder: Int = 0
        set(value) {
            field = value
            // A 0 resource is ignored, so the avatar keeps whatever placeholder it had before
            // instead of being cleared.
            if (value != 0) {
                binding.leftAvatar.avatarPlaceholder = context.getDrawable(value)
            }
        }

    /**
     * Тип контента для левого блока
     */
    public var leftContentType: CellContentType = CellContentType.EMPTY
        set(value) {
            field = value
            // AVATAR, the three icon-like types and APP_ICON each own one child view; any type not
            // named here hides the whole left icon block.
            val useAvatar = leftContentType == CellContentType.AVATAR
            val hasIcon = listOf(
                CellContentType.ICON,
                CellContentType.ICON_WITH_BG,
                CellContentType.IMAGE,
            ).contains(leftContentType)
            val useAppIcon = leftContentType == CellContentType.APP_ICON

            // Reapplies the current leftDrawable to the newly chosen view; while leftDrawable is
            // still 0 this does nothing, so assigning type then drawable or drawable then type
            // ends in the same result.
            if (useAvatar || hasIcon || useAppIcon) {
                setupLeftDrawable()
            }

            binding.leftIcon.isVisible = hasIcon
            binding.leftAvatar.isVisible = useAvatar
            binding.appIconContainer.isVisible = useAppIcon
            binding.leftIconBlock.isVisible = useAvatar || hasIcon || useAppIcon
        }

    /**
     * Ресурс для иконки левого блока
     */
    @get:DrawableRes
    @setparam:DrawableRes
    public var leftDrawable: Int = 0
        set(value) {
            field = value
            // Applied according to the current leftContentType; a 0 value leaves the previous
            // image in place, since setupLeftDrawable returns early.
            setupLeftDrawable()
        }

    /**
     * Цвет для кастомного фона левой иконки
     */
    @get:ColorInt
    @setparam:ColorInt
    public var leftIconCustomBackground: Int = Color.TRANSPARENT
        set(value) {
            // Skipping an unchanged colour avoids rerunning setupLeftDrawable, which rebuilds the
            // background and resets layout params. Color.TRANSPARENT means no custom colour and
            // makes ICON_WITH_BG fall back to control_tertiary_active.
            if (value == field) return
            field = value
            setupLeftDrawable()
        }

    /**
     * Цвет заголовка
     */
    @get:ColorRes
    @setparam:ColorRes
    public var titleColor: Int = R.color.text_primary
        set(value) {
            // Holds a colour resource id, resolved here with getColor. Assigning the current id
            // returns early, so this setter never applies the initial text_primary, and the text
            // views keep their layout colour until a different id is set.
            if (value == field) return
            field = value
            val color = context.getColor(value)
            binding.titleView.setTextColor(color)
            binding.titleViewInverted.setTextColor(color)
        }

    /**
     * Цвет подзаголовка
     */
    @get:ColorRes
    @setparam:ColorRes
    public var subtitleColor: Int = R.color.text_secondary
        set(value) {
            // Same as titleColor: it holds a resource id and does nothing for an unchanged id,
            // including the initial text_secondary.
            if (value == field) return
            field = value
            val color = context.getColor(value)
            binding.subtitleView.setTextColor(color)
            binding.subtitleViewInverted.setTextColor(color)
        }

    /**
     * Режим изменения списка добавления/удаления
     */
    public var editingMode: Boolean = false
        set(value) {
            field = value
            // Editing replaces the right block: addRemoveIcon and editMode appear while rightBlock
            // hides, and turning it off reverses this.
            binding.addRemoveIcon.isVisible = value
            binding.rightBlock.isVisible = !value
            binding.editMode.isVisible = value
        }

    /**
     * Состояние элемента с condition "Добавлен" или "Не добавлен"
     */
    public var added: Boolean = true
        set(value) {
            // true shows the remove action and false shows the add action, and the content
            // description follows so screen readers announce what the icon does. The initializer
            // value true does not call this setter, so nothing is applied until the first
            // assignment.
            field = value
            binding.addRemoveIcon.run {
                setImageDrawable(
                    context.getDrawable(
                        if (value) {
                            R.drawable.ic_cells_action_remove
                        } else {
                            R.drawable.ic_cells_action_add
                        },
                    ),
                )
                contentDescription = if (value) {
                    context.getString(R.string.cells_action_remove)
                } else {
                    context.getString(R.string.cells_action_add)
                }
            }
        }

    /**
     * Внутренние отступы
     */
    public var cellPadding: CellPaddingSize = CellPaddingSize.DP_20
        /**
         * Changed only through setCellHorizontalPadding, which also applies the padding.
         */
        private set

    /**
     * These accessors hand out child views from binding so callers can add content or restyle them
     * directly; changes made this way bypass the properties and are not kept by
     * onSaveInstanceState.
     */
    public val appIcon: ImageView
        get() = binding.appIcon

    public val appIconContainer: CardView
        get() = binding.appIconContainer

    public val avatar: Avatar
        get() = binding.leftAvatar

    public val leftBlock: FrameLayout
        get() = binding.leftBlock

    public val leftIconBlock: FrameLayout
        get() = binding.leftIconBlock

    public val leftImage: ImageView
        get() = binding.leftIcon

    public val rightBlock: FrameLayout
        get() = binding.rightBlock

    override fun getAccessibilityClassName(): CharSequence {
        // Reports the row as a Button to accessibility services, in line with the root being made
        // clickable in initViews.
        return Button::class.java.name
    }

    protected open fun initViews() {
        // Base height for a row with no subtitle; the subtitle setter may switch it later.
        minHeight = resources.getDimension(R.dimen.mts_cell_min_height).toInt()
        // Passing this as root attaches the layout's children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.mts_cell_layout, this)

        // Looks up a child of the inflated layout and fails on the first missing one
        fun <T : View> findRequiredView(id: Int): T {
            val view = ViewFinder.findChildViewById(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            @Suppress("UNCHECKED_CAST")
            return view as T
        }

        val addRemoveIcon = findRequiredView<ImageView>(R.id.addRemoveIcon)
        val appIcon = findRequiredView<ImageView>(R.id.appIcon)
        val appIconContainer = findRequiredView<CardView>(R.id.appIconContainer)
        val editMode = findRequiredView<ImageView>(R.id.editMode)
        val leftAvatar = findRequiredView<Avatar>(R.id.leftAvatar)
        val leftBlock = findRequiredView<FrameLayout>(R.id.leftBlock)
        val leftIcon = findRequiredView<ImageView>(R.id.leftIcon)
        val leftIconBlock = findRequiredView<FrameLayout>(R.id.leftIconBlock)
        // only checked for presence, the binding does not hold it
        findRequiredView<LinearLayout>(R.id.leftTitlesBlock)
        val rightBlock = findRequiredView<FrameLayout>(R.id.rightBlock)
        val separator = findRequiredView<View>(R.id.separator)
        val subtitleView = findRequiredView<TextView>(R.id.subtitleView)
        val subtitleViewInverted = findRequiredView<TextView>(R.id.subtitleViewInverted)
        val titleView = findRequiredView<TextView>(R.id.titleView)
        val titleViewInverted = findRequiredView<TextView>(R.id.titleViewInverted)

        // Positional arguments must follow the parameter order of the CellBinding constructor.
        binding = CellBinding(
            this,
            addRemoveIcon,
            appIcon,
            appIconContainer,
            editMode,
            leftAvatar,
            leftBlock,
            leftIcon,
            leftIconBlock,
            rightBlock,
            separator,
            subtitleView,
            subtitleViewInverted,
            titleView,
            titleViewInverted,
        )

        binding.root.apply {
            // Makes the whole row accept clicks.
            isClickable = true
        }
    }

    protected open fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Reads through the CellAttrs.MTS_CELL styleable array by numeric index; the array is
        // recycled in finally even if a setter throws.
        val attrsArray = context.obtainStyledAttributes(attrs, CellAttrs.MTS_CELL)
        // indexes into CellAttrs.MTS_CELL
        try {
            // Order matters: titlesInvertedMode comes first so the title and subtitle setters see
            // the final mode, and leftContentType comes before leftDrawable. Missing strings fall
            // back to empty text, which the setters treat as blank, so visibility and min height
            // are still set.
            titlesInvertedMode =
                attrsArray.getBoolean(11, false)
            setCellHorizontalPadding(
                CellPaddingSize.valueOf(
                    attrsArray.getInteger(7, 0),
                ),
            )
            title = attrsArray.getString(10) ?: ""
            subtitle = attrsArray.getString(9) ?: ""
            avatarText = attrsArray.getString(2) ?: ""
            avatarBackground =
                attrsArray.getColor(0, Color.TRANSPARENT)
            avatarPlaceholder =
                attrsArray.getResourceId(1, 0)
            leftContentType = CellContentType.valueOf(
                attrsArray.getInteger(5, 0),
            )
            leftDrawable = attrsArray.getResourceId(3, 0)
            leftIconCustomBackground =
                attrsArray.getColor(
                    4,
                    Color.TRANSPARENT,
                )
            editingMode = attrsArray.getBoolean(6, false)
            showSeparator = attrsArray.getBoolean(8, false)
        } finally {
            attrsArray.recycle()
        }
    }

    private fun setupLeftDrawable() {
        if (leftDrawable == 0) return
        // ICON and IMAGE get a plain leftIcon with wrap-content size; ICON_WITH_BG gets a rounded
        // coloured background and a fixed square size; APP_ICON targets appIcon; other types, such
        // as AVATAR, ignore the drawable.
        when (leftContentType) {
            CellContentType.ICON,
            CellContentType.IMAGE,
            -> {
                setEmptyIconBackground(this)
                binding.leftIcon.setImageResource(leftDrawable)
            }

            CellContentType.ICON_WITH_BG -> {
                setCornersIconBackground(this)
                binding.leftIcon.setImageResource(leftDrawable)
            }

            CellContentType.APP_ICON -> binding.appIcon.setImageResource(leftDrawable)

            else -> Unit
        }
    }

    /**
     * Edits leftIcon's existing layout params in place, while setEmptyIconBackground replaces
     * them, so switching back to ICON or IMAGE restores wrap-content sizing.
     */
    private fun setCornersIconBackground(cell: MTSCell) {
        val mtsCellBinding = cell.binding

        val backgroundColor = if (cell.leftIconCustomBackground == Color.TRANSPARENT) {
            cell.context.getColor(R.color.control_tertiary_active)
        } else {
            cell.leftIconCustomBackground
        }
        mtsCellBinding.leftIcon.let {
            it.background = GradientDrawable().apply {
                color = ColorStateList.valueOf(backgroundColor)
                cornerRadius = cell.resources.getDimension(R.dimen.mts_cell_left_icon_radius)
            }
        }

        // Width and height both become mts_cell_icon_max_size, so the rounded background forms a
        // square tile.
        val iconTempSize = cell.resources.getDimension(R.dimen.mts_cell_icon_max_size).toInt()
        mtsCellBinding.leftIcon.let {
            it.layoutParams.width = iconTempSize
            it.layoutParams.height = iconTempSize
        }
    }

    private fun setEmptyIconBackground(cell: MTSCell) {
        val mtsCellBinding = cell.binding
        mtsCellBinding.leftIcon.background = null
        mtsCellBinding.leftIcon.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Reads back field for field what onSaveInstanceState wrote, after restoring the parent state
     * first. titlesInvertedMode is set before title and subtitle, and leftContentType before
     * leftDrawable, for the same reasons as in applyAttributes. Any other Parcelable goes straight
     * to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)

            editingMode = state.flagA

            added = state.flagB

            titlesInvertedMode = state.flagC

            setCellHorizontalPadding(
                sizeUnit = state.sizeUnit,
            )

            showSeparator = state.flagE

            title = state.title
            // Colours are stored as resource ids, so restoring resolves them again through the
            // titleColor and subtitleColor setters.
            titleColor = state.counterG

            subtitle = state.subtitle
            subtitleColor = state.counterI

            avatarText = state.description
            avatarBackground = state.counterK

            leftContentType = state.contentType
            leftDrawable = state.counterN
            leftIconCustomBackground = state.counterV
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Wraps the superclass state in ViewSavedState; the pairing of its flag and counter fields
     * with properties here must match onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable {
        return ViewSavedState(super.onSaveInstanceState()).apply {
            flagA = this@MTSCell.editingMode

            flagB = this@MTSCell.added

            flagC = this@MTSCell.titlesInvertedMode

            sizeUnit = cellPadding

            flagE = this@MTSCell.showSeparator

            title = this@MTSCell.title
            counterG = this@MTSCell.titleColor

            subtitle = this@MTSCell.subtitle
            counterI = this@MTSCell.subtitleColor

            description = avatarText
            counterK = this@MTSCell.avatarBackground

            contentType = leftContentType
            counterN = this@MTSCell.leftDrawable
            counterV = this@MTSCell.leftIconCustomBackground
        }
    }

    /**
     * Applies the same horizontal padding on both sides and sets vertical padding to 0, replacing
     * any vertical padding from XML.
     */
    private fun setCellHorizontalPadding(sizeUnit: CellPaddingSize) {
        this.cellPadding = sizeUnit
        val horizontalPadding = resources.getDimension(this@MTSCell.cellPadding.paddingHorizontal).toInt()
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }
}
