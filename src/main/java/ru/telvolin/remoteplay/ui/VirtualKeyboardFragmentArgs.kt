/*
 * Holds the navigation argument isPhone for the virtual keyboard fragment and converts it to and
 * from a Bundle or a SavedStateHandle under the key "isPhone". Both readers fall back to false
 * when the key is absent.
 */
package ru.telvolin.remoteplay.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class VirtualKeyboardFragmentArgs(
  public val isPhone: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isPhone", this.isPhone)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isPhone", this.isPhone)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): VirtualKeyboardFragmentArgs {
      // Sets the bundle's class loader before reading, so any unparcelling uses this class's
      // loader.
      bundle.setClassLoader(VirtualKeyboardFragmentArgs::class.java.classLoader)
      val __isPhone : Boolean
      if (bundle.containsKey("isPhone")) {
        __isPhone = bundle.getBoolean("isPhone")
      } else {
        __isPhone = false
      }
      return VirtualKeyboardFragmentArgs(__isPhone)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        VirtualKeyboardFragmentArgs {
      val __isPhone : Boolean?
      if (savedStateHandle.contains("isPhone")) {
        __isPhone = savedStateHandle["isPhone"]
        // A key that is present but holds null is rejected rather than defaulted, because the
        // property is a non-null Boolean.
        if (__isPhone == null) {
          throw IllegalArgumentException("Argument \"isPhone\" of type boolean does not support null values")
        }
      } else {
        __isPhone = false
      }
      return VirtualKeyboardFragmentArgs(__isPhone)
    }
  }
}
