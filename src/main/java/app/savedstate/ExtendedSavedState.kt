/*
 * Extends ViewSavedState with a page count and a current page, written after all of the parent's
 * fields. The parcel constructor reads them in the same order, after super, so changing either
 * order corrupts restored state. Its CREATOR is SavedStateCreator type 0.
 */
package app.savedstate

import android.os.Parcel
import android.os.Parcelable

class ExtendedSavedState : ViewSavedState {
    @JvmField
    var pageCount: Int = 0
    @JvmField
    var currentPage: Int = 0

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        pageCount = source.readInt()
        currentPage = source.readInt()
    }

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(pageCount)
        out.writeInt(currentPage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ExtendedSavedState> = SavedStateCreator<ExtendedSavedState>(0)
    }
}
