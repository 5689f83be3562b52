/*
 * Chooses the placeholder drawable for an avatar based on gender and size. Each constant holds a
 * string resource describing its placeholder. getAvatarPlaceholder combines the gender with an
 * AvatarSize and returns the matching drawable. The companion turns a stored integer back into a
 * gender.
 */
package ru.telvolin.design.enums

import ru.telvolin.design.avatar.R

/**
 * Используется только для определения заглушки с разным полом. Передаем значение [GENDER] в [AvatarSecondaryPriority],
 * если нужно определить пол.
 *
 * @property MALE устанавливает дефолтное значение заглушки с [PersonGender.MALE].
 * @property FEMALE устанавливает дефолтное значение заглушки с [PersonGender.FEMALE].
 * @property BUSINESS устанавливает дефолтное значение заглушки с [PersonGender.BUSINESS].
 * @property NO_GENDER устанавливает дефолтное значение заглушки без пола.
 */
enum class AvatarGender(val avatarDescription: Int) {
    /**
     * avatarDescription is a string resource ID, not text, so callers must resolve it through
     * resources.
     */
    MALE(avatarDescription = R.string.avatar_default_value_male_description),
    FEMALE(avatarDescription = R.string.avatar_default_value_female_description),
    BUSINESS(avatarDescription = R.string.avatar_default_value_business_description),
    NO_GENDER(avatarDescription = R.string.avatar_default_value_no_gender_description)
    ;

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    fun getAvatarPlaceholder(size: AvatarSize) = Pair(this, size).run {
        when {
            this == Pair(MALE, AvatarSize.EXTRA_SMALL) -> R.drawable.ic_avatar_gender_male_extra_small

            this == Pair(MALE, AvatarSize.SMALL) -> R.drawable.ic_avatar_gender_male_small

            this == Pair(MALE, AvatarSize.MEDIUM) -> R.drawable.ic_avatar_gender_male_medium

            this == Pair(MALE, AvatarSize.LARGE) -> R.drawable.ic_avatar_gender_male_large

            this == Pair(FEMALE, AvatarSize.EXTRA_SMALL) -> R.drawable.ic_avatar_gender_female_extra_small

            this == Pair(FEMALE, AvatarSize.SMALL) -> R.drawable.ic_avatar_gender_female_small

            this == Pair(FEMALE, AvatarSize.MEDIUM) -> R.drawable.ic_avatar_gender_female_medium

            this == Pair(FEMALE, AvatarSize.LARGE) -> R.drawable.ic_avatar_gender_female_large

            this == Pair(BUSINESS, AvatarSize.EXTRA_SMALL) -> R.drawable.ic_avatar_gender_business_extra_small

            this == Pair(BUSINESS, AvatarSize.SMALL) -> R.drawable.ic_avatar_gender_business_small

            this == Pair(BUSINESS, AvatarSize.MEDIUM) -> R.drawable.ic_avatar_gender_business_medium

            this == Pair(BUSINESS, AvatarSize.LARGE) -> R.drawable.ic_avatar_gender_business_large

            // The NO_GENDER placeholders use the drawables named unknown.
            this == Pair(NO_GENDER, AvatarSize.EXTRA_SMALL) -> R.drawable.ic_avatar_gender_unknown_extra_small

            this == Pair(NO_GENDER, AvatarSize.SMALL) -> R.drawable.ic_avatar_gender_unknown_small

            this == Pair(NO_GENDER, AvatarSize.MEDIUM) -> R.drawable.ic_avatar_gender_unknown_medium

            this == Pair(NO_GENDER, AvatarSize.LARGE) -> R.drawable.ic_avatar_gender_unknown_large

            else -> R.drawable.ic_avatar_gender_unknown_extra_small
        }
    }

    companion object {
        /**
         * Searches values() for the constant whose ordinal equals value, so 2 gives BUSINESS,
         * while 9 or -1 gives NO_GENDER; this overload takes an Int, unlike the generated
         * valueOf(String).
         */
        fun valueOf(value: Int): AvatarGender {
            return values().firstOrNull { it.ordinal == value } ?: NO_GENDER
        }
    }
}
