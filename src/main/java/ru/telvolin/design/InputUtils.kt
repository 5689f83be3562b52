/*
 * Extension functions reformat an EditText as the user types: money entered as minor units, dates
 * as dd.mm.yyyy with range clamping, phone numbers as a prefix plus space- and dash-grouped
 * digits, and a toggle between plain and password text. Each formatter builds an InputTextWatcher,
 * keeps it in a view tag and attaches it. The watcher records cursor, length and separator count
 * in beforeTextChanged, then rewrites the text in onTextChanged and places the cursor from those
 * values. The currency and phone watchers detach themselves around their own setText calls, while
 * the date watcher returns early when it sees its own last output. Three file-level callbacks set
 * by the add functions are called from each watcher, and clearTextWatchers removes the watchers,
 * those callbacks and the length filter together.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.widget.EditText
import androidx.core.content.ContextCompat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import ru.telvolin.design.input.R

/**
 * Typed digits are read as minor units: the string 12345 becomes 12345.0 and is divided by this to
 * give 123.45 before currency formatting.
 */
private const val MONEY_CURRENCY_DIVIDER = 100
/**
 * A parsed amount equal to this empties the field instead of showing a formatted zero, so deleting
 * every digit leaves no text.
 */
const val MONEY_ZERO_VALUE = 0.0
/**
 * Once eight date digits are entered, a year outside this bound and DATE_MAX_YEAR is clamped to
 * the nearer one, e.g. 1850 becomes 1900.
 */
private const val DATE_MIN_YEAR = 1900
private const val DATE_MAX_YEAR = 2100
/**
 * Months are clamped the same way: 00 becomes 01 and 13 becomes 12.
 */
private const val DATE_MIN_MONTH = 1
private const val DATE_MAX_MONTH = 12
/**
 * Placeholder of DATE_LENGTH characters whose tail fills the positions not yet typed, so four
 * digits 1205 are padded with its last four characters before dots are added.
 */
private const val DATE_TEMPLATE = "ддммгггг"
private const val DATE_STRING_OUTPUT_FORMAT = "%s.%s.%s"
/**
 * Zero-pads day and month to two digits; the clamped year already has four, so 5, 3, 2020 gives
 * the eight characters 05032020.
 */
private const val DATE_OUTPUT_FORMAT = "%02d%02d%02d"
private const val DATE_LENGTH = 8
/**
 * Digit indexes where day and month end in the dot-free string; DATE_YEAR_SEPARATOR_POSITION only
 * bounds the cursor loop, so at most two dots are counted.
 */
private const val DATE_DAY_SEPARATOR_POSITION = 2
private const val DATE_MONTH_SEPARATOR_POSITION = 4
private const val DATE_YEAR_SEPARATOR_POSITION = 6
const val PHONE_DEFAULT_CODE = "+7"
/**
 * Length of an unformatted paste made of the two-character prefix and eleven digits, e.g.
 * +789161234567.
 */
private const val PHONE_INVALID_PASTED_LENGTH = 13
private val phoneClipboardStartSymbols = arrayOf('7', '8')
/**
 * Insert positions counted from the end of the prefix and applied in order, so each already
 * includes earlier inserts: ten digits 9161234567 after +7 become +7 916 123-45-67.
 */
private const val PHONE_FIRST_SPACE_SHIFT = 4
private const val PHONE_FIRST_DASH_SHIFT = 8
private const val PHONE_SECOND_DASH_SHIFT = 11
/**
 * Length of that complete formatted number with the default prefix; longer results are cut to it.
 */
private const val PHONE_MAX_LENGTH = 16
/**
 * Each field keeps its watchers in its own tags, so clearTextWatchers detaches that field's only.
 * The additional actions are file-level: they are set for no field and run for every one.
 */
private var EditText.currencyTextWatcher: InputTextWatcher?
    get() = getTag(R.id.input_currency_text_watcher) as InputTextWatcher?
    set(value) = setTag(R.id.input_currency_text_watcher, value)
private var EditText.dateTextWatcher: InputTextWatcher?
    get() = getTag(R.id.input_date_text_watcher) as InputTextWatcher?
    set(value) = setTag(R.id.input_date_text_watcher, value)
private var EditText.phoneTextWatcher: InputTextWatcher?
    get() = getTag(R.id.input_phone_text_watcher) as InputTextWatcher?
    set(value) = setTag(R.id.input_phone_text_watcher, value)
/**
 * Called with the rewritten value as first argument, not the raw text the user produced.
 */
