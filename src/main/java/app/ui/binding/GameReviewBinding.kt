/*
 * Copies one nullable GameModel into the views of a catalogue tile: title, price text, cover image
 * and several visibility toggles. Changes are recorded as bits in mDirtyFlags (0x1 from setGame,
 * 0x2 from bind) before requestRebind is called. executeBindings then takes and clears those bits
 * under the same lock, and rewrites the views only when bit 0x1 or 0x2 was set. The cover is
 * fetched through Coil, and the handle of the last request is kept so the next pass can cancel it.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import adapters.TextAdapter
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import java.math.BigDecimal
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel

class GameReviewBinding(
    root: View, private val cardViewContent: CardView, private val imageViewTileContent: ImageView,
    private val textViewTileTitle: TextView, private val subtileTextView: TextView, private val imageViewTileMark: ImageView,
    private val linearLayoutTileMarks: LinearLayout, private val imageViewTileFav: ImageView, private val textViewTileFav: TextView
) : GameTileViewHolder(
    root, cardViewContent, imageViewTileContent, textViewTileTitle, subtileTextView, imageViewTileMark,
    linearLayoutTileMarks, imageViewTileFav,
    textViewTileFav
) {
    /**
     * Pending-change bits, written under synchronized(this) by setGame and cleared by
     * executeBindings; bind assigns 2 directly right after construction.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    /**
     * Handle of the last cover request, disposed at the start of every full pass so an older
     * request cannot set its drawable after the tile has moved to another game.
     */
    private var imageDisposable: Disposable? = null

    /**
     * Reads the bits under the lock so a setGame from another thread is not missed; any nonzero
     * value counts as pending, including the 2 set by bind.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Snapshot and clear happen in one locked step, so a setGame arriving after this point
        // sets bit 0x1 again and is handled by the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Read once, so every value below comes from the same game even if setGame replaces it
        // during this pass.
        val game: GameModel? = this.game
        var gameImageUrl: String? = null
        var gameName: String? = null
        var gameIsNotNull = false
        var gameCloudSavesViewVISIBLEViewGONE = 0
        var gameIsNullViewVISIBLEViewGONE = 0
        var gameIsNotNullViewVISIBLEViewGONE = 0
        var stringGamePrice: String? = null
        // The bits ORed into the local dirtyFlags below (0x10 up to 0x8000) only steer later
        // branches of this pass; mDirtyFlags is not touched by them.
        if ((dirtyFlags and 0x3) != 0L) {
            var gamePrice: BigDecimal? = null
            var gameCloudSaves = false
            if (game != null) {
                gamePrice = game.price
                gameCloudSaves = game.savesOnline
                gameImageUrl = game.imageUrl
                gameName = game.name
            }
            if ((dirtyFlags and 0x3) != 0L) {
                if (gameCloudSaves) {
                    dirtyFlags = dirtyFlags or 0x2000
                } else {
                    dirtyFlags = dirtyFlags or 0x1000
                }
            }
            val gameIsNull = game == null
            gameIsNotNull = game != null
            if ((dirtyFlags and 0x3) != 0L) {
                if (gameIsNull) {
                    dirtyFlags = dirtyFlags or 0x20
                } else {
                    dirtyFlags = dirtyFlags or 0x10
                }
            }
            if ((dirtyFlags and 0x3) != 0L) {
                if (gameIsNotNull) {
                    // A non-null game adds 0x8 and 0x8000, and only those let the gamepad block
                    // below read supportGamepad; a null game adds 0x4404 instead, so that block is
                    // skipped.
                    dirtyFlags = dirtyFlags or 0x8808
                } else {
                    dirtyFlags = dirtyFlags or 0x4404
                }
            }
            val stringValueOfGamePrice =
                if (gamePrice != null) gamePrice.toString() else null
            gameCloudSavesViewVISIBLEViewGONE = if (gameCloudSaves) View.VISIBLE else View.GONE
            gameIsNullViewVISIBLEViewGONE = if (gameIsNull) View.VISIBLE else View.GONE
            gameIsNotNullViewVISIBLEViewGONE = if (gameIsNotNull) View.VISIBLE else View.GONE
            // Built even when game is null, in which case the format argument is null.
            stringGamePrice = subtileTextView.resources.getString(R.string.game_price, stringValueOfGamePrice)
        }
        var gameSupportGamepad = false
        var gameNotSupportGamepad = false
        // Example: setGame with a game whose supportGamepad is false starts from 0x1 and gains
        // 0x8808, so 0x8 is set, gameSupportGamepad stays false, gameNotSupportGamepad becomes
        // true, and imageViewTileFav and textViewTileFav become VISIBLE.
        if ((dirtyFlags and 0x8008) != 0L) {
            if (game != null) {
                gameSupportGamepad = game.supportGamepad
            }
            if ((dirtyFlags and 0x8) != 0L) {
                gameNotSupportGamepad = !gameSupportGamepad
            }
        }
        var gameNotSupportGamepadViewVISIBLEViewGONE = 0
        var gameSupportGamepadViewVISIBLEViewGONE = 0
        if ((dirtyFlags and 0x3) != 0L) {
            // With no game both gamepad values are forced false, so every view tied to them ends
            // up GONE.
            if (!gameIsNotNull) {
                gameNotSupportGamepad = false
                gameSupportGamepad = false
            }
            if ((dirtyFlags and 0x3) != 0L) {
                if (gameNotSupportGamepad) {
                    dirtyFlags = dirtyFlags or 0x80
                } else {
                    dirtyFlags = dirtyFlags or 0x40
                }
            }
            if ((dirtyFlags and 0x3) != 0L) {
                if (gameSupportGamepad) {
                    dirtyFlags = dirtyFlags or 0x200
                } else {
                    dirtyFlags = dirtyFlags or 0x100
                }
            }
            gameNotSupportGamepadViewVISIBLEViewGONE = if (gameNotSupportGamepad) View.VISIBLE else View.GONE
            gameSupportGamepadViewVISIBLEViewGONE = if (gameSupportGamepad) View.VISIBLE else View.GONE
        }
        if ((dirtyFlags and 0x3) != 0L) {
            cardViewContent.setVisibility(gameIsNotNullViewVISIBLEViewGONE)
            // load the cover image, or show the placeholder when there is no URL
            val imageView = imageViewTileContent
            // Cancelled before either branch, so a slow earlier load cannot overwrite the
            // placeholder or the new cover.
            imageDisposable?.dispose()
            if (!gameImageUrl.isNullOrEmpty()) {
                // The stored URL gets "https:" prepended, so it is expected without a scheme, for
                // example beginning with "//"; only a successful load sets a drawable.
                val request = ImageRequest.Builder(imageView.context)
                    .data("https:" + gameImageUrl)
                    .target(onSuccess = { drawable -> imageView.setImageDrawable(drawable) })
                    .build()
                imageDisposable = Coil.imageLoader(imageView.context).enqueue(request)
            } else {
                imageView.setImageDrawable(ResourcesCompat.getDrawable(imageView.resources, R.drawable.no_game_review, null))
                // CENTER_INSIDE is set only here; the loading branch leaves scaleType as it was.
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            TextAdapter.setText(textViewTileTitle, gameName)
            TextAdapter.setText(subtileTextView, stringGamePrice)
            subtileTextView.setVisibility(gameSupportGamepadViewVISIBLEViewGONE)
            imageViewTileMark.setVisibility(gameCloudSavesViewVISIBLEViewGONE)
            linearLayoutTileMarks.setVisibility(gameIsNullViewVISIBLEViewGONE)
            // The fav icon and its text share one value, so they always show or hide together.
            imageViewTileFav.setVisibility(gameNotSupportGamepadViewVISIBLEViewGONE)
            textViewTileFav.setVisibility(gameNotSupportGamepadViewVISIBLEViewGONE)
        }
    }

    /** Binds [game] to the tile on the next frame (a recycled tile shows its new game, not the last one). */
    fun setGame(game: GameModel?) {
        this.game = game
        // Bit 0x1 alone is enough for executeBindings to refresh every view, since each view write
        // is guarded by the 0x3 mask.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        requestRebind()
    }

    /**
     * bind assigns 2 (rather than OR-ing) right after construction, so the first executeBindings
     * runs the full update; if game is still null at that point, the card is set GONE.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.gamePriceContainer, 9)
        }

        /** The binding of a games_list_item tile (the phone catalogue grid), bound on the next frame. */
        @JvmStatic
        fun bind(view: View): GameReviewBinding = GameReviewBinding(
            view, view.findViewById(R.id.cardViewContent), view.findViewById(R.id.imageViewTileContent),
            view.findViewById(R.id.textViewTileTitle), view.findViewById(R.id.subtileTextView),
            view.findViewById(R.id.imageViewTileMark), view.findViewById(R.id.linearLayoutTileMarks),
            view.findViewById(R.id.imageViewTileFav), view.findViewById(R.id.textViewTileFav)
        ).apply { mDirtyFlags = 2; requestRebind() }
    }
}
