/*
 * Shows a modal card with a wheel date picker and delivers the chosen date either to the listeners
 * passed to the constructor or, after the card is recreated, through LiveData. A recreated
 * fragment is built by the system with the no-argument constructor, so every argument falls back
 * to its default. To keep them, onSaveInstanceState copies the texts, bounds and current wheel
 * position into a fragment-scoped ViewModel. onViewCreated then prefers those ViewModel values
 * over the arguments. onCreateView must run before the other overrides, because it fills the
 * binding and the inherited view fields that they read.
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
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.design.modalcard.databinding.FragmentMtsModalCardDatePickerBinding
import ru.telvolin.design.model.DatePickerLiveDataModel
import ru.telvolin.design.model.DatePickerModel
import ru.telvolin.design.viewmodels.DatePickerMTSModalCardViewModel
import ru.telvolin.design.wheel.picker.date.DateMonth
import ru.telvolin.design.wheel.picker.date.DatePicker
import ru.telvolin.design.wheel.picker.date.DateUtils

/**
 * Класс для создания MTSModalCardDatePicker
 * @param titleText текст заголовка
 * @param primaryButtonText текст основной кнопки
 * @param cancelButtonText текст кнопки "Отмена"
 * @param minDate минимально возможная дата
 * @param maxDate максимально возможная дата
 * @param selectedDate выбранная дата
 * @param background фон
 * @param primaryButtonClickListener слушатель нажатия на основную кнопку
 * @param cancelButtonClickListener слушатель нажатия на кнопку "Отмена"
 * @param selectionListener слушатель изменения выбранной даты
 * @param cancelAction действие при отмене
 */
