package app.ui.accessibility

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The common holder of the app's list adapters: the item view it is built on stays in itemView.
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
