/*
 * Builds a leanback vertical grid whose grid view is stretched to the full parent width after the
 * base class has set it up.
 */
package ru.telvolin.mivivia_tv.ui

import android.view.ViewGroup

import androidx.leanback.widget.VerticalGridPresenter

class CustomVerticalGridPresenter(
    private val focusZoomFactor: Int,
    private val useFocusDimmer: Boolean
) : VerticalGridPresenter(focusZoomFactor, useFocusDimmer) {

    override fun initializeGridViewHolder(vh: VerticalGridPresenter.ViewHolder) {
        super.initializeGridViewHolder(vh)

        // Reassigning the mutated params makes the view request a new layout.
        vh.gridView.layoutParams = vh.gridView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
