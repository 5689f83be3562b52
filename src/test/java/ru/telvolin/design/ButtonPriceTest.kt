package ru.telvolin.design

import android.app.Activity
import android.util.SparseArray
import android.os.Parcelable
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.R

/** A price button announces its label with the price, also after its saved state is restored. */
@RunWith(RobolectricTestRunner::class)
class ButtonPriceTest {
    @Test
    fun restoredButtonAnnouncesThePrice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.buttonText, "Buy")
            .addAttribute(R.attr.buttonBasePriceText, "200")
            .addAttribute(R.attr.buttonPriceText, "150")
            .build()
        val button = ButtonPrice(context, attrs).apply { id = 7 }
        activity.setContentView(button)
        ShadowLooper.idleMainLooper()
        assertEquals("Buy 150", button.binding.root.createAccessibilityNodeInfo().contentDescription.toString())

        // The screen is rotated: the button is built again from its layout and gets its saved state.
        val saved = SparseArray<Parcelable>()
        button.saveHierarchyState(saved)
        val restored = ButtonPrice(context, attrs).apply { id = 7 }
        activity.setContentView(restored)
        restored.restoreHierarchyState(saved)
        ShadowLooper.idleMainLooper()
        assertEquals("Buy 150", restored.binding.root.createAccessibilityNodeInfo().contentDescription.toString())
    }
}
