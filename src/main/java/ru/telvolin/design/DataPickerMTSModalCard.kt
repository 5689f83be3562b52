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
import ru.telvolin.design.modalcard.databinding.FragmentMtsModalCardDataPickerBinding
import ru.telvolin.design.viewmodels.DataPickerMTSModalCardViewModel
import text.TextItem
import ru.telvolin.design.wheel.WheelItem
import ru.telvolin.design.wheel.view.WheelView

/**
 * Диалоговое окно со списком для выбора значений
 *
 * @param titleText Заголовок модальной карты.
 * @param primaryButtonText Текст кнопки.
 * @param cancelButtonText Текст кнопки закрытия модальной карты.
 * @param items Список со значениями.
 * @param selectedItem Выбранное значение.
 * @param selectedPosition Позиция выбранного значения.
 * @param background Фон модальной карты.
 * @param primaryButtonClickListener Слушатель, который обрабатывает действие пользователя с кнопкой, подтверждающей выбор.
 * @param cancelButtonClickListener Слушатель, который обрабатывает действие пользователя с кнопкой отмены.
 * @param selectionListener Слушатель, который обрабатывает действие пользователя с выбором значения.
 * @param cancelAction Лямбда-функция, которая срабатывает при закрытии модальной карты, например при нажатии на тень.
 */
open class DataPickerMTSModalCard(private val titleText: String = "",
									private val primaryButtonText: String = "",
									private val cancelButtonText: String = "",
									private val items: List<String> = emptyList(),
									private val selectedItem: String = "",
									private val selectedPosition: Int = -1,
									private val background: Drawable? = null,
									private val primaryButtonClickListener: DataPickerPrimaryButtonClickListener? = null,
									private val cancelButtonClickListener: View.OnClickListener? = null,
									private val selectionListener: DataPickerSelectionListener? = null,
									private val cancelAction: () -> Unit = {}) : BaseMTSModalCard()
{
	private lateinit var binding: FragmentMtsModalCardDataPickerBinding

	private lateinit var viewModel: DataPickerMTSModalCardViewModel
	private var isRecreated = false

	var picker: WheelView? = null

	val selectionLiveData = MutableLiveData<Pair<Int, String>>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		binding = FragmentMtsModalCardDataPickerBinding.inflate(inflater, container, false)
		title = binding.mtsModalCardTitle
		primaryButton = binding.mtsModalCardPrimaryButton
		cancelButton = binding.mtsModalCardCancelButton
		picker = binding.mtsModalCardPicker
		rootLayout = binding.mtsRootLayout
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		viewModel =
			ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DataPickerMTSModalCardViewModel::class.java)
		isRecreated = savedInstanceState != null
		setBackground(background)
		setTitle(viewModel, titleText)
		setPrimaryButton(viewModel, primaryButtonText)
		setCancelButton(viewModel, cancelButtonText)
		binding.mtsModalCardPicker.setOnWheelViewListener(object : WheelView.OnWheelViewListener
														  {
															  override fun onSelected(selectedIndex: Int, item: WheelItem?)
															  {
																  // A non-null saved state means the fragment was
																  // recreated, so the constructor arguments are back
																  // to their defaults. Selections are then published
																  // through selectionLiveData instead of the listener.
																  if (savedInstanceState != null)
																  {
																	  // The cast holds because every item is added as a
																	  // TextItem further down.
																	  val text: String =
																		  (item as TextItem).text
																	  selectionLiveData.postValue(Pair<Int, String>(selectedIndex, text))
																  } else
																  {
																	  selectionListener?.onSelected(selectedIndex, (item as TextItem).text)
																  }
															  }
														  })
		// Values kept in the view model after recreation take precedence over the constructor
		// arguments.
		val pickerItems: List<String> = viewModel.pickerItems ?: items
		val pickerSelectedItem: String = viewModel.pickerSelectedItem ?: selectedItem
		val intValue: Int = viewModel.pickerSelectedPosition ?: selectedPosition
		binding.mtsModalCardPicker.visibility =
			if (pickerItems.isEmpty()) (View.GONE) else (View.VISIBLE)
		val collection: ArrayList<WheelItem> = ArrayList<WheelItem>()
		for (s: String in pickerItems)
		{
			collection.add(TextItem(s))
		}
		binding.mtsModalCardPicker.setItems(collection)
		// Selection is first made by text. A position other than -1 then overrides it.
		binding.mtsModalCardPicker.setSelection(pickerSelectedItem)
		if (intValue != -1)
		{
			binding.mtsModalCardPicker.setSelection(intValue)
		}
		val mtsModalCardPrimaryButton: Button = binding.mtsModalCardPrimaryButton
		mtsModalCardPrimaryButton.setOnSingleClickListener {
			// As with selection, the constructor listener is used only on first creation. After
			// recreation the click goes to primaryButtonLiveData.
			if (savedInstanceState != null)
			{
				primaryButtonLiveData.postValue(binding.mtsModalCardPicker.selectedItem)
			} else
			{
				primaryButtonClickListener?.onPrimaryButtonClick(binding.mtsModalCardPicker.selectedItem)
			}
		}
		// The cancel listener is chosen once, when the view is created. After recreation a click
		// posts an empty string to cancelButtonLiveData.
		if (savedInstanceState != null)
		{
			binding.mtsModalCardCancelButton.setOnSingleClickListener { cancelButtonLiveData.postValue("") }
		} else
		{
			binding.mtsModalCardCancelButton.setOnSingleClickListener(cancelButtonClickListener)
		}
	}

	override fun onSaveInstanceState(outState: Bundle)
	{
		// A null title means nothing has been captured yet, so only the first save copies the
		// constructor values. Later saves keep what the view model already holds.
		if (viewModel.title == null)
		{
			viewModel.title = titleText
			viewModel.primaryText = primaryButtonText
			viewModel.cancelText = cancelButtonText
			viewModel.pickerItems = items
			// Position -1 makes the restored picker select by the saved text instead of by index.
			viewModel.pickerSelectedPosition = -1
		}
		// The selection is read from the picker on every save, so a choice made after an earlier
		// recreation survives the next one.
		viewModel.pickerSelectedItem = binding.mtsModalCardPicker.selectedItem
		super.onSaveInstanceState(outState)
	}

	override fun onCancel(dialog: DialogInterface)
	{
		// Only a recreated card has lost the constructor lambda. Then the action comes from
		// cancelActionLiveData, which may hold nothing.
		if (!isRecreated)
		{
			cancelAction()
		} else
		{
			cancelActionLiveData.value?.invoke()
		}
		super.onCancel(dialog)
	}
}
