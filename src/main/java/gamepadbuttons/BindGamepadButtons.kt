/*
 * Swaps the glyphs on a virtual gamepad layout between two icon sets. The two maps give, for the
 * same ten view ids, the drawable each button shows. bindGamepadButtons picks one map by
 * GamepadMode and sets the image of every listed view that has an entry.
 */
package gamepadbuttons

import android.widget.FrameLayout
import android.widget.ImageView
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.model.GamepadMode

/** The glyph of each virtual gamepad button, by gamepad type (Xbox or DualShock). */
private val XBOX_ICONS = mapOf(
    R.id.vgamepad_a_btn to R.drawable.icon_button_a_white,
    R.id.vgamepad_b_btn to R.drawable.icon_button_b_white,
    R.id.vgamepad_x_btn to R.drawable.icon_button_x_xbox_white,
    R.id.vgamepad_y_btn to R.drawable.icon_button_y_white_2,
    R.id.vgamepad_l1_btn to R.drawable.icon_button_left_bumper_white,
    R.id.vgamepad_r1_btn to R.drawable.icon_button_right_bumper_white,
    R.id.vgamepad_left_stick to R.drawable.icon_button_left_stick_white,
    R.id.vgamepad_right_stick to R.drawable.icon_button_right_stick_white,
    R.id.vgamepad_back_btn to R.drawable.icon_button_view_white,
    R.id.vgamepad_start_btn to R.drawable.icon_button_menu_white,
)

/**
 * DUALSHOCK_ICONS keeps the same keys as XBOX_ICONS. An id missing from one map keeps whatever
 * image it had when that mode is shown.
 */
private val DUALSHOCK_ICONS = mapOf(
    R.id.vgamepad_a_btn to R.drawable.icon_button_x_ps_white,
    R.id.vgamepad_b_btn to R.drawable.icon_button_o_white,
    R.id.vgamepad_x_btn to R.drawable.icon_button_square_white,
    R.id.vgamepad_y_btn to R.drawable.icon_button_triangle_white,
    R.id.vgamepad_l1_btn to R.drawable.icon_button_left_bumper_ps_white,
    R.id.vgamepad_r1_btn to R.drawable.icon_button_right_bumper_ps_white,
    R.id.vgamepad_left_stick to R.drawable.icon_button_left_stick_ps_white,
    R.id.vgamepad_right_stick to R.drawable.icon_button_right_stick_ps_white,
    R.id.vgamepad_back_btn to R.drawable.icon_button_share_white,
    R.id.vgamepad_start_btn to R.drawable.icon_button_options_white,
)

/** Shows [mode]'s glyphs on the buttons [ids] of the gamepad layout in [frame] that have one. */
fun bindGamepadButtons(frame: FrameLayout, mode: GamepadMode, ids: List<Int>) {
    // Every mode other than GamepadMode.DUALSHOCK falls back to XBOX_ICONS.
    val icons = if (mode == GamepadMode.DUALSHOCK) DUALSHOCK_ICONS else XBOX_ICONS
    // Ids without an icon, ids not found in frame and views that are not ImageViews are skipped
    // silently, so ids may list any views of the layout.
    ids.forEach { id ->
        val icon = icons[id] ?: return@forEach
        (frame.findViewById<android.view.View>(id) as? ImageView)?.setImageResource(icon)
    }
}
