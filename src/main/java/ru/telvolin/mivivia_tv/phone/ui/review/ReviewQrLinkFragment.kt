/*
 * Shows the screen that follows a session. If the hosting activity had a fixed orientation, it
 * unlocks it and brings the system bars back. It then inflates the review layout into a
 * SettingsScreenBinding and, once the view exists, starts FragmentCoroutine kind 1 on the view's
 * lifecycle scope. The order of callbacks matters: api is built in onAttach, binding is assigned
 * in onCreateView, and only after both does onViewCreated launch the coroutine. The back key is
 * taken over for as long as the view lives. Instead of popping the screen, it passes an empty
 * SessionData to b_2.a0 with "session_result_key" through registerSessionResultListener.
 */
package ru.telvolin.mivivia_tv.phone.ui.review

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ru.telvolin.design.Button
import ru.telvolin.design.Textarea
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.MiviviaReview
import app.ui.binding.SettingsScreenBinding
import app.review.ReviewQrLinkFragmentArgs
import kotlinx.coroutines.launch
import app.fragment.BaseFragment
import feedback.FeedbackService

class ReviewQrLinkFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, as
     * with any unset lateinit property.
     */
    lateinit var binding: SettingsScreenBinding
    /**
     * Built from the attach context in onAttach, so it exists for every later lifecycle callback;
     * attaching again replaces it with a new instance.
     */
    internal lateinit var api: MiviviaApi
    private lateinit var feedbackService: FeedbackService

    /**
     * Holds the screen's navigation arguments, parsed lazily from the fragment's arguments on
     * first access; that access throws if the fragment has no arguments.
     */
    val viewModel by navArgs<ReviewQrLinkFragmentArgs>()
    @JvmField val review = MiviviaReview(0)

    /** The answers list of the score panel, built at the first score chosen. */
    lateinit var reviewAnswerAdapter: app.review.FeedbackAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.api = MiviviaApi(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(requireActivity()) {
            // Only a screen that arrived with a fixed orientation is restored; when the
            // orientation is already unspecified, the window flags and system bars are left as
            // they are.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

                window?.apply {
                    // Lets the display sleep again, since this flag would otherwise keep it on
                    // while this screen is shown.
                    clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                    // WindowInsetsController exists only from API 30 (R), so older versions bring
                    // the bars back by clearing the fullscreen flag instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        insetsController?.run {
                            show(WindowInsets.Type.statusBars())
                            show(WindowInsets.Type.navigationBars())
                        }
                    } else {
                        clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Enabled from the start and tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and a recreated view registers a fresh one; while it is active, the default
        // back navigation does not run.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    registerSessionResultListener()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )

        val view = inflater.inflate(R.layout.fragment_review_qr_link, container, false)
        val amswersQuestion = view.findViewById<TextView>(R.id.amswers_question)
        val answers = view.findViewById<android.widget.ListView>(R.id.answers)
        val answersContainer = view.findViewById<android.widget.LinearLayout>(R.id.answers_container)
        val bottomButtons = view.findViewById<android.widget.LinearLayout>(R.id.bottom_buttons)
        val contentContainer = view.findViewById<android.widget.LinearLayout>(R.id.content_container)
        // Four views are required and throw a NullPointerException that names the missing id; the
        // other lookups are not checked here and go to the binding as found.
        val mainMenuBtn = view.findViewById<View>(R.id.main_menu_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.main_menu_btn)
            )
        val message = view.findViewById<Textarea>(R.id.message)
        val qrCodeHolder = view.findViewById<ImageView>(R.id.qr_code_holder)
        val radioButton1 = view.findViewById<RadioButton>(R.id.radio_button_1)
        val radioButton2 = view.findViewById<RadioButton>(R.id.radio_button_2)
        val radioButton3 = view.findViewById<RadioButton>(R.id.radio_button_3)
        val radioButton4 = view.findViewById<RadioButton>(R.id.radio_button_4)
        val radioButton5 = view.findViewById<RadioButton>(R.id.radio_button_5)
        val radioGroup = view.findViewById<android.widget.RadioGroup>(R.id.radio_group)
        val sendFeedbackBtn = view.findViewById<Button>(R.id.send_feedback_btn)
        val sessionDescription = view.findViewById<TextView>(R.id.session_description)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.session_description)
            )
        view.findViewById<TextView>(R.id.subtitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.subtitle)
            )
        val session_success_container =
            view.findViewById<android.widget.LinearLayout>(R.id.success_container)
        val session_success_subtitle = view.findViewById<TextView>(R.id.success_subtitle)
        val session_success_title = view.findViewById<TextView>(R.id.success_title)
        view.findViewById<TextView>(R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
            )
        // The cast requires the layout's root to be a ConstraintLayout and throws
        // ClassCastException otherwise.
        binding = SettingsScreenBinding(
            view as ConstraintLayout,
            amswersQuestion,
            answers,
            answersContainer,
            contentContainer,
            mainMenuBtn,
            message,
            qrCodeHolder,
            radioButton1,
            radioButton2,
            radioButton3,
            radioButton4,
            radioButton5,
            radioGroup,
            sendFeedbackBtn,
            sessionDescription,
            session_success_container
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The score form, or on TV the review link's QR code (FragmentCoroutine kind 1).
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = app.datastore.FragmentCoroutine(this, 1) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    /**
     * The key, the entry name and the Parcelable type written here must match what the receiving
     * side reads.
     */
    fun registerSessionResultListener() {
        // Back leaves the review for the games: TvActivity's listener reads a SessionData, "empty" here.
        b_2.a0(this, "session_result_key") {
            it.putParcelable("session_result_bundle", ru.telvolin.communication.message.SessionData.emptyState())
        }
    }

}
