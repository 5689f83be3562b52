/*
 * Argument-free action factories: each call wraps an action's resource id in
 * ActionOnlyNavDirections for NavController.navigate; the private constructor leaves only the
 * companion.
 */
package ru.telvolin.app_update_manager

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R

/**
 * Actions of the app update graph (navigation/app_update_graph.xml) from the update main screen.
 */
class UpdateMainFragmentDirections private constructor() {
    companion object {
        fun toUpdateMain(): NavDirections = ActionOnlyNavDirections(R.id.toUpdateMain)

        fun toUpdateStatus(): NavDirections = ActionOnlyNavDirections(R.id.toUpdateStatus)
    }
}
