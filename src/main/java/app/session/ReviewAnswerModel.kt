/*
 * Holds one answer option; CheckboxListAdapter shows its title on a checkbox.
 */
package app.session

data class ReviewAnswerModel(
    val id: Int,
    val title: String,
)
