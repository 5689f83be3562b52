/*
 * Registry of manager objects keyed by their exact runtime class, which also forwards an
 * activity's lifecycle to every manager in the order they were given. Lookup and lifecycle
 * forwarding are independent, so withLifecycle can be bound to each new activity while the
 * managers live on.
 */
package ru.telvolin.mivivia_tv

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.telvolin.mivivia.share.services.BaseMiviviaManager

/**
 * Holds the app's managers by class, so screens can look them up (Context.getMiviviaService), and
 * drives their create/resume/stop/clear from the lifecycle of the activity it is bound to.
 */
class MiviviaServicesProvider(managers: List<BaseMiviviaManager>) {
    /**
     * associateBy keeps insertion order and, for two managers of the same class, keeps the later
     * one.
     */
    private val services: Map<Class<*>, BaseMiviviaManager> = managers.associateBy { it.javaClass }

    /**
     * Exact class only: asking with a superclass or an interface gives null.
     */
    fun get(clazz: Class<*>): Any? = services[clazz]

    fun withLifecycle(activity: FragmentActivity) {
        // An observer added late still receives onCreate and onResume up to the activity's current
        // state. Binding the same activity twice calls each manager twice, and start and pause are
        // not forwarded.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) = services.values.forEach { it.create() }
            override fun onResume(owner: LifecycleOwner) = services.values.forEach { it.resume() }
            override fun onStop(owner: LifecycleOwner) = services.values.forEach { it.stop() }
            override fun onDestroy(owner: LifecycleOwner) {
                // A configuration change recreates the activity: the managers keep their state.
                if (!activity.isChangingConfigurations) services.values.forEach { it.clear() }
            }
        })
    }
}
