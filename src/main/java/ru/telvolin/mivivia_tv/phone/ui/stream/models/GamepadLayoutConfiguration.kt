/*
 * Holds one process-wide, editable gamepad layout and stores it as JSON in shared preferences. The
 * layout starts as a copy of the built-in defaults. get loads any stored JSON into that in-memory
 * layout, and updatePosition and updateSize replace one control's ViewPosition in it, chosen by
 * view id. save writes the layout back, and reset deletes the stored JSON and goes back to the
 * defaults. Edits exist only in memory until save. A later get that finds stored JSON replaces
 * them, so callers must save before calling get again.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream.models

import android.content.Context

import androidx.core.content.edit

import json.JsonMapper

import ru.telvolin.mivivia.R

object GamepadLayoutConfiguration {

    /**
     * Preference key that holds the layout JSON. get, save and reset all use it.
     */
    private const val KEY = "gamepad_layout_configuration"
    /**
     * Used as the shared-preferences file name, not as a log tag.
     */
    private const val TAG = "GamepadLayoutConfigurationPref"

    /**
     * Built-in layout used at start and after reset. Every entry has aspectRatio 1, and every
     * value lies between 0 and 1. The face, back and start buttons share the size 0.06465517 by
     * 0.1388889, while the bumpers are taller at 0.2388889.
     */
    private val defaultConfiguration: GamepadLayout = GamepadLayout(
        leftBumper = ViewPosition(
            xPercent = 0.17593986f,
            yPercent = 0.11201048f,
            widthPercent = 0.06465517f,
            heightPercent = 0.2388889f,
            aspectRatio = 1f
        ),
        rightBumper = ViewPosition(
            xPercent = 0.80454594f,
            yPercent = 0.133287f,
            widthPercent = 0.06465517f,
            heightPercent = 0.2388889f,
            aspectRatio = 1f
        ),
        leftTrigger = ViewPosition(
            xPercent = 0.0803347f,
            yPercent = 0.2790627f,
            widthPercent = 0.06465517f,
            heightPercent = 0.1388889f,
            aspectRatio = 1f
        ),
        rightTrigger = ViewPosition(
            xPercent = 0.89072955f,
            yPercent = 0.30952036f,
            widthPercent = 0.06465517f,
            heightPercent = 0.1388889f,
            aspectRatio = 1f
        ),
        leftBtnCluster = ViewPosition(
            xPercent = 0.075437374f,
            yPercent = 0.5266866f,
            widthPercent = 0.17783634f,
            heightPercent = 0.3734266f,
            aspectRatio = 1f
        ),
        xBtn = ViewPosition(
            xPercent = 0.7428306f,
            yPercent = 0.6240663f,
            widthPercent = 0.06465517f,
            heightPercent = 0.1388889f,
            aspectRatio = 1f
        ),
        yBtn = ViewPosition(
            xPercent = 0.8091943f,
            yPercent = 0.4805504f,
            widthPercent = 0.06465517f,
            heightPercent = 0.1388889f,
            aspectRatio = 1f
        ),
        aBtn = ViewPosition(
            xPercent = 0.8080746f,
            yPercent = 0.7710454f,
            widthPercent = 0.06465517f,
            heightPercent = 0.1388889f,
            aspectRatio = 1f
        ),
        bBtn = ViewPosition(
            xPercent = 0.8770354f,
            yPercent = 0.6305958f,
            widthPercent = 0.06465517f,
            heightPercent = 0.1388889f,
            aspectRatio = 1f
        ),
        backBtn = ViewPosition(
            xPercent = 0.6030967f,
            yPercent = 0.86018604f,
            widthPercent = 0.06465517f,
            heightPercent = 0.1388889f,
            aspectRatio = 1f
        ),
        startBtn = ViewPosition(
            xPercent = 0.33532757f,
            yPercent = 0.8583358f,
            widthPercent = 0.06465517f,
            heightPercent = 0.1388889f,
            aspectRatio = 1f
        )
    )

    /**
     * Working layout that every method reads or edits. It starts as a copy, so assigning its
     * fields never changes defaultConfiguration.
     */
    private var configuration: GamepadLayout = defaultConfiguration.copy()

    private val ButtonsIds = listOf(
        R.id.vgamepad_l1_btn,
        R.id.vgamepad_l2_btn,
        R.id.vgamepad_r1_btn,
        R.id.vgamepad_r2_btn,
        R.id.vgamepad_dpad,
        R.id.vgamepad_x_btn,
        R.id.vgamepad_y_btn,
        R.id.vgamepad_a_btn,
        R.id.vgamepad_b_btn,
        R.id.vgamepad_left_stick,
        R.id.vgamepad_right_stick,
        R.id.vgamepad_back_btn,
        R.id.vgamepad_start_btn
    )

    private val ButtonsIdsWithoutTriggers = listOf(
        R.id.vgamepad_l1_btn,
        R.id.vgamepad_r1_btn,
        R.id.vgamepad_dpad,
        R.id.vgamepad_x_btn,
        R.id.vgamepad_y_btn,
        R.id.vgamepad_a_btn,
        R.id.vgamepad_b_btn,
        R.id.vgamepad_left_stick,
        R.id.vgamepad_right_stick,
        R.id.vgamepad_back_btn,
        R.id.vgamepad_start_btn
    )

    /**
     * Opens the private preferences file named by TAG. Each method reopens it from the context it
     * is given instead of caching it.
     */
    private fun pref(context: Context) =
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE)

    /**
     * Returns the stored layout when the key holds non-empty JSON. Otherwise it returns the
     * in-memory layout, which is the defaults or whatever earlier edits and loads left there.
     */
    fun get(context: Context): GamepadLayout {
        val prefs = pref(context)
        // get assigns the parsed layout to configuration, so later edits and a later save build
        // on the stored JSON.
        prefs?.getString(KEY, null)?.let { json ->
            if (json.isEmpty())
                // An empty stored string is treated like a missing one and leaves the in-memory
                // layout untouched.
                return configuration

            val mapper = JsonMapper()
            // A new mapper is built on each call, and the parsed object replaces configuration,
            // discarding any unsaved edits.
            configuration = mapper.fromJson(
                GamepadLayout::class.java, json
            )
            return configuration
        }
        // Reached when no value is stored, for example on first run or after reset.
        return configuration
    }

    /**
     * Serialises the current in-memory layout under KEY, replacing whatever was stored before.
     */
    fun save(context: Context) {
        val prefs = pref(context)
        prefs?.edit {
            putString(KEY, JsonMapper().toJson(configuration))
        }
    }

    /**
     * Clears the stored JSON, so the next get finds no value and returns the in-memory layout.
     */
    fun reset(context: Context) {
        val prefs = pref(context)
        prefs?.edit {
            remove(KEY)
        }
        // A fresh copy again keeps later edits from reaching defaultConfiguration. Without this
        // step, get would still return the last edited layout even though storage is empty.
        configuration = defaultConfiguration.copy()
    }

    /**
     * Returns the 11 ids of ButtonsIdsWithoutTriggers, which leave out the vgamepad_l2_btn and
     * vgamepad_r2_btn ids. Every call returns the same list instance.
     */
    fun getButtons() = ButtonsIdsWithoutTriggers

    /**
     * Replaces only x and y of the control that matches itemId and keeps its size and aspect
     * ratio. For example, updatePosition(R.id.vgamepad_x_btn, 0.5f, 0.6f) on the defaults makes
     * xBtn (0.5, 0.6, 0.06465517, 0.1388889, 1). An id with no branch, such as either stick id,
     * changes nothing.
     */
    fun updatePosition(itemId: Int, xPercent: Float, yPercent: Float) {
        when (itemId) {
            R.id.vgamepad_l1_btn -> configuration.leftBumper = configuration.leftBumper.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            // Triggers are matched by l2TriggerView and r2TriggerView, not by the vgamepad_l2_btn
            // or vgamepad_r2_btn ids.
            R.id.l2TriggerView -> configuration.leftTrigger = configuration.leftTrigger.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.vgamepad_r1_btn -> configuration.rightBumper = configuration.rightBumper.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.r2TriggerView -> configuration.rightTrigger = configuration.rightTrigger.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.vgamepad_dpad -> configuration.leftBtnCluster = configuration.leftBtnCluster.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.vgamepad_back_btn -> configuration.backBtn = configuration.backBtn.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.vgamepad_start_btn -> configuration.startBtn = configuration.startBtn.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.vgamepad_x_btn -> configuration.xBtn = configuration.xBtn.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.vgamepad_y_btn -> configuration.yBtn = configuration.yBtn.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.vgamepad_a_btn -> configuration.aBtn = configuration.aBtn.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
            R.id.vgamepad_b_btn -> configuration.bBtn = configuration.bBtn.copy(
                xPercent = xPercent,
                yPercent = yPercent
            )
        }
    }

    /**
     * Works like updatePosition with the same id mapping, but replaces only width and height, so
     * position and aspectRatio stay as they were. As with position changes, nothing is stored
     * until save.
     */
    fun updateSize(itemId: Int, widthPercent: Float, heightPercent: Float) {
        when (itemId) {
            R.id.vgamepad_l1_btn -> configuration.leftBumper = configuration.leftBumper.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.l2TriggerView -> configuration.leftTrigger = configuration.leftTrigger.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.vgamepad_r1_btn -> configuration.rightBumper = configuration.rightBumper.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.r2TriggerView -> configuration.rightTrigger = configuration.rightTrigger.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.vgamepad_dpad -> configuration.leftBtnCluster = configuration.leftBtnCluster.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.vgamepad_back_btn -> configuration.backBtn = configuration.backBtn.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.vgamepad_start_btn -> configuration.startBtn = configuration.startBtn.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.vgamepad_x_btn -> configuration.xBtn = configuration.xBtn.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.vgamepad_y_btn -> configuration.yBtn = configuration.yBtn.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.vgamepad_a_btn -> configuration.aBtn = configuration.aBtn.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
            R.id.vgamepad_b_btn -> configuration.bBtn = configuration.bBtn.copy(
                widthPercent = widthPercent,
                heightPercent = heightPercent
            )
        }
    }
}
