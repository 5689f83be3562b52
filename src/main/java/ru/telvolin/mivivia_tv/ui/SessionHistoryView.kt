/*
 * Renders one past or ongoing session as a focusable Leanback card inflated from a layout.
 * updateUi fills the fields from a SessionHistory. It chooses what the card shows and does on
 * click from whether the session has finished and whether it has a review link or a review score,
 * then swaps the skeleton for the content. clearUi reverses this when the card is recycled. Server
 * timestamps are reparsed into a display format by dateTimeFormat, and focus changes scale the
 * card in or out with the two animations.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.leanback.widget.BaseCardView
import androidx.navigation.findNavController
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.support.v4.media.session.b_2
import kotlinx.coroutines.launch

import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.SessionHistoryFragmentDirections

@RequiresApi(Build.VERSION_CODES.O)
class SessionHistoryView(context: Context): BaseCardView(context) {

    companion object {
        /**
         * Prints at most two and at least zero decimals without grouping, so 1500 becomes "1500"
         * and 99.999 rounds to "100".
         */
        val decimalFormat = DecimalFormat().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
            isGroupingUsed = false
        }
        val serverTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val frontendTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }

    private val scaleInAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.scale_in)
    private val scaleOutAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.scale_out)

    /**
     * Runs before the requireViewById properties below, since Kotlin runs initializers in
     * declaration order and those lookups need the inflated layout to exist.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.session_history, this)
        setBackgroundColor(Color.TRANSPARENT)
        foregroundGravity = Gravity.CENTER_VERTICAL
        isFocusable = true
    }

    private var skeleton: RelativeLayout = requireViewById(R.id.session_skeleton)
    private var content: RelativeLayout = requireViewById(R.id.session_content)
    private var nameField: TextView = requireViewById(R.id.comp_name)
    private var durationField: TextView = requireViewById(R.id.duration)
    private var priceField: TextView = requireViewById(R.id.price)
    private var startField: TextView = requireViewById(R.id.start)
    private var finishField: TextView = requireViewById(R.id.finish)
    private var activeField: TextView = requireViewById(R.id.active)
    private var finishContainer: LinearLayout = requireViewById(R.id.finish_container)
    private var durationContainer: LinearLayout = requireViewById(R.id.duration_container)
    private var actionField: TextView = requireViewById(R.id.action)
    private var ratingField: RatingView = requireViewById(R.id.rating)

    fun updateUi(model: SessionHistory) {
        nameField.text = model.comp_name
        priceField.text = resources.getString(R.string.amount_ruble, decimalFormat.format(model.sum))
        startField.text = dateTimeFormat(model.created)
        // A null finish time marks a session still in progress; that branch hides finish, duration
        // and price and offers to continue the session instead.
        if (model.finished != null) {
            finishContainer.visibility = View.VISIBLE
            durationContainer.visibility = View.VISIBLE
            priceField.visibility = View.VISIBLE
            finishField.text = dateTimeFormat(model.finished)
            // A finished session with a review link opens the review QR screen on click and shows
            // the rate action rather than the stars.
            if (model.reviewUrl != null) {
                setOnClickListener {
                    val action = SessionHistoryFragmentDirections.actionSessionHistoryFragmentToReviewQrLinkFragment(reviewUrl = model.reviewUrl, computerName = model.comp_name, sessionStart = dateTimeFormat(model.created), duration = 0, sessionId = "")
                    findNavController().navigate(action)
                }
                actionField.visibility = View.VISIBLE
                actionField.text = context.getString(R.string.rate_session_action)
                ratingField.visibility = View.INVISIBLE
                setOnFocusChangeListener { _, hasFocus ->
                    startAnimation(if (hasFocus) scaleInAnimation else scaleOutAnimation)
                    isSelected = hasFocus
                }
            } else {
                // Without a link the card is not clickable; an existing score is shown as whole
                // stars with the fraction dropped by toInt, so 4.7 shows 4.
                setOnClickListener(null)
                if (model.review != null) {
                    val review = model.review.toFloat()
                    actionField.visibility = View.INVISIBLE
                    ratingField.rating = review.toInt()
                    ratingField.visibility = View.VISIBLE
                }
            }
        } else {
            finishContainer.visibility = View.INVISIBLE
            durationContainer.visibility = View.INVISIBLE
            priceField.visibility = View.INVISIBLE
            actionField.visibility = View.VISIBLE
            activeField.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            actionField.text = context.getString(R.string.click_to_continue_or_complete)
            setOnClickListener {
                // The active-session screen reads the session's state, fetched as the app's other screens do.
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    // The coroutine runs only when the view has a lifecycle owner and is cancelled
                    // with that owner's lifecycle; a failed or empty fetch ends it without
                    // navigating.
                    val state = b_2.Y(context).fetchSessionState().getOrNull() ?: return@launch
                    val action = SessionHistoryFragmentDirections.actionSessionHistoryFragmentToActiveSessionFragment(state, afterCloseDirection = "review", -1, -1)
                    findNavController().navigate(action)
                }
            }
            setOnFocusChangeListener { _, hasFocus ->
                startAnimation(if (hasFocus) scaleInAnimation else scaleOutAnimation)
                isSelected = hasFocus
            }
        }
        if (model.duration_minutes != null) {
            // Minutes arrive as text, so "135" shows 2 hours and 15 minutes; non-numeric text
            // makes parseInt throw NumberFormatException.
            val duration = Integer.parseInt(model.duration_minutes)
            durationField.text = resources.getString(R.string.hours_and_minutes, (duration / 60).toString(), (duration % 60).toString())
        } else {
            durationField.text = context.getString(R.string.there_was_no_connection)
        }
        // The skeleton stays up until every field above has been set.
        skeleton.visibility = View.INVISIBLE
        content.visibility = View.VISIBLE
    }

    /**
     * Resets the texts and click listener of a recycled card and shows the skeleton again; the
     * focus listener is reinstalled so a blank card still scales on focus.
     */
    fun clearUi() {
        content.visibility = View.INVISIBLE
        skeleton.visibility = View.VISIBLE
        nameField.text = ""
        priceField.text = ""
        startField.text = ""
        finishField.text = ""
        durationField.text = ""
        setOnClickListener(null)
        setOnFocusChangeListener { _, hasFocus ->
            startAnimation(if (hasFocus) scaleInAnimation else scaleOutAnimation)
            isSelected = hasFocus
        }
    }

    /**
     * Both patterns are fixed, so a timestamp not exactly in yyyy-MM-dd HH:mm:ss form makes parse
     * throw DateTimeParseException.
     */
    private fun dateTimeFormat(dateTime: String): String {
        return LocalDateTime.parse(dateTime, serverTimeFormat).format(frontendTimeFormat)
    }
}
