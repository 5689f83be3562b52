/*
 * Holds a ComputerView for RecyclerView, without any extra fields or binding logic.
 */
package ru.telvolin.mivivia_tv.ui

import androidx.recyclerview.widget.RecyclerView

class ComputerViewHolder(view: ComputerView) : RecyclerView.ViewHolder(view) {

}
