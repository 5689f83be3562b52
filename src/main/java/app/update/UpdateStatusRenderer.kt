/*
 * Updates an update-status fragment's UI from Play install state: progress text and bar width for
 * status 2, a snackbar and activity recreation on failure, completing the update once downloaded,
 * and posting an installed result through the activity's fragment manager.
 */
package app.update

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import ru.telvolin.app_update_manager.UpdateStatusFragment
import ru.telvolin.mivivia.R

class UpdateStatusRenderer(val fragment: UpdateStatusFragment) {
    fun render(state: InstallState) {
        val installStatus = state.installStatus()

        if (installStatus == 2){
            val localBinding = fragment.binding!!
            val localPb = localBinding.progressBar as View
            // Fraction downloaded; for example 512 of 2048 bytes gives 0.25, shown as 25% with a
            // bar a quarter of the track width.
            val progress = state.bytesDownloaded().toDouble() / state.totalBytesToDownload().toDouble()
            val progressInt = (progress * 100.0).toInt()

            (localBinding.statusText as TextView).text = "${fragment.getString(R.string.updating)} ($progressInt%)"

            val layoutParams = localPb.layoutParams
            val targetWidth = localBinding.progressTrack as FrameLayout
            // Width is taken from the track's layoutParams width, not its measured width.
            layoutParams.width = (progress * targetWidth.layoutParams.width.toFloat()).toInt()

            localPb.layoutParams = layoutParams
        }
        if (installStatus == InstallStatus.FAILED){
            Snackbar.make(fragment.requireView(), "Update error", Snackbar.LENGTH_SHORT).show()
            fragment.requireActivity().recreate()
        }

        if (installStatus == InstallStatus.DOWNLOADED){
            fragment.appUpdateManager?.completeUpdate()
        }
        if (installStatus == InstallStatus.INSTALLED) {
            // Notifies listeners registered for update_result_key, with result_installed set to
            // true.
            fragment.requireActivity().supportFragmentManager
                .setFragmentResult("update_result_key", Bundle().apply { putBoolean("result_installed", true) })
        }
    }
}
