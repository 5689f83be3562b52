/*
 * A single empty saved state built on AbsSavedState.EMPTY_STATE. The private constructor leaves
 * EMPTY as the only instance.
 */
package basestate

import android.os.Parcelable
import androidx.customview.view.AbsSavedState

/**
 * The root of a saved-state chain: a state with no parent. EMPTY is the one shared instance that
 * app.savedstate.SavedStateCreator returns for type code 19.
 */
class RootSavedState private constructor() : AbsSavedState(AbsSavedState.EMPTY_STATE) {
    companion object {
        @JvmField
        val EMPTY: Parcelable = RootSavedState()
    }
}
