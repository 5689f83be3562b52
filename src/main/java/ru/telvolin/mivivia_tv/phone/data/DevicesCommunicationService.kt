/*
 * A lifecycle observer for the resume and stop events. Both overrides only call the default
 * implementations of DefaultLifecycleObserver.
 */
package ru.telvolin.mivivia_tv.phone.data

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DevicesCommunicationService constructor(context: Context) : DefaultLifecycleObserver {


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
