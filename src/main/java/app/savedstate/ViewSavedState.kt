/*
 * Base saved state for a view: four flags, a size unit, three nullable strings interleaved with
 * int counters, further counters and a content type, all written after View.BaseSavedState's data.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them.
 * ExtendedSavedState and FlagSavedState append their own fields after these, so inserting or
 * reordering a field here also shifts every subclass's data. The declared defaults apply only to
 * the superState constructor.
 */
package app.savedstate

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import ru.telvolin.design.enum_.CellLeftContentType as ContentType
import ru.telvolin.design.enum_.CellHorizontalPadding as SizeUnit

open class ViewSavedState : View.BaseSavedState {
    @JvmField
    var flagA: Boolean = false
    /**
     * flagB starts true only on a fresh state. A parcel overwrites every field.
     */
    @JvmField
    var flagB: Boolean = true
    @JvmField
    var flagC: Boolean = false
    @JvmField
    var sizeUnit: SizeUnit = SizeUnit.DP_20
    @JvmField
    var flagE: Boolean = false
    @JvmField
    var title: String? = ""
    @JvmField
    var counterG: Int = 0
    @JvmField
    var subtitle: String? = ""
    @JvmField
    var counterI: Int = 0
    @JvmField
    var description: String? = ""
    @JvmField
    var counterK: Int = 0
    @JvmField
    var counterL: Int = 0
    @JvmField
    var contentType: ContentType = ContentType.EMPTY
    @JvmField
    var counterN: Int = 0
    @JvmField
    var counterV: Int = 0

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        flagA = source.readByte() != 0.toByte()
        flagB = source.readByte() != 0.toByte()
        flagC = source.readByte() != 0.toByte()
        // The size unit is written as its ordinal, so restoring relies on SizeUnit.valueOf
        // returning the constant for that ordinal. Adding or reordering enum constants changes
        // what an existing parcel restores to.
        val i = source.readInt()
        sizeUnit = SizeUnit.valueOf(i)
        flagE = source.readByte() != 0.toByte()
        // writeString accepts null and readString returns it, so a null title, subtitle or
        // description comes back as null.
        title = source.readString()
        counterG = source.readInt()
        subtitle = source.readString()
        counterI = source.readInt()
        description = source.readString()
        counterK = source.readInt()
        counterL = source.readInt()
        // The content type has the same ordinal round trip as the size unit above.
        val r = source.readInt()
        contentType = ContentType.valueOf(r)
        counterN = source.readInt()
        counterV = source.readInt()
    }

    constructor(superState: Parcelable) : super(superState)

    /**
     * Each write matches one read in the parcel constructor in type and position, and booleans go
     * out as a single byte, 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (flagA) 1 else 0)
        out.writeByte(if (flagB) 1 else 0)
        out.writeByte(if (flagC) 1 else 0)
        out.writeInt(sizeUnit.ordinal)
        out.writeByte(if (flagE) 1 else 0)
        out.writeString(title)
        out.writeInt(counterG)
        out.writeString(subtitle)
        out.writeInt(counterI)
        out.writeString(description)
        out.writeInt(counterK)
        out.writeInt(counterL)
        out.writeInt(contentType.ordinal)
        out.writeInt(counterN)
        out.writeInt(counterV)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ViewSavedState> = SavedStateCreator<ViewSavedState>(1)
    }
}
