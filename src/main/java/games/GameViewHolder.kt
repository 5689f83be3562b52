/*
 * Item holder that binds GameReviewBinding to the item view once, so each later bind reuses those
 * view references.
 */
package games

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameReviewBinding

class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: GameReviewBinding = GameReviewBinding.bind(view)
}
