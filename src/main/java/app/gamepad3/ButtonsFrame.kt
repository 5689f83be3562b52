/*
 * Reads the saved GamepadLayoutConfiguration and maps each control id to its ViewPosition. It then
 * places every control found in the frame, scaling the fractions by the frame's current width and
 * height. setupButtonsFrame defers this until the frame has a size.
 */
package app.gamepad3

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.stream.models.GamepadLayoutConfiguration
import ru.telvolin.mivivia_tv.phone.ui.stream.models.ViewPosition

/**
 * Places the controls of the custom layout in [frame] where the user left them: each position and
 * size saved in GamepadLayoutConfiguration is a fraction of the frame, applied once the frame has
 * its size. Controls the layout does not name (the sticks) stay where the layout file puts them.
 */
fun setupButtonsFrame(frame: FrameLayout) {
    // doOnLayout runs at once if the frame is already laid out, otherwise after its next layout,
    // so width and height are not zero.
    frame.doOnLayout { refreshFrame(frame) }
}

/** Applies the saved custom layout to the controls in [frame] now (the frame is laid out). */
fun refreshFrame(frame: FrameLayout) {
    val layout = GamepadLayoutConfiguration.get(frame.context)
    val positions = mapOf(
        R.id.vgamepad_l1_btn to layout.leftBumper,
        R.id.vgamepad_r1_btn to layout.rightBumper,
        R.id.l2TriggerView to layout.leftTrigger,
        R.id.r2TriggerView to layout.rightTrigger,
        R.id.vgamepad_dpad to layout.leftBtnCluster,
        R.id.vgamepad_x_btn to layout.xBtn,
        R.id.vgamepad_y_btn to layout.yBtn,
        R.id.vgamepad_a_btn to layout.aBtn,
        R.id.vgamepad_b_btn to layout.bBtn,
        R.id.vgamepad_start_btn to layout.startBtn,
        R.id.vgamepad_back_btn to layout.backBtn,
    )
    for ((id, position) in positions) {
        // Ids absent from the frame are skipped.
        frame.findViewById<View>(id)?.let { place(it, position, frame.width, frame.height) }
    }
}

/** Sizes [view] and puts its top left corner at the saved fraction, counted from the frame's top left corner. */
private fun place(view: View, position: ViewPosition, width: Int, height: Int) {
    // The cast requires the control's layout params to be FrameLayout.LayoutParams.
    view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
        // For example, widthPercent 0.1 in a 1920 px frame gives 192 px, and toInt truncates any
        // fraction.
        this.width = (position.widthPercent * width).toInt()
        this.height = (position.heightPercent * height).toInt()
        // Top-start gravity and zero margins make the translation below count from the frame's top
        // left corner rather than from the layout file's placement.
        gravity = Gravity.TOP or Gravity.START
        setMargins(0, 0, 0, 0)
    }
    // With xPercent 0.25 in a 1920 px frame, the control starts 480 px from the left.
    view.translationX = position.xPercent * width
    view.translationY = position.yPercent * height
}
