package x1

/** A navigation action without arguments: AndroidX Navigation's ActionOnlyNavDirections. */
typealias NavAction = androidx.navigation.ActionOnlyNavDirections
