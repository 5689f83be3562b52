/*
 * Caches a list row's views so rebinding can reuse them; each field starts null until it is set
 * from outside.
 */
package app.filter

import android.view.View

/**
 * The views of one row of the app's list adapters (ListAdapter, CheckboxListAdapter), kept in the
 * row's tag; [kind] tells which adapter's row it is.
 */
class FilterRepository(val kind: Int) {
    var titleView: View? = null
    var subTitleView: View? = null
    var descriptionView: View? = null
    var checkView: View? = null
}
