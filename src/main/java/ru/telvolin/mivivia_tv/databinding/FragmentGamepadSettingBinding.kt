/*
 * Wraps an already inflated gamepad-settings view: bind looks each child up once by id and keeps
 * it as a field, and getRoot returns the view bind was given.
 */
package ru.telvolin.mivivia_tv.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.telvolin.mivivia.R

/**
 * Views of fragment_gamepad_setting, bound by the gamepad button-mapping screen
 * (television.GamepadSettingFragment).
 */
class FragmentGamepadSettingBinding(
    private val rootView: View,
    val recyclerView: RecyclerView,
    val backButton: View,
    val resetButton: View,
    val gamepadNameTextView: TextView,
    val info: TextView,
    val gamepad: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java call bind on the class itself; every constructor parameter is
         * non-null, so an id missing from the layout throws NullPointerException when the binding
         * is built.
         */
        @JvmStatic
        fun bind(view: View) = FragmentGamepadSettingBinding(
            view,
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.backButton),
            view.findViewById(R.id.resetButton),
            view.findViewById(R.id.gamepadNameTextView),
            view.findViewById(R.id.info),
            view.findViewById(R.id.gamepad),
        )
    }
}
