/*
 * ContentProvider base that serves no data: queries return a null cursor, insert returns null, and
 * update and delete report zero rows. attachInfo refuses to attach without a usable authority.
 * Every query, insert, update and delete first runs checkCallerAccess. On API 28 and lower, that
 * check throws SecurityException unless the caller is this same app.
 */
package ru.telvolin.analytics.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Log

/**
 * Базовый провайдер без дополнительных действий.
 */
public abstract class StartupProvider2 : ContentProvider() {

    /**
     * Начальная инициализация перед вызовом onCreate
     */
    public final override fun attachInfo(context: Context?, info: ProviderInfo?) {
        // A null info, a null authority, or the bare "provider.MTSAnalyticsStartupProvider"
        // authority aborts startup before the platform attaches the provider.
        if (info == null || info.authority == null || info.authority == "provider.MTSAnalyticsStartupProvider") {
            throw IllegalStateException("An applicationId is empty. Please fill in at least build defaultConfig -> applicationId")
        }

        super.attachInfo(context, info)
    }

    @Throws(SecurityException::class)
    public fun checkCallerAccess() {
        Log.d(
            "STARTUP",
            "checkAccessGranted callingPackage:$callingPackage, appId:${context?.packageName}"
        )

        // На API 28 и ниже доступ разрешён только вызовам из этого же приложения
        if (Build.VERSION.SDK_INT <= 28) {
            // The comparison is exact and case-sensitive. A null calling package is denied, and so
            // is a null context, because its packageName is then null. Above API 28 nothing is
            // enforced and the call is only logged.
            if (callingPackage == null || !callingPackage.equals(context?.packageName, false)) {
                throw SecurityException("Access to the Uri permissions is not granted")
            }
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        Log.d("STARTUP", "BaseProvider query start")
        checkCallerAccess()
        Log.d("STARTUP", "BaseProvider query finish")
        // Returning null gives the caller no cursor at all, even after the access check passes.
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        queryArgs: Bundle?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        Log.d("STARTUP", "BaseProvider query start")
        checkCallerAccess()
        Log.d("STARTUP", "BaseProvider query finish")
        return null
    }


    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        Log.d("STARTUP", "BaseProvider query start")
        checkCallerAccess()
        Log.d("STARTUP", "BaseProvider query finish")
        return null
    }

    /**
     * getType, insert, update and delete are final, so subclasses cannot change them. The three
     * query overloads stay open to overriding.
     */
    final override fun getType(uri: Uri): String? {
        return null
    }

    final override fun insert(uri: Uri, values: ContentValues?): Uri? {
        checkCallerAccess()
        return null
    }

    final override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        checkCallerAccess()
        return 0
    }

    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        checkCallerAccess()
        return 0
    }
}
