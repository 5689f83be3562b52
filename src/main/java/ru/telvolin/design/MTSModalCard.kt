package ru.telvolin.design

import android.graphics.drawable.Drawable
import android.view.View
import ru.telvolin.design.enums.SimpleMTSModalCardState
import ru.telvolin.design.model.ButtonStatesModel
import ru.telvolin.design.model.DatePickerModel
import ru.telvolin.design.wheel.picker.date.DateMonth
import ru.telvolin.design.wheel.picker.date.DateUtils

/**
 * The class for creating different modal cards
 */
class MTSModalCard private constructor() {

    /**
     * UNSELECTED is the default selectedPosition of DataPickerBuilder. The selectedPosition()
     * setter maps every non-positive value, including UNSELECTED itself, to 0. As a result, -1 can
     * reach the card only through the constructor default or direct assignment to the property.
     */
    companion object {

        /**
         * Class canonical name
         */
        val TAG = MTSModalCard::class.java.canonicalName

        /**
         * Value to mark that some position is not selected
         */
        const val UNSELECTED = -1

    }

    // region base builder
    abstract class BaseBuilder(
            open var title: String = "",
            open var message: String = "",
            open var primaryButtonText: String = "",
            open var cancelButtonText: String = "",
            open var background: Drawable? = null,
            open var primaryButtonClickListener: View.OnClickListener? = null,
            open var cancelButtonClickListener: View.OnClickListener? = null,
            open var cancelAction: () -> Unit = {},
            open var backgroundState: BackgroundState = BackgroundState.DIM
    ) {
        /**
         * Sets card title.
         *
         * @param title is the title.
         * @return [BaseBuilder] instance.
         */
        fun title(title: String) = apply { this.title = title }

        /**
         * Sets card message.
         *
         * @param message is the message.
         * @return [BaseBuilder] instance.
         */
        fun message(message: String) = apply { this.message = message }

        /**
         * Sets primary button text.
         *
         * @param buttonText is the primary button text.
         * @return [BaseBuilder] instance.
         */
        fun primaryButtonText(buttonText: String) = apply { this.primaryButtonText = buttonText }

        /**
         * Sets cancel button text.
         *
         * @param buttonText is the cancel button text.
         * @return [BaseBuilder] instance.
         */
        fun cancelButtonText(buttonText: String) = apply { this.cancelButtonText = buttonText }

        /**
         * Sets card background.
         *
         * @param background is the [Drawable] background.
         * @return [BaseBuilder] instance.
         */
        fun background(background: Drawable?) = apply { this.background = background }

        /**
         * Sets [primaryButtonClickListener].
         *
         * @param buttonClickListener is the [View.OnClickListener] for clicks.
         * @return [BaseBuilder] instance.
         */
        fun primaryButtonClickListener(buttonClickListener: View.OnClickListener?) =
                apply { this.primaryButtonClickListener = buttonClickListener }

        /**
         * Sets [cancelButtonClickListener].
         *
         * @param buttonClickListener is the [View.OnClickListener] for clicks.
         * @return [BaseBuilder] instance.
         */
        fun cancelButtonClickListener(buttonClickListener: View.OnClickListener?) =
                apply { this.cancelButtonClickListener = buttonClickListener }

        /**
         * [BackgroundState] enum value to define the background state
         * Default value is [BackgroundState.DIM]
         */
        fun backgroundState(state: BackgroundState) =
                apply { this.backgroundState = state }

        /**
         * Sets [cancelAction].
         *
         * @param cancelAction is the cancel action
         * @return [BaseBuilder] instance.
         */
        fun cancelAction(cancelAction: () -> Unit) =
                apply { this.cancelAction = cancelAction }
    }
    // endregion

