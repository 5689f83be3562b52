/*
 * DiffUtil calls areItemsTheSame to pair old and new items, then areContentsTheSame only for
 * matched pairs to decide whether a pair needs rebinding.
 */
package ru.telvolin.mivivia_tv.television.servers

import androidx.recyclerview.widget.DiffUtil
import ru.telvolin.mivivia_tv.ui.GameModel

/** Paging diff for the games grid: the same game id is the same item; equal models need no rebind. */
class GamesDiffItemCallback : DiffUtil.ItemCallback<GameModel>() {
    override fun areItemsTheSame(oldItem: GameModel, newItem: GameModel): Boolean = oldItem.id == newItem.id
    /**
     * Relies on GameModel's equals.
     */
    override fun areContentsTheSame(oldItem: GameModel, newItem: GameModel): Boolean = oldItem == newItem
}

/** Paging diff for the servers grid: a server is known by its tariff; its shown text tells a change. */
class ServersDiffItemCallback : DiffUtil.ItemCallback<ServerUI>() {
    override fun areItemsTheSame(oldItem: ServerUI, newItem: ServerUI): Boolean = oldItem.tariffId == newItem.tariffId
    /**
     * Two servers with the same tariff count as unchanged exactly when their toString text
     * matches.
     */
    override fun areContentsTheSame(oldItem: ServerUI, newItem: ServerUI): Boolean = oldItem.toString() == newItem.toString()
}
