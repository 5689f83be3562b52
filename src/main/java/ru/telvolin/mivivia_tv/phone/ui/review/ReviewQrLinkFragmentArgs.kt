/*
 * Carries the five arguments of the review QR link destination and converts them to and from the
 * two containers the Navigation library uses, a Bundle and a SavedStateHandle. toBundle and
 * fromBundle form one round trip, and toSavedStateHandle and fromSavedStateHandle form the other.
 * Both pairs use the property names as string keys, so writer and reader must agree on them. The
 * readers throw IllegalArgumentException on the first missing or null value instead of building a
 * partial object.
 */
package ru.telvolin.mivivia_tv.phone.ui.review

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, two instances with the same five values are equal. For example,
 * ReviewQrLinkFragmentArgs("u", "PC", "10:00", 60, "s1") written with toBundle and read back with
 * fromBundle compares equal to the original.
 */
public data class ReviewQrLinkFragmentArgs(
  public val reviewUrl: String,
  public val computerName: String,
  public val sessionStart: String,
  public val duration: Int,
  public val sessionId: String,
) : NavArgs {
  /**
   * Writes each property under its own name as key. duration goes in with putInt, so fromBundle
   * must read it with getInt.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("reviewUrl", this.reviewUrl)
    result.putString("computerName", this.computerName)
    result.putString("sessionStart", this.sessionStart)
    result.putInt("duration", this.duration)
    result.putString("sessionId", this.sessionId)
    return result
  }

  /**
   * Builds a new handle holding the same five keys as toBundle, with duration stored as a boxed
   * Int.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("reviewUrl", this.reviewUrl)
    result.set("computerName", this.computerName)
    result.set("sessionStart", this.sessionStart)
    result.set("duration", this.duration)
    result.set("sessionId", this.sessionId)
    return result
  }

  public companion object {
    /**
     * Reads the arguments in declaration order and stops at the first problem, so a Bundle lacking
     * both reviewUrl and sessionId reports only reviewUrl.
     */
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ReviewQrLinkFragmentArgs {
      // Sets this class's loader on the Bundle before any read, so the Bundle unparcels its
      // contents with that loader.
      bundle.setClassLoader(ReviewQrLinkFragmentArgs::class.java.getClassLoader())
      val __reviewUrl : String?
      if (bundle.containsKey("reviewUrl")) {
        // containsKey alone is not enough, because a key can be present with a null value. The
        // next check rejects that case since the property is non-null.
        __reviewUrl = bundle.getString("reviewUrl")
        if (__reviewUrl == null) {
          throw IllegalArgumentException("Argument \"reviewUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"reviewUrl\" is missing and does not have an android:defaultValue")
      }
      val __computerName : String?
      if (bundle.containsKey("computerName")) {
        __computerName = bundle.getString("computerName")
        if (__computerName == null) {
          throw IllegalArgumentException("Argument \"computerName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"computerName\" is missing and does not have an android:defaultValue")
      }
      val __sessionStart : String?
      if (bundle.containsKey("sessionStart")) {
        __sessionStart = bundle.getString("sessionStart")
        if (__sessionStart == null) {
          throw IllegalArgumentException("Argument \"sessionStart\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionStart\" is missing and does not have an android:defaultValue")
      }
      val __duration : Int
      if (bundle.containsKey("duration")) {
        // Bundle.getInt returns 0 when the stored value is not an Int, so a wrongly typed duration
        // yields 0 rather than an exception.
        __duration = bundle.getInt("duration")
      } else {
        throw IllegalArgumentException("Required argument \"duration\" is missing and does not have an android:defaultValue")
      }
      val __sessionId : String?
      if (bundle.containsKey("sessionId")) {
        __sessionId = bundle.getString("sessionId")
        if (__sessionId == null) {
          throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
      }
      // The constructor takes the values by position: reviewUrl, computerName, sessionStart,
      // duration, sessionId.
      return ReviewQrLinkFragmentArgs(__reviewUrl, __computerName, __sessionStart, __duration,
          __sessionId)
    }

    /**
     * Mirrors fromBundle for a SavedStateHandle, with the same keys and the same order, but
     * without a class loader step.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReviewQrLinkFragmentArgs {
      val __reviewUrl : String?
      if (savedStateHandle.contains("reviewUrl")) {
        __reviewUrl = savedStateHandle["reviewUrl"]
        if (__reviewUrl == null) {
          throw IllegalArgumentException("Argument \"reviewUrl\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"reviewUrl\" is missing and does not have an android:defaultValue")
      }
      val __computerName : String?
      if (savedStateHandle.contains("computerName")) {
        __computerName = savedStateHandle["computerName"]
        if (__computerName == null) {
          throw IllegalArgumentException("Argument \"computerName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"computerName\" is missing and does not have an android:defaultValue")
      }
      val __sessionStart : String?
      if (savedStateHandle.contains("sessionStart")) {
        __sessionStart = savedStateHandle["sessionStart"]
        if (__sessionStart == null) {
          throw IllegalArgumentException("Argument \"sessionStart\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionStart\" is missing and does not have an android:defaultValue")
      }
      // Unlike the Bundle path, duration is read as a nullable Int here because the handle can
      // hold null under that key, which is rejected below with its own message.
      val __duration : Int?
      if (savedStateHandle.contains("duration")) {
        __duration = savedStateHandle["duration"]
        if (__duration == null) {
          throw IllegalArgumentException("Argument \"duration\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"duration\" is missing and does not have an android:defaultValue")
      }
      val __sessionId : String?
      if (savedStateHandle.contains("sessionId")) {
        __sessionId = savedStateHandle["sessionId"]
        if (__sessionId == null) {
          throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
      }
      // Every local has passed its null check by this point, so smart casts let the nullable
      // locals fill the non-null constructor parameters.
      return ReviewQrLinkFragmentArgs(__reviewUrl, __computerName, __sessionStart, __duration,
          __sessionId)
    }
  }
}
