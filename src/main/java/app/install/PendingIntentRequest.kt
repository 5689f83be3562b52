/*
 * Packs an IntentSender with an optional fill-in Intent and flag mask and values, so the request
 * can be passed through a Parcel.
 */
package app.install

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class PendingIntentRequest(
    val intentSender: IntentSender,
    val fillInIntent: Intent? = null,
    val flagsMask: Int = 0,
    val flagsValues: Int = 0,
): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: sender, fill-in intent, mask, then values; changing
     * one side alone misreads the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingIntentRequest> = object : Parcelable.Creator<PendingIntentRequest> {
            // Reads in the same order as writeToParcel; the sender is asserted non-null, so
            // reading a null sender throws.
            override fun createFromParcel(source: Parcel) = PendingIntentRequest(
                source.readParcelable(IntentSender::class.java.classLoader)!!,
                source.readParcelable(Intent::class.java.classLoader), source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PendingIntentRequest>(size)
        }
    }
}
