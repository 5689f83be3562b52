/*
 * Builds a modal card fragment with an image, a title, a message, a swipeable primary button, a
 * secondary button and a cancel button, and keeps its texts across recreation. onCreateView
 * inflates the layout and exposes its views. onViewCreated fills those views, preferring texts
 * already held by a fragment-scoped view model over constructor values, and wires clicks
 * differently depending on whether saved state exists. onSaveInstanceState copies the constructor
 * values into the view model because a recreated fragment no longer has the constructor's lambdas
 * and listeners. After recreation, actions and clicks go through the public LiveData fields and
 * those of the base class instead.
 */
package ru.telvolin.design

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.design.modalcard.databinding.FragmentMtsModalCardSwipeableBinding
import ru.telvolin.design.model.ButtonStatesModel
import ru.telvolin.design.viewmodels.SwipeableMTSModalCardViewModel

/**
 * Создает содержимое для модальной карточки.
 *
 * @param drawable картинка сверху модальной карточки.
 * @param titleText заголовок модальной карточки.
 * @param messageText текст модальной карточки.
 * @param swipeableButtonText текст свайпабельной кнопки.
 * @param secondaryButtonText текст средней кнопки.
 * @param cancelButtonText текст кнопки отмены.
 * @param buttonStatesModel модель состояний кнопок.
 * @param background устанавливаемый фон.
 * @param swipeToEnabledAction действие, выполняемое при первом создании карточки, если у свайпабельной кнопки задан слушатель свайпа.
 * @param secondaryButtonClickListener действие, выполняемое при нажатии на среднюю кнопку.
 * @param cancelButtonClickListener действие, выполняемое при нажатии на кнопку отмены.
 * @param cancelAction действие, выполняемое при закрытии модальной карточки.
 */
