package app.session

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.filter.FilterRepository
import ru.telvolin.mivivia.R

/**
 * Адаптер для [android.widget.ListView] для отображения вариантов ответа парами.
 *
 * @property items Список пар вариантов ответа.
 */
class CheckboxListAdapter(
    activity: FragmentActivity,
    var items: List<Any>,
    private val action: (Any?) -> Any?,
) : BaseAdapter() {
    private val inflater = activity.layoutInflater

    /**
     * Количество элементов.
     */
    override fun getCount(): Int {
        // Each row holds one pair of answers, so the count is the number of pairs, not the number
        // of answers.
        return items.size
    }

    /**
     * Получить объект item.
     *
     * @param position Номер item в списке.
     */
    override fun getItem(position: Int): Any? {
        return items[position]
    }

    /**
     * Идентификатор item.
     *
     * @param position Номер item в списке.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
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
        // A new row is inflated on every call and convertView is never reused.
        val view = inflater.inflate(R.layout.checkbox, vg, false)
        val item = items[position] as List<ReviewAnswerModel>

        val holder = FilterRepository(4)
        holder.titleView = view.findViewById<View>(R.id.checkbox_left) as CheckBox
        holder.checkView = view.findViewById<View>(R.id.checkbox_right) as CheckBox
        view.tag = holder

        val leftCheckBox = holder.titleView as CheckBox
        var rightCheckBox = holder.checkView as CheckBox
        // Every inner list needs at least two answers. Index 0 goes left and index 1 goes right,
        // any further answers are not shown, and a shorter list throws IndexOutOfBoundsException.
        leftCheckBox.text = item[0].title
        // action is called once per checkbox with its own answer. Its result must be an
        // OnCheckedChangeListener or null, otherwise the cast throws ClassCastException.
        leftCheckBox.setOnCheckedChangeListener(action(item[0]) as CompoundButton.OnCheckedChangeListener?)
        rightCheckBox.text = item[1].title
        rightCheckBox.setOnCheckedChangeListener(action(item[1]) as CompoundButton.OnCheckedChangeListener?)
        return view
    }
}
