package app.ui.accessibility

/** The list differ of an adapter (its current list and submitted updates): RecyclerView's AsyncListDiffer. */
typealias ItemDiffer<T> = androidx.recyclerview.widget.AsyncListDiffer<T>
