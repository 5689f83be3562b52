/*
 * A hand-built view binding for the modal select layout: the caller supplies the root and every
 * child view, and getRoot returns that root so that code expecting a ViewBinding can attach it.
 */
package views

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.Button
import ru.telvolin.design.Search

/** The views of fragment_modal_select that the app's modal select screen binds. */
class MenuViews(
    private val rootView: LinearLayout,
    val applyButton: Button,
    val itemsRecyclerView: RecyclerView,
    val noResult: TextView,
    val progressSearch: ProgressBar,
    val resetButton: Button,
    val search: Search,
    val layoutKind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
