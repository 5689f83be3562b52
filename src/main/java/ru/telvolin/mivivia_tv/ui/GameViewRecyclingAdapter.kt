/*
 * Shows GameModel items in a RecyclerView of GameView cells. Binding makes a focused cell selected
 * and scaled in, an unfocused one scaled out, and sends its click to onClick with that game;
 * recycling undoes this so a reused cell starts clean.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.mivivia_tv.R

class GameViewRecyclingAdapter(
    private val context: Context,
    var games: List<GameModel>,
    private val onClick: (GameModel) -> Unit
) : RecyclerView.Adapter<GameViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        return GameViewHolder(GameView(context, true))
    }

    override fun getItemCount(): Int {
        return games.size
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val view = holder.itemView as GameView
        val game = games[position]
        val scaleUp = AnimationUtils.loadAnimation(context, R.anim.scale_in)
        val scaleDown = AnimationUtils.loadAnimation(context, R.anim.scale_out)
        view.setOnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
            v.startAnimation(if (hasFocus) scaleUp else scaleDown)
        }
        view.updateUi(game) { onClick(game) }
    }

    override fun onViewRecycled(holder: GameViewHolder) {
        super.onViewRecycled(holder)
        val view = holder.itemView as GameView
        view.clearUi()
        // Stops a running scale animation so it does not carry over to the next bound game.
        view.clearAnimation()
        view.onFocusChangeListener = null
    }

}
