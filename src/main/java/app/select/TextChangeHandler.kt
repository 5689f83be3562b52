/*
 * Search-field callback that stores the field's text in the fragment's view model on each change.
 */
package app.select

import kotlin.jvm.internal.Lambda

class TextChangeHandler(val fragment: ModalSelectFragment) :
  Lambda<Unit>(4), (CharSequence?, Int, Int, Int) -> Unit {
  override fun invoke(
    query: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
    // Null or blank text becomes an empty string, and any other text is stored untrimmed.
    val filterText = if (query.isNullOrBlank()) "" else query.toString()
    fragment.viewModel.query = filterText
  }
}