    /**
     * [SimpleMTSModalCard] builder class.
     */
    class Builder(
            var drawable: Drawable? = null,
            override var title: String = "",
            override var message: String = "",
            override var primaryButtonText: String = "",
            var secondaryButtonText: String = "",
            override var cancelButtonText: String = "",
            override var primaryButtonClickListener: View.OnClickListener? = null,
            var secondaryButtonClickListener: View.OnClickListener? = null,
            override var cancelButtonClickListener: View.OnClickListener? = null,
            override var cancelAction: () -> Unit = {},
            override var backgroundState: BackgroundState = BackgroundState.DIM
    ) : BaseBuilder() {

        // This stays null unless state() is called, and build() passes it through unchanged. The
        // card therefore receives null when no state was chosen. There is no builder constructor
        // parameter for it, so the fluent setter is the only way to set it.
        private var state: SimpleMTSModalCardState? = null

        // This starts as null and is only replaced through buttonStatesModel(), whose parameter is
        // non-null. Once set, it cannot be cleared back to null through this builder.
        private var buttonStatesModel: ButtonStatesModel? = null

        /**
         * Sets card state.
         *
         * @param state is the card [SimpleMTSModalCardState].
         * @return [Builder] instance.
         */
        fun state(state: SimpleMTSModalCardState?) = apply { this.state = state }

        /**
         * Sets card drawable.
         *
         * @param drawable is the [Drawable].
         * @return [Builder] instance.
         */
        fun drawable(drawable: Drawable?) = apply { this.drawable = drawable }

        /**
         * Sets secondary button text.
         *
         * @param buttonText is the secondary button text.
         * @return [Builder] instance.
         */
        fun secondaryButtonText(buttonText: String) =
                apply { this.secondaryButtonText = buttonText }

        /**
         * Sets [ButtonStatesModel].
         *
         * @param buttonStatesModel is the [ButtonStatesModel].
         * @return [Builder] instance.
         */
        fun buttonStatesModel(buttonStatesModel: ButtonStatesModel) =
                apply { this.buttonStatesModel = buttonStatesModel }

        /**
         * Sets [secondaryButtonClickListener].
         *
         * @param buttonClickListener is secondary button [View.OnClickListener].
         * @return [Builder] instance.
         */
        fun secondaryButtonClickListener(buttonClickListener: View.OnClickListener?) =
                apply { this.secondaryButtonClickListener = buttonClickListener }

        /**
         * Build [SimpleMTSModalCard] instance.
         *
         * @return built [SimpleMTSModalCard] instance.
         */
        fun build() = SimpleMTSModalCard(
                state = state,
                drawable = drawable,
                title = title,
                message = message,
                primaryButtonText = primaryButtonText,
                secondaryButtonText = secondaryButtonText,
                cancelButtonText = cancelButtonText,
                buttonStatesModel = buttonStatesModel,
                background = background,
                primaryButtonClickListener = primaryButtonClickListener,
                secondaryButtonClickListener = secondaryButtonClickListener,
                cancelButtonClickListener = cancelButtonClickListener,
                cancelAction = cancelAction,
                backgroundState = backgroundState
        )

    }

    /**
     * [DataPickerMTSModalCard] builder class.
     */
    class DataPickerBuilder(
            override var title: String = "",
            override var primaryButtonText: String = "",
            override var cancelButtonText: String = "",
            var items: List<String> = emptyList(),
            var selectedItem: String = "",
            var selectedPosition: Int = UNSELECTED,
            var buttonClickListener: DataPickerPrimaryButtonClickListener? = null,
            override var cancelButtonClickListener: View.OnClickListener? = null,
            var selectionListener: DataPickerSelectionListener? = null,
            override var cancelAction: () -> Unit = {}
    ) : BaseBuilder() {

        /**
         * Sets data picker items.
         *
         * @param items is the data picker items.
         * @return [DataPickerBuilder] instance.
         */
        fun items(items: List<String>) = apply { this.items = items }

        /**
         * Sets [selectedItem].
         *
         * @param item is the selected item.
         * @return [DataPickerBuilder] instance.
         */
        fun selectedItem(item: String) = apply { this.selectedItem = item }

        /**
         * Sets [selectedPosition]. Non-positive values become 0.
         *
         * @param position is the selected position.
         * @return [DataPickerBuilder] instance.
         */
        fun selectedPosition(position: Int) =
                apply { this.selectedPosition = if (position > 0) position else 0 }

        /**
         * Data picker selection listener. Catches selection and changes events.
         *
         * @param selectionListener is the selection listener.
         * @return [DataPickerBuilder] instance.
         */
        fun selectionListener(selectionListener: DataPickerSelectionListener?) =
                apply { this.selectionListener = selectionListener }

        /**
         * Sets [buttonClickListener].
         *
         * @param buttonClickListener is the [DataPickerPrimaryButtonClickListener] for clicks.
         * @return [DataPickerBuilder] instance.
         */
        fun primaryButtonClickListener(buttonClickListener: DataPickerPrimaryButtonClickListener) =
            apply { this.buttonClickListener = buttonClickListener }

        /**
         * Build [DataPickerMTSModalCard] instance.
         *
         * @return built [DataPickerMTSModalCard] instance.
         */
        fun build() = DataPickerMTSModalCard(
                titleText = title,
                primaryButtonText = primaryButtonText,
                cancelButtonText = cancelButtonText,
                items = items,
                selectedItem = selectedItem,
                selectedPosition = selectedPosition,
                background = background,
                primaryButtonClickListener = buttonClickListener,
                cancelButtonClickListener = cancelButtonClickListener,
                selectionListener = selectionListener,
                cancelAction = cancelAction
        )

    }

