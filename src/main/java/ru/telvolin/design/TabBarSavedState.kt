/*
 * Saves and restores a tab bar's state. writeToParcel writes the parent state first and then each
 * field in a fixed order, and both Parcel constructors read them back in that same order, so any
 * added or moved field must change in all three places. Enums are stored as ordinals, the Boolean
 * as a byte and badgeMap as a serialized HashMap. CREATOR rebuilds instances and picks the
 * class-loader constructor on Android N and above.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import ru.telvolin.design.enums.TabBarBackgroundType
import ru.telvolin.design.enums.TabBarItemType

internal class TabBarSavedState : View.BaseSavedState {
    /**
     * Int fields stay at -1 until set, so a state built only from superState keeps these defaults.
     */
    var menuResId = -1
    var selectedId = -1
    var labelVisibilityMode = -1
    var badgeMap: HashMap<Int, Int> = hashMapOf()
    var itemType: TabBarItemType = TabBarItemType.BRAND
    var backgroundType: TabBarBackgroundType = TabBarBackgroundType.NEUTRAL
    var separatorEnabled: Boolean = true
    var defaultPaddingStart: Int = -1
    var defaultPaddingEnd: Int = -1

    constructor(source: Parcel) : super(source) {
        menuResId = source.readInt()
        selectedId = source.readInt()
        labelVisibilityMode = source.readInt()
        badgeMap = source.readSerializable() as HashMap<Int, Int>
        // Maps the ordinal written by writeToParcel back to an item type through the enum's
        // valueOf(Int).
        itemType = TabBarItemType.valueOf(source.readInt())
        backgroundType = TabBarBackgroundType.valueOf(source.readInt())
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0.
        separatorEnabled = source.readByte().toInt() != 0
        defaultPaddingStart = source.readInt()
        defaultPaddingEnd = source.readInt()
    }

    /**
     * Reads in the same order as the constructor above and passes the loader to the parent for its
     * nested state.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        menuResId = source.readInt()
        selectedId = source.readInt()
        labelVisibilityMode = source.readInt()
        badgeMap = source.readSerializable() as HashMap<Int, Int>
        itemType = TabBarItemType.valueOf(source.readInt())
        backgroundType = TabBarBackgroundType.valueOf(source.readInt())
        separatorEnabled = source.readByte().toInt() != 0
        defaultPaddingStart = source.readInt()
        defaultPaddingEnd = source.readInt()
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(menuResId)
        out.writeInt(selectedId)
        out.writeInt(labelVisibilityMode)
        out.writeSerializable(badgeMap)
        out.writeInt(itemType.ordinal)
        out.writeInt(backgroundType.ordinal)
        out.writeByte(if (separatorEnabled) 1 else 0)
        out.writeInt(defaultPaddingStart)
        out.writeInt(defaultPaddingEnd)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<TabBarSavedState?> = object : Parcelable.ClassLoaderCreator<TabBarSavedState?> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): TabBarSavedState {
                // BaseSavedState accepts a ClassLoader only from Android N, so older versions use
                // the constructor without it.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) TabBarSavedState(source, loader) else TabBarSavedState(source)
            }

            override fun createFromParcel(source: Parcel): TabBarSavedState {
                return TabBarSavedState(source)
            }

            override fun newArray(size: Int): Array<TabBarSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
