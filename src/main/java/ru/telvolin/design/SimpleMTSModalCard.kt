/*
 * Keeps the builder's texts, drawables, button states and listeners in constructor fields and
 * writes them into the inflated layout in onViewCreated, after onCreateView has handed the base
 * class its primary and cancel buttons, title, message and root layout views. Before the state is
 * saved it copies the texts, button states and icon state into a view model that outlives
 * recreation, and a recreated card reads those values first, falling back to the constructor's.
 * Listeners and cancelAction are not copied, so a recreated card posts button clicks to LiveData
 * and runs the cancel action held in cancelActionLiveData.
 */
package ru.telvolin.design

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import ru.telvolin.design.enums.SimpleMTSModalCardState
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.design.modalcard.databinding.FragmentMtsModalCardSimpleBinding
import ru.telvolin.design.model.ButtonStatesModel
import ru.telvolin.design.viewmodels.SimpleMTSModalCardViewModel

/**
 * The modal card [MTSModalCard.Builder] builds: an optional state icon or picture, a title, a
 * message and up to three buttons (primary, secondary, cancel), written from the builder's call.
 */
class SimpleMTSModalCard(
    private val state: SimpleMTSModalCardState? = null,
    private val drawable: Drawable? = null,
    title: String = "",
    message: String = "",
    private val primaryButtonText: String = "",
    private val secondaryButtonText: String = "",
    private val cancelButtonText: String = "",
    private val buttonStatesModel: ButtonStatesModel? = null,
    private val background: Drawable? = null,
    private val primaryButtonClickListener: View.OnClickListener? = null,
    private val secondaryButtonClickListener: View.OnClickListener? = null,
    private val cancelButtonClickListener: View.OnClickListener? = null,
    private val cancelAction: () -> Unit = {},
    backgroundState: BackgroundState = BackgroundState.DIM,
) : BaseMTSModalCard() {

    // The strings are kept under these names because title and message in this class name the base
    // class's text views, assigned in onCreateView.
    private val titleText = title
    private val messageText = message

    // Hands the argument to the base class's backgroundState, so a card built without one gets
    // DIM.
    init {
        this.backgroundState = backgroundState
    }

    private lateinit var binding: FragmentMtsModalCardSimpleBinding
    private lateinit var viewModel: SimpleMTSModalCardViewModel
    // Set in onViewCreated when saved state exists; onCancel then takes its action from
    // cancelActionLiveData instead of the constructor's cancelAction, which a recreated card holds
    // only as its empty default.
    private var restored = false
    // Receives an empty string on each secondary-button click of a recreated card; primary and
    // cancel clicks go to the base class's LiveData the same way.
    val secondaryButtonLiveData: MutableLiveData<String> = MutableLiveData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, since the fragment adds the returned root
        // itself.
        binding = FragmentMtsModalCardSimpleBinding.inflate(inflater, container, false)
        primaryButton = binding.mtsModalCardPrimaryButton
        cancelButton = binding.mtsModalCardCancelButton
        title = binding.mtsModalCardTitle
        message = binding.mtsModalCardText
        rootLayout = binding.mtsRootLayout
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same model instance comes back after recreation with
        // what onSaveInstanceState put into it; NewInstanceFactory builds it with its no-argument
        // constructor.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SimpleMTSModalCardViewModel::class.java]

        // The state icon wins over a picture; with neither the image is hidden.
        val image = (viewModel.modalCardState ?: state)?.let { requireContext().getDrawable(it.iconId) } ?: drawable
        binding.mtsModalCardDrawable.setImageDrawable(image)
        binding.mtsModalCardDrawable.visibility = if (image != null) View.VISIBLE else View.GONE

        setBackground(background)
        setTitle(viewModel, titleText)
        setMessage(viewModel, messageText)
        setPrimaryButton(viewModel, primaryButtonText)
        setCancelButton(viewModel, cancelButtonText)
        binding.mtsModalCardSecondaryButton.apply {
            text = viewModel.secondaryText ?: secondaryButtonText
            // The default empty text hides the button, and its visibility then decides the cancel
            // button's look below.
            visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        // After recreation the constructor's listeners are gone: clicks go to the LiveData.
        if (savedInstanceState == null) {
            binding.mtsModalCardPrimaryButton.setOnSingleClickListener(primaryButtonClickListener)
            binding.mtsModalCardSecondaryButton.setOnSingleClickListener(secondaryButtonClickListener)
            binding.mtsModalCardCancelButton.setOnSingleClickListener(cancelButtonClickListener)
        } else {
            restored = true
            // The posted string carries nothing; only the fact of the click matters to whoever
            // observes.
            binding.mtsModalCardPrimaryButton.setOnSingleClickListener { primaryButtonLiveData.postValue("") }
            binding.mtsModalCardSecondaryButton.setOnSingleClickListener { secondaryButtonLiveData.postValue("") }
            binding.mtsModalCardCancelButton.setOnSingleClickListener { cancelButtonLiveData.postValue("") }
        }

        // The cancel button is GHOST beside a secondary button, SECONDARY otherwise; explicit
        // states from the model override that.
        binding.mtsModalCardCancelButton.typeState =
            if (binding.mtsModalCardSecondaryButton.visibility == View.VISIBLE) ButtonTypeState.GHOST else ButtonTypeState.SECONDARY
        (viewModel.buttonStates ?: buttonStatesModel)?.let { states ->
            states.primaryButtonState?.let { binding.mtsModalCardPrimaryButton.typeState = it }
            states.secondaryButtonState?.let { binding.mtsModalCardSecondaryButton.typeState = it }
            states.cancelButtonState?.let { binding.mtsModalCardCancelButton.typeState = it }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The model's title is null only until the first save, so the copy is taken once; after
        // recreation the constructor fields hold defaults, and copying again would overwrite the
        // builder's values with them.
        if (viewModel.title == null) {
            viewModel.title = titleText
            viewModel.message = messageText
            viewModel.primaryText = primaryButtonText
            viewModel.secondaryText = secondaryButtonText
            viewModel.cancelText = cancelButtonText
            viewModel.buttonStates = buttonStatesModel
            viewModel.modalCardState = state
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCancel(dialog: DialogInterface) {
        // A recreated card runs nothing here when cancelActionLiveData holds no value.
        if (!restored) cancelAction.invoke() else cancelActionLiveData.value?.invoke()
        super.onCancel(dialog)
    }

    override fun addCustomContent(view: WeakReference<View>) {
        // Touches binding, so it may only be called after onCreateView; before that the lateinit
        // field throws UninitializedPropertyAccessException.
        binding.mtsCardContent.addView(view.get())
    }
}
