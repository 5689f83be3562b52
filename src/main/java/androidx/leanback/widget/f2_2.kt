/*
 * Keeps four views as given, with no lookups or checks; getRoot returns b. The named getters are
 * plain aliases of c, d and e and only make sense for the update status layout.
 */
package androidx.leanback.widget

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A view binding of a root view [b] and three child views [c], [d], [e]; [kind] names the layout
 * it was built for (IconButton 14, RoundButton 15, SecondaryTitle 19, update status 6, ...).
 * The update status screen reads its views by name: the bar that grows with the download, its
 * track and the status text.
 */
class f2_2(
    @JvmField val b: View,
    @JvmField val c: View,
    @JvmField val d: View,
    @JvmField val e: View,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = b

    val progressBar: View get() = c
    val progressTrack: View get() = d
    val statusText: View get() = e
}
