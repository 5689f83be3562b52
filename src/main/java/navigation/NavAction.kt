package navigation

import androidx.navigation.ActionOnlyNavDirections

/** A navigation to an action id with no arguments: Navigation's ActionOnlyNavDirections. */
typealias NavAction = ActionOnlyNavDirections
