/*
 * Routes a button click to the fragment's view model: type 0 shows the button's loader and
 * dispatches InitialState.idle, and any other type dispatches InitialState.reset.
 */
package app.search.state

import android.view.View
import ru.telvolin.design.Button

internal class ButtonClickListener(val fragment: SearchFragment, val type: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(type){
            0 -> {
                val viewGroup = view as Button;
                viewGroup.showLoader();
                fragment.viewModel.dispatch(InitialState.idle)
            }
            else -> { fragment.viewModel.dispatch(InitialState.reset) }
        }
    }
}
