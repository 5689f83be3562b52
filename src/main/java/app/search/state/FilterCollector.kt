/*
 * Writes FilterViewModel output back into SearchFragment, and type picks the role. Type 0 takes
 * FilterData and sets both price fields and both switches. Any other type takes StateEvent side
 * effects: it ignores NoneStateEvent and handles ClosePopup by passing the filter up and closing
 * the parent dialog. SearchFragment creates one of each for the filters and sideEffects flows.
 */
package app.search.state

import android.util.Log
import androidx.core.os.bundleOf
import app.device.FilterData
import app.modal.ViewUtils
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.mivivia.R

internal class FilterCollector(val fragment: SearchFragment, val type: Int) : FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        when(type){
            0 -> {
                // An unchecked cast: a value of any other type throws ClassCastException.
                value as FilterData;
                Log.i("APP#MTS#MIVIVIA#LOGS", SearchFragment::class.java.simpleName + "# -> " + "collect filter -> ${value}");
                with(fragment) {
                    binding.priceStart.apply {
                        // A null price falls back to the fragment's bound, so a null minPrice
                        // shows 11 as set in onCreateView; the hint always shows the bound.
                        val priceStart = value.minPrice ?: minPrice;
                        // Writes only when the text differs, so an emission that matches what the
                        // user already typed leaves the field untouched.
                        if(text != priceStart.toString()) text = priceStart.toString();
                        hint = this@with.getString(R.string.game_price, minPrice.toString());
                    }
                    binding.priceEnd.apply {
                        val priceEnd = value.maxPrice ?: maxPrice;
                        if(text != priceEnd.toString()) text = priceEnd.toString();
                        hint = this@with.getString(R.string.up_to_game_price, maxPrice.toString());
                    }
                    binding.steam.apply {
                        setSwitchChecked(checked = value.steam ?: false);
                    }
                    binding.saves.apply {
                        setSwitchChecked(checked = value.saves ?: false);
                    }
                }
                return;
            }
            else -> {
                value as StateEvent;
                Log.i("APP#MTS#MIVIVIA#LOGS", SearchFragment::class.java.simpleName + "# -> " + "collect side effects -> ${value}");
                when(value){
                    NoneStateEvent.INSTANCE -> {
                        return;
                    }
                    is ClosePopup -> {
                        // Publishes the filter under filter_result_key to the parent's parent
                        // manager before the parent dialog is dismissed.
                        fragment.parentFragment?.parentFragmentManager?.setFragmentResult(
                            "filter_result_key",
                            bundleOf("filter_bundle_key" to value.filter)
                        )
                        fragment.parentFragment?.let { ViewUtils.dismissDialog(it) }
                        // Replaces the handled event with NoneStateEvent, the value this collector
                        // skips.
                        fragment.viewModel.sideEffectsState.value = NoneStateEvent.INSTANCE;
                        return;
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