    /**
     * [DatePickerMTSModalCard] builder class.
     */
    class DatePickerBuilder(
            override var title: String = "",
            override var primaryButtonText: String = "",
            override var cancelButtonText: String = "",
            var minDate: DatePickerModel = DatePickerModel(
                    day = 1,
                    month = DateMonth.JANUARY,
                    year = 1900
            ),
            var maxDate: DatePickerModel = DatePickerModel(
                    day = 31,
                    month = DateMonth.DECEMBER,
                    year = 2100
            ),
            var selectedDate: DatePickerModel? = null,
            var buttonClickListener: DatePickerPrimaryButtonClickListener? = null,
            override var cancelButtonClickListener: View.OnClickListener? = null,
            var selectionListener: DatePickerSelectionListener? = null,
            override var cancelAction: () -> Unit = {}
    ) : BaseBuilder() {

        /**
         * Sets date picker min date.
         *
         * @param date is the min date.
         * @return [DatePickerBuilder] instance.
         */
        fun minDate(date: DatePickerModel) = apply { this.minDate = date }

        /**
         * Sets date picker max date.
         *
         * @param date is the max date.
         * @return [DatePickerBuilder] instance.
         */
        fun maxDate(date: DatePickerModel) = apply { this.maxDate = date }

        /**
         * Sets date picker selected date.
         *
         * @param date is the selected date.
         * @return [DatePickerBuilder] instance.
         */
        fun selectedDate(date: DatePickerModel) = apply { this.selectedDate = date }

        /**
         * Date picker selection listener. Catches selection and changes events.
         *
         * @param selectionListener is the selection listener.
         * @return [DatePickerBuilder] instance.
         */
        fun selectionListener(selectionListener: DatePickerSelectionListener?) =
                apply { this.selectionListener = selectionListener }

        /**
         * Sets [buttonClickListener].
         *
         * @param buttonClickListener is the [DatePickerPrimaryButtonClickListener] for clicks.
         * @return [DatePickerBuilder] instance.
         */
        fun primaryButtonClickListener(buttonClickListener: DatePickerPrimaryButtonClickListener) =
                apply { this.buttonClickListener = buttonClickListener }

        /**
         * Build [DatePickerMTSModalCard] instance.
         *
         * @return built [DatePickerMTSModalCard] instance.
         */
        fun build() = DatePickerMTSModalCard(
                titleText = title,
                primaryButtonText = primaryButtonText,
                cancelButtonText = cancelButtonText,
                minDate = minDate,
                maxDate = maxDate,
                selectedDate = selectedDate,
                background = background,
                primaryButtonClickListener = buttonClickListener,
                cancelButtonClickListener = cancelButtonClickListener,
                selectionListener = selectionListener,
                cancelAction = cancelAction
        )

    }

