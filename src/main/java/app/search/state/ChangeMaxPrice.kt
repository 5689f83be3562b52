/*
 * Carries the max-price field text, possibly null, to the view model.
 */
package app.search.state

data class ChangeMaxPrice(val value: CharSequence?) : BaseKeyHandler()
