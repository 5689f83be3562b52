package x1

/** A back-stack entry of AndroidX Navigation. */
typealias l_2 = androidx.navigation.NavBackStackEntry

/** A destination of AndroidX Navigation's graph. */
typealias z_2 = androidx.navigation.NavDestination
