/*
 * Holds the two boolean navigation arguments of the stream preload screen and converts them to and
 * from a Bundle and a SavedStateHandle. Both writers store the flags under the keys
 * "calledFromErrorScreen" and "await", and both readers look up those same keys, so renaming a key
 * in one place means renaming it in all four. In both readers a missing key becomes false, which
 * matches the constructor defaults.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class StreamPreloadFragmentArgs(
    val calledFromErrorScreen: Boolean = false,
    val await: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        // These key strings must match the ones read in fromBundle and fromSavedStateHandle, or
        // the flag silently comes back as false.
        result.putBoolean("calledFromErrorScreen", this.calledFromErrorScreen)
        result.putBoolean("await", this.await)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("calledFromErrorScreen", this.calledFromErrorScreen)
        result.set("await", this.await)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StreamPreloadFragmentArgs {
            // The class loader is assigned before any value is read, because a Bundle unparcels
            // its contents on first access.
            bundle.classLoader = StreamPreloadFragmentArgs::class.java.classLoader
            val __calledFromErrorScreen :Boolean
            // An absent key gives false, so an empty Bundle yields
            // StreamPreloadFragmentArgs(false, false), the same as calling the constructor with no
            // arguments.
            if (bundle.containsKey("calledFromErrorScreen")) {
                __calledFromErrorScreen = bundle.getBoolean("calledFromErrorScreen")
            } else {
                __calledFromErrorScreen = false
            }
            val __await :Boolean
            if (bundle.containsKey("await")) {
                __await = bundle.getBoolean("await")
            } else {
                __await = false
            }
            return StreamPreloadFragmentArgs(__calledFromErrorScreen, __await)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StreamPreloadFragmentArgs {
            val __calledFromErrorScreen : Boolean?
            if (savedStateHandle.contains("calledFromErrorScreen")) {
                __calledFromErrorScreen = savedStateHandle["calledFromErrorScreen"]
                // A key that is present but null throws instead of falling back to false. Only a
                // key that is fully absent takes the default.
                if (__calledFromErrorScreen == null) {
                    throw IllegalArgumentException(
                            "Argument \"calledFromErrorScreen\" of type boolean does not support null values")
                }
            } else {
                __calledFromErrorScreen = false
            }
            val __await : Boolean?
            if (savedStateHandle.contains("await")) {
                __await = savedStateHandle["await"]
                if (__await == null) {
                    throw IllegalArgumentException(
                            "Argument \"await\" of type boolean does not support null values")
                }
            } else {
                __await = false
            }
            return StreamPreloadFragmentArgs(__calledFromErrorScreen!!, __await)
        }
    }
}
