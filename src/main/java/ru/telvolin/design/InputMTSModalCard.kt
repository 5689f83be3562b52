/*
 * The card takes its texts and listeners in the constructor, but they live only in the instance
 * the builder made; when the system recreates the card through the no-argument constructor they
 * are empty. onViewCreated therefore splits: a fresh card wires the constructor listeners, while a
 * recreated one posts presses and text to LiveData that owners can observe. onSaveInstanceState
 * copies the texts into a BaseMTSModalCardViewModel once, and that model is passed to the base
 * class setters with the constructor texts. onCancel follows the same split between cancelAction
 * and the base cancelActionLiveData.
 */
package ru.telvolin.design

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.design.modalcard.databinding.FragmentMtsModalCardInputBinding
import ru.telvolin.design.viewmodels.BaseMTSModalCardViewModel

/**
 * The modal card [MTSModalCard.InputBuilder] builds: a title, a message, an [Input] and the
 * primary and cancel buttons; the primary button hands the typed text to its listener.
 */
class InputMTSModalCard(
    title: String = "",
    message: String = "",
    private val hint: String = "",
    private val inputText: String = "",
    private val primaryButtonText: String = "",
    private val cancelButtonText: String = "",
    private val background: Drawable? = null,
    private val primaryButtonClickListener: InputPrimaryButtonClickListener? = null,
    private val cancelButtonClickListener: View.OnClickListener? = null,
    private val textChangeListener: TextChangeListener? = null,
    private val cancelAction: () -> Unit = {},
) : BaseMTSModalCard() {

    // The no-argument constructor the fragment system uses when it recreates the card: every text
    // is empty and every listener null.
    constructor() : this("")

    // Copied from the constructor because title and message name the base class's view fields,
    // which onCreateView assigns.
    private val titleText = title
    private val messageText = message

    private lateinit var binding: FragmentMtsModalCardInputBinding
    private lateinit var viewModel: BaseMTSModalCardViewModel
    // True when the view came from saved state; onCancel uses it to choose which cancel handler
    // runs.
    private var isRecreated = false

    /** The text at each primary button press after recreation, when the listener is gone. */
    val primaryInputButtonLiveData = MutableLiveData<String>()

    /** The typed text, for observers after recreation. */
    val textChangeLiveData = MutableLiveData<String>()

    // The base class fields get their views here, before onViewCreated, whose setters use them.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMtsModalCardInputBinding.inflate(inflater, container, false)
        primaryButton = binding.mtsModalCardPrimaryButton
        cancelButton = binding.mtsModalCardCancelButton
        title = binding.mtsModalCardTitle
        message = binding.mtsModalCardText
        rootLayout = binding.mtsRootLayout
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NewInstanceFactory creates an empty model the first time; after a configuration change
        // the same store returns the model that onSaveInstanceState filled.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[BaseMTSModalCardViewModel::class.java]
        isRecreated = savedInstanceState != null

        setBackground(background)
        setTitle(viewModel, titleText)
        setMessage(viewModel, messageText)
        setPrimaryButton(viewModel, primaryButtonText)
        setCancelButton(viewModel, cancelButtonText)

        val input = binding.mtsModalCardInput
        input.hint = hint
        // A recreated card keeps the text the Input restored itself.
        if (savedInstanceState == null) input.text = inputText
        // Runs on every edit; with no textChangeListener, which is always so after recreation, the
        // text goes to textChangeLiveData, and postValue may drop intermediate values if several
        // arrive before the main thread delivers.
        input.editText.doAfterTextChanged {
            val text = it?.toString().orEmpty()
            textChangeListener?.onTextChanged(text) ?: textChangeLiveData.postValue(text)
        }

        // On a fresh card the constructor listeners receive presses; the primary one gets the
        // field's current text.
        if (savedInstanceState == null) {
            binding.mtsModalCardPrimaryButton.setOnSingleClickListener {
                primaryButtonClickListener?.onPrimaryButtonClick(input.text)
            }
            binding.mtsModalCardCancelButton.setOnSingleClickListener(cancelButtonClickListener)
        } else {
            // On a recreated card the constructor listeners are gone, so presses are posted for
            // observers; cancel posts an empty string to the base class's cancelButtonLiveData.
            binding.mtsModalCardPrimaryButton.setOnSingleClickListener { primaryInputButtonLiveData.postValue(input.text) }
            binding.mtsModalCardCancelButton.setOnSingleClickListener { cancelButtonLiveData.postValue("") }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the first save fills the model; after recreation titleText is empty, and this guard
        // keeps the texts saved earlier from being overwritten with empty ones.
        if (viewModel.title == null) {
            viewModel.title = titleText
            viewModel.message = messageText
            viewModel.primaryText = primaryButtonText
            viewModel.cancelText = cancelButtonText
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCancel(dialog: DialogInterface) {
        // A fresh card runs the constructor's cancelAction; a recreated one runs whatever
        // cancelActionLiveData holds, or nothing when it holds none.
        if (!isRecreated) cancelAction.invoke() else cancelActionLiveData.value?.invoke()
        super.onCancel(dialog)
    }

    override fun addCustomContent(view: WeakReference<View>) {
        // The referenced view is added into mtsCardContent, the container inside the card's
        // layout.
        binding.mtsCardContent.addView(view.get())
    }
}
