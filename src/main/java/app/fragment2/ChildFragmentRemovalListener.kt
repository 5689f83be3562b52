/*
 * Clears a child fragment's tag from the owner's tag set and tag map whenever this callback fires.
 */
package app.fragment2

import androidx.fragment.app.l0_2
import androidx.fragment.app.n1_2
import androidx.fragment.app.s1_2

class ChildFragmentRemovalListener(

	private val owner: ChildFragmentOwner

) : s1_2 {

	override fun j(fm: n1_2, childFragment: l0_2) {

		// The observer step runs only if the tag was in the set.
		if (owner.tags.remove(childFragment.tag)) {
			childFragment.lifecycle.a(owner.observer)
		}

		owner.tagMap.remove(childFragment.tag)
	}
}
