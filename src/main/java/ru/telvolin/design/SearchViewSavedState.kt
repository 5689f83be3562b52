/*
 * Carries a search view's cancel button text and hint through Android's saved-state mechanism, on
 * top of the parent view state. writeToParcel writes the parent state, then cancelButtonText, then
 * hint. Both parcel constructors read the fields back in that same order, so adding a field means
 * changing both sides together. CREATOR picks the class-loader constructor on API 24 and later.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.RequiresApi

/**
 * For state storing.
 */
internal class SearchViewSavedState : View.BaseSavedState {

    var cancelButtonText: String = ""
    var hint: String = ""

    constructor(source: Parcel) : super(source) {
        // A null string read from the parcel becomes an empty string, so neither field is ever
        // null after restoring.
        cancelButtonText = source.readString() ?: ""
        hint = source.readString() ?: ""
    }

    @RequiresApi(Build.VERSION_CODES.N)
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        cancelButtonText = source.readString() ?: ""
        hint = source.readString() ?: ""
    }

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(cancelButtonText)
        out.writeString(hint)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.ClassLoaderCreator<SearchViewSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): SearchViewSavedState {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) SearchViewSavedState(source, loader) else SearchViewSavedState(source)
            }

            override fun createFromParcel(source: Parcel): SearchViewSavedState {
                // Uses the constructor that is available on every API level.
                return SearchViewSavedState(source)
            }

            override fun newArray(size: Int): Array<SearchViewSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