class DatePickerMTSModalCard(
    private val titleText: String = "",
    private val primaryButtonText: String = "",
    private val cancelButtonText: String = "",
    private val minDate: DatePickerModel = DatePickerModel(1, DateMonth.JANUARY, 1900),
    private val maxDate: DatePickerModel = DatePickerModel(31, DateMonth.DECEMBER, 2100),
    private val selectedDate: DatePickerModel? = null,
    private val background: Drawable? = null,
    private val primaryButtonClickListener: DatePickerPrimaryButtonClickListener? = null,
    private val cancelButtonClickListener: View.OnClickListener? = null,
    private val selectionListener: DatePickerSelectionListener? = null,
    private val cancelAction: (() -> Unit) = {}
) : BaseMTSModalCard() {

    /**
     * view биндинг
     */
    private lateinit var binding: FragmentMtsModalCardDatePickerBinding

    /**
     * ссылка на DatePicker
     */
    var datePicker: DatePicker? = null

    /**
     * LiveData для нажатия на основную кнопку
     */
    val primaryDateButtonLiveData = MutableLiveData<DatePickerLiveDataModel>()

    /**
     * LiveData для изменения выбранной даты
     */
    val selectionLiveData = MutableLiveData<DatePickerModel>()

    /**
     * ViewModel
     */
    private lateinit var viewModel: DatePickerMTSModalCardViewModel
    // Set in onViewCreated and read only in onCancel, which has no savedInstanceState of its own
    // to tell a fresh card from a recreated one.
    private var isRecreated = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment hands the root back to its host, which
        // attaches it.
        binding = FragmentMtsModalCardDatePickerBinding.inflate(inflater, container, false)
        // These inherited fields are filled here, before onViewCreated runs, so the base class can
        // work with this layout's views.
        title = binding.mtsModalCardTitle
        primaryButton = binding.mtsModalCardPrimaryButton
        cancelButton = binding.mtsModalCardCancelButton
        datePicker = binding.mtsModalCardDatePicker
        rootLayout = binding.mtsRootLayout
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Owned by this fragment, the ViewModel outlives a configuration change, which is how the
        // values saved in onSaveInstanceState reach the recreated card. NewInstanceFactory needs
        // the ViewModel to have a no-argument constructor.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            DatePickerMTSModalCardViewModel::class.java
        )
        isRecreated = savedInstanceState != null
        binding.apply {
            setBackground(background)
            setTitle(viewModel, titleText)
            setPrimaryButton(viewModel, primaryButtonText)
            setCancelButton(viewModel, cancelButtonText)
            // The lambda captures savedInstanceState, so the branch is fixed when the view is
            // created rather than on each click.
            mtsModalCardPrimaryButton.setOnSingleClickListener {
                if (savedInstanceState == null) {
                    // The month is passed both as a name and as ordinal + 1, which turns the
                    // zero-based enum position into a one-based number. An empty string stands in
                    // when getMonthName returns null.
                    primaryButtonClickListener?.onPrimaryButtonClick(
                        mtsModalCardDatePicker.day,
                        DateUtils.getMonthName(mtsModalCardDatePicker.month).orEmpty(),
                        mtsModalCardDatePicker.month.ordinal + 1,
                        mtsModalCardDatePicker.year
                    )
                } else {
                    // The recreated card has only the default null listener, so the result goes
                    // through this LiveData for a host that observes it. postValue delivers on the
                    // main thread later, and if several posts arrive before delivery, only the
                    // last one is kept.
                    primaryDateButtonLiveData.postValue(
                        DatePickerLiveDataModel(
                            mtsModalCardDatePicker.day,
                            DateUtils.getMonthName(mtsModalCardDatePicker.month).orEmpty(),
                            mtsModalCardDatePicker.month.ordinal + 1,
                            mtsModalCardDatePicker.year
                        )
                    )
                }
            }
            mtsModalCardDatePicker.setDataSelectListener(object :
                DatePicker.DataSelectListener {
                    // The callback's parameters are ignored, and the date is read back from the
                    // picker's own properties, so month stays a DateMonth.
                    override fun onDateSelected(
                        date: Long,
                        day: Int,
                        month: Int,
                        year: Int
                    ) {
                        val selectedDate = DatePickerModel(
                            mtsModalCardDatePicker.day,
                            mtsModalCardDatePicker.month,
                            mtsModalCardDatePicker.year
                        )
                        if (savedInstanceState == null) {
                            selectionListener?.onSelected(selectedDate)
                        } else {
                            selectionLiveData.postValue(selectedDate)
                        }
                    }
                })
            // Each ViewModel value is null until the first save, so a fresh card uses the
            // constructor arguments.
            val currentMinDate = viewModel.pickerMinDate ?: minDate
            val currentMaxDate = viewModel.pickerMaxDate ?: maxDate
            val currentSelectedDate = viewModel.pickerSelectedDate ?: selectedDate
            // An inverted range leaves both year bounds at the picker's defaults. For example,
            // with min 2030 and max 2020, neither minYear nor maxYear is set.
            if (currentMinDate.year <= currentMaxDate.year) {
                mtsModalCardDatePicker.minYear = currentMinDate.year
                mtsModalCardDatePicker.maxYear = currentMaxDate.year
            }
            // A null month or a day of 0 or less means that part is unset, and the picker keeps
            // its own bound for it.
            if (currentMinDate.month != null) {
                mtsModalCardDatePicker.minMonth = currentMinDate.month
            }
            if (currentMaxDate.month != null) {
                mtsModalCardDatePicker.maxMonth = currentMaxDate.month
            }
            if (currentMinDate.day > 0) {
                mtsModalCardDatePicker.minDay = currentMinDate.day
            }
            if (currentMaxDate.day > 0) {
                mtsModalCardDatePicker.maxDay = currentMaxDate.day
            }
            if (currentSelectedDate != null) {
                // Each part of the selection is checked on its own. For example, with bounds
                // 1900–2100 and a selection of 15 MARCH 2200, the year is skipped but the month
                // and day are still applied.
                if (currentSelectedDate.year > 0 &&
                    currentMinDate.year <= currentSelectedDate.year &&
                    currentSelectedDate.year <= currentMaxDate.year
                ) {
                    mtsModalCardDatePicker.selectedYear = currentSelectedDate.year
                }
                if (currentSelectedDate.month != null) {
                    mtsModalCardDatePicker.selectedMonth = currentSelectedDate.month
                }
                if (currentSelectedDate.day > 0) {
                    mtsModalCardDatePicker.selectedDay = currentSelectedDate.day
                }
            }
            // The same fresh-versus-recreated choice as for the primary button. A recreated card
            // signals cancel through the inherited cancelButtonLiveData with an empty string.
            if (savedInstanceState == null) {
                cancelButtonClickListener
            } else {
                View.OnClickListener {
                    cancelButtonLiveData.postValue("")
                }
            }.also {
                mtsModalCardCancelButton.setOnSingleClickListener(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The arguments are stored only once: a non-null title marks the ViewModel as already
        // holding them, so later saves never overwrite them with the recreated card's defaults.
        if (viewModel.title == null) {
            viewModel.title = titleText
            viewModel.primaryText = primaryButtonText
            viewModel.cancelText = cancelButtonText
            viewModel.pickerMinDate = minDate
            viewModel.pickerMaxDate = maxDate
        }
        // The current wheel position is saved on every save, not the selectedDate argument, so
        // the user's scroll survives each rotation.
        viewModel.pickerSelectedDate = DatePickerModel(
            binding.mtsModalCardDatePicker.day,
            binding.mtsModalCardDatePicker.month,
            binding.mtsModalCardDatePicker.year
        )
        // The ViewModel is written before the base class saves, so the values are already stored
        // when the state is captured.
        super.onSaveInstanceState(outState)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only a recreated card has lost the constructor callback; then the action is taken from
        // cancelActionLiveData.
        if (!isRecreated) {
            cancelAction.invoke()
        } else {
            cancelActionLiveData.value?.invoke()
        }
        // The cancel action runs before the base class handles the cancel.
        super.onCancel(dialog)
    }
}
