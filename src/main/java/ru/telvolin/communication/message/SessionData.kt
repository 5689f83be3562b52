/*
 * Holds a session's state as a message that can also be passed through an Android Parcel. Its type
 * tag is the class's simple name, so renaming the class changes the tag. The companion object is
 * the Parcelable CREATOR, holds the status string constants, and offers factories that each set a
 * status and leave the other fields at their defaults. The Parcel constructor must read fields in
 * exactly the order that writeToParcel writes them.
 */
package ru.telvolin.communication.message

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field has a default, so the factories set only what they need: duration starts at -1 and
 * status starts as FINISHED.
 */
class SessionData(
    sender: String = "",
    val hash: String = "",
    val reviewUrl: String = "",
    val computerName: String = "",
    val sessionStart: String = "",
    val duration: Int = -1,
    val sessionId: String = "",
    @SessionState val status: String = FINISHED,
    val isVirtualGamepad: Boolean = false
) : CommunicationMessage(type = SessionData::class.java.simpleName, sender = sender), Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them. Each !! throws if a
     * string comes back null. The last string becomes the Boolean through toBoolean, so "true"
     * gives true and any other text gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!.toBoolean()
    )

    /**
     * This order is the parcel layout: eight strings with duration as an Int in sixth place. The
     * Boolean is written as "true" or "false" text. The type tag is not written, because the
     * constructor recomputes it. Reordering these lines without changing the Parcel constructor
     * misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sender)
        parcel.writeString(hash)
        parcel.writeString(reviewUrl)
        parcel.writeString(computerName)
        parcel.writeString(sessionStart)
        parcel.writeInt(duration)
        parcel.writeString(sessionId)
        parcel.writeString(status)
        parcel.writeString(isVirtualGamepad.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SessionData(sender='$sender', hash='$hash', reviewUrl='$reviewUrl', " +
            "computerName='$computerName', sessionStart='$sessionStart', duration=$duration, " +
            "sessionId='$sessionId', status='$status', isVirtualGamepad=$isVirtualGamepad)"
    }

    /**
     * The companion is named CREATOR so that Android finds the static Parcelable creator field on
     * SessionData.
     */
    companion object CREATOR : Parcelable.Creator<SessionData> {

        /**
         * These are the status values that SessionState marks; emptyState and the other factories
         * each use one of them.
         */
        const val EMPTY = "empty"
        const val FINISHED = "finished"
        const val PAUSED = "paused"
        const val PREPARED = "prepared"
        const val PAID = "paid"
        const val RECONNECT = "reconnect"

        override fun createFromParcel(parcel: Parcel): SessionData {
            return SessionData(parcel)
        }

        override fun newArray(size: Int): Array<SessionData?> {
            return arrayOfNulls(size)
        }

        fun emptyState(): SessionData = SessionData(
            status = EMPTY
        )

        fun finishState(): SessionData = SessionData(
            status = FINISHED
        )

        /**
         * Only the paused and prepared factories keep a hash; the other factories leave it empty.
         */
        fun pausedSession(hash: String): SessionData = SessionData(
            status = PAUSED,
            hash = hash
        )

        fun preparedState(hash: String): SessionData = SessionData(
            status = PREPARED,
            hash = hash
        )

        /**
         * The paid flag goes into isVirtualGamepad, so paidState(true) gives status "paid" with
         * isVirtualGamepad true, and paidState() gives false.
         */
        fun paidState(paid: Boolean = false): SessionData = SessionData(
            status = PAID,
            isVirtualGamepad = paid
        )

        fun reconnectState(): SessionData = SessionData(
            status = RECONNECT
        )

        /**
         * A marker for values meant to be one of the status constants; the compiler does not
         * restrict the string to them.
         */
        @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class SessionState

    }
}
