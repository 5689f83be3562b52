/*
 * Holds the single timeOut flag of the payment error screen and moves it in and out of a Bundle or
 * SavedStateHandle under the key "timeOut". Unlike the order payment arguments, this flag is
 * optional: both readers fall back to false when the key is absent, matching the constructor
 * default.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PaymentErrorFragmentArgs(
  public val timeOut: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("timeOut", this.timeOut)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("timeOut", this.timeOut)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PaymentErrorFragmentArgs {
      bundle.setClassLoader(PaymentErrorFragmentArgs::class.java.getClassLoader())
      val __timeOut : Boolean
      if (bundle.containsKey("timeOut")) {
        __timeOut = bundle.getBoolean("timeOut")
      } else {
        __timeOut = false
      }
      return PaymentErrorFragmentArgs(__timeOut)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentErrorFragmentArgs {
      val __timeOut : Boolean?
      if (savedStateHandle.contains("timeOut")) {
        __timeOut = savedStateHandle["timeOut"]
        // A present key holding null is rejected rather than treated as false, because the flag is
        // a non-null Boolean.
        if (__timeOut == null) {
          throw IllegalArgumentException("Argument \"timeOut\" of type boolean does not support null values")
        }
      } else {
        __timeOut = false
      }
      return PaymentErrorFragmentArgs(__timeOut)
    }
  }
}
