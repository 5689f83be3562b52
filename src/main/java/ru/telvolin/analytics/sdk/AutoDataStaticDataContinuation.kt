/*
 * Builds an InternalAppStatic snapshot of device and app identity. Package info is read once from
 * the package manager, and identifiers from the repository and values from its libBuildConfig fill
 * the rest of the object. Package info values and repository lookups that come back null become
 * empty strings.
 */
package ru.telvolin.analytics.sdk

import android.content.pm.PackageInfo
import android.os.Build
import kotlinx.coroutines.CoroutineScope

internal class AutoDataStaticDataContinuation(
    private val repository: AutoDataRepositoryImpl,
) {
    suspend operator fun invoke(scope: CoroutineScope): InternalAppStatic {
        // Any exception from the lookup leaves packageInfo null, so the version and package fields
        // fall back to empty strings instead of failing the call.
        val packageInfo: PackageInfo? = runCatching {
            repository.context.packageManager.getPackageInfo(
                repository.context.packageName,
                128
            )
        }.getOrNull()

        // longVersionCode exists only from API 28 (P); older devices read the int versionCode, so
        // 42 becomes "42" either way.
        val appBuildNumber =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                packageInfo?.longVersionCode?.toString()
            else
                packageInfo?.versionCode?.toString()

        return InternalAppStatic().apply {
            gaid = repository.getGaid() ?: ""
            oaid = repository.getOaid() ?: ""

            deviceManufacturer = repository.libBuildConfig.manufacturer

            deviceModel = repository.libBuildConfig.model

            osName = repository.libBuildConfig.platform

            // Inside apply, the bare name would resolve to the local val, so this. is needed to
            // set the property.
            this.appBuildNumber = appBuildNumber ?: ""

            osVersion = repository.libBuildConfig.osVersion

            applicationId = repository.context.packageName

            appPackageName = packageInfo?.packageName ?: ""

            appVersionName = packageInfo?.versionName ?: ""

            clientVersion = repository.libBuildConfig.libraryVersion

            appInstallationId = repository.getStoredId() ?: ""

            fingerprintTests = ""

            deviceFirmware = repository.getRomVersion() ?: ""

            brand = repository.libBuildConfig.brand
        }
    }
}
