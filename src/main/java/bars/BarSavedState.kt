/*
 * Adds no fields, so both constructors defer to BaseSavedState. Writing and reading this state
 * moves only the parent state.
 */
package bars

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * A view saved state that app.savedstate.SavedStateCreator builds for its type code; it holds
 * only its parent state.
 */
class BarSavedState : View.BaseSavedState {
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader)

    constructor(superState: Parcelable?) : super(superState)
}
