/*
 * Builds the binding for one payment-method list item as soon as the holder is created, so an item
 * layout that lacks any required child fails at construction. The children are looked up in a
 * fixed order and packed, together with the root view, into a MappingStore.
 */
package app.ui.paymentmethods

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.mapping.MappingStore
import views.ViewLookup as ViewFinder
import app.ui.accessibility.BaseViewHolder
import ru.telvolin.mivivia.R

class PaymentMethodViewHolder(view: View) : BaseViewHolder(view) {
    val binding: MappingStore = bind(view)

    private fun bind(view: View): MappingStore {
        val resources = view.resources
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception names the first missing view. For example, if content and delete exist but
        // icon does not, i is R.id.icon when the search stops.
        var i = R.id.content
        val content =
            ViewFinder.findChildViewById(view, R.id.content) as ConstraintLayout?
        if (content != null) {
            i = R.id.delete
            val delete = ViewFinder.findChildViewById(view, i) as ImageView?
            if (delete != null) {
                i = R.id.icon
                val icon = ViewFinder.findChildViewById(view, i) as ImageView?
                if (icon != null) {
                    i = R.id.is_default
                    val is_default = ViewFinder.findChildViewById(view, i) as TextView?
                    if (is_default != null) {
                        i = R.id.pan
                        val pan = ViewFinder.findChildViewById(view, i) as TextView?
                        if (pan != null) {
                            // The root itself must be a CardView; any other root type makes this
                            // cast throw.
                            return MappingStore(
                                view as CardView,
                                content,
                                delete,
                                icon,
                                is_default,
                                pan,
                                3
                            )
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
