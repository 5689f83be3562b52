/*
 * Shows a dialog card with a title, a time picker and primary and cancel buttons, and reports the
 * chosen hour and minute. onCreateView inflates the layout and hands its views to base-class
 * fields; onViewCreated then fills them and wires the listeners. On a card restored from saved
 * state, the constructor callbacks are not used: clicks and selections are posted to LiveData
 * fields instead. onSaveInstanceState copies the texts and the current picker time into a view
 * model, and the restored card reads them back from it.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntRange
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.design.modalcard.databinding.FragmentMtsModalCardTimePickerBinding
import ru.telvolin.design.model.TimePickerLiveDataModel
import ru.telvolin.design.viewmodels.BaseMTSModalCardViewModel
import ru.telvolin.design.viewmodels.TimePickerMTSModalCardViewModel
import ru.telvolin.design.wheel.picker.date.DateUtils
import ru.telvolin.design.wheel.picker.time.TimePicker

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. A card rebuilt
 * that way has empty texts, the time at construction and null listeners.
 */
class TimePickerMTSModalCard(
    private val titleText: String = "",
    @IntRange(from = 0) private val hour: Int = DateUtils.getCurrentHour(),
    @IntRange(from = 0) private val minute: Int = DateUtils.getCurrentMinute(),
    private val primaryButtonText: String = "",
    private val cancelButtonText: String = "",
    private val background: Drawable? = null,
    private val primaryButtonClickListener: TimePickerPrimaryButtonClickListener? = null,
    private val cancelButtonClickListener: View.OnClickListener? = null,
    internal val selectionListener: TimePickerSelectionListener? = null,
    private val cancelAction: () -> Unit = {}
) : BaseMTSModalCard() {

    // Assigned in onCreateView; every later use depends on that having run first.
    private lateinit var binding: FragmentMtsModalCardTimePickerBinding

    /**
     * <p>Ссылка на пикер, созданный в методе [onCreateView].</p>
     * <p>Рекомендуется использовать для установки кастомных настроек на созданном пикере.</p>
     * @param picker Ссылка на пикер
     * @return Ссылка на пикер
     */
    var picker: TimePicker? = null

    // Obtained in onViewCreated; onSaveInstanceState reads it, so it must not run before
    // onViewCreated.
    private lateinit var viewModel: TimePickerMTSModalCardViewModel
    // True when onViewCreated received a non-null saved state; onCancel uses it to choose which
    // cancel action to run.
    private var isRecreated = false

    /**
     * <p>Используется вместо слушателя нажатия primaryButton, если фрагмент восстановлен из сохранённого состояния</p>
     */
    val primaryTimeButtonLiveData = MutableLiveData<TimePickerLiveDataModel>()

    /**
     * <p>Используется вместо слушателя выбора времени, если фрагмент восстановлен из сохранённого состояния</p>
     */
    val selectionLiveData = MutableLiveData<TimePickerLiveDataModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; the returned root is placed by the fragment.
        binding = FragmentMtsModalCardTimePickerBinding.inflate(inflater, container, false)

        // These inherited fields are filled before onViewCreated calls the base-class setters.
        title = binding.mtsModalCardTitle
        primaryButton = binding.mtsModalCardPrimaryButton
        cancelButton = binding.mtsModalCardCancelButton
        picker = binding.mtsModalCardTimePicker

        rootLayout = binding.mtsRootLayout
        return binding.root
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                TimePickerMTSModalCardViewModel::class.java
            )
        // A non-null bundle is the only sign of restoration used in this class.
        isRecreated = savedInstanceState != null
        setBackground(background)
        // A restored card has empty constructor texts, so the view model, which holds texts copied
        // in onSaveInstanceState, is passed along with them.
        setTitle(viewModel, titleText)
        setPrimaryButton(viewModel, primaryButtonText)
        setCancelButton(viewModel, cancelButtonText)
        binding.mtsModalCardPrimaryButton.setOnSingleClickListener {
            // The branch is fixed when the view is created. A restored card posts the picker's
            // current time, and postValue delivers it later on the main thread.
            if (savedInstanceState != null) {
                primaryTimeButtonLiveData.postValue(
                    TimePickerLiveDataModel(
                        binding.mtsModalCardTimePicker.hour,
                        binding.mtsModalCardTimePicker.minute
                    )
                )
            } else primaryButtonClickListener?.onPrimaryButtonClick(
                binding.mtsModalCardTimePicker.hour,
                binding.mtsModalCardTimePicker.minute
            )
        }
        // On first show the view model is empty, so the constructor time is used. After a save at
        // 14:30, the values 14 and 30 win over the restored card's current-time defaults.
        val hourToShow = viewModel.pickerHour ?: hour
        val minuteToShow = viewModel.pickerMinute ?: minute
        binding.mtsModalCardTimePicker.setTime(hourToShow, minuteToShow)

        binding.mtsModalCardTimePicker.setTimeSelectListener(object :
            TimePicker.TimeSelectListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                // Runs on each picker change and uses the same restored-or-not split as the
                // primary button.
                if (savedInstanceState != null) {
                    selectionLiveData.postValue(
                        TimePickerLiveDataModel(
                            hour,
                            minute
                        )
                    )
                } else {
                    selectionListener?.onSelected(hour, minute)
                }
            }
        })

        if (savedInstanceState != null)
            binding.mtsModalCardCancelButton.setOnSingleClickListener {
                // The posted empty string carries no data; observers only learn that cancel was
                // pressed.
                cancelButtonLiveData.postValue("")
            }
        else binding.mtsModalCardCancelButton.setOnSingleClickListener(cancelButtonClickListener)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Texts are copied only on the first save. A restored card, whose texts are empty
        // defaults, therefore does not overwrite the originals.
        if (viewModel.title == null) {
            viewModel.title = titleText
            viewModel.primaryText = primaryButtonText
            viewModel.cancelText = cancelButtonText
        }
        // The time is saved on every save, so each later restore shows the latest picker values.
        viewModel.pickerHour = binding.mtsModalCardTimePicker.hour
        viewModel.pickerMinute = binding.mtsModalCardTimePicker.minute
        super.onSaveInstanceState(outState)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only a recreated card has lost the constructor cancelAction. Then the action comes from
        // cancelActionLiveData, and nothing runs if it holds null.
        if (!isRecreated) cancelAction.invoke()
        else cancelActionLiveData.value?.invoke()
        // The chosen cancel action runs before the base handling.
        super.onCancel(dialog)
    }
}
