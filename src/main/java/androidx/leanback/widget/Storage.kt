/*
 * Holds one of several unrelated payloads in data, with type recording which constructor built it.
 * Type 4 keeps a TimePicker plus a clamped hour and minute mirrored to its wheels. Type 3 keeps a
 * byte grid that toString draws. Type 2 keeps 256 empty child slots, and type 1 reads two resource
 * ids from XML attributes. insert and lookup treat data as a power-of-two IntArray with rangeCount
 * as the index mask, while resetCache treats it as a BoundedCache, so each method works only on a
 * matching payload.
 */
package androidx.leanback.widget

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.Xml
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import collections.BoundedCache
import constraints.ConstraintSnapshot
import constraints.StyleableAttrs
import java.util.Calendar
import ru.telvolin.design.wheel.picker.time.TimePicker
import ru.telvolin.design.wheel.view.WheelView

// Multi-purpose holder; what data and the two int fields mean depends on the constructor used.
class Storage {
    constructor(type: Int) {
        this.type = type
    }

    constructor(listener: TimePicker) {
        type = 4
        data = listener
        // data must be set first because setHour and setMinute cast it to TimePicker; both start
        // from the current local time.
        setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        setMinute(Calendar.getInstance().get(Calendar.MINUTE))
    }

    constructor(context: Context, parser: XmlResourceParser) {
        type = 1
        data = ArrayList<Any>()
        rangeCount = -1
        // Attribute index 0 supplies a resource id for rangeLinearBlocks and index 1 one for
        // rangeCount; absent attributes keep the defaults 0 and -1.
        val res = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.stateAttrs)
        val N = res.indexCount
        for (i in 0 until N) {
            val attr = res.getIndex(i)
            if (attr == 0) {
                rangeLinearBlocks = res.getResourceId(attr, rangeLinearBlocks)
            }
            else if (attr == 1) {
                rangeCount = res.getResourceId(attr, rangeCount)
                val pres = context.resources.getResourceTypeName(rangeCount)
                context.resources.getResourceName(rangeCount)
                // When the second id names a layout, it is inflated and cast to ConstraintLayout,
                // so that layout's root must be one or the cast throws.
                if ("layout" == pres) {
                    ConstraintSnapshot().cloneFrom(LayoutInflater.from(context).inflate(rangeCount, null) as ConstraintLayout)
                }
            }
        }
        // The TypedArray is recycled once both attributes are read.
        res.recycle()
    }

    constructor() {
        type = 2
        data = Array<Storage?>(256) { null }
        rangeLinearBlocks = 0
        rangeCount = 0
    }

    constructor(rows: Int, columns: Int, type: Int) {
        this.type = type
        if (this.type == 3) {
            val dimensions = intArrayOf(columns, rows)
            // The outer array has columns entries of rows bytes each; get2, set and toString index
            // the outer level first.
            data = java.lang.reflect.Array.newInstance(Byte::class.java, *dimensions) as Array<ByteArray>
            rangeLinearBlocks = rows
            rangeCount = columns
        } else {
            data = null
            rangeLinearBlocks = rows
            // Keeps only the low three bits of columns, with 0 meaning 8, so the value is 1 to 8:
            // 10 gives 2 and 16 gives 8.
            val i2 = columns and 0x7
            rangeCount = if (i2 == 0) 8 else i2
        }
    }

    fun insert(value: Int) {
        val ar = (data as IntArray)
        ar[rangeLinearBlocks] = value
        // rangeLinearBlocks is the next write slot and rangeCount the mask; wrapping to 0 means
        // the array just filled, e.g. with mask 7, writing slot 7 gives 8 and 7, which is 0.
        rangeLinearBlocks = rangeCount and (rangeLinearBlocks + 1)
        if (rangeLinearBlocks == 0) {
            val newCapacity = ar.size shl 1
            // Doubling a very large size overflows to a negative number, which throws instead of
            // allocating.
            if (newCapacity < 0) throw RuntimeException("Max array capacity exceeded")
            val newArray = IntArray(newCapacity)
            System.arraycopy(ar, 0, newArray, 0, ar.size)
            System.arraycopy((data as IntArray), 0, newArray, ar.size, 0)
            data = newArray
            // After growth the old contents fill the lower half, writing resumes at the old size,
            // and the mask widens, e.g. to 15 for 16 slots.
            rangeLinearBlocks = ar.size
            rangeCount = newCapacity - 1
        }
    }

    fun resetCache() {
        // In this use rangeLinearBlocks holds the cache mode.
        if (rangeLinearBlocks == 2) {
            // Mode 2 is a bounded cache sized by rangeCount, which must be positive; an existing
            // cache with the same size is kept.
            if (rangeCount <= 0) throw IllegalArgumentException()
            if (data == null || ((data as BoundedCache<Any, Any>?)?.maxSize() != rangeCount)) {
                data = BoundedCache<Any, Any>(rangeCount)
            }
        } else if (rangeLinearBlocks == 3 || rangeLinearBlocks == 1) {
            // Modes 1 and 3 use a cache capped only at Int.MAX_VALUE; any other mode clears data.
            if (data == null || (data as BoundedCache<Any, Any>?)?.maxSize() != Int.MAX_VALUE) {
                data = BoundedCache<Any, Any>(Int.MAX_VALUE)
            }
        } else {
            data = null
        }
    }

    fun lookup(value: Int): Int {
        // Infix and binds tighter than >=, so the bound is rangeLinearBlocks and rangeCount: with
        // next slot 5 and mask 7, indexes 0 to 4 are readable.
        if (value < 0 || value >= rangeLinearBlocks and rangeCount) throw ArrayIndexOutOfBoundsException()
        val ar = (data as IntArray)
        return ar[value and rangeCount]
    }

    fun get2(iCol: Int, iRow: Int): Byte {
        val b = (data as Array<ByteArray>)
        val bv = b[iRow]
        return bv[iCol]
    }

    fun set(iCol: Int, iRow: Int, value: Int) {
        (data as Array<ByteArray>)[iRow][iCol] = value.toByte()
    }

    fun setHour(iHour: Int) {
        // Values above 23 become 23, and lower values are stored unchanged; the hour wheel, if
        // built, is moved to match.
        rangeLinearBlocks = if (iHour > 23)  23 else iHour
        val p: WheelView? = (data as TimePicker).hourWheel
        if (p != null) {
            p.setSelection(rangeLinearBlocks)
        }
    }

    fun setMinute(iMinute: Int) {
        // Values above 59 become 59, and the minute wheel, if built, follows.
        rangeCount = if (iMinute > 59)  59 else iMinute
        val p: WheelView? = (data as TimePicker).minuteWheel
        if (p != null) {
            p.setSelection(rangeCount)
        }
    }

    override fun toString(): String {
        when (type) {
            3 -> {
                // Capacity estimate of two characters per cell plus two.
                val bufferSize = 2 + rangeLinearBlocks * 2 * rangeCount
                val buffer = StringBuilder(bufferSize)
                for (y in 0 until rangeCount) {
                    val row = (data as Array<ByteArray>)[y]
                    for (x in 0 until rangeLinearBlocks) {
                        val i = row[x].toInt()
                        // Cells print as " 0" or " 1" and anything else as two spaces, one line
                        // per outer entry.
                        when (i) {
                            0-> buffer.append(" 0")
                            1-> buffer.append(" 1")
                            else-> buffer.append("  ")
                        }
                    }
                    buffer.append('\n')
                }
                return buffer.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Set only by the constructor; toString checks it, while the other methods rely on data's
     * runtime type.
     */
    val type: Int
    var data: Any? = null
    var rangeLinearBlocks = 0
    var rangeCount = 0
}
