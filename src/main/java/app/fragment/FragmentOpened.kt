/*
 * Event payload that carries the fragment which has just been shown.
 */
package app.fragment

import androidx.fragment.app.Fragment

data class FragmentOpened(val fragment: Fragment)