public class SwipeableMTSModalCard(
    private val drawable: Drawable? = null,
    private val titleText: String = "",
    private val messageText: String = "",
    private val swipeableButtonText: String = "",
    private val secondaryButtonText: String = "",
    private val cancelButtonText: String = "",
    private val buttonStatesModel: ButtonStatesModel? = null,
    private val background: Drawable? = null,
    private val swipeToEnabledAction: (() -> Unit)? = null,
    private val secondaryButtonClickListener: View.OnClickListener? = null,
    private val cancelButtonClickListener: View.OnClickListener? = null,
    private val cancelAction: () -> Unit = {}
) : BaseMTSModalCard() {

    private lateinit var binding: FragmentMtsModalCardSwipeableBinding
    private lateinit var viewModel: SwipeableMTSModalCardViewModel
    // True when onViewCreated received saved state; onCancel uses it to choose between the
    // constructor's cancelAction and cancelActionLiveData.
    private var isRecreated = false
    // Invoked once in onViewCreated after recreation, and only if the swipeable button already has
    // a swipe-to-end listener; it takes the role swipeToEnabledAction has on first creation.
    public val swipeableActionLiveData: MutableLiveData<() -> Unit> = MutableLiveData()
    // Receives an empty string on each secondary click, but only for a recreated card; otherwise
    // the constructor's listener handles the click.
    public val secondaryButtonLiveData: MutableLiveData<String> = MutableLiveData()
    public var swipeableButton: SwipeableButton? = null
    public var secondaryButton: Button? = null
    public var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMtsModalCardSwipeableBinding.inflate(inflater, container, false)
        // Publishes the inflated views to public and base-class fields so callers can adjust them
        // once the view exists.
        swipeableButton = binding.mtsModalCardSwipeableButton
        secondaryButton = binding.mtsModalCardSecondaryButton
        cancelButton = binding.mtsModalCardCancelButton
        title = binding.mtsModalCardTitle
        message = binding.mtsModalCardText
        rootLayout = binding.mtsRootLayout
        imageView = binding.mtsModalCardDrawable
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // NewInstanceFactory is scoped to this fragment, so the same view model, holding the texts
        // saved in onSaveInstanceState, comes back after a configuration change.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SwipeableMTSModalCardViewModel::class.java]
        isRecreated = savedInstanceState != null

        setDrawable(drawable)
        setBackground(background)
        setTitle(viewModel, titleText)
        setMessage(viewModel, messageText)
        setCancelButton(viewModel, cancelButtonText)

        binding.mtsModalCardSwipeableButton.apply {
            // A saved text wins over the constructor value. An empty result hides the button; for
            // example, the default "" gives GONE.
            buttonText = viewModel.primaryText ?: swipeableButtonText
            visibility = if (buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.mtsModalCardSecondaryButton.apply {
            text = viewModel.secondaryText ?: secondaryButtonText
            visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        // Once the state is restored, the constructor's listeners and actions are replaced by the
        // LiveData fields. Each click posts an empty string that observers react to.
        savedInstanceState?.let {
            if (binding.mtsModalCardSwipeableButton.onSwipeToEndListener != null) {
                swipeableActionLiveData.value?.invoke()
            }
            binding.mtsModalCardSecondaryButton.setOnSingleClickListener { secondaryButtonLiveData.postValue("") }
            binding.mtsModalCardCancelButton.setOnSingleClickListener { cancelButtonLiveData.postValue("") }

        } ?: kotlin.run {
            // On first creation, swipeToEnabledAction runs once, and only when both the action and
            // a swipe-to-end listener are present.
            swipeToEnabledAction?.let {
                if (binding.mtsModalCardSwipeableButton.onSwipeToEndListener != null) {
                    swipeToEnabledAction.invoke()
                }
            }
            binding.mtsModalCardSecondaryButton.setOnSingleClickListener(secondaryButtonClickListener)
            binding.mtsModalCardCancelButton.setOnSingleClickListener(cancelButtonClickListener)
        }

        (binding.mtsModalCardSwipeableButton.layoutParams as ViewGroup.MarginLayoutParams).setMargins(binding.mtsModalCardSwipeableButton.marginLeft, 0, binding.mtsModalCardSwipeableButton.marginRight, 0)
        (binding.mtsModalCardSecondaryButton.layoutParams as ViewGroup.MarginLayoutParams).setMargins(binding.mtsModalCardSecondaryButton.marginLeft, binding.mtsModalCardSecondaryButton.marginTop, binding.mtsModalCardSecondaryButton.marginRight, 0)
        (binding.mtsModalCardCancelButton.layoutParams as ViewGroup.MarginLayoutParams).setMargins(binding.mtsModalCardCancelButton.marginLeft, binding.mtsModalCardCancelButton.marginTop, binding.mtsModalCardCancelButton.marginRight, 0)

        // Must run after the visibilities above are set, since it reads them to choose the button
        // styles.
        checkButtonsCondition()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null title marks an unsaved view model, so the values are copied only on the first
        // save and later saves keep what it already holds.
        if (viewModel.title == null) {
            viewModel.title = titleText
            viewModel.message = messageText
            viewModel.primaryText = swipeableButtonText
            viewModel.secondaryText = secondaryButtonText
            viewModel.cancelText = cancelButtonText
            viewModel.buttonStates = buttonStatesModel
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only a recreated card has lost the constructor's cancelAction. Then the action comes
        // from cancelActionLiveData, which is empty unless set after recreation.
        if (!isRecreated) {
            cancelAction.invoke()
        } else {
            cancelActionLiveData.value?.invoke()
        }
        super.onCancel(dialog)
    }

    private fun checkButtonsCondition() {
        // Example: with the swipeable and secondary buttons both visible, cancel becomes GHOST;
        // with the secondary button hidden, cancel becomes SECONDARY. Non-null states from the
        // saved or constructor model then override each button individually.
        if (binding.mtsModalCardSwipeableButton.visibility == View.VISIBLE) {
            val cancelButtonState =
                if (binding.mtsModalCardSecondaryButton.visibility == View.VISIBLE) {
                    ButtonTypeState.GHOST
                } else {
                    ButtonTypeState.SECONDARY
                }
            binding.mtsModalCardCancelButton.typeState = cancelButtonState

            (viewModel.buttonStates ?: buttonStatesModel)?.let { buttonStates ->
                buttonStates.secondaryButtonState?.let { binding.mtsModalCardSecondaryButton.typeState = it }
                buttonStates.cancelButtonState?.let { binding.mtsModalCardCancelButton.typeState = it }
            }
        } else {
            // Without a swipeable button, the other two buttons are hidden as well, even when they
            // have text.
            binding.mtsModalCardSecondaryButton.visibility = View.GONE
            binding.mtsModalCardCancelButton.visibility = View.GONE
        }
    }

    /**
     * Показывает изображение на модальной карточке или скрывает его, если изображения нет.
     *
     * @param drawable картинка, отображаемая на модальной карточке.
     */
    public fun setDrawable(drawable: Drawable?) {
        // Reads binding, so calling this before onCreateView fails because the lateinit is still
        // unset.
        binding.mtsModalCardDrawable.apply {
            setImageDrawable(drawable)
            visibility = if (drawable != null) View.VISIBLE else View.GONE
        }
    }

    override fun addCustomContent(view: WeakReference<View>) {
        // Adds the referenced view to the card's content container; like setDrawable, this needs
        // the binding created in onCreateView.
        binding.mtsCardContent.addView(view.get())
    }
}
