/*
 * Decides whether this launch is a new installation, using the repository mode to pick which
 * id-ensuring call runs. The outcome is logged, and any failure returns false.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal class InstallationCheckJob(
    private val repository: InstallIdsRepository
) {

    suspend fun checkIsInstallationNew(): Boolean {
        var isNewInstall = false
        return runCatching {
            // Always uses the blocking ensureIds and SometimesNot the suspending variant; either
            // result becomes the answer.
            isNewInstall = when (repository.getMode()) {
                RepresentableRate.Always -> {
                    repository.ensureIds()
                }
                RepresentableRate.SometimesNot -> {
                    repository.ensureIdsSuspend()
                }
            }
            isNewInstall
        }.onFailure {
            // Here isNewInstall still holds its initial false, since a throwing call never assigns
            // it.
            Logger.e("PREFS", "Fail to validate isNewInstall:$isNewInstall")
        }.onSuccess {
            Logger.v("PREFS", "Is installation new:$it")
        }.getOrDefault(false)
    }
}
