/*
 * The tests build Input and Textarea views in a themed context and check text, labels, colours and
 * counters after attributes or properties are set. The text type is given as a numeric string,
 * with the trailing comment naming the type. Several tests type one character at a time by
 * appending to the edit text, so that each character passes through whatever formatter is
 * attached. Others build a second Input, or a second EditText, and check that one field's
 * formatter and actions stay tied to that field.
 */
package ru.telvolin.design

import android.app.Activity
import android.os.Parcelable
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import inputkit.TextInputType
import java.text.NumberFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.R

/** Input and Textarea read their attributes; an empty phone field keeps "+7", a money field takes no minus and ten decimals at most, the error state colours the labels, the counter counts. */
@RunWith(RobolectricTestRunner::class)
class InputTest {
    /**
     * JUnit creates a new test-class instance for each test method, so every test gets its own
     * activity and context.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)

    @Test
    fun phoneInputShowsPrefixAndErrorState() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.inputTextType, "3") // PHONE_NUMBER
            .addAttribute(R.attr.inputTopLabel, "Phone")
            .addAttribute(R.attr.inputBottomLabel, "Enter the number")
            .build()
        val input = Input(context, attrs)
        activity.setContentView(input)
        ShadowLooper.idleMainLooper()
        assertEquals("+7", input.text)
        assertEquals("Phone", input.topLabelTextView.text.toString())
        // Because a bottom label is given, the label view must be visible.
        assertEquals(View.VISIBLE, input.bottomLabelTextView.visibility)

        // ERROR colours the top label with text_negative, and switching back to NONE must return
        // the bottom label to text_secondary.
        input.state = InputState.ERROR
        assertEquals(context.getColor(R.color.text_negative), input.topLabelTextView.currentTextColor)
        input.state = InputState.NONE
        assertEquals(context.getColor(R.color.text_secondary), input.bottomLabelTextView.currentTextColor)
    }

    @Test
    fun moneyInputTakesNoMinusAndAtMostTenDecimals() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.inputTextType, "2") // MONEY
            .build()
        val input = Input(context, attrs)
        activity.setContentView(input)
        "-1.123456789012".forEach { input.editText.text!!.append(it.toString()) }
        ShadowLooper.idleMainLooper()
        // Trace: the minus is refused, 1 and the point pass, and of the twelve decimal digits only
        // the first ten, 1234567890, are kept.
        assertEquals("1.1234567890", input.text)
    }

    /**
     * Builds an Input of the given type from attributes alone, without attaching it to the
     * activity.
     */
    private fun typed(type: String) =
        Input(context, Robolectric.buildAttributeSet().addAttribute(R.attr.inputTextType, type).build())

    @Test
    fun textTypeChangeDropsOwnFormatterWithAnotherInputBuilt() {
        val phone = typed("3") // PHONE_NUMBER
        // A second Input is built and discarded. Changing the first one's type to TEXT must still
        // drop the first one's own formatter, so "123" stays as typed.
        typed("0") // TEXT
        phone.textType = TextInputType.TEXT
        phone.text = "123"
        assertEquals("123", phone.text)
    }

    @Test
    fun anotherInputBuiltKeepsThisInputsAction() {
        val phone = typed("3") // PHONE_NUMBER
        var changed: CharSequence? = null
        // Stores the text the phone input's action receives on each change.
        phone.addTextChangedAction { text, _, _, _ -> changed = text }
        typed("0") // TEXT
        phone.editText.text!!.append("9")
        // After 9 is appended, the action sees the formatted text "+7 9", so it fires for the
        // first input even though another was built after it was registered.
        assertEquals("+7 9", changed?.toString())
    }

    @Test
    fun moneyInputFormatsOnceAfterLocaleIsSetTwice() {
        val money = typed("2") // MONEY
        money.currencyLocale = Locale("ru", "RU")
        // The same locale is set twice, yet 1234 must come out as 12.34 in the ru-RU currency
        // format, which is what a single formatter gives.
        money.currencyLocale = Locale("ru", "RU")
        "1234".forEach { money.editText.text!!.append(it.toString()) }
        assertEquals(NumberFormat.getCurrencyInstance(Locale("ru", "RU")).format(12.34), money.text)
    }

    @Test
    fun moneyInputFormatsAfterStateRestore() {
        val money = typed("2") // MONEY
        // Views without an id are skipped by saveHierarchyState, so an id is needed for any state
        // to be stored.
        money.id = 1
        money.currencyLocale = Locale("ru", "RU")
        val state = SparseArray<Parcelable>()
        money.saveHierarchyState(state)
        // After the restore, typing must still be formatted: 1234 becomes 12.34 in the ru-RU
        // currency format.
        money.restoreHierarchyState(state)
        "1234".forEach { money.editText.text!!.append(it.toString()) }
        assertEquals(NumberFormat.getCurrencyInstance(Locale("ru", "RU")).format(12.34), money.text)
    }

    @Test
    fun moneyInputTakesLocaleWithoutCountry() {
        val money = typed("2") // MONEY
        // A locale with only a language must still give the field a hint and a currency format for
        // 12.34.
        money.currencyLocale = Locale("ru")
        assertNotNull(money.editText.hint)
        "1234".forEach { money.editText.text!!.append(it.toString()) }
        assertEquals(NumberFormat.getCurrencyInstance(Locale("ru")).format(12.34), money.text)
    }

    @Test
    fun clearTextWatchersDetachesThisFieldsFormatter() {
        val first = EditText(context)
        val second = EditText(context)
        first.formatPhoneNumber()
        // Both fields get a phone formatter; clearing watchers on the first must leave its text
        // unformatted, so "123" stays as set.
        second.formatPhoneNumber()
        first.clearTextWatchers()
        first.setText("123")
        assertEquals("123", first.text.toString())
    }

    @Test
    fun counterTextareaCountsTyping() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.textareaMaxLength, "5")
            .addAttribute(R.attr.textareaType, "1") // COUNTER
            .build()
        val textarea = Textarea(context, attrs)
        activity.setContentView(textarea)
        // The counter shows typed length over textareaMaxLength, 0/5 when empty.
        assertEquals("0/5", textarea.bottomLabelTextView.text.toString())
        textarea.editText.setText("abcdefg")
        // Seven characters against a limit of five show 7/5, so setText is not cut down to the
        // maximum.
        assertEquals("7/5", textarea.bottomLabelTextView.text.toString())
    }
}
