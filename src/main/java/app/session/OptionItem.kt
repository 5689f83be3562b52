package app.session

/** One answer a session review offers: its [id] (sent with the review) and [title]. */
data class OptionItem(val id: Int, val title: String)
