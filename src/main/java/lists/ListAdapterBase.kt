package lists

import androidx.recyclerview.widget.RecyclerView

/** Any list adapter: RecyclerView's own. */
typealias ListAdapterBase = RecyclerView.Adapter<*>
