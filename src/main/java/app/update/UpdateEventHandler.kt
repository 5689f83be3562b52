/*
 * Reacts to update install state changes for a fragment, acting according to the mode given at
 * construction.
 */
package app.update

import androidx.activity.result.IntentSenderRequest
import appupdate.UpdateInstallState
import ru.telvolin.app_update_manager.UpdateMainFragment

class UpdateEventHandler(val fragment: UpdateMainFragment, val mode: Int) :
   (UpdateInstallState) -> Unit {

    override fun invoke(aInstallState: UpdateInstallState) {
        when (mode){

            // Mode 0: status 11 calls completeUpdate on the fragment's manager, if one is set.
            0 ->{
                val installStatus = aInstallState.installStatus;
                if (installStatus == 11){
                    fragment.appUpdateManager?.completeUpdate()
                }
            }
            else ->{
                // Any other mode: for kind 2, launches the pending intent through the fragment's
                // result launcher.
                val updateKind = aInstallState.kind;
                val pendingIntent = aInstallState.pendingIntent;

                if (updateKind == 2){

                    if (fragment.appUpdateManager != null && fragment.resultLauncher != null && pendingIntent != null && !aInstallState.intentLaunched){
                        // Set before launching so that a later event with this same state object
                        // does not launch it again.
                        aInstallState.intentLaunched = true
                        fragment.resultLauncher!!.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
                    }
                }
            }

        }
    }
}