    /**
     * [TimePickerMTSModalCard] builder class.
     */
    class TimePickerBuilder(
            override var title: String = "",
            var hour: Int = DateUtils.getCurrentHour(),
            var minute: Int = DateUtils.getCurrentMinute(),
            override var primaryButtonText: String = "",
            override var cancelButtonText: String = "",
            var buttonClickListener: TimePickerPrimaryButtonClickListener? = null,
            override var cancelButtonClickListener: View.OnClickListener? = null,
            var selectionListener: TimePickerSelectionListener? = null,
            override var cancelAction: () -> Unit = {}
    ) : BaseBuilder() {

        /**
         * Sets [buttonClickListener].
         *
         * @param buttonClickListener is the [TimePickerPrimaryButtonClickListener] for clicks.
         * @return [TimePickerBuilder] instance.
         */
        fun primaryButtonClickListener(buttonClickListener: TimePickerPrimaryButtonClickListener) =
                apply { this.buttonClickListener = buttonClickListener }

        /**
         * Sets time picker selected hour.
         *
         * @param hour is the hour.
         * @return [TimePickerBuilder] instance.
         */
        fun hour(hour: Int) = apply {
            // An hour outside 0..23 is not rejected or clamped. It is replaced by the current hour
            // at the moment this setter runs. For example, hour(24) or hour(-1) selects the
            // current hour, while hour(0) and hour(23) are kept as given.
            this.hour = when {
                // The range 0..23 is inclusive at both ends. Only values below 0 or above 23 fall
                // back to the device's current hour.
                hour !in 0..23 -> DateUtils.getCurrentHour()
                else -> hour
            }
        }

        /**
         * Sets time picker selected minute.
         *
         * @param minute is the minute.
         * @return [TimePickerBuilder] instance.
         */
        fun minute(minute: Int) = apply {
            // A minute outside 0..59 is replaced by the current minute at the moment this setter
            // runs. For example, minute(60) becomes the current minute, and minute(59) is kept.
            // The hour and minute fall back independently, so hour(10) with minute(75) gives 10
            // and whatever minute the clock reads.
            this.minute = when {
                // The range 0..59 is inclusive at both ends. Values outside it never reach the
                // card as given.
                minute !in 0..59 -> DateUtils.getCurrentMinute()
                else -> minute
            }
        }

        /**
         * Time picker selection listener. Catches selection and changes events.
         *
         * @param selectionListener is the selection listener.
         * @return [TimePickerBuilder] instance.
         */
        fun selectionListener(selectionListener: TimePickerSelectionListener) =
                apply { this.selectionListener = selectionListener }

        /**
         * Build [TimePickerMTSModalCard] instance.
         *
         * @return built [TimePickerMTSModalCard] instance.
         */
        fun build() = TimePickerMTSModalCard(
                titleText = title,
                primaryButtonText = primaryButtonText,
                cancelButtonText = cancelButtonText,
                hour = hour,
                minute = minute,
                background = background,
                primaryButtonClickListener = buttonClickListener,
                cancelButtonClickListener = cancelButtonClickListener,
                selectionListener = selectionListener,
                cancelAction = cancelAction
        )

    }

    /**
     * [InputMTSModalCard] builder class.
     */
    class InputBuilder(
            override var title: String = "",
            override var message: String = "",
            var hint: String = "",
            var inputText: String = "",
            override var primaryButtonText: String = "",
            override var cancelButtonText: String = "",
            var buttonClickListener: InputPrimaryButtonClickListener? = null,
            override var cancelButtonClickListener: View.OnClickListener? = null,
            var textChangeListener: TextChangeListener? = null,
            override var cancelAction: () -> Unit = {}
    ) : BaseBuilder() {

        /**
         * Sets input hint.
         *
         * @param hint is the input hint.
         * @return [InputBuilder] instance.
         */
        fun hint(hint: String) = apply { this.hint = hint }

        /**
         * Sets input text.
         *
         * @param inputText is the pre-set text.
         * @return [InputBuilder] instance.
         */
        fun inputText(inputText: String) = apply { this.inputText = inputText }

        /**
         * Sets [TextChangeListener].
         *
         * @param textChangeListener is the [TextChangeListener] for text changing event.
         * @return [InputBuilder] instance.
         */
        fun textChangeListener(textChangeListener: TextChangeListener) =
            apply { this.textChangeListener = textChangeListener }

        /**
         * Sets [buttonClickListener].
         *
         * @param buttonClickListener is the [InputPrimaryButtonClickListener] for clicks.
         * @return [InputBuilder] instance.
         */
        fun primaryButtonClickListener(buttonClickListener: InputPrimaryButtonClickListener) =
            apply { this.buttonClickListener = buttonClickListener }

        /**
         * Build [InputMTSModalCard] instance.
         *
         * @return built [InputMTSModalCard] instance.
         */
        fun build() = InputMTSModalCard(
                title = title,
                message = message,
                hint = hint,
                inputText = inputText,
                primaryButtonText = primaryButtonText,
                cancelButtonText = cancelButtonText,
                background = background,
                primaryButtonClickListener = buttonClickListener,
                cancelButtonClickListener = cancelButtonClickListener,
                textChangeListener = textChangeListener,
                cancelAction = cancelAction
        )
    }

