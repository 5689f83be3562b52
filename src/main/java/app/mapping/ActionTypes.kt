package app.mapping

import androidx.room.util.appendPlaceholders as appendTo

/** Query-text helpers of the mapping DAO. */
object ActionTypes {
    /** Appends `count` comma-separated `?` placeholders to [builder]. */
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) = appendTo(builder, count)
}
