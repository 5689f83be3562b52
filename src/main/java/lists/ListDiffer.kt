package lists

import androidx.recyclerview.widget.AsyncListDiffer

/** The list holder of an adapter: RecyclerView's own [AsyncListDiffer]. */
typealias ListDiffer = AsyncListDiffer<Any?>
