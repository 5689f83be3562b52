// Stand-in for ru.evlatix.common.binderhelper.BinderHelperFactory2 of the vendor platform SDK,
// which no registry serves.
package ru.evlatix.common.binderhelper

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.IInterface

interface BinderHelperFactory2 {
    fun <T : IInterface> create(
        context: Context,
        intent: Intent,
        tag: String,
        interfaceFactory: (IBinder) -> T,
    ): BinderHelper<T>

    fun <T : IInterface> createCached(
        context: Context,
        intent: Intent,
        tag: String,
        disconnectDelay: Long,
        getBinding: (IBinder) -> T,
    ): CachedBinderHelper<T>
}
