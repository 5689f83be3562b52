/*
 * Carries the three arguments of the order payment screen (a url string, a numeric order id and a
 * price string) and converts them to and from the two containers Android navigation uses, a Bundle
 * and a SavedStateHandle. Both writers use the same keys ("url", "orderId", "price") that both
 * readers look up, so a value written by toBundle is read back by fromBundle, and likewise for the
 * handle pair. Each reader requires every key to be present and non-null and throws
 * IllegalArgumentException otherwise; none of the three arguments has a default.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, two instances with equal url, orderId and price compare equal; price stays text
 * and is never parsed to a number here.
 */
data class OrderPayFragmentArgs(
  public val url: String,
  public val orderId: Long,
  public val price: String
) : NavArgs {
  /**
   * Builds a new Bundle on each call; the key names must stay identical to those read in
   * fromBundle, or the round trip fails with a missing-argument exception.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putLong("orderId", this.orderId)
    result.putString("price", this.price)
    return result
  }

  /**
   * Same contents as toBundle but in a SavedStateHandle, with orderId stored as a boxed Long,
   * which fromSavedStateHandle reads back as Long?.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("url", this.url)
    result.set("orderId", this.orderId)
    result.set("price", this.price)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OrderPayFragmentArgs {
      // Sets the class loader on the passed bundle before reading from it, so the caller's bundle
      // is changed by this call.
      bundle.setClassLoader(OrderPayFragmentArgs::class.java.getClassLoader())
      val __url : String?
      if (bundle.containsKey("url")) {
        // getString returns null both for a missing key and for a key explicitly holding null; the
        // containsKey check above separates the two cases so each gets its own message.
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __orderId : Long
      if (bundle.containsKey("orderId")) {
        // getLong returns a primitive and cannot report null, so presence via containsKey is the
        // only check; a key holding a non-long value reads as 0 here.
        __orderId = bundle.getLong("orderId")
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __price : String?
      if (bundle.containsKey("price")) {
        __price = bundle.getString("price")
        if (__price == null) {
          throw IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue")
      }
      return OrderPayFragmentArgs(__url, __orderId, __price)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderPayFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains("url")) {
        // Unlike fromBundle, this reader sets no class loader and checks each value for null only
        // after confirming its key exists.
        __url = savedStateHandle["url"]
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __orderId : Long?
      if (savedStateHandle.contains("orderId")) {
        // Read as Long? because a SavedStateHandle can hold null under a present key; fromBundle
        // needs no such check since getLong yields a primitive.
        __orderId = savedStateHandle["orderId"]
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __price : String?
      if (savedStateHandle.contains("price")) {
        __price = savedStateHandle["price"]
        if (__price == null) {
          throw IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue")
      }
      return OrderPayFragmentArgs(__url, __orderId, __price)
    }
  }
}
