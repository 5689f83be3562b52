/*
 * Switches the modal page's nav bar between its root and nested looks whenever a fragment resumes,
 * reading the depth from the back stack count of the fragment manager that reports it. The back
 * icon always follows the depth. The title and header blocks change only when at least one of the
 * header or title texts is set.
 */
package androidx.leanback.app

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.modal.ModalPageFragment
import ru.telvolin.design.modalpage.databinding.FragmentMtsModalPageBinding

/**
 * Child-fragment callbacks of a [ModalPageFragment]: when a page of the modal resumes, nested
 * pages (more than one on the back stack) show the back button and the small title in the nav
 * bar; the root page shows the large header instead (written from its one caller, like the
 * page callbacks of MTSModalPageBottomSheetFragment).
 */
class c_2(
    private val binding: FragmentMtsModalPageBinding,
    private val page: ModalPageFragment,
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        // Only direct children of this page count, compared by identity, so resumes of any other
        // fragment leave the bar alone.
        if (f.parentFragment !== page) return
        // A count of 1 keeps the root look; a count of 2 shows the back icon and the titles block.
        val nested = fm.backStackEntryCount > 1
        binding.backIcon.visibility = if (nested) View.VISIBLE else View.GONE
        // With both texts empty, the blocks keep whatever visibility they already had.
        if (binding.header.text.isNotEmpty() || binding.title.text.isNotEmpty()) {
            binding.titlesBlock.visibility = if (nested) View.VISIBLE else View.GONE
            binding.headersBlock.visibility = if (nested) View.GONE else View.VISIBLE
        }
    }
}
