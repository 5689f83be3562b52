/*
 * Represents a failed booking because another user already holds the chosen computer; create fills
 * the message from a localized string.
 */
package ru.telvolin.mivivia_tv.phone.ui.computers.models

import android.content.Context
import ru.telvolin.mivivia_tv.R

class ComputerAlreadyBookedThrowable(message: String? = null) : Throwable(message) {

    companion object {
        fun create(context: Context) =
            ComputerAlreadyBookedThrowable(context.getString(R.string.the_selected_computer_has_already_been_occupied_by_someone))
    }
}
