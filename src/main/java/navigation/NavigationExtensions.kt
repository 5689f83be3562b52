package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import extensions.safeNavigate as navigateOrDrop

/** The navigation that drops a direction the current destination does not offer (extensions.safeNavigate). */
fun Fragment.safeNavigate(directions: NavDirections, options: NavOptions?) = navigateOrDrop(directions, options)
