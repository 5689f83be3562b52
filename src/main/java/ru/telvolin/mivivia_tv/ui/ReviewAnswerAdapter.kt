/*
 * Lists review answers in rows of two checkboxes for an AdapterView. Each item is a pair of
 * answers. getView inflates a row, labels both checkboxes with the answers' titles and attaches
 * the listener that the action callback builds for each answer. updateItems replaces the whole
 * list and tells the view to redraw.
 */
package ru.telvolin.mivivia_tv.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton

import ru.telvolin.mivivia_tv.R

class ReviewAnswerAdapter(
    val activity: Activity,
    private var items: List<List<ReviewAnswerModel>>,
    private val action: (ReviewAnswerModel) -> CompoundButton.OnCheckedChangeListener,
): BaseAdapter () {
    val inflater: LayoutInflater = activity.layoutInflater
    override fun getCount(): Int = items.size
    override fun getItem(position: Int): List<ReviewAnswerModel> {
        return items[position]
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every inner list needs at least two answers, since indices 0 and 1 are read; a shorter list
     * throws IndexOutOfBoundsException. A new row is inflated on each call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var viewRow = inflater.inflate(R.layout.checkbox, parent, false)

        val item = getItem(position)
        val holder = ViewHolder()
        holder.checkboxLeft = viewRow.findViewById(R.id.checkbox_left) as CheckBox
        holder.checkboxRight = viewRow.findViewById(R.id.checkbox_right) as CheckBox
        viewRow.tag = holder


        holder.checkboxLeft.apply {
            text = item[0].title
            setOnCheckedChangeListener(action(item[0]))
        }


        holder.checkboxRight.apply {
            text = item[1].title
            setOnCheckedChangeListener(action(item[1]))
        }

        return viewRow
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<List<ReviewAnswerModel>>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class ViewHolder() {
        lateinit var checkboxLeft: CheckBox
        lateinit var checkboxRight: CheckBox
    }
}
