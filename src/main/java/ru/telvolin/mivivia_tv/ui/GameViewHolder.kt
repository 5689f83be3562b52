/*
 * Holds a GameView for RecyclerView, without any extra fields or binding logic.
 */
package ru.telvolin.mivivia_tv.ui

import androidx.recyclerview.widget.RecyclerView

class GameViewHolder(view: GameView) : RecyclerView.ViewHolder(view) {

}