private var additionalDoOnTextChangedAction: ((text: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? =
    null
/**
 * Called at the end of beforeTextChanged, after the watcher has recorded its own state.
 */
private var additionalDoBeforeTextChangedAction: ((text: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? =
    null
/**
 * Receives the Editable after changes the watcher sees, including its own setText while it stays
 * attached.
 */
private var additionalDoAfterTextChangedAction: ((editable: Editable?) -> Unit)? =
    null

/**
 * Меняет состояния кнопки отображения пароля, а так же переключает вид вводимого значения с обычного текста на пароль и обратно
 * @param editButton трансформируемая кнопка с изменяемыми драйблом и описанием
 */
fun EditText.formatPasswordField(editButton: IconButton) {
    // Changing inputType can move the cursor, so the offset is saved here and restored at the end.
    val selection = this.selectionEnd
    // Only exactly TYPE_CLASS_TEXT counts as visible; any other value, including text class with
    // extra flags, is switched back to plain text.
    if (inputType == InputType.TYPE_CLASS_TEXT) {
        editButton.setDrawable(context.getDrawableImage(R.drawable.ic_mts_input_password_show))
        editButton.contentDescription = context.getString(R.string.input_button_show_password)
        // Switching to a password variation can replace the typeface, so the current one is put
        // back right after.
        val typeface = this.typeface
        // The two constants share no bits, so adding them equals or-ing them.
        inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
        this.typeface = typeface
    } else {
        editButton.setDrawable(context.getDrawableImage(R.drawable.ic_mts_input_password_hide))
        editButton.contentDescription = context.getString(R.string.input_button_hide_password)
        val typeface = this.typeface
        inputType = InputType.TYPE_CLASS_TEXT
        this.typeface = typeface
    }
    setSelection(selection)
}

/**
 * Устанавливает текстовый слушатель и настраивает обработку текста
 * @param currencyLocale локализация типа валюты
 */
fun EditText.formatCurrency(currencyLocale: Locale) {
    // Last formatted string written by the watcher; text already equal to it is not processed
    // again.
    var current = ""
    currencyTextWatcher = object : InputTextWatcher {
        // Snapshots from beforeTextChanged read in onTextChanged to place the cursor; -1 means no
        // change seen yet.
        var currentSelection = -1
        var currentTextLength = -1
        var currentPeriodCount = -1

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            super.beforeTextChanged(s, start, count, after)
            currentSelection = selectionStart
            currentTextLength = s.toString().length
            // Counts grouping separators: displayed text has one extra space beside the symbol, so
            // 1 234 567,89 followed by a space and symbol has three spaces and gives 2.
            currentPeriodCount = s.toString().count { it.isWhitespace() }.dec()
            additionalDoBeforeTextChangedAction?.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val safeS = s.toString()
            if (safeS != current) {
                val localCurrentSelection = currentSelection
                // Detached so its own setText calls below do not re-enter; re-attached after the
                // cursor is placed.
                removeTextChangedListener(this)
                // Every non-digit goes, including the decimal separator, so 1 234,56 becomes
                // 123456 and each new digit shifts the amount one place through
                // MONEY_CURRENCY_DIVIDER.
                val cleanString = safeS.replace("\\D".toRegex(), "")
                // An empty digit string parses as zero, which the branch below turns into an empty
                // field.
                val parsed = if (cleanString.isBlank()) 0.0 else cleanString.toDouble()
                val formatted = parsed.convertMoneyValueToString(currencyLocale)
                current = formatted
                if (parsed == MONEY_ZERO_VALUE) {
                    setText("")
                } else {
                    val currency = NumberFormat.getCurrencyInstance(currencyLocale).currency
                    val currencyLength = currency.symbol.length
                    // A leading digit means the locale writes the symbol after the amount, so the
                    // cursor must stay left of the trailing space and symbol.
                    if (formatted[0].isDigit()) {
                        setText(formatted)
                        additionalDoOnTextChangedAction?.invoke(formatted, before, count, start)
                        // Символ валюты вместе с отделяющим его пробелом
                        val currencyLengthWithSpace = currencyLength.inc()
                        val newSpacesCount = formatted.count { it.isWhitespace() }
                        // currentPeriodCount is already one below the old space count, so this is
                        // new spaces minus old spaces: typing a fourth integer digit adds a
                        // grouping space and gives 1.
                        val dif = newSpacesCount - currentPeriodCount - 1
                        // A shorter result means a deletion: the cursor keeps its place adjusted
                        // by removed separators, or moves before the symbol if it was past the new
                        // end.
                        if (formatted.length < currentTextLength) {
                            if (localCurrentSelection > formatted.length) {
                                setSelection(formatted.length - currencyLengthWithSpace)
                            } else {
                                if (localCurrentSelection != 0) {
                                    setSelection(localCurrentSelection + 1 + dif - currencyLengthWithSpace)
                                } else {
                                    setSelection(0)
                                }
                            }
                        } else {
                            // After typing, a cursor at 0 or beyond the digits goes just before
                            // the space and symbol; otherwise it advances one place plus any
                            // separator added.
                            if (localCurrentSelection == 0) {
                                setSelection(formatted.length - currencyLengthWithSpace)
                            } else {
                                if (localCurrentSelection + dif + 1 > cleanString.length) {
                                    setSelection(formatted.length - currencyLengthWithSpace)
                                } else {
                                    setSelection(localCurrentSelection + 1 + dif)
                                }
                            }
                        }
                    } else {
                        // Leading-symbol locales get a space after the symbol, grouping marks
                        // turned into spaces and the decimal point into a comma: $1,234.56 becomes
                        // $ 1 234,56.
                        setText(
                            formatted.addCharAtIndex(' ', currencyLength)
                                .replace(",", " ")
                                .replace("’", " ")
                                .replace(".", ",")
                        )
                        additionalDoOnTextChangedAction?.invoke(text, before, count, start)
                        // Counted on the raw formatted text, where commas are grouping separators,
                        // so it matches currentPeriodCount, which excluded the space after the
                        // symbol.
                        val newPeriodCount = formatted.toCharArray().count { it == ',' }
                        val dif = newPeriodCount - currentPeriodCount
                        // Displayed text is one longer than formatted because of the inserted
                        // space, hence the inc here and for the end position below.
                        if (formatted.length.inc() < currentTextLength) {
                            if (localCurrentSelection > formatted.length) {
                                setSelection(formatted.length)
                            } else {
                                setSelection(localCurrentSelection + dif - 1)
                            }
                        } else {
                            if (localCurrentSelection == 0) {
                                setSelection(formatted.length.inc())
                            } else {
                                // setSelection throws IndexOutOfBoundsException for an offset past
                                // the text; the previous offset is used instead.
                                try {
                                    setSelection(localCurrentSelection + dif + 1)
                                } catch (e: IndexOutOfBoundsException) {
                                    setSelection(localCurrentSelection)
                                }
                            }
                        }
                    }
                }
                addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            additionalDoAfterTextChangedAction?.invoke(s)
        }
    }
    addTextChangedListener(currencyTextWatcher)
}

/**
 * Настраивает обработку текста даты
 */
fun EditText.formatDate() {
    // One Calendar reused across changes, only to find the number of days in the entered month and
    // year.
    val cal = Calendar.getInstance()
    var current = ""
    dateTextWatcher = object : InputTextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            additionalDoBeforeTextChangedAction?.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The watcher stays attached during its own setText, so that re-entrant call sees its
            // own output here and returns.
            if (s.toString() == current) {
                return
            }
            // The pattern removes everything except digits, dots and template letters included:
            // 12.05. followed by placeholder letters gives 1205.
            val clean = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
            // Digits of the previous output, compared below to detect an edit that changed no
            // digit.
            val cleanC = current.replace("[^\\d.]|\\.".toRegex(), "")

            val cl = clean.length
            // Cursor goes after the last digit plus one dot per completed group: four digits pass
            // both checks (i = 2, 4) and give 6, just after 12.05.
            var sel = cl
            var i = DATE_DAY_SEPARATOR_POSITION
            while (i <= cl && i < DATE_YEAR_SEPARATOR_POSITION) {
                sel++
                i += 2
            }
            // Same digits as before means a dot or placeholder was deleted and will be restored,
            // so the cursor steps one left; with no digits this gives -1, clamped below.
            if (clean == cleanC) {
                sel--
            }
            // Fewer than eight digits are padded with the template tail; otherwise only the first
            // eight are read and extra digits are dropped.
            val generatedValue = if (clean.length < DATE_LENGTH) {
                clean + DATE_TEMPLATE.substring(clean.length)
            } else {
                val day = clean.substring(0, DATE_DAY_SEPARATOR_POSITION).toInt()
                val mon = clean.substring(
                    DATE_DAY_SEPARATOR_POSITION,
                    DATE_MONTH_SEPARATOR_POSITION
                ).toInt()
                val year = clean.substring(DATE_MONTH_SEPARATOR_POSITION, 8).toInt()
                val mon1 = when {
                    mon < DATE_MIN_MONTH -> DATE_MIN_MONTH
                    mon > DATE_MAX_MONTH -> DATE_MAX_MONTH
                    else -> mon
                }
                // Day is set to 1 first so changing month and year cannot roll the date forward,
                // e.g. from the 31st into March, before the maximum is read.
                cal[Calendar.DAY_OF_MONTH] = 1
                cal[Calendar.MONTH] = mon1 - 1
                val year1 = when {
                    year < DATE_MIN_YEAR -> DATE_MIN_YEAR
                    year > DATE_MAX_YEAR -> DATE_MAX_YEAR
                    else -> year
                }
                cal[Calendar.YEAR] = year1
                // Actual last day of that month with leap years: 31022023 clamps the day to 28,
                // while 31022024 gives 29.
                val monthMaxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                val day1 = if (day > monthMaxDate) monthMaxDate else day
                String.format(
                    Locale.getDefault(),
                    DATE_OUTPUT_FORMAT,
                    day1,
                    mon1,
                    year1
                )
            }
            val stringBuilder = StringBuilder()
            // Splits the eight characters into dd.mm.yyyy; padded template text is split at the
            // same places.
            val formattedCurrent = stringBuilder.append(
                String.format(
                    Locale.getDefault(),
                    DATE_STRING_OUTPUT_FORMAT,
                    generatedValue.substring(0, 2),
                    generatedValue.substring(2, 4),
                    generatedValue.substring(4, 8)
                )
            ).toString()
            var widthSel = sel
            if (widthSel < 0) {
                widthSel = 0
            }
            current = formattedCurrent
            setText(current)
            additionalDoOnTextChangedAction?.invoke(current, before, count, start)
            // Text equal to the hint is drawn in the hint color, anything else in the normal text
            // color.
            val colorStateList = if (current == hint) {
                ContextCompat.getColorStateList(
                    context,
                    R.color.color_mts_input_hint
                )
            } else {
                ContextCompat.getColorStateList(
                    context,
                    R.color.color_mts_input_text
                )
            }
            setTextColor(colorStateList)
            val currentLength = current.length
            // sel can exceed the text, e.g. nine typed digits give 11 against a 10-character date,
            // so it is capped at the end.
            if (widthSel > currentLength) {
                widthSel = currentLength
            }
            setSelection(widthSel)
        }

        override fun afterTextChanged(s: Editable?) {
            additionalDoAfterTextChangedAction?.invoke(s)
        }
    }
    addTextChangedListener(dateTextWatcher)
}

/**
 * Устанавливает текстовый слушатель и настраивает обработку номера телефона
 * [phonePrefix] - префикс номера, по умолчанию +7
 */
fun EditText.formatPhoneNumber(phonePrefix: String = PHONE_DEFAULT_CODE) {
    phoneTextWatcher = object : InputTextWatcher {
        // Cursor offset, text length and separator count from before the edit, used to place the
        // cursor afterwards.
        var currentSelection = -1
        var currentTextLength = -1
        var currentPeriodCount = -1


        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Lifts the cap set by the previous change so the new input and the rewrite are not
            // cut before reformatting.
            filters = arrayOf(LengthFilter(Int.MAX_VALUE))
            currentSelection = selectionStart
            currentTextLength = s.toString().length
            currentPeriodCount = getPeriodCount(s.toString())
            additionalDoBeforeTextChangedAction?.invoke(s, start, count, after)
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            if (text == null) {
                return
            }
            removeTextChangedListener(this)
            // Text without a leading plus gets one; the watcher is re-attached and the text set
            // again, so the plus-prefixed value then runs through the full formatting.
            if (text.isNotEmpty() && text[0] != '+') {
                setText("+$text")
                setSelection(this@formatPhoneNumber.text.length)
                addTextChangedListener(this)
                setText(this@formatPhoneNumber.text)
                return
            }
            // Deleting into the prefix restores the whole prefix and puts the cursor after it.
            if (text.length < phonePrefix.length) {
                setText(phonePrefix)
                additionalDoOnTextChangedAction?.invoke(phonePrefix, before, count, start)
                setSelection(this@formatPhoneNumber.text.length)
                addTextChangedListener(this)
                return
            }
            // A raw paste whose first digit after the prefix is 7 or 8 loses that digit:
            // +789161234567 keeps +7 plus 9161234567 and becomes +7 916 123-45-67.
            if (text.length == PHONE_INVALID_PASTED_LENGTH &&
                phoneClipboardStartSymbols.any { text[phonePrefix.length] == it }
            ) {
                val builder = StringBuilder().append(phonePrefix)
                    .append(text.subSequence(phonePrefix.length + 1, text.length))
                builder.applySpacesAndDashes()
                setText(builder.toString())
                additionalDoOnTextChangedAction?.invoke(builder, before, count, start)
                setSelection(this@formatPhoneNumber.text.length)
                addTextChangedListener(this)
                return
            }
            // Strips the prefix, "+7", dashes, spaces, dots and '+' leaving bare digits; an empty
            // result falls back to the bare prefix.
            val formattedPhoneNumber = text.toString().removePrefix(phonePrefix).formatPhoneNumberForInput()
            if (formattedPhoneNumber.isEmpty()) {
                setText(phonePrefix)
                additionalDoOnTextChangedAction?.invoke(phonePrefix, before, count, start)
                setSelection(phonePrefix.length)
                addTextChangedListener(this)
                return
            }

            // Prefix and digits are rebuilt on every change, so separators the user typed or
            // deleted are always regenerated.
            val builder = StringBuilder("$phonePrefix$formattedPhoneNumber")
            builder.applySpacesAndDashes()

            val formattedText = builder.toString()
            setText(formattedText)

            // Устанавливаем максимально допустимую длину на ввод
            val max = if (formattedText.length >= PHONE_MAX_LENGTH) {
                setText(formattedText.substring(0, PHONE_MAX_LENGTH))
                PHONE_MAX_LENGTH
            } else Int.MAX_VALUE

            // Once the number is complete further input is blocked at PHONE_MAX_LENGTH until the
            // next beforeTextChanged lifts the cap.
            filters = arrayOf(LengthFilter(max))

            additionalDoOnTextChangedAction?.invoke(formattedText, before, count, start)

            // Вычисляем нужно ли корректировать позицию курсора
            val periodCount = getPeriodCount(formattedText) - currentPeriodCount

            // Позиция курсора обновляется в зависимости от кол-ва символов в целевом значении и случае удаления
            if (formattedText.length == currentTextLength) {
                // Если в целевом выражении столько же элементов, что и в предыдущем - курсор ставится перед прежней позицией или в конец
                val desiredPosition =
                    if (currentSelection <= phonePrefix.length) this@formatPhoneNumber.text.length
                    else (currentSelection - 1).coerceAtLeast(0)
                // Equal length means only a separator was deleted and then regenerated, so the
                // cursor lands just before it instead of staying after it.
                setSelection(desiredPosition)
            } else if (currentSelection == 0) {
                // В случае обнуления позиция курсора устанавливается в конец
                setSelection(this@formatPhoneNumber.text.length)
            } else if (currentTextLength > formattedText.length) {
                // В случае удаления значения, корректируем в зависимости от типа удаляемого символа
                if (periodCount < 0) {
                    // Удаляли пробел или тире - позиция курсора смещается туда, где он удалился
                    try {
                        // setSelection throws IndexOutOfBoundsException for an offset outside the
                        // text; each fallback here puts the cursor at the end.
                        setSelection(currentSelection - 1)
                    } catch (e: IndexOutOfBoundsException) {
                        setSelection(this@formatPhoneNumber.text.length)
                    }
                } else {
                    // Удаляли цифру - позиция курсора смещается на количество пробелов и тире, которые сдвинулись
                    try {
                        setSelection(currentSelection + periodCount - 1)
                    } catch (e: IndexOutOfBoundsException) {
                        setSelection(this@formatPhoneNumber.text.length)
                    }
                }
            } else if (periodCount > 0) {
                // В случае добавления значения также - корректируем позицию курсора по периодам
                try {
                    // Typing 1 after +7 916 gives +7 916 1: start 6 plus count 1 plus one new
                    // space puts the cursor at 8, after the digit.
                    setSelection(start + count + periodCount)
                } catch (e: IndexOutOfBoundsException) {
                    setSelection(this@formatPhoneNumber.text.length)
                }
            } else {
                // В остальных случаях смещаем курсор
                setSelection(currentSelection + 1)
            }
            // Re-attached only once text, filter and cursor are final; each early return after the
            // removal re-attaches too.
            addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable?) {
            additionalDoAfterTextChangedAction?.invoke(s)
        }

        /**
         * Высчитывает кол-во пробелов и тире
         */
        private fun getPeriodCount(text: String) =
            text.count { it.isWhitespace() } + text.count { it == '-' }

        /**
         * Добавляет пробелы и тире
         * Первый пробел - после префикса, второй - после следующих трёх цифр
         * Первое и второе тире - после 6 и 8 цифр после префикса
         */
        private fun StringBuilder.applySpacesAndDashes() {
            // Each check uses the current length, which grows by one per insert, so a separator is
            // added only when digits exist past its position.
            if (length > phonePrefix.length) {
                insert(phonePrefix.length, ' ')
            }
            if (length > phonePrefix.length + PHONE_FIRST_SPACE_SHIFT) {
                insert(phonePrefix.length + PHONE_FIRST_SPACE_SHIFT, ' ')
            }
            if (length > phonePrefix.length + PHONE_FIRST_DASH_SHIFT) {
                insert(phonePrefix.length + PHONE_FIRST_DASH_SHIFT, '-')
            }
            if (length > phonePrefix.length + PHONE_SECOND_DASH_SHIFT) {
                insert(phonePrefix.length + PHONE_SECOND_DASH_SHIFT, '-')
            }
        }
    }
    addTextChangedListener(phoneTextWatcher)
}

/**
 * Очищает текстовый слушатель, все связанные с ним действия и фильтры
 */
fun EditText.clearTextWatchers() {
    // All three kinds are removed, whichever were set, so this can follow any formatter.
    removeTextChangedListener(phoneTextWatcher)
    removeTextChangedListener(currencyTextWatcher)
    removeTextChangedListener(dateTextWatcher)
    phoneTextWatcher = null
    currencyTextWatcher = null
    dateTextWatcher = null
    // These callbacks are shared, so clearing them here stops them for every other formatted field
    // as well.
    additionalDoOnTextChangedAction = null
    additionalDoBeforeTextChangedAction = null
    additionalDoAfterTextChangedAction = null
    // Undoes the length cap the phone watcher may have set.
    filters = arrayOf(LengthFilter(Int.MAX_VALUE))
}

/**
 * Устанавливает дополнительно действие, входными параметрами которого будет значения для [cs: CharSequence, start: Int, count: Int, after: Int]
 */
fun addDoBeforeTextChangedAction(
    action: (cs: CharSequence?, start: Int, count: Int, after: Int) -> Unit
) {
    // Only one action is kept at a time; a later call replaces the earlier one.
    additionalDoBeforeTextChangedAction = action
}

/**
 * Устанавливает дополнительно действие, входными параметрами которого будет значения для [cs: CharSequence, start: Int, before: Int, count: Int]
 */
fun addDoOnTextChangedAction(
    action: (cs: CharSequence?, start: Int, before: Int, count: Int) -> Unit
) {
    additionalDoOnTextChangedAction = action
}

/**
 * Устанавливает дополнительно действие, входными параметром которого является Editable
 */
fun addDoAfterTextChangedAction(
    action: ((cs: Editable?) -> Unit)?
) {
    // Passing null removes the after-change action.
    additionalDoAfterTextChangedAction = action
}


/**
 * Переводит копейки в рубли и перевод Double значения в веденную локализацию
 */
fun Double.convertMoneyValueToString(locale: Locale): String {
    // Divides by MONEY_CURRENCY_DIVIDER before applying the locale's currency format, so 12345.0
    // with a US locale gives $123.45.
    val hzValue = NumberFormat.getCurrencyInstance(locale).format(this / MONEY_CURRENCY_DIVIDER)
    return hzValue
}

fun Context.getDrawableImage(drawableId: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableId)

fun Context.getColorValue(colorId: Int) = ContextCompat.getColor(this, colorId)

/**
 * Вставляет символ в строку по указанному индексу
 */
private fun String.addCharAtIndex(c: Char, index: Int): String {
    // index must lie between 0 and the string length, or StringBuilder.insert throws.
    return StringBuilder(this).apply { insert(index, c) }.toString()
}

/**
 * Вырезает символы +7, -, пробел, точку и + из номера телефона
 */
fun String.formatPhoneNumberForInput(): String {
    // Plain substring removal in this order: +7 anywhere in the string goes before any lone plus,
    // and characters not listed, such as letters, stay in the result.
    return this.replace("+7", "").replace("-", "").replace(" ", "").replace(".", "")
        .replace("+", "")
}
