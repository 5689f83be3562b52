/*
 * Base saved state for the cell view groups. It stores the shared cell settings (flags, padding,
 * texts and their colors, avatar and left-content resources) and writes them into a Parcel after
 * the View.BaseSavedState data. Subclasses call these constructors and writeToParcel first and
 * then add their own values, so this class's block comes first in every subclass's data. Fields
 * are written in a fixed order that differs from the order they are declared in, and both Parcel
 * constructors must read them in exactly that order.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import ru.telvolin.design.enum_.CellHorizontalPadding
import ru.telvolin.design.enum_.CellLeftContentType

/**
 * Родительский класс состояний viewGroup, предназначенный для сохранения состояний при смене конфигурации устройства
 */
open class MTSCellSavedState : View.BaseSavedState {

    /**
     * These defaults apply only to a state built from superState; the Parcel constructors
     * overwrite every field.
     */
    var isAdded = true
    var cellHorizontalPadding = CellHorizontalPadding.DP_20
    var title: String? = ""
    var subtitle: String? = ""
    var avatarText: String? = ""
    var cellLeftContentType = CellLeftContentType.EMPTY
    var editingMode = false
    var titlesInvertedMode = false
    var showSeparator = false
    var titleColor = 0
    var subtitleColor = 0
    var avatarBackground = 0
    var avatarPlaceholder = 0
    var cellLeftDrawable = 0
    var cellLeftDrawableBackground = 0

    constructor(superState: Parcelable?) : super(superState)

    /**
     * Reads the fields in the order they were written: three flag bytes, the padding ordinal and
     * the separator byte. Then come title, subtitle and avatar text, each followed by its ints,
     * then the left content ordinal and two drawable ints. For example, a saved editingMode of
     * true is byte 1, which reads back as 1 != 0.
     */
    internal constructor(source: Parcel) : super(source) {
        editingMode = source.readByte().toInt() != 0
        isAdded = source.readByte().toInt() != 0
        titlesInvertedMode = source.readByte().toInt() != 0
        // Padding and left content type are stored as enum ordinals and turned back into constants
        // by their valueOf(Int) functions.
        cellHorizontalPadding = CellHorizontalPadding.valueOf(source.readInt())
        showSeparator = source.readByte().toInt() != 0
        title = source.readString()
        titleColor = source.readInt()
        subtitle = source.readString()
        subtitleColor = source.readInt()
        avatarText = source.readString()
        avatarBackground = source.readInt()
        avatarPlaceholder = source.readInt()
        cellLeftContentType = CellLeftContentType.valueOf(source.readInt())
        cellLeftDrawable = source.readInt()
        cellLeftDrawableBackground = source.readInt()
    }

    /**
     * Makes the same reads as the constructor above, but passes the ClassLoader to BaseSavedState,
     * whose overload that takes it exists from API 24.
     */
    internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        editingMode = source.readByte().toInt() != 0
        isAdded = source.readByte().toInt() != 0
        titlesInvertedMode = source.readByte().toInt() != 0
        cellHorizontalPadding = CellHorizontalPadding.valueOf(source.readInt())
        showSeparator = source.readByte().toInt() != 0
        title = source.readString()
        titleColor = source.readInt()
        subtitle = source.readString()
        subtitleColor = source.readInt()
        avatarText = source.readString()
        avatarBackground = source.readInt()
        avatarPlaceholder = source.readInt()
        cellLeftContentType = CellLeftContentType.valueOf(source.readInt())
        cellLeftDrawable = source.readInt()
        cellLeftDrawableBackground = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte((if (editingMode) 1 else 0).toByte())
        out.writeByte((if (isAdded) 1 else 0).toByte())
        out.writeByte((if (titlesInvertedMode) 1 else 0).toByte())
        out.writeInt(cellHorizontalPadding.ordinal)
        out.writeByte((if (showSeparator) 1 else 0).toByte())
        out.writeString(title)
        out.writeInt(titleColor)
        out.writeString(subtitle)
        out.writeInt(subtitleColor)
        out.writeString(avatarText)
        out.writeInt(avatarBackground)
        out.writeInt(avatarPlaceholder)
        out.writeInt(cellLeftContentType.ordinal)
        out.writeInt(cellLeftDrawable)
        out.writeInt(cellLeftDrawableBackground)
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.ClassLoaderCreator<MTSCellSavedState> = object : Parcelable.ClassLoaderCreator<MTSCellSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): MTSCellSavedState {
                // On older devices the loader is dropped, because the superclass constructor with
                // two arguments is missing there.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) MTSCellSavedState(source, loader) else MTSCellSavedState(source)
            }

            override fun createFromParcel(source: Parcel): MTSCellSavedState {
                return MTSCellSavedState(source)
            }

            @Suppress("PlatformExtensionReceiverOfInline")
            override fun newArray(size: Int): Array<MTSCellSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
