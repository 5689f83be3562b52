/*
 * The tests show each modal card as a dialog through the activity's fragment manager, idling the
 * main looper so the show transaction and view creation finish. The input card tests read views by
 * id, type into the embedded Input, click the primary button, cancel after a background round
 * trip, or dismiss. The rotation tests call recreate, which rebuilds the activity, and find the
 * card again by its tag. The picker tests rotate twice with a choice made in between, so the
 * choice made after the first rotation must be the one restored after the second.
 */
package ru.telvolin.design

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.model.DatePickerModel
import ru.telvolin.design.wheel.picker.date.DateMonth
import ru.telvolin.mivivia.R

/** An input modal card shows its texts and hands the typed text to its primary button's listener; picker cards keep the user's choice across rotations; a simple card's secondary button still reports clicks after one. */
@RunWith(RobolectricTestRunner::class)
class ModalCardTest {
    @Test
    fun inputCardReturnsTypedTextOnPrimaryButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Stays null until the primary button's listener receives the text.
        var entered: String? = null
        val card = InputMTSModalCard(
            title = "Promo code",
            message = "Enter the code from the letter",
            hint = "Code",
            primaryButtonText = "Apply",
            cancelButtonText = "Cancel",
            primaryButtonClickListener = object : InputPrimaryButtonClickListener {
                override fun onPrimaryButtonClick(inputText: String) { entered = inputText }
            },
        )
        card.show(activity.supportFragmentManager, "card")
        ShadowLooper.idleMainLooper()

        val root = card.requireView()
        assertEquals("Promo code", root.findViewById<TextView>(R.id.mtsModalCardTitle).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.mtsModalCardCancelButton).visibility)
        // The text goes into the Input's edit text, so the listener must read the field's current
        // contents.
        root.findViewById<Input>(R.id.mtsModalCardInput).editText.setText("SUMMER24")
        root.findViewById<View>(R.id.mtsModalCardPrimaryButton).performClick()
        assertEquals("SUMMER24", entered)

        card.dismiss()
        ShadowLooper.idleMainLooper()
        // Once dismissed and idled, no fragment remains under the tag.
        assertNull(activity.supportFragmentManager.findFragmentByTag("card"))
    }

    @Test
    fun inputCardCancelRunsCallerActionAfterAppReturnsFromBackground() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var cancelled = false
        // Only the title and a cancel action are given; every other argument keeps its default.
        val card = InputMTSModalCard(title = "Promo code", cancelAction = { cancelled = true })
        card.show(controller.get().supportFragmentManager, "card")
        ShadowLooper.idleMainLooper()

        // The app goes to the background (state saved, card kept) and comes back.
        controller.pause().stop().saveInstanceState(Bundle()).start().resume()
        // Cancelling the dialog after the saved-state round trip must still run the lambda given
        // at construction.
        card.requireDialog().cancel()
        ShadowLooper.idleMainLooper()
        assertTrue(cancelled)
    }

    @Test
    fun dataPickerCardKeepsChoiceMadeAfterFirstRotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DataPickerMTSModalCard(titleText = "Sort", items = listOf("Name", "Price", "Date"), selectedItem = "Name")
            .show(controller.get().supportFragmentManager, "card")
        ShadowLooper.idleMainLooper()
        // A local function is used because each recreate replaces the fragment, and a reference
        // taken earlier would still point at the old one.
        fun card() = controller.get().supportFragmentManager.findFragmentByTag("card") as DataPickerMTSModalCard

        controller.recreate()
        ShadowLooper.idleMainLooper()
        // After the first rotation, the selection given at construction, Name, is shown.
        assertEquals("Name", card().picker!!.selectedItem)
        // Index 2 is Date. After the next rotation it must be restored rather than the
        // construction-time Name.
        card().picker!!.setSelection(2)
        ShadowLooper.idleMainLooper()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals("Date", card().picker!!.selectedItem)
    }

    @Test
    fun datePickerCardKeepsDateChosenAfterFirstRotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Starts on 15 March 2025.
        DatePickerMTSModalCard(titleText = "Birthday", selectedDate = DatePickerModel(15, DateMonth.MARCH, 2025))
            .show(controller.get().supportFragmentManager, "card")
        ShadowLooper.idleMainLooper()
        // The picker is looked up afresh on each call, for the same reason as in the card lookup
        // above.
        fun picker() = (controller.get().supportFragmentManager.findFragmentByTag("card") as DatePickerMTSModalCard).datePicker!!

        controller.recreate()
        ShadowLooper.idleMainLooper()
        val days = picker().dayWheel.getItems().map { (it as text.TextItem).text }
        // Moves the day wheel to the item labelled 20, between the two rotations.
        picker().dayWheel.setSelection(days.indexOf("20"))
        ShadowLooper.idleMainLooper()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // Day 20 of March must survive the second rotation.
        assertEquals(20, picker().day)
        assertEquals(DateMonth.MARCH, picker().month)
    }

    @Test
    fun simpleCardSecondaryButtonReportsClickAfterRotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // A builder given primary and secondary texts yields the SimpleMTSModalCard that the cast
        // below expects.
        MTSModalCard.Builder(title = "Update available", primaryButtonText = "Update", secondaryButtonText = "Later")
            .build().show(controller.get().supportFragmentManager, "card")
        ShadowLooper.idleMainLooper()

        controller.recreate()
        ShadowLooper.idleMainLooper()
        val card = controller.get().supportFragmentManager.findFragmentByTag("card") as SimpleMTSModalCard
        card.requireView().findViewById<View>(R.id.mtsModalCardSecondaryButton).performClick()
        ShadowLooper.idleMainLooper()
        // The click is made on the card rebuilt after rotation, and an empty string must then be
        // the secondaryButtonLiveData value.
        assertEquals("", card.secondaryButtonLiveData.value)
    }
}
