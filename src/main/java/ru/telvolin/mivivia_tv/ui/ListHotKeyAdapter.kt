/*
 * Feeds ListHotKeyModel rows into an AdapterView, each row showing a title, an optional subtitle
 * and a description. getView inflates a fresh row on every call and fills it from the item at that
 * position; updateItems swaps the list and notifies observers so the widget redraws.
 */
package ru.telvolin.mivivia_tv.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import ru.telvolin.mivivia_tv.R

class ListHotKeyAdapter(
    val activity: Activity,
    private var items: List<ListHotKeyModel>
) : BaseAdapter() {
    val inflater: LayoutInflater = activity.layoutInflater

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): ListHotKeyModel {
        return items[position]
    }

    /**
     * Ids are positions, so they shift when updateItems replaces the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val rowView = inflater.inflate(R.layout.list_view_item, parent, false)
        val item = getItem(position)

        val holder = ViewHolder()
        with(holder) {
            title = rowView.findViewById(R.id.title)
            subTitle = rowView.findViewById(R.id.sub_title)
            description = rowView.findViewById(R.id.description)

            rowView.tag = this
        }

        holder.title.text = item.title

        // A null subtitle hides its view, so the row takes no space for it; rows are new each
        // call, so nothing needs resetting.
        if (item.subTitle != null) {
            holder.subTitle.text = item.subTitle
        } else {
            holder.subTitle.visibility = View.GONE
        }

        holder.description.text = item.description

        return rowView
    }

    fun updateItems(items: List<ListHotKeyModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class ViewHolder {
        lateinit var title: TextView
        lateinit var subTitle: TextView
        lateinit var description: TextView
    }
}
