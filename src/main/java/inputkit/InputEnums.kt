/*
 * Lists the fixed option sets of a text Input: the edited text type with its trailing icon, the
 * action button, the background, the height and the currency side. Each constant carries resource
 * ids the Input applies. TextInputType ordinals match a layout attribute, so reordering its
 * constants changes what existing XML values mean.
 */
package inputkit

import ru.telvolin.mivivia.R

/** Kind of text an Input edits (the ordinal is the inputTextType attribute value); [cursorPosition] after "+7". */
enum class TextInputType(val icon: Int, val cursorPosition: Int = 0) {
    TEXT(R.drawable.ic_mts_input_clear),
    PASSWORD(R.drawable.ic_mts_input_password_show),
    MONEY(R.drawable.ic_mts_input_clear),
    /**
     * PHONE_NUMBER starts the cursor at 2, after a two-character prefix; every other type starts
     * at 0.
     */
    PHONE_NUMBER(R.drawable.ic_mts_input_clear, 2),
    DATE(R.drawable.ic_mts_input_clear),
    SNILS(R.drawable.ic_mts_input_clear);

    /**
     * An unknown ordinal, such as -1 or 6, falls back to TEXT instead of throwing.
     */
    companion object {
        /** The type with this ordinal; TEXT for an unknown one. */
        @JvmStatic
        fun fromOrdinal(ordinal: Int): TextInputType = entries.firstOrNull { it.ordinal == ordinal } ?: TEXT
    }
}

/** Action button of an Input: icon [resId], description [idRes]. */
enum class ActionType(val resId: Int, val idRes: Int) {
    CALENDAR(R.drawable.ic_mts_input_calendar, R.string.input_button_calendar),
    CONTACTS(R.drawable.ic_mts_input_contacts, R.string.input_button_contacts),
    /**
     * NONE uses 0 for both ids, which is Resources.ID_NULL, so it must never be resolved as a
     * resource.
     */
    NONE(0, 0),
}

/** Field background of an Input: normal, error and optional-label drawables. */
enum class BackgroundType(val styleResId: Int, val errorStyleId: Int, val label: Int) {
    PRIMARY(R.drawable.bg_mts_input, R.drawable.bg_mts_input_error, R.drawable.bg_mts_input_optional),
    SECONDARY(R.drawable.bg_mts_input_elevated, R.drawable.bg_mts_input_elevated_error, R.drawable.bg_mts_input_elevated_optional),
}

/** Height of an Input's field. */
enum class InputSize(val height: Int) {
    LARGE(R.dimen.mts_input_height_large),
    MEDIUM(R.dimen.mts_input_height_medium),
}

/** Side of a money hint the currency symbol goes on. */
enum class MultiInstanceClient {
    START,
    END,
}
