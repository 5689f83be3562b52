/*
 * Builds a PublicDeviceInfoManager on top of a BinderHelper that binds to the device-info service
 * through a fixed explicit intent. The helper turns the received IBinder into an
 * IPublicDeviceInfoService proxy, and the manager runs on the given coroutine dispatchers.
 */
package ru.evlatix.services.published.deviceinfo

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.BinderHelperFactory2
import ru.evlatix.common.coroutines.CoroutineDispatchers

object PublicDeviceInfoFactory {
    private const val STAR_SERVICES_PACKAGE = "ru.evlatix.services"
    private const val STAR_INFO_SERVICE_NAME = "$STAR_SERVICES_PACKAGE.published.deviceinfo.PublicDeviceInfoService"
    /**
     * The intent names an explicit package and class, so binding can only reach that component. It
     * is built once and shared by every helper created here.
     */
    private val BIND_INTENT: Intent = Intent().apply {
        component = ComponentName(STAR_SERVICES_PACKAGE, STAR_INFO_SERVICE_NAME)
    }

    /**
     * Lets Java callers write PublicDeviceInfoFactory.create(...) without going through INSTANCE.
     */
    @JvmStatic
    fun create(
        context: Context,
        coroutineDispatchers: CoroutineDispatchers,
        binderHelperFactory2: BinderHelperFactory2,
    ): PublicDeviceInfoManager {
        val helper = createBinderHelper(context, binderHelperFactory2)
        return PublicDeviceInfoManagerImpl(coroutineDispatchers, helper)
    }

    private fun createBinderHelper(
        context: Context,
        binderHelperFactory2: BinderHelperFactory2,
    ): BinderHelper<IPublicDeviceInfoService> {
        // interfaceFactory maps a raw IBinder to the typed IPublicDeviceInfoService proxy via
        // Stub.asInterface.
        return binderHelperFactory2.create(
            context = context,
            intent = BIND_INTENT,
            tag = "PublicDeviceInfoManagerImpl",
            interfaceFactory = { binder ->
                IPublicDeviceInfoService.Stub.asInterface(binder)
            }
        )
    }
}
