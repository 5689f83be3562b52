/*
 * Each test builds its view in a context that wraps a freshly set-up activity in the AppCompat
 * light theme. It idles the main looper so that work posted during attach is done before the
 * checks. The switch test reads the cell's title and switch state, then registers a listener and
 * flips the switch to see the new value come through. The avatar tests do one of two things: set
 * properties in code and compare the image view's drawable, or pass attributes through avatarFrom
 * and read back the properties the avatar resolved from them.
 */
package ru.telvolin.design

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.cells.MTSCellSwitch
import ru.telvolin.design.enums.AvatarGender
import ru.telvolin.design.enums.AvatarSecondaryPriority
import ru.telvolin.design.enums.AvatarSize
import ru.telvolin.mivivia.R

/** A switch cell reads its title and checked state from attributes and reports toggles to its listener; an avatar keeps its placeholder image and reads its color, text and gender from attributes. */
@RunWith(RobolectricTestRunner::class)
class CellTest {
    @Test
    fun switchCellReadsAttributesAndReportsToggle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme wrapper gives the view a theme to resolve its styled attributes against, since
        // a plain Activity is used.
        val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        // Attribute values are passed as strings, as a layout file would write them, so "true"
        // stands for the boolean cellSwitchChecked.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cellTitle, "Notifications")
            .addAttribute(R.attr.cellSwitchChecked, "true")
            .build()
        val cell = MTSCellSwitch(context, attrs)
        activity.setContentView(cell)
        ShadowLooper.idleMainLooper()
        assertEquals("Notifications", cell.title)
        assertTrue(cell.switchView.isChecked)

        // Null means the listener never fired; the assertion needs exactly false, the new
        // unchecked state.
        var reported: Boolean? = null
        cell.setOnCheckedChangeListener { reported = it }
        // The switch is flipped directly rather than clicked, and the change must still reach the
        // listener registered on the cell.
        cell.switchView.isChecked = false
        assertEquals(false, reported)
    }

    @Test
    fun avatarKeepsPlaceholderWhenTextAndSizeAreSet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val avatar = Avatar(context, Robolectric.buildAttributeSet().build())
        activity.setContentView(avatar)
        // assertSame checks identity, so the test passes only if this exact instance is still the
        // image view's drawable after size, priority and text have all been set and the looper
        // idled.
        val placeholder = ColorDrawable(Color.RED)
        avatar.avatarPlaceholder = placeholder
        avatar.avatarSize = AvatarSize.MEDIUM
        avatar.showBySecondary = AvatarSecondaryPriority.TEXT
        avatar.avatarText = "AB"
        ShadowLooper.idleMainLooper()
        assertSame(placeholder, avatar.imageView.drawable)
    }

    /**
     * Each call sets up a new activity and builds an avatar from resource-id and string pairs; the
     * avatar is never attached to a window.
     */
    private fun avatarFrom(vararg attrs: Pair<Int, String>): Avatar {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val set = Robolectric.buildAttributeSet()
        attrs.forEach { (attr, value) -> set.addAttribute(attr, value) }
        return Avatar(context, set.build())
    }

    @Test
    fun avatarWithTextAndNoGenderAttributeShowsText() {
        // Only size and text are given, with no gender attribute, and the secondary priority must
        // still resolve to TEXT.
        val avatar = avatarFrom(R.attr.avatarSize to "medium", R.attr.avatarText to "AB")
        assertEquals(AvatarSecondaryPriority.TEXT, avatar.showBySecondary)
    }

    @Test
    fun avatarKeepsBackgroundColorFromAttributes() {
        // "#FF0000" parses to opaque red, the same int as Color.RED, so the stored color must keep
        // the attribute's value.
        val avatar = avatarFrom(R.attr.avatarBackgroundColor to "#FF0000", R.attr.avatarSize to "medium")
        assertEquals(Color.RED, avatar.avatarBackgroundColor)
    }

    @Test
    fun avatarNoGenderAttributeGivesNoGender() {
        // "no_gender" is written as a layout would write the enum value.
        val avatar = avatarFrom(R.attr.gender to "no_gender")
        assertEquals(AvatarGender.NO_GENDER, avatar.avatarGender)
    }
}
