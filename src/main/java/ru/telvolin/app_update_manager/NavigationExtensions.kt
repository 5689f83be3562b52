/*
 * Lets callers navigate without first checking that the action is reachable from where the
 * controller is.
 */
package ru.telvolin.app_update_manager

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination (or its graph) knows the action, so a repeated or
 * stale navigation request is ignored instead of throwing.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    // The graph lookup covers actions defined on the graph itself; reading graph throws if no
    // graph has been set yet.
    val action = currentDestination?.getAction(directions.actionId) ?: graph.getAction(directions.actionId)
    if (action != null) {
        navigate(directions)
    }
}
