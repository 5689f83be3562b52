/*
 * Handles focus changes for the price inputs: type 0 serves the min field and any other type the
 * max field. On gaining focus it moves the cursor after the text. On losing focus with blank text
 * it dispatches a default bound, 11 for min or 625 for max. These are the same values
 * SearchFragment puts in minPrice and maxPrice.
 */
package app.search.state

import ru.telvolin.design.Input

class PriceFocusListener(val type: Int, val input: Input, val fragment: SearchFragment) : Function1<Boolean,Unit>{
    override fun invoke(hasFocus: Boolean){
        when(type){
            0 -> {
                when(hasFocus){
                    true ->{
                        input.editText.setSelection(input.editText.text!!.length)
                    }
                    else ->{
                        if(input.text.isBlank())
                            fragment.viewModel.dispatch(ChangeMinPrice("11"))
                    }
                }
                return;
            }
            else -> {
                when(hasFocus){
                    true ->{
                        input.editText.setSelection(input.editText.text!!.length)
                    }
                    else ->{
                        if(input.text.isBlank())
                            fragment.viewModel.dispatch(ChangeMaxPrice("625"))
                    }
                }
                return;
            }
        }
    }
}
