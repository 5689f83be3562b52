/*
 * Builds navigation arguments for the review QR link screen from a Bundle. All five keys are
 * required, and it throws IllegalArgumentException when a key is missing or a string value is
 * null.
 */
package app.review

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * As a data class, its equals, hashCode and copy come from the five properties.
 */
data class ReviewQrLinkFragmentArgs(
	public val reviewUrl: String,
	public val computerName: String,
	public val sessionStart: String,
	public val duration: Int,
	public val sessionId: String
) : NavArgs {

	public companion object {
		@JvmStatic
		public fun fromBundle(bundle: Bundle): ReviewQrLinkFragmentArgs {
			// The bundle's class loader is set to this class's loader before any read, so
			// unparceling uses it.
			bundle.setClassLoader(ReviewQrLinkFragmentArgs::class.java.getClassLoader())
			val __reviewUrl : String?
			if (bundle.containsKey("reviewUrl")) {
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
				// An Int has no null case, so only presence is checked; Bundle.getInt returns 0
				// when the stored value is not an Int.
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
			// Values are passed in constructor order: reviewUrl, computerName, sessionStart,
			// duration, sessionId.
			return ReviewQrLinkFragmentArgs(__reviewUrl, __computerName, __sessionStart, __duration, __sessionId)
		}
	}
}
