/*
 * Two scenarios check that CheckBoxGroup keeps its root IndeterminateCheckBox consistent with its
 * child CheckBoxes. The first covers children added before attach, the way inflation adds them;
 * the second covers a child added in code followed by a detach and reattach. Between steps the
 * main looper is idled so any posted updates run before the state is read. findRoot finds the root
 * box by walking the view tree, since the test has no direct reference to it.
 */
package ru.telvolin.design

import android.app.Activity
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.R

/** A check box group reads its styleable attributes and keeps its root box in step with its children. */
@RunWith(RobolectricTestRunner::class)
class CheckBoxGroupTest {
    /**
     * One of two children checked should make the root INDETERMINATE; setting the root to CHECKED
     * should then check both children.
     */
    @Test
    fun rootBoxFollowsChildrenAndChecksThemAll() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val groupAttrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.rootCheckBoxTitle, "All games").build()
        val group = CheckBoxGroup(context, groupAttrs)
        val first = CheckBox(context, Robolectric.buildAttributeSet().addAttribute(R.attr.checkBoxTitle, "Action").build())
        val second = CheckBox(context, Robolectric.buildAttributeSet().addAttribute(R.attr.checkBoxTitle, "Racing").build())
        // As when inflated from XML: the children are in the group before it is attached.
        group.addView(first, LinearLayout.LayoutParams(-1, -2))
        group.addView(second, LinearLayout.LayoutParams(-1, -2))
        activity.setContentView(group, LinearLayout.LayoutParams(-1, -2))
        ShadowLooper.idleMainLooper()
        assertEquals("All games", group.title)

        first.setChecked(true)
        ShadowLooper.idleMainLooper()
        val root = findRoot(group)
        assertEquals(IndeterminateCheckBoxState.INDETERMINATE, root.state)

        root.state = IndeterminateCheckBoxState.CHECKED
        ShadowLooper.idleMainLooper()
        assertTrue(first.isChecked() && second.isChecked())
    }

    /**
     * With a single child checked the root should read CHECKED. The view count is pinned at 3 so
     * that any views added again on the second attach would be caught.
     */
    @Test
    fun childAddedInCodeBeforeAttachFollowsRootAfterReattach() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val group = CheckBoxGroup(context, Robolectric.buildAttributeSet().build())
        val child = CheckBox(context, Robolectric.buildAttributeSet().addAttribute(R.attr.checkBoxTitle, "Action").build())
        group.addView(child)
        val frame = android.widget.FrameLayout(activity)
        activity.setContentView(frame)
        frame.addView(group)
        // Detached and attached again, as on a fragment back stack.
        frame.removeView(group)
        frame.addView(group)
        ShadowLooper.idleMainLooper()

        child.setChecked(true)
        ShadowLooper.idleMainLooper()
        assertEquals(IndeterminateCheckBoxState.CHECKED, findRoot(group).state)
        assertEquals(3, group.childCount)
    }

    /**
     * Depth-first search in child order that returns the first IndeterminateCheckBox found.
     * runCatching is inline, so the return inside it returns from findRoot itself. A subtree with
     * no box throws NoSuchElementException, runCatching swallows it, and the loop moves on to the
     * next child. If no subtree has a box, this throws.
     */
    private fun findRoot(view: android.view.View): IndeterminateCheckBox {
        if (view is IndeterminateCheckBox) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                runCatching { return findRoot(view.getChildAt(i)) }
            }
        }
        throw NoSuchElementException()
    }
}
