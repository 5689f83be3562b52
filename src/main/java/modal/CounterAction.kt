/*
 * apply rebuilds the counter label from the current text length and the textarea's maxLength, then
 * asks the textarea to refresh its colours. before, count and start are not read.
 */
package modal

import contracts.QuadHandler
import ru.telvolin.design.Textarea
import ru.telvolin.design.TextareaType
import ru.telvolin.design.textarea.databinding.LayoutMtsTextareaBinding
import ru.telvolin.mivivia.R

/**
 * The text action a COUNTER [textarea] puts on its field: after each change the bottom label of
 * [binding] shows the length against the limit (for example "3/100") and its colour follows it.
 */
class CounterAction(
    private val textarea: Textarea,
    private val binding: LayoutMtsTextareaBinding,
) : QuadHandler {
    override fun apply(text: CharSequence?, before: Int, count: Int, start: Int) {
        if (textarea.type != TextareaType.COUNTER) return
        // A null text counts as zero, so with a limit of 100 the label reads "0/100".
        val length = text?.length ?: 0
        binding.bottomLabelTextView.text =
            textarea.context.getString(R.string.mts_text_area_counter_template, length, textarea.maxLength)
        textarea.refreshTextColors()
    }
}
