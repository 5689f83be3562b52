/*
 * Feeds a ListView in one of two fixed modes that the constructor picks: hot-key rows with a
 * title, an optional subtitle and a description, or selectable rows with a title and a check icon.
 * Every method branches on mode and casts items to the matching model. getView inflates a new row
 * on each call, stores a FilterRepository holder in the view's tag and fills the row at once.
 */
package app.session

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.filter.FilterRepository
import ru.telvolin.mivivia.R

/**
 * Адаптер для [android.widget.ListView] для отображения горячих клавиш или выбираемых элементов.
 */
class ListAdapter : BaseAdapter {
    /**
     * 0 for hot keys and 1 for selectable items; it is set once by a constructor and never
     * changed.
     */
    private val mode: Int
    private val items: List<Any?>
    private val inflater: LayoutInflater

    /**
     * Passing an ArrayList<ListHotKeyModel> picks this constructor and mode 0.
     */
    constructor(activity: FragmentActivity, items: ArrayList<ListHotKeyModel>) {
        mode = 0
        this.items = items
        inflater = activity.layoutInflater
    }

    /**
     * Any List<ListSelectableModel> picks this constructor and mode 1.
     */
    constructor(activity: FragmentActivity, items: List<ListSelectableModel>) {
        mode = 1
        this.items = items
        inflater = activity.layoutInflater
    }

    /**
     * Количество элементов.
     */
    override fun getCount(): Int {
        return when (mode) {
            // The cast holds because only the ArrayList constructor sets mode 0, so both branches
            // return the plain list size.
            0 -> (items as ArrayList<ListHotKeyModel>).size
            else -> items.size
        }
    }

    /**
     * Получить объект item.
     *
     * @param position Номер item в списке.
     */
    override fun getItem(position: Int): Any? {
        return when (mode) {
            // A position outside 0 until getCount() throws from the list, and an item of the other
            // model type fails the cast.
            0 -> items[position] as ListHotKeyModel
            else -> items[position] as ListSelectableModel
        }
    }

    /**
     * Идентификатор item.
     *
     * @param position Номер item в списке.
     */
    override fun getItemId(position: Int): Long {
        return when (mode) {
            // Both modes use the position as the id, so an id names a slot in the list and not a
            // particular item.
            0 -> position.toLong()
            else -> position.toLong()
        }
    }

    /**
     * Вид item.
     *
     * @param position Номер item в списке.
     * @param convertView Существующий view.
     * @param vg Родительская view.
     *
     * @return Новый view объект.
     */
    override fun getView(position: Int, convertView: View?, vg: ViewGroup): View {
        return when (mode) {
            0 -> {
                // convertView is never reused, so each row starts from the layout defaults and no
                // state from an earlier row has to be undone.
                val view = inflater.inflate(R.layout.list_view_item, vg, false)
                val item = items[position] as ListHotKeyModel

                val holder = FilterRepository(28)
                holder.titleView = view.findViewById<View>(R.id.title) as TextView
                holder.subTitleView = view.findViewById<View>(R.id.sub_title) as TextView
                holder.descriptionView = view.findViewById<View>(R.id.description) as TextView
                view.tag = holder

                val titleView = holder.titleView as TextView
                var textView = holder.subTitleView as TextView
                var textView1 = holder.descriptionView as TextView
                titleView.text = item.title

                val subTitle = item.subTitle
                // A null subtitle hides its TextView with GONE, so it takes no space in the row.
                if (subTitle != null) {
                    textView.text = subTitle
                } else {
                    textView.visibility = View.GONE
                }
                textView1.text = item.description
                view
            }

            else -> {
                val view = inflater.inflate(R.layout.list_view_selectable_item, vg, false)
                val item = items[position] as ListSelectableModel

                val holder = FilterRepository(3)
                holder.titleView = view.findViewById<View>(R.id.title) as TextView
                holder.checkView = view.findViewById<View>(R.id.check_box) as ImageView
                view.tag = holder

                val titleView = holder.titleView as TextView
                var imageView = holder.checkView as ImageView
                titleView.text = item.title

                if (item.isSelected) {
                    imageView.setImageResource(R.drawable.icon_check)
                } else {
                    // Resource id 0 clears the image, so an unselected row shows no icon.
                    imageView.setImageResource(0)
                }
                view
            }
        }
    }
}
