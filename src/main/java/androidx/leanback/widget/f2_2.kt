package androidx.leanback.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_update_status: the bar that grows with the download (indicator), its
 * track (progressBar) and the status text, as UpdateStatusFragment builds it and
 * UpdateStatusRenderer reads it.
 */
class f2_2(
    private val rootView: ConstraintLayout,
    val progressBar: View,
    val progressTrack: FrameLayout,
    val statusText: TextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