    /**
     * [SwipeableMTSModalCard] builder class.
     */
    class SwipeableBuilder : BaseBuilder() {

        /**
         * The swipeable builder keeps its extra options private and has no constructor parameters.
         * They can only be set through the fluent setters below. Each one keeps the default shown
         * here until its setter is called.
         */
        private var drawable: Drawable? = null
        /**
         * The empty string is the default passed to the card when swipeableButtonText() is never
         * called.
         */
        private var swipeableButtonText: String = ""
        /**
         * The empty string is the default passed to the card when secondaryButtonText() is never
         * called.
         */
        private var secondaryButtonText: String = ""
        /**
         * This stays null until buttonStatesModel() is called. That setter takes a non-null value,
         * so the field cannot be reset to null afterwards.
         */
        private var buttonStatesModel: ButtonStatesModel? = null
        /**
         * The default is a no-op lambda, so build() always hands the card a callable action, even
         * when swipeToEnabledAction() was never set.
         */
        private var swipeToEnabledAction: () -> Unit = {}
        /**
         * Passing null to secondaryButtonClickListener() clears any listener set earlier, because
         * the setter accepts a nullable value and assigns it directly.
         */
        private var secondaryButtonClickListener: View.OnClickListener? = null

        /**
         * Sets card drawable.
         *
         * @param drawable is the [Drawable].
         * @return [SwipeableBuilder] instance.
         */
        fun drawable(drawable: Drawable?) = apply { this.drawable = drawable }

        /**
         * Sets swipeable button text.
         *
         * @param buttonText is the swipeable button text.
         * @return [SwipeableBuilder] instance.
         */
        fun swipeableButtonText(buttonText: String) =
                apply { this.swipeableButtonText = buttonText }

        /**
         * Sets secondary button text.
         *
         * @param buttonText is the secondary button text.
         * @return [SwipeableBuilder] instance.
         */
        fun secondaryButtonText(buttonText: String) =
            apply { this.secondaryButtonText = buttonText }

        /**
         * Sets [ButtonStatesModel].
         *
         * @param buttonStatesModel is the [ButtonStatesModel].
         * @return [SwipeableBuilder] instance.
         */
        fun buttonStatesModel(buttonStatesModel: ButtonStatesModel) =
                apply { this.buttonStatesModel = buttonStatesModel }

        /**
         * Sets [swipeToEnabledAction].
         *
         * @param swipeToEnabledAction is the swipe action.
         * @return [SwipeableBuilder] instance.
         */
        fun swipeToEnabledAction(swipeToEnabledAction: () -> Unit) =
                apply { this.swipeToEnabledAction = swipeToEnabledAction }

        /**
         * Sets [secondaryButtonClickListener].
         *
         * @param buttonClickListener is secondary button [View.OnClickListener].
         * @return [SwipeableBuilder] instance.
         */
        fun secondaryButtonClickListener(buttonClickListener: View.OnClickListener?) =
            apply { this.secondaryButtonClickListener = buttonClickListener }

        /**
         * Build [SwipeableMTSModalCard] instance.
         *
         * @return built [SwipeableMTSModalCard] instance.
         */
        fun build() = SwipeableMTSModalCard(
                drawable = drawable,
                titleText = title,
                messageText = message,
                swipeableButtonText = swipeableButtonText,
                secondaryButtonText = secondaryButtonText,
                cancelButtonText = cancelButtonText,
                buttonStatesModel = buttonStatesModel,
                background = background,
                swipeToEnabledAction = swipeToEnabledAction,
                secondaryButtonClickListener = secondaryButtonClickListener,
                cancelButtonClickListener = cancelButtonClickListener,
                cancelAction = cancelAction
        )

    }

}
