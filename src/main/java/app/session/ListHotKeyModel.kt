/*
 * Holds one hot-key row; the subtitle is shown only when it is not null.
 */
package app.session

data class ListHotKeyModel(
    val title: String,
    val subTitle: String?,
    val description: String,
)
