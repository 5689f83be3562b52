/*
 * Runs one of four suspendable tasks, chosen by kind, and casts owner to the type that task needs.
 * The tasks read the DataStore snapshot as a map, set up the session review screen, finish an
 * active session, or check device pairing and navigate. invoke ignores its scope argument and
 * calls run, discarding the result. Only kind 0 returns a meaningful value; the other kinds return
 * Unit. An owner of the wrong type makes the cast throw ClassCastException.
 */
package app.datastore

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.getPairingClient
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.gamepad3.isQrReviewEnabled
import app.mapping.bindClickListener
import ru.telvolin.mivivia_tv.common.utils.tools.QRCode as QrBitmapGenerator
import app.review.ReviewClickListener
import app.review.ReviewScoreChangeListener
import app.session.OptionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment
import ru.telvolin.mivivia_tv.phone.ui.sessions.PairingStateFragment

/**
 * Kind 0 expects a DataStoreHolder, 1 a ReviewQrLinkFragment, 2 a PActiveSessionFragment, and any
 * other value a PairingStateFragment.
 */
class FragmentCoroutine(private val owner: Any, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The middle argument is accepted and dropped, so both constructors build the same object.
     */
    constructor(owner: Any, @Suppress("UNUSED_PARAMETER") completion: Any?, kind: Int) : this(owner, kind)

    override suspend fun invoke(p1: CoroutineScope) {
        run()
    }

    suspend fun run(): Any {
    return when (kind) {
        // Takes only the first emitted snapshot; if the flow completes without emitting, an empty
        // map is returned instead of null.
        0 -> (owner as DataStoreHolder).dataStore.data.firstOrNull()?.asMap() ?: emptyMap<Any?, Any?>()
        1 -> {
            val reviewFragment = owner as ReviewQrLinkFragment
            reviewFragment.binding.dividerView.setOnClickListener(ReviewClickListener(reviewFragment, 0))
            reviewFragment.binding.hintView.text = reviewFragment.requireContext().getString(
                R.string.rate_session_description,
                reviewFragment.viewModel.sessionStart,
                reviewFragment.viewModel.computerName
            )
            val context = reviewFragment.requireContext()
            val accessToken: String? = context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
                .getString("ru.telvolin.remoteplay.accessToken", null)
            // With no stored token the fragment registers its session-result listener, and setup
            // then continues either way.
            if (accessToken == null) {
                reviewFragment.registerSessionResultListener()
            }

            // When QR review is off, the screen gets score options and a save button and returns
            // early; otherwise it shows a QR code instead.
            if (!reviewFragment.isQrReviewEnabled()) {
                // Each set holds three rows of two OptionItem(id, label) entries, and id 0 marks
                // the Other choice in every set.
                val positiveOptions = arrayListOf<Any>(
                    listOf(
                        OptionItem(7, reviewFragment.getString(R.string.review_price)),
                        OptionItem(8, reviewFragment.getString(R.string.picture_quality))
                    ),
                    listOf(
                        OptionItem(9, reviewFragment.getString(R.string.no_lags)),
                        OptionItem(10, reviewFragment.getString(R.string.saves_work))
                    ),
                    listOf(
                        OptionItem(11, reviewFragment.getString(R.string.no_delay)),
                        OptionItem(0, reviewFragment.getString(R.string.other))
                    )
                )
                // Short sessions get a different set of complaints
                val negativeOptions =
                    if (reviewFragment.viewModel.duration < 300) {
                        // A duration of 299 takes this set; a duration of 300 takes the set below.
                        arrayListOf<Any>(
                            listOf(
                                OptionItem(8, reviewFragment.getString(R.string.picture_quality)),
                                OptionItem(12, reviewFragment.getString(R.string.saves_didnt_work))
                            ),
                            listOf(
                                OptionItem(13, reviewFragment.getString(R.string.the_game_didnt_start)),
                                OptionItem(14, reviewFragment.getString(R.string.black_screen))
                            ),
                            listOf(
                                OptionItem(15, reviewFragment.getString(R.string.the_game_is_not_updated)),
                                OptionItem(0, reviewFragment.getString(R.string.other))
                            )
                        )
                    } else {
                        arrayListOf<Any>(
                            listOf(
                                OptionItem(8, reviewFragment.getString(R.string.picture_quality)),
                                OptionItem(13, reviewFragment.getString(R.string.the_game_didnt_start))
                            ),
                            listOf(
                                OptionItem(16, reviewFragment.getString(R.string.lags_or_freezes)),
                                OptionItem(17, reviewFragment.getString(R.string.long_delay))
                            ),
                            listOf(
                                OptionItem(18, reviewFragment.getString(R.string.broadcast_stuck)),
                                OptionItem(0, reviewFragment.getString(R.string.other))
                            )
                        )
                    }
                // Both sets go to the listener for check changes on the option group; the safe
                // call skips binding when the layout has no option group.
                reviewFragment.binding.optionGroup?.setOnCheckedChangeListener(
                    ReviewScoreChangeListener(reviewFragment, positiveOptions, negativeOptions)
                )
                reviewFragment.binding.saveButton?.let {
                    bindClickListener(it, ReviewClickListener(reviewFragment, 1))
                }
                return Unit
            }
            // Adds deviceToken as a query parameter and keeps any parameters already in the review
            // URL; the QR code encodes this full link.
            val reviewLink = Uri.parse(reviewFragment.viewModel.reviewUrl).buildUpon()
                .appendQueryParameter("deviceToken", accessToken).build().toString()
            Log.i("ReviewQrLinkFragment", "QrReviewLink: ${reviewFragment.viewModel.reviewUrl}")
            // The bitmap is shown only if the binding has an icon view, which is then made
            // visible.
            val bitmap: Bitmap = QrBitmapGenerator(reviewLink).generate()
            reviewFragment.binding.iconView?.setImageBitmap(bitmap)
            reviewFragment.binding.iconView?.visibility = View.VISIBLE
            Unit
        }
        // Ends the session through the fragment; the result of the call is not used.
        2 -> {
            (owner as PActiveSessionFragment).finishSession()
            Unit
        }
        else -> {
            val pairingFragment = owner as PairingStateFragment
            val context = pairingFragment.requireContext()
            val pairingClient = getPairingClient(context)
            // coroutineScope waits for checkPairing to complete, so the branch below runs only
            // once the answer is known.
            val paired: Boolean = coroutineScope { pairingClient.checkPairing() }
            if (paired) {
                // Paired devices go to the main destination through the global action; unpaired
                // ones see a short toast and stay on this screen.
                pairingFragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_main))
            } else {
                Toast.makeText(
                    pairingFragment.requireContext(),
                    "Unpaired error. Device not alloved",
                    Toast.LENGTH_SHORT
                ).show()
            }
            Unit
        }
    }
}
}
