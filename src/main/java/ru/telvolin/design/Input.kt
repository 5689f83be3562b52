/*
 * Builds a labelled input field as a FrameLayout around an inflated layout: an EditText with top,
 * optional and bottom labels, plus edit, action and state icon buttons. Its properties are setters
 * with side effects. They are read from XML attributes in init in a fixed order, and again in
 * onRestoreInstanceState. textType installs the input type, key listener and formatting watcher,
 * and currencyLocale adds the currency watcher and hint for MONEY. state, actionType,
 * backgroundType and setEnabled decide backgrounds, icons, visibility and end padding. Saved state
 * packs each property into InputSavedState fields, and restore reads them back under the same
 * mapping.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.leanback.widget.f1_2

import contracts.QuadHandler

import clicks.bindClick

import ru.telvolin.design.input.databinding.LayoutMtsInputBinding

import kotlin.jvm.internal.Ref

import inputkit.ActionTextWatcher
import inputkit.ActionType
import inputkit.BackgroundType
import app.modal.ClickActionListener
import app.modal.CurrencyTextWatcher
import app.modal.DateTextWatcher
import app.modal.DecimalDigitsKeyListener
import app.modal.InputButtonClickListener
import app.modal.InputFocusListener
import app.modal.InputIconClickListener
import app.modal.InputSavedState
import inputkit.InputSize
import app.modal.ViewUtils as InputUtils
import inputkit.MultiInstanceClient
import app.modal.PhoneTextWatcher
import inputkit.TextInputType

import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

import ru.telvolin.mivivia.R

import styleable.InputStyleable

/**
 * Needs an AttributeSet, so it is built from XML or with explicit attributes. Every property
 * setter touches binding, which init assigns before any setter runs.
 */
