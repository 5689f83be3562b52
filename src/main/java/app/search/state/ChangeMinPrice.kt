/*
 * Carries the min-price field text, possibly null, to the view model.
 */
package app.search.state

data class ChangeMinPrice(val value: CharSequence?) : BaseKeyHandler()
