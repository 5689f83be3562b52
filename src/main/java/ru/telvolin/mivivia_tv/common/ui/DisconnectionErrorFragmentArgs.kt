/*
 * Converts one boolean navigation argument, fatalStreamError, between a typed object and either a
 * Bundle or a SavedStateHandle, always under the key "fatalStreamError". The to-methods write the
 * key unconditionally, while the from-methods read it and fall back to false when it is absent, so
 * a round trip keeps the value.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DisconnectionErrorFragmentArgs(
  val fatalStreamError: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("fatalStreamError", this.fatalStreamError)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("fatalStreamError", this.fatalStreamError)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DisconnectionErrorFragmentArgs {
      bundle.classLoader = DisconnectionErrorFragmentArgs::class.java.classLoader
      val __fatalStreamError : Boolean
      // A missing key yields false, matching the constructor default.
      if (bundle.containsKey("fatalStreamError")) {
        __fatalStreamError = bundle.getBoolean("fatalStreamError")
      } else {
        __fatalStreamError = false
      }
      return DisconnectionErrorFragmentArgs(__fatalStreamError)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DisconnectionErrorFragmentArgs {
      val __fatalStreamError : Boolean?
      if (savedStateHandle.contains("fatalStreamError")) {
        __fatalStreamError = savedStateHandle["fatalStreamError"]
        if (__fatalStreamError == null) {
          throw IllegalArgumentException("Argument \"fatalStreamError\" of type boolean does not support null values")
        }
      } else {
        __fatalStreamError = false
      }
      return DisconnectionErrorFragmentArgs(__fatalStreamError)
    }
  }
}