open class Input(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

  companion object {
    /**
     * Zero is the default textType attribute ordinal and also the amount formatted to find where
     * the currency symbol sits.
     */
    const val DEFAULT_VALUE = 0
  }

  internal lateinit var binding: LayoutMtsInputBinding

  open val actionButton: IconButton
    get() = binding.actionButton

  open val bottomLabelTextView: TextView
    get() = binding.bottomLabelTextView

  open val editButton: IconButton
    get() = binding.editButton

  open val editText: AppCompatEditText
    get() = binding.editText

  open val stateButton: IconButton
    get() = binding.stateButton

  open val topLabelTextView: TextView
    get() = binding.topLabelTextView

  /**
   * Starts at -1 and is carried through saved state in the state slot.
   */
  var selectionPosition = -1
  var mainButtonAction: (() -> Unit)? = null
  var stateButtonAction: (() -> Unit)? = null
  var copyButtonAction: (() -> Unit)? = null
  var infoButtonAction: (() -> Unit)? = null
  var additionalFocusChangeAction: ((Boolean) -> Unit)? = null

  // This view's formatting watchers, which a textType change removes from its EditText.
  private var phoneTextWatcher: PhoneTextWatcher? = null
  private var sheetCallback: CurrencyTextWatcher? = null
  private var hintClickListener: DateTextWatcher? = null
  private var itemListener: f1_2? = null

  /**
   * An empty label sets the bottom TextView to GONE, so it takes no space.
   */
  var bottomLabel = ""
    set(value) {
      field = value
      binding.bottomLabelTextView.text = value
      binding.bottomLabelTextView.visibility = if (value.isNotEmpty()) VISIBLE else GONE
    }

  /**
   * Blank input, including whitespace only, clears the field instead of setting it. Non-blank text
   * puts the cursor at the end. In both cases the edit button's icon and click handler are
   * refreshed for the current enabled state.
   */
  var text: String
    get() = binding.editText.text.toString()
    set(value) {
      if (value.isNotBlank()) {
        binding.editText.setText(value)
        binding.editText.setSelection(binding.editText.text?.length ?: value.length)
      } else {
        binding.editText.text?.clear()
        if (textType == TextInputType.PHONE_NUMBER) {
          // An empty phone field still shows the country prefix
          binding.editText.setText("+7")
          binding.editText.setSelection(binding.editText.text?.length ?: value.length)
        }
      }
      binding.editButton.updateEditButton(isEnabled)
    }

  /**
   * Acts only when textType is already MONEY at assignment, so textType must be set first. A later
   * textType change removes the watcher, and assigning the locale again reinstalls it.
   */
  var currencyLocale: Locale? = null
    set(value) {
      field = value
      if (value != null) {
        if (textType == TextInputType.MONEY) {
          with(binding.editText) {
            // Each currency watcher gets its own fresh TextHolder with empty previous text. The
            // watcher is stored in sheetCallback so a later textType change can remove it, and a
            // later locale replaces it.
            val previousText = Ref.ObjectRef<String>().also { it.element = "" }
            val currencyTextWatcher = CurrencyTextWatcher(this, previousText, value)
            removeTextChangedListener(sheetCallback)
            sheetCallback = currencyTextWatcher
            addTextChangedListener(currencyTextWatcher)
          }
          // A zero amount shows whether the locale puts the currency symbol before or after the number
          val format = NumberFormat.getCurrencyInstance(value).format(DEFAULT_VALUE / 100.0)
          // Locale.US formats zero as $0.00, which does not start with a digit, so START gives "$
          // hint". Locale.GERMANY gives 0,00 €, so END gives "hint €". This alignment lasts only
          // until hint is assigned again, because the hint setter always passes START.
          applyHintWithAlignment(
            hint,
            if (format[0].isDigit()) MultiInstanceClient.END else MultiInstanceClient.START,
          )
        }
      }
    }

  /**
   * For MONEY the hint is rebuilt with the currency symbol. Other types get the plain string.
   */
  var hint = ""
    set(value) {
      field = value
      applyHintWithAlignment(value, MultiInstanceClient.START)
    }

  /**
   * Here the label container follows only the top label. optionalLabel's setter recomputes it from
   * both labels, so whichever setter runs last decides.
   */
  var topLabel = ""
    set(value) {
      field = value
      binding.topLabelTextView.text = value
      binding.topLabelTextView.visibility = if (value.isNotEmpty()) VISIBLE else GONE
      binding.topLabelContainer.visibility =
        if (binding.topLabelTextView.visibility == VISIBLE) VISIBLE else GONE
    }

  var textType = TextInputType.TEXT
    set(value) {
      field = value
      binding.editText.run {
        // Watchers live in this view's slots. Each is removed from this EditText before its slot
        // is cleared, so the formatter of the previous type, and the action it holds, stop
        // reacting to edits.
        removeTextChangedListener(phoneTextWatcher)
        removeTextChangedListener(sheetCallback)
        removeTextChangedListener(hintClickListener)
        removeTextChangedListener(itemListener)

        phoneTextWatcher = null
        sheetCallback = null
        hintClickListener = null
        itemListener = null
        InputUtils.textCallback = null

        // Replaces every earlier input filter, so a length limit set from outside is dropped on a
        // type change.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Integer.MAX_VALUE))

        // MONEY accepts decimals with up to 10 places. PHONE_NUMBER, DATE, SNILS and any other
        // non-text type accept only the ten digits.
        val typeKeyListener = when (value) {
          TextInputType.MONEY -> {
            DecimalDigitsKeyListener(false, true).apply {
              maxDecimalPlaces = 10
            }
          }

          TextInputType.TEXT, TextInputType.PASSWORD ->
            TextKeyListener.getInstance()

          else -> DigitsKeyListener.getInstance("0123456789")
        }

        // Assigning inputType can switch the typeface, as password variations do, so the typeface
        // is saved and put back.
        val prevTypeFace = typeface
        inputType = when (value) {
          TextInputType.TEXT -> InputType.TYPE_CLASS_TEXT
          TextInputType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
          TextInputType.PHONE_NUMBER -> InputType.TYPE_CLASS_NUMBER
          else ->
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        typeface = prevTypeFace
        // Assigning inputType put in a key listener of its own, so the type's listener is set after
        // it (its number class then becomes the input type). Text types keep inputType's listener,
        // as setting one would drop the password variation.
        if (typeKeyListener !is TextKeyListener) keyListener = typeKeyListener
      }

      // The edit button gets the new type's icon, and its click handler is rebound for that type.
      binding.editButton.run {
        setDrawable(InputUtils.loadDrawable(value.icon, context))
        bindClick(ClickActionListener(value, binding, this, this@Input, 0))
      }

      // Each branch installs at most one new formatter into its slot. Types without a formatter
      // get a validation watcher instead.
      when (value) {
        TextInputType.PHONE_NUMBER -> {
          // Both checks give the same result. Text of length 0 or 1, such as "5", becomes "+7"
          // through the text setter, which also moves the cursor to the end.
          if (text.isEmpty()) {
            text = "+7"
          } else if (text.length < 2) {
            text = "+7"
          }
          with(binding.editText) {
            val phoneTextWatcher = PhoneTextWatcher(this)
            this@Input.phoneTextWatcher = phoneTextWatcher
            addTextChangedListener(phoneTextWatcher)
          }
          // In init, textType is set before actionType, so actionType is still NONE there and a
          // phone field built from XML gets the validation watcher.
          if (actionType == ActionType.NONE) {
            addValidationWatcher()
          }
        }

        TextInputType.DATE -> {
          with(binding.editText) {
            // Each DATE install starts with a new Calendar and empty previous text.
            val calendar = Calendar.getInstance()
            val previousText = Ref.ObjectRef<String>().also { it.element = "" }
            val hintClickListener = DateTextWatcher(previousText, calendar, this)
            this@Input.hintClickListener = hintClickListener
            addTextChangedListener(hintClickListener)
          }
        }

        TextInputType.SNILS -> {
          with(binding.editText) {
            val previousText = Ref.ObjectRef<String>().also { it.element = "" }
            val itemListener = f1_2(previousText, this, 2)
            this@Input.itemListener = itemListener
            addTextChangedListener(itemListener)
          }
        }

        else -> {
          addValidationWatcher()
        }
      }
    }

  /**
   * NONE clears the icon and description and hides the button; any other value shows it. The state
   * setter and onAttachedToWindow may hide it again.
   */
  var actionType = ActionType.NONE
    set(value) {
      field = value
      val icon =
        if (value != ActionType.NONE) InputUtils.loadDrawable(value.resId, context) else null
      val descResId = if (value != ActionType.NONE) context.getString(value.idRes) else null
      with(binding.actionButton) {
        setDrawable(icon)
        contentDescription = descResId
        visibility = if (icon != null) View.VISIBLE else GONE
      }
    }

  /**
   * Uses the error drawable only while state is ERROR. The state setter reapplies the background
   * through setEditTextDesign, so either order of assignment ends with the same background.
   */
  var backgroundType = BackgroundType.PRIMARY
    set(value) {
      field = value
      val resId = when (state) {
        InputState.ERROR -> InputUtils.loadDrawable(value.errorStyleId, context)
        else -> InputUtils.loadDrawable(value.styleResId, context)
      }
      binding.editText.background = resId
      binding.optionalLabelTextView.background = InputUtils.loadDrawable(value.label, context)
    }

  var state = InputState.NONE
    set(value) {
      field = value
      var drawable: Drawable? = null
      with(binding) {
        // With a state set, the action button shows only while focused and holding a drawable.
        // With NONE it is made visible even if actionType set no drawable.
        if (value != InputState.NONE) {
          actionButton.visibility =
            if (hasFocus() && actionButton.drawable != null) VISIBLE else GONE

          drawable = InputUtils.loadDrawable(value.drawableId, context)
        } else {
          actionButton.visibility = View.VISIBLE
        }
        setEditTextDesign(value)
        stateButton.setDrawable(drawable)
        // Shown when focused with text, or when disabled, unless the type is PASSWORD.
        editButton.visibility =
          if ((hasFocus() && text.isNotEmpty()) || (!isEnabled && textType != TextInputType.PASSWORD)) {
            VISIBLE
          } else {
            GONE
          }

        // An enabled, unfocused field uses getHorizontalPadding, which reads the state just
        // stored. A focused or disabled field uses the focused padding.
        val horizontalPadding =
          resources.getDimensionPixelOffset(R.dimen.mts_input_padding_horizontal_focused)
        val horizontalPaddingEnd = getHorizontalPadding()
        val endPadding = if (isEnabled && !hasFocus()) {
          horizontalPaddingEnd
        } else {
          horizontalPadding
        }
        with(editText) {
          setPadding(
            paddingLeft,
            paddingTop,
            endPadding,
            paddingBottom,
          )
        }
      }
    }

  /**
   * Hidden when empty or when the view is disabled at the moment of assignment. setEnabled does
   * not recompute this.
   */
  var optionalLabel = ""
    set(value) {
      field = value
      binding.optionalLabelTextView.apply {
        text = value
        visibility = if (value.isNotEmpty() && isEnabled) {
          VISIBLE
        } else {
          GONE
        }
      }
      binding.topLabelContainer.visibility =
        if (topLabel.isBlank() && value.isBlank()) GONE else VISIBLE
    }

  /**
   * The EditText's layoutParams must be FrameLayout.LayoutParams, or the cast throws. The height
   * comes from the size's dimension resource.
   */
  var size = InputSize.LARGE
    set(value) {
      field = value
      with(binding.editText) {
        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
          height = resources.getDimensionPixelOffset(value.height)
        }
      }
    }

  private val moneySymbol: String
    get() {
      val currencyLocale = currencyLocale ?: return ""
      // The formatter's currency: for a locale with no country, where Currency.getInstance
      // throws, it is the unknown currency ¤ that the amount is formatted with.
      return NumberFormat.getCurrencyInstance(currencyLocale).currency.symbol
    }

  init {
    // Inflated without a parent, so the root's layout params from XML are not applied; addView
    // gives it this FrameLayout's defaults.
    binding = LayoutMtsInputBinding.inflate(LayoutInflater.from(context))
    addView(binding.root)
    context.obtainStyledAttributes(attrs, InputStyleable.Input)
      .run {
        // Order matters. textType comes before text so the phone prefix and formatter apply, and
        // hint comes after textType so a MONEY hint is built. currencyLocale is still null here,
        // so the symbol part of that hint is empty.
        try {
          topLabel = getString(9).orEmpty()
          val type = getInteger(8, DEFAULT_VALUE)
          textType = TextInputType.fromOrdinal(type)
          text = getString(7).orEmpty()
          bottomLabel = getString(2).orEmpty()
          hint = getString(3).orEmpty()

          // Enum attributes are stored as ordinals; unknown values fall back to the defaults
          var actionTypePosition = getInteger(0, 2)
          actionType =
            ActionType.entries.firstOrNull { it.ordinal == actionTypePosition }
              ?: ActionType.NONE

          actionTypePosition = getInteger(1, 0)
          backgroundType =
            BackgroundType.entries.firstOrNull { it.ordinal == actionTypePosition }
              ?: BackgroundType.PRIMARY

          actionTypePosition = getInteger(6, 2)
          state = InputState.entries.firstOrNull { it.ordinal == actionTypePosition }
            ?: InputState.NONE

          optionalLabel = getString(4).orEmpty()

          actionTypePosition = getInteger(5, 0)
          size = InputSize.entries.firstOrNull { it.ordinal == actionTypePosition }
            ?: InputSize.LARGE
        } finally {
          // Runs in finally, so the TypedArray is returned even when a setter throws.
          recycle()
        }
      }
  }

  /**
   * Picks the error or normal background for the current backgroundType, and colours both the top
   * and bottom labels with the state's label colour.
   */
  private fun setEditTextDesign(state: InputState) {
    with(binding) {
      val editTextRes =
        when (state) {
          InputState.ERROR ->
            backgroundType.errorStyleId

          else ->
            backgroundType.styleResId
        }

      editText.background = InputUtils.loadDrawable(editTextRes, context)

      val stateColorRes = state.labelColor

      topLabelTextView.setTextColor(context.getColor(stateColorRes))

      bottomLabelTextView.setTextColor(context.getColor(stateColorRes))
    }
  }

  /**
   * Appends the string coloured with the currency hint colour over its full length. An empty
   * string adds nothing visible.
   */
  fun appendCurrencySpan(builder: SpannableStringBuilder, currency: String) {
    val hintCurrencySpan = SpannableString(currency)
    hintCurrencySpan.setSpan(
      ForegroundColorSpan(context.getColor(R.color.color_mts_input_hint_currency)),
      0,
      currency.length,
      0,
    )
    builder.append(hintCurrencySpan)
  }

  /**
   * Same as appendCurrencySpan but with the general hint colour. applyHintWithAlignment joins the
   * two with a space.
   */
  fun appendHintSpan(builder: SpannableStringBuilder, hint: String) {
    val hintSpan = SpannableString(hint)
    hintSpan.setSpan(
      ForegroundColorSpan(context.getColor(R.color.color_mts_input_hint)),
      0,
      hint.length,
      0,
    )
    builder.append(hintSpan)
  }

  /**
   * Only ever hides. For a phone field holding exactly two characters, such as the bare "+7", it
   * sets GONE and returns true. Otherwise it leaves visibility untouched and returns false.
   */
  fun hideEditButtonForPhone(): Boolean {
    val shouldHide = textType == TextInputType.PHONE_NUMBER && text.length == 2
    if (shouldHide) {
      with(binding.editButton) {
        visibility = GONE
      }
    }
    return shouldHide
  }

  /**
   * Example: actionType NONE with state NONE gives the plain unfocused padding. Any action, or any
   * state such as ERROR, gives the other dimension.
   */
  fun getHorizontalPadding(): Int {
    return if (actionType == ActionType.NONE && state == InputState.NONE) {
      resources.getDimensionPixelOffset(R.dimen.mts_input_padding_horizontal_unfocused)
    } else {
      resources.getDimensionPixelOffset(R.dimen.mts_input_padding_horizontal_unfocused_with_action_or_state)
    }
  }

  /**
   * TEXT, PASSWORD and MONEY get a new watcher on every call. For PHONE_NUMBER and DATE this
   * view's formatting watcher has a single phoneChangeCallback slot, so a later call replaces the
   * earlier handler, and a textType change drops it with the watcher. The SNILS watcher calls none.
   */
  fun addTextChangedAction(onTextChanged: QuadHandler) {
    when (textType) {
      TextInputType.TEXT,
      TextInputType.PASSWORD,
      TextInputType.MONEY,
      -> binding.editText.run {
        addTextChangedListener(ActionTextWatcher(onTextChanged, 0))
      }

      else -> {
        phoneTextWatcher?.phoneChangeCallback = onTextChanged
        hintClickListener?.phoneChangeCallback = onTextChanged
      }
    }
  }

  /**
   * The watcher is not stored in a slot, so textType changes never remove it, and each call adds
   * another one.
   */
  fun addValidationWatcher() {
    binding.editText.addTextChangedListener(f1_2(binding, this, 1))
  }

  /**
   * True when the EditText's inputType is plain TYPE_CLASS_TEXT, that is, without the password
   * variation, so the text is shown.
   */
  private fun Context.checkPasswordVisibility() = editText.inputType == InputType.TYPE_CLASS_TEXT

  /**
   * Cases in order: an enabled PASSWORD field gets hide or show depending on current visibility;
   * other enabled types get the type's icon; a disabled field gets info when empty and copy
   * otherwise. The click listener is then rebound with the same enabled flag.
   */
  fun IconButton.updateEditButton(enabled: Boolean) {
    val disabledDrawableRes = when {
      enabled && textType == TextInputType.PASSWORD ->
        InputUtils.loadDrawable(
          if (context.checkPasswordVisibility()) {
            R.drawable.ic_mts_input_password_hide
          } else {
            R.drawable.ic_mts_input_password_show
          },
          context,
        )

      enabled -> InputUtils.loadDrawable(textType.icon, context)
      this@Input.text.isEmpty() -> R.drawable.ic_mts_input_info.let {
        InputUtils.loadDrawable(it, context)
      }

      else -> R.drawable.ic_mts_input_copy.let { InputUtils.loadDrawable(it, context) }
    }
    this.setDrawable(disabledDrawableRes)
    bindClick(InputButtonClickListener(this@Input, this, enabled))
  }

  /**
   * Example: hint "Amount" with symbol "$" gives "$ Amount" for START and "Amount $" for END. With
   * no currencyLocale the symbol is empty, which leaves a leading or trailing space. Non-MONEY
   * types ignore priority.
   */
  fun applyHintWithAlignment(hint: String, priority: MultiInstanceClient) {
    binding.editText.hint = if (textType == TextInputType.MONEY) {
      SpannableStringBuilder().also { builder ->
        SpannableString(hint)
        when (priority) {
          MultiInstanceClient.END -> {
            appendHintSpan(builder, hint)
            builder.append(" ")
            appendCurrencySpan(builder, moneySymbol)
          }

          else -> {
            appendCurrencySpan(builder, moneySymbol)
            builder.append(" ")
            appendHintSpan(builder, hint)
          }
        }
      }
    } else {
      hint
    }
  }

  final override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    with(binding) {
      editText.run {
        id = View.generateViewId()
        // A new id is generated and the focus listener attached on every attach.
        onFocusChangeListener = InputFocusListener(this@Input, binding, 0)
      }

      actionButton.bindClick(InputIconClickListener(this@Input, 0))
      stateButton.bindClick(InputIconClickListener(this@Input, 1))

      // isFocused is the frame's own focus, not the EditText's. The state icon shows when a state
      // is set and the frame is unfocused; the action button then hides, so the two are never both
      // shown by this code.
      stateButton.visibility =
        if (isFocused || state == InputState.NONE) {
          GONE
        } else {
          VISIBLE
        }
      actionButton.visibility =
        if (stateButton.visibility == VISIBLE || actionButton.drawable == null) {
          GONE
        } else {
          VISIBLE
        }
    }
  }

  final override fun onSaveInstanceState(): Parcelable {
    // Fields are reused under other names: text holds bottomLabel, hint the field text, prefix the
    // hint, suffix topLabel, maxLength the size ordinal, imeOptions the background ordinal,
    // selectionStart the state ordinal, and state the selectionPosition. currencyLocale is not
    // saved.
    return InputSavedState(super.onSaveInstanceState()).apply {
      this.text = ""
      this.hint = ""
      this.prefix = ""
      this.suffix = ""
      this.label = ""
      this.text = this@Input.bottomLabel
      this.hint = this@Input.text
      this.prefix = this@Input.hint
      this.suffix = this@Input.topLabel
      this.inputType = this@Input.textType.ordinal
      this.maxLength = this@Input.size.ordinal
      this.actionType = this@Input.actionType.ordinal
      this.imeOptions = this@Input.backgroundType.ordinal
      this.selectionStart = this@Input.state.ordinal
      this.label = this@Input.optionalLabel
      this.state = this@Input.selectionPosition
    }
  }

  final override fun onRestoreInstanceState(state: Parcelable?) {
    if (state is InputSavedState) {
      // Reads back the mapping written by onSaveInstanceState. Text is restored before textType,
      // so the type setter sees it.
      super.onRestoreInstanceState(state.superState)
      bottomLabel = state.text
      text = state.hint
      hint = state.prefix
      topLabel = state.suffix
      // The textType setter removes and reinstalls the formatting watchers. For a phone number, a
      // restored text shorter than two characters is replaced by "+7" here. The currency watcher
      // and hint, which it does not reinstall, are put back from currencyLocale.
      textType = TextInputType.fromOrdinal(state.inputType)
      // Reassigns the field to itself so its setter runs again. It reinstalls only when this
      // instance still holds a locale and the restored type is MONEY.
      currencyLocale = currencyLocale
      size = InputSize.entries.firstOrNull { it.ordinal == state.maxLength } ?: InputSize.LARGE
      actionType = ActionType.entries.firstOrNull { it.ordinal == state.actionType } ?: ActionType.NONE
      backgroundType =
        BackgroundType.entries.firstOrNull { it.ordinal == state.imeOptions }
          ?: BackgroundType.PRIMARY
      // Writing this.state is needed because the parameter named state shadows the property.
      // Unknown ordinals fall back to NONE.
      this.state = InputState.entries.firstOrNull { it.ordinal == state.selectionStart } ?: InputState.NONE
      optionalLabel = state.label
      selectionPosition = state.state
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)

    with(binding) {
      // The disabled marker icon shows only while the view is disabled.
      disabledInputIcon.visibility = if (enabled) {
        GONE
      } else {
        VISIBLE
      }

      if (!enabled) {
        val horizontalPaddingFocused =
          resources.getDimensionPixelOffset(R.dimen.mts_input_padding_horizontal_focused)
        editText.run {
          setPadding(
            paddingLeft,
            paddingTop,
            horizontalPaddingFocused,
            paddingBottom,
          )
        }
      }

      // A disabled field gets info when its text is empty and copy otherwise. An enabled field
      // gets its type's icon.
      val newResId =
        if (enabled) {
          textType.icon
        } else {
          if (text.isEmpty()) {
            R.drawable.ic_mts_input_info
          } else {
            R.drawable.ic_mts_input_copy
          }
        }
      val newDrawable = InputUtils.loadDrawable(newResId, context)

      editButton.contentDescription = if (enabled) {
        if (textType == TextInputType.PASSWORD) {
          context.getString(R.string.input_button_show_password)
        } else {
          context.getString(R.string.input_button_clear_text)
        }
      } else {
        if (text.isEmpty()) {
          context.getString(R.string.input_button_info)
        } else {
          context.getString(R.string.input_button_copy)
        }
      }
      editButton.setDrawable(newDrawable)
      editButton.bindClick(InputButtonClickListener(enabled, this@Input, binding))

      // When enabled, the button is visible only when focused, with no state and non-empty text.
      // When disabled, it is always visible.
      editButton.visibility = if (enabled && (!hasFocus() || state != InputState.NONE || text.isEmpty())) {
        GONE
      } else {
        VISIBLE
      }

      editText.isEnabled = enabled

      // The same enabled flag is applied to the EditText again 50 ms later on the main thread.
      Handler(Looper.getMainLooper()).postDelayed(
        {
          editText.run {
            isEnabled = enabled
          }
        },
        50,
      )

      // Sets the drawable and listener again by updateEditButton's rules, which also pick the
      // password show or hide icon.
      editButton.updateEditButton(enabled)

      editText.isEnabled = enabled

      // After 50 ms a disabled field gets the focused end padding again, matching the immediate
      // setPadding above.
      Handler(Looper.getMainLooper()).postDelayed(
        {
          val horizontalPaddingStart =
            resources.getDimensionPixelOffset(R.dimen.mts_input_padding_horizontal_focused)

          if (!enabled) {
            editText.run {
              setPadding(
                paddingLeft,
                paddingTop,
                horizontalPaddingStart,
                paddingBottom,
              )
            }
          }
        },
        50,
      )
    }
  }

  /**
   * Clicks go to the EditText, and the frame itself never receives this listener.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    binding.editText.setOnClickListener(l)
  }
}
