/*
 * Builds a round or square avatar view that shows one of three things: a placeholder drawable, a
 * gender drawable chosen by gender and size, or short text. Each public property setter acts at
 * once. `premium` and `avatarSize` restyle through `applyAvatarStyle`. `showBySecondary` and
 * `avatarSize` then pick `updateGenderView` or `updateTextView`, and the gender and text setters
 * call their own update. The init block assigns the properties from styled attributes in a fixed
 * order, so later assignments can overwrite what earlier ones set. The content description of the
 * whole view is rewritten by both update methods and by the `imageView` getter.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.attrs.PremiumResources
import app.attrs.StyleableAttrs
import ru.telvolin.design.databinding.LayoutMtsAvatarBinding
import ru.telvolin.mivivia.R
import ru.telvolin.design.enums.AvatarGender
import ru.telvolin.design.enums.AvatarSecondaryPriority as AvatarMode
import ru.telvolin.design.enums.AvatarSize

public open class Avatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Inflated without a parent; the root only gets layout params once init adds it to this
     * layout.
     */
    private val binding = LayoutMtsAvatarBinding.inflate(LayoutInflater.from(context))

    /** определяет оформление, можно назвать стилем */
    public var premium: Boolean = false
        set(value) {
            // Restyles only on a real change, so assigning the default false in init does nothing
            // by itself.
            if (field != value) {
                field = value
                applyAvatarStyle()
            }
        }

    /** Картинка. (если нет плейсхолдера, то вместо неё будет схема) */
    public var avatarPlaceholder: Drawable? = null
        set(value) {
            field = value
            with(binding) {
                avatarPlaceholderImageView.apply {
                    setImageDrawable(value)
                    // Any assignment, null included, makes the image view visible and hides the
                    // text.
                    visibility = VISIBLE
                }
                avatarTextView.isVisible = false
            }
        }

    /** Цвет заливки фона аватара если нет изображения либо в прозрачных зонах */
    public var avatarBackgroundColor: Int = context.getColor(R.color.icon_tertiary)
        set(value) {
            field = value
            // `applyAvatarStyle` assigns this property again, so a color set earlier is replaced
            // on each restyle.
            binding.cardLayout.setCardBackgroundColor(value)
        }

    /** Определяет заменяемый элемент */
    public var showBySecondary: AvatarMode = AvatarMode.GENDER
        set(value) {
            field = value
            // TEXT and any other non-GENDER mode go to `updateTextView`.
            when (showBySecondary) {
                AvatarMode.GENDER -> updateGenderView()
                else -> updateTextView()
            }
        }


    public var avatarSize: AvatarSize = AvatarSize.EXTRA_SMALL
        set(value) {
            field = value
            applyAvatarStyle()
            // Same mode dispatch as `showBySecondary`, so drawables and text match the new size.
            when (showBySecondary) {
                AvatarMode.GENDER -> updateGenderView()
                else -> updateTextView()
            }
        }

    /** Пол. Не влияет ничего если есть плейсхолдер */
    public var avatarGender: AvatarGender? = null
        set(value) {
            field = value
            updateGenderView()
        }

    public var avatarText: String? = ""
        set(value) {
            field = value
            updateTextView()
        }

    private fun updateGenderView() {
        // A placeholder gives false. With no placeholder in a non-GENDER mode, the result is true
        // only for blank text. In GENDER mode it is true. For example, no placeholder, TEXT mode
        // and text "AB" gives false, so the text view is shown below.
        val useGenderDrawable: Boolean = avatarPlaceholder?.let { false }
            ?: showBySecondary.takeIf { it != AvatarMode.GENDER }?.let {
                avatarText.isNullOrBlank()
            } ?: true

        with(binding) {
            avatarPlaceholderImageView.apply {
                if (useGenderDrawable) {
                    setImageDrawable(
                        context.getDrawable(
                            when (Pair(avatarGender ?: AvatarGender.NO_GENDER, avatarSize)) {
                                Pair(AvatarGender.MALE, AvatarSize.EXTRA_SMALL) -> R.drawable.ic_avatar_gender_male_extra_small
                                Pair(AvatarGender.MALE, AvatarSize.SMALL) -> R.drawable.ic_avatar_gender_male_small
                                Pair(AvatarGender.MALE, AvatarSize.MEDIUM) -> R.drawable.ic_avatar_gender_male_medium
                                Pair(AvatarGender.MALE, AvatarSize.LARGE) -> R.drawable.ic_avatar_gender_male_large

                                Pair(AvatarGender.FEMALE, AvatarSize.EXTRA_SMALL) -> R.drawable.ic_avatar_gender_female_extra_small
                                Pair(AvatarGender.FEMALE, AvatarSize.SMALL) -> R.drawable.ic_avatar_gender_female_small
                                Pair(AvatarGender.FEMALE, AvatarSize.MEDIUM) -> R.drawable.ic_avatar_gender_female_medium
                                Pair(AvatarGender.FEMALE, AvatarSize.LARGE) -> R.drawable.ic_avatar_gender_female_large

                                Pair(AvatarGender.BUSINESS, AvatarSize.EXTRA_SMALL) -> R.drawable.ic_avatar_gender_business_extra_small
                                Pair(AvatarGender.BUSINESS, AvatarSize.SMALL) -> R.drawable.ic_avatar_gender_business_small
                                Pair(AvatarGender.BUSINESS, AvatarSize.MEDIUM) -> R.drawable.ic_avatar_gender_business_medium
                                Pair(AvatarGender.BUSINESS, AvatarSize.LARGE) -> R.drawable.ic_avatar_gender_business_large

                                Pair(AvatarGender.NO_GENDER, AvatarSize.EXTRA_SMALL) -> R.drawable.ic_avatar_gender_unknown_extra_small
                                Pair(AvatarGender.NO_GENDER, AvatarSize.SMALL) -> R.drawable.ic_avatar_gender_unknown_small
                                Pair(AvatarGender.NO_GENDER, AvatarSize.MEDIUM) -> R.drawable.ic_avatar_gender_unknown_medium
                                Pair(AvatarGender.NO_GENDER, AvatarSize.LARGE) -> R.drawable.ic_avatar_gender_unknown_large

                                else -> R.drawable.ic_avatar_gender_unknown_extra_small
                            }
                        )
                    )
                    // Set on the avatar itself, not on the image view; the gender part is empty
                    // when there is no gender or it has no description resource.
                    this@Avatar.contentDescription =
                        context.getString(
                            R.string.avatar_default_value_description,
                            avatarGender?.avatarDescription?.let {
                                context.getString(it)
                            }.orEmpty()
                        )
                }
                isVisible = useGenderDrawable || avatarPlaceholder != null
            }

            // Always the opposite of the image view's visibility.
            avatarTextView.isVisible = !(useGenderDrawable || avatarPlaceholder != null)
        }
    }

    private fun updateTextView() {
        // For example, TEXT mode, SMALL size, text "AB" and no placeholder give true; the same at
        // EXTRA_SMALL gives false.
        val useText: Boolean = avatarPlaceholder == null
            && showBySecondary == AvatarMode.TEXT
            && avatarSize != AvatarSize.EXTRA_SMALL
            && !avatarText.isNullOrBlank()

        with(binding) {
            avatarTextView.apply {
                // The text is assigned even when the view stays hidden, so it is ready when the
                // mode or size changes.
                text = avatarText
                isVisible = useText
            }
            // A placeholder stays in the image view; only without one is it filled with the flat color.
            avatarPlaceholderImageView.setImageDrawable(avatarPlaceholder ?: context.getDrawable(R.color.icon_tertiary))
            if (useText) {
                // Spells the text letter by letter: "AB" maps to "A." and "B." and is joined into
                // "A., B.". When text is not used, the previous description stays.
                contentDescription = context.getString(R.string.avatar_text_value_description, avatarText?.let { it.map { "$it." }.joinToString() })
            }
        }
    }

    private fun applyAvatarStyle() = with(binding) {
        avatarTextView.apply {
            // The text color is set after the appearance because a text appearance can carry its
            // own color.
            setTextAppearance(avatarSize.textStyle)
            setTextColor(context.getColor(R.color.greyscale_0))
        }

        root.apply {
            // Width and height both take the size's diameter in pixels, so the avatar is square
            // before the card rounds it.
            val dimension =
                resources.getDimensionPixelSize(avatarSize.diameter)
            layoutParams.apply {
                width = dimension
                height = dimension
            }.let {
                // Reassigned so the new size is laid out again; this needs the root to already be
                // attached, which init does first.
                layoutParams = it
            }
            background = context.getDrawable(android.R.color.transparent)
        }

        cardLayout.apply {
            // Premium drops the corner radius to zero; otherwise the radius comes from the size.
            radius = if (premium) {
                0f
            } else {
                resources.getDimensionPixelSize(avatarSize.cornerRadius).toFloat()
            }
            // Goes through the property setter, so both the field and the card color are updated.
            avatarBackgroundColor =
                if (premium) {
                    context.getColor(android.R.color.transparent)
                } else {
                    context.getColor(R.color.icon_tertiary)
                }
        }

        avatarFrameWrapper.apply {
            background = if (premium) {
                context.getDrawable(PremiumResources.bg_mts_premium_rounded)
            } else {
                context.getDrawable(android.R.color.transparent)
            }
            // The premium padding comes from the size's premium dimension on all four sides;
            // non-premium resets it to zero so switching back leaves no inset.
            if (premium) {
                val offset = resources.getDimensionPixelSize(avatarSize.cornerRadiusPremium)
                setPadding(offset, offset, offset, offset)
            } else {
                setPadding(0, 0, 0, 0)
            }
        }
        if (premium) {
            // Premium puts a mask drawable on the image view, and non-premium clears it.
            avatarPlaceholderImageView.mask = context.getDrawable(PremiumResources.mask_premium)
        } else {
            avatarPlaceholderImageView.mask = null
        }
    }

    init {
        // Must come before the attributes are applied, since `applyAvatarStyle` reads the root's
        // layout params, which are assigned when it is added.
        addView(binding.root)
        // Initial description with an empty gender part; the updates below can replace it.
        contentDescription = context.getString(R.string.avatar_default_value_description, "")
        // Attribute order matters: size must be set before premium and placeholder so the style
        // and drawables match the chosen size, and the background color after both, as restyling
        // resets it; without the attribute the style's color stays.
        with(context.obtainStyledAttributes(attrs, StyleableAttrs.attributeIds)) {
            try {
                // Enums are matched by ordinal, and an integer with no matching ordinal falls back
                // to the default.
                showBySecondary = AvatarMode.values().find { it.ordinal == getInteger(6, 0) } ?: AvatarMode.GENDER
                avatarSize = AvatarSize.values().find { it.ordinal == getInteger(3, 0) } ?: AvatarSize.EXTRA_SMALL
                premium = getBoolean(1, false)
                avatarBackgroundColor = getColor(0, avatarBackgroundColor)
                avatarPlaceholder = getDrawable(2)
                avatarGender = AvatarGender.values().find { it.ordinal == getInteger(5, 3) } ?: AvatarGender.NO_GENDER
                avatarText = getString(4)
                // Text mode is switched on from the attributes only when text is present and no
                // gender attribute is given (avatarGender above is never null).
                if (!avatarText.isNullOrBlank() && !hasValue(5)) {
                    showBySecondary = AvatarMode.TEXT
                }
            } finally {
                // In `finally` so the typed array is released even if a setter throws.
                recycle()
            }
        }
    }

    /**
     * Each read resets the avatar's description to the photo string before returning the inner
     * image view, so code that loads a photo through it also changes what is announced.
     */
    public open val imageView: ImageView
        get() {
            contentDescription = context.getString(R.string.avatar_photo_without_description)
            return binding.avatarPlaceholderImageView
        }
}
