/*
 * Stores a modal page's header and subheader, title visibility, close-icon flag, button text,
 * background key and footer text in a view's saved state.
 */
package app.modal

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.savedstate.SavedStateCreator

internal class PageSavedState : View.BaseSavedState {
    var header = ""
    var titleVisibility = 0
    var subHeader = ""
    var closeIconVisible = true
    var buttonText = ""
    var backgroundKey = 0
    var footerText = ""

    /**
     * Reads in exactly the order writeToParcel writes, because the parcel carries no keys and a
     * single shift misreads every later field; a null string comes back as empty, and a nonzero
     * byte means the icon is visible.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        header = source.readString() ?: ""
        titleVisibility = source.readInt()
        subHeader = source.readString() ?: ""
        closeIconVisible = source.readByte().toInt() != 0
        buttonText = source.readString() ?: ""
        backgroundKey = source.readInt()
        footerText = source.readString() ?: ""
    }

    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(header)
        out.writeInt(titleVisibility)
        out.writeString(subHeader)
        out.writeByte((if (closeIconVisible) 1 else 0).toByte())
        out.writeString(buttonText)
        out.writeInt(backgroundKey)
        out.writeString(footerText)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = SavedStateCreator<PageSavedState>(12) as Parcelable.ClassLoaderCreator<PageSavedState>
    }
}
