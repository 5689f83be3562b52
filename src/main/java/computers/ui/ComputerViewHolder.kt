/*
 * Holds one computer row for a list adapter, resolving its child views once, at construction, and
 * packing them into a MenuViews binding. Every required child is looked up under the given view by
 * ID. If any child is absent, construction fails with a NullPointerException naming the missing
 * resource, so a layout mismatch surfaces when the holder is created rather than later on a null
 * view. The root is kept as root and must be a ConstraintLayout for the binding to be built.
 */
package computers.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import listing.MenuViews
import views.ViewLookup as ViewFinder
import listing.ItemHolder
import ru.telvolin.mivivia.R

class ComputerViewHolder(view: View) : ItemHolder(view) {
    /**
     * The same view object handed to ItemHolder.
     */
    public val root: View = view

    /**
     * Assigned only at the end of init, after every lookup has succeeded, so a built holder always
     * carries all six child views.
     */
    public val binding: MenuViews

    init {
        // Lookups run in a fixed order (content, description, icon, name, price, skeleton,
        // header), and the first missing ID ends construction. A view of the wrong class fails the
        // nullable cast with ClassCastException instead.
        val computerContent = ViewFinder.findChildViewById(
            view, R.id.computer_content
        ) as LinearLayout? ?: run {
            // The message names the ID through getResourceName, so a missing computer_content
            // reports its full package:type/name string.
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.computer_content
                    )
                )
            )
        }
        val computerDescription = ViewFinder.findChildViewById(
            view, R.id.computer_description
        ) as TextView? ?: run {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.computer_description
                    )
                )
            )
        }
        val computerIcon = ViewFinder.findChildViewById(
            view, R.id.computer_icon
        ) as ImageView? ?: run {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.computer_icon
                    )
                )
            )
        }
        val computerName = ViewFinder.findChildViewById(
            view, R.id.computer_name
        ) as TextView? ?: run {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.computer_name
                    )
                )
            )
        }
        val computerPrice = ViewFinder.findChildViewById(
            view, R.id.computer_price
        ) as TextView? ?: run {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.computer_price
                    )
                )
            )
        }
        val computerSkeleton = ViewFinder.findChildViewById(
            view, R.id.computer_skeleton
        ) as LinearLayout? ?: run {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.computer_skeleton
                    )
                )
            )
        }
        // The header is only checked for presence, it is not part of the binding
        ViewFinder.findChildViewById(
            view, R.id.header
        ) as LinearLayout? ?: run {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.header
                    )
                )
            )
        }
        // The root must itself be a ConstraintLayout or this cast throws. The children go in the
        // same order they were looked up, followed by the constant 2.
        this.binding = MenuViews(
            view as ConstraintLayout,
            computerContent,
            computerDescription,
            computerIcon,
            computerName,
            computerPrice,
            computerSkeleton,
            2
        )
    }
}
