package listing

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row's holder that keeps its inflated row view as [view]. */
open class ItemHolder(val view: View) : RecyclerView.ViewHolder(view)
