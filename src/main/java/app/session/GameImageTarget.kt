/*
 * Only success is handled here: Target's default empty onStart and onError leave the card's image
 * as it was.
 */
package app.session

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.Target

/** Shows a game's loaded cover in its card ([GameView.imageView]), cropped to fill it. */
class GameImageTarget(private val cardView: GameView) : Target {
    override fun onSuccess(result: Drawable) {
        cardView.imageView.setImageDrawable(result)
        cardView.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
