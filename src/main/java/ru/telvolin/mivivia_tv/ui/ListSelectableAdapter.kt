/*
 * Shows ListSelectableModel rows, each a title plus a check icon that appears only when the item
 * is selected. The list is fixed at construction; updateView only notifies observers, so rows are
 * redrawn from the list's current contents.
 */
package ru.telvolin.mivivia_tv.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import ru.telvolin.mivivia_tv.R

class ListSelectableAdapter(
    val activity: Activity,
    private val items: List<ListSelectableModel>
) : BaseAdapter() {
    val inflater: LayoutInflater = activity.layoutInflater

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): ListSelectableModel {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val rowView = inflater.inflate(R.layout.list_view_selectable_item, parent, false)
        val item = getItem(position)

        val holder = ViewHolder()
        with(holder) {
            // If the layout lacks either id, findViewById returns null and this non-null cast
            // throws.
            title = rowView.findViewById(R.id.title) as TextView
            checkBox = rowView.findViewById(R.id.check_box) as ImageView

            rowView.tag = this
        }

        holder.title!!.text = item.title

        if (item.isSelected) {
            holder.checkBox!!.setImageResource(R.drawable.icon_check)
        } else {
            // Resource id 0 sets no drawable, so an unselected row shows no check.
            holder.checkBox!!.setImageResource(0)
        }

        return rowView
    }

    fun updateView() {
        notifyDataSetChanged()
    }

    inner class ViewHolder {
        var title: TextView? = null
        var checkBox: ImageView? = null
    }
}
