/*
 * One Parcelable.ClassLoaderCreator serves many saved-state classes as their CREATOR, and type
 * picks the class. createFromParcel and newArray map the same type numbers to the same classes,
 * and the one-argument overload passes a null loader. Type 19 returns a shared empty instance
 * instead of building one. Every type outside 0..20, negative values included, falls through to
 * SliderSavedState.
 */
package app.savedstate

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.k0
import bars.BarSavedState
import basestate.RootSavedState
import cards.CardListSavedState
import cards.CardSavedState
import chips.ChipSavedState
import app.modal.FlagSavedState as FilterSavedState
import app.modal.InputSavedState as GenreSavedState
import app.modal.InputSavedState2 as PlatformSavedState
import app.modal.PriceSavedState
import app.modal.TextInputSavedState as RatingSavedState
import app.modal.IntSavedState as SortSavedState
import app.modal.PageSavedState as TagSavedState
import lists.ListSavedState
import panes.PaneSavedState
import sheets.SheetSavedState
import sliders.SliderSavedState
import tabs.TabsSavedState
import textfield.TextFieldSavedState

/**
 * type must match the class whose CREATOR this is. The casts to T are erased, so a mismatch shows
 * up as a ClassCastException where the caller uses the result, not here.
 */
@Suppress("UNCHECKED_CAST")
class SavedStateCreator<T>(@JvmField val type: Int) : Parcelable.ClassLoaderCreator<T> {

    override fun createFromParcel(source: Parcel, loader: ClassLoader?): T {
        return when (type) {
            0 -> ExtendedSavedState(source, loader) as T
            1 -> ViewSavedState(source, loader) as T
            2 -> FlagSavedState(source, loader) as T
            3 -> k0(source, loader) as T
            4 -> PaneSavedState(source, loader) as T
            5 -> ListSavedState(source, loader) as T
            // Several import aliases differ from the class they name. FilterSavedState, for
            // example, is app.modal.FlagSavedState and not this package's class, so check the
            // imports before adding or reordering types 6–12.
            6 -> FilterSavedState(source, loader) as T
            7 -> SortSavedState(source, loader) as T
            8 -> GenreSavedState(source, loader) as T
            9 -> PlatformSavedState(source, loader) as T
            10 -> PriceSavedState(source, loader) as T
            11 -> RatingSavedState(source, loader) as T
            12 -> TagSavedState(source, loader) as T
            13 -> CardSavedState(source, loader) as T
            14 -> CardListSavedState(source, loader) as T
            15 -> TabsSavedState(source, loader) as T
            16 -> BarSavedState(source, loader) as T
            17 -> SheetSavedState(source, loader) as T
            18 -> TextFieldSavedState(source, loader) as T
            19 -> {
                // The shared empty state never carries a parent state.
                if (source.readParcelable<Parcelable>(loader) != null) {
                    throw IllegalStateException("superState must be null")
                }
                // Every type-19 restore yields the same EMPTY object. The read above also moves
                // the parcel past the super-state slot.
                RootSavedState.EMPTY as T
            }
            20 -> ChipSavedState(source, loader) as T
            else -> SliderSavedState(source, loader) as T
        }
    }

    /**
     * Each branch allocates an array of the same concrete class that createFromParcel builds for
     * that type. The cast to Array<T?> is unchecked.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            0 -> arrayOfNulls<ExtendedSavedState>(size) as Array<T?>
            1 -> arrayOfNulls<ViewSavedState>(size) as Array<T?>
            2 -> arrayOfNulls<FlagSavedState>(size) as Array<T?>
            3 -> arrayOfNulls<k0>(size) as Array<T?>
            4 -> arrayOfNulls<PaneSavedState>(size) as Array<T?>
            5 -> arrayOfNulls<ListSavedState>(size) as Array<T?>
            6 -> arrayOfNulls<FilterSavedState>(size) as Array<T?>
            7 -> arrayOfNulls<SortSavedState>(size) as Array<T?>
            8 -> arrayOfNulls<GenreSavedState>(size) as Array<T?>
            9 -> arrayOfNulls<PlatformSavedState>(size) as Array<T?>
            10 -> arrayOfNulls<PriceSavedState>(size) as Array<T?>
            11 -> arrayOfNulls<RatingSavedState>(size) as Array<T?>
            12 -> arrayOfNulls<TagSavedState>(size) as Array<T?>
            13 -> arrayOfNulls<CardSavedState>(size) as Array<T?>
            14 -> arrayOfNulls<CardListSavedState>(size) as Array<T?>
            15 -> arrayOfNulls<TabsSavedState>(size) as Array<T?>
            16 -> arrayOfNulls<BarSavedState>(size) as Array<T?>
            17 -> arrayOfNulls<SheetSavedState>(size) as Array<T?>
            18 -> arrayOfNulls<TextFieldSavedState>(size) as Array<T?>
            19 -> arrayOfNulls<RootSavedState>(size) as Array<T?>
            20 -> arrayOfNulls<ChipSavedState>(size) as Array<T?>
            else -> arrayOfNulls<SliderSavedState>(size) as Array<T?>
        }
    }

    /**
     * The null loader is passed on unchanged to whichever constructor the type selects.
     */
    override fun createFromParcel(source: Parcel): T {
        return createFromParcel(source, null)
    }
}
