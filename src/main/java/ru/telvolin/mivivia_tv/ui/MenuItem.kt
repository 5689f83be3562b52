/*
 * One menu entry: its place in the ordering, its name, its text view and whether it is active.
 */
package ru.telvolin.mivivia_tv.ui

import android.widget.TextView

data class MenuItem(val position: Int, val name: String, val view: TextView, var active: Boolean = false) {
    /**
     * Prints the view's id instead of the whole view.
     */
    override fun toString(): String {
        return "MenuItem(position=$position, active=$active, id=${view.id}, name=$name)"
    }
}
