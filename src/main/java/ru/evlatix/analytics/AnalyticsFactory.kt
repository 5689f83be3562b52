/*
 * Builds an Analytics client that talks to a separate analytics service over Android binding.
 * create makes a coroutine scope on the default dispatcher, gets a binder helper aimed at a fixed
 * service component, and passes the context, scope and helper to AnalyticsImpl.
 */
package ru.evlatix.analytics

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.BinderHelperFactory2
import ru.evlatix.common.binderhelper.BinderHelperFactory2Impl
import ru.evlatix.common.coroutines.CoroutineDispatchers
import ru.evlatix.services.analytics.IAnalyticsService

object AnalyticsFactory {
    @JvmStatic
    fun create(
        context: Context,
        appId: String = "",
        appKey: String = "",
        coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers.Default,
        binderHelperFactory2: BinderHelperFactory2 = BinderHelperFactory2Impl(),
    ): Analytics {
        // SupervisorJob keeps one failing child coroutine from cancelling the whole scope and its
        // other work.
        val externalScope = CoroutineScope(coroutineDispatchers.default + SupervisorJob())
        val helper = getBinderHelper(context, binderHelperFactory2)
        return AnalyticsImpl(context, externalScope, helper)
    }

    private fun getBinderHelper(
        context: Context,
        binderHelperFactory2: BinderHelperFactory2,
    ): BinderHelper<IAnalyticsService> = binderHelperFactory2.create(context, BIND_INTENT, "AnalyticsImpl") {
        // Turns the raw binder into the typed IAnalyticsService proxy through its AIDL stub.
        IAnalyticsService.Stub.asInterface(it)
    }

    /**
     * An explicit component intent binds only to this service class in this package, not to
     * whatever matches an action.
     */
    private val BIND_INTENT = Intent().setComponent(
        ComponentName(
            STAR_SERVICES_PACKAGE,
            STAR_INFO_SERVICE_NAME,
        ),
    )

    private const val STAR_INFO_SERVICE_NAME = "ru.evlatix.services.analytics.AnalyticsService"
    private const val STAR_SERVICES_PACKAGE = "ru.evlatix.services"
}
