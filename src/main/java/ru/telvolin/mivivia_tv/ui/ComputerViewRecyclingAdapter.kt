/*
 * Feeds a fixed list of ComputerModel items into a RecyclerView. Each card is built as a
 * ComputerView and bound with the click listener that the action callback produces for that item.
 * Recycled views are cleared before reuse.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.mivivia_tv.R

class ComputerViewRecyclingAdapter(
    private val context: Context,
    private val computers: List<ComputerModel>,
    private val action: (ComputerModel) -> View.OnClickListener
) : RecyclerView.Adapter<ComputerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComputerViewHolder {
        // Every row is a ComputerView, so parent and viewType are unused.
        return ComputerViewHolder(ComputerView(context, null))
    }

    override fun getItemCount(): Int = computers.size

    override fun onBindViewHolder(holder: ComputerViewHolder, position: Int) {
        val view = holder.itemView as ComputerView
        val computer = computers[position]
        val scaleInAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in)
        val scaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out)
        view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
            v.startAnimation(if (hasFocus) scaleInAnim else scaleOutAnim)
        }
        view.updateUi(computer, action(computer))
    }

    override fun onViewRecycled(holder: ComputerViewHolder) {
        super.onViewRecycled(holder)

        val view = holder.itemView as ComputerView
        // clearUi restores the skeleton and the label visibilities, and clearAnimation stops any
        // running scale animation so a reused card does not start in a scaled state.
        view.clearUi()
        view.clearAnimation()
        view.onFocusChangeListener = null
    }

}
