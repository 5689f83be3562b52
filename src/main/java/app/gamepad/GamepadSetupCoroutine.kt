package app.gamepad

import android.support.v4.media.session.SessionHelper
import android.view.View
import app.devices.DeviceQuery
import app.devices.MultiActionFunction
import app.dispatch.DispatchWrapper
import app.mapping.MappingStore
import app.prefs.PreferencesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase_Impl
import ru.telvolin.mivivia_tv.television.GamepadSettingFragment
import ru.telvolin.gamepadvizard.KeyInfo
import ru.telvolin.gamepadvizard.MotionInfo
import java.util.concurrent.atomic.AtomicInteger

/**
 * Configure the gamepad mapping list.
 *
 * Waits for a gamepad if none is connected, loads its stored mapping from the database,
 * builds [mappingItems] and applies any stored key/motion mappings to them, then reveals
 * the [binding.mappingList] view.
 */
suspend fun GamepadSettingFragment.setupGamepad() {
    // If no gamepad is connected, this suspends in awaitGamepad, and a false result returns early
    // without touching the mapping views.
    if (!gamepadService.isGamepadConnected()) {
        if (!gamepadService.awaitGamepad()) return
    }
    productId = gamepadService.getLastGamepadModel()
    vendorId = gamepadService.getLastGamepadVendor()
    // Falls back to an empty name when the preference is missing or null, so the label never
    // receives null.
    val controllerName = PreferencesHelper.prefs(gamepadService.context).getString("last_gamepad_name", "") ?: ""
    binding.gamepadName.text = controllerName
    val store = SessionHelper.dispatchFor(this).target as MappingStore
    // The stored mapping is looked up by productId only, and vendorId is not passed to this query.
    mappingListener = SessionHelper.runInTransaction(store.database as LocalDataBase_Impl, true, true, DeviceQuery(productId, 1, store))
    // Items are built before the null check, so both branches and the final submitList work on the
    // same list.
    mappingItems = buildMappingItems(gamepadService.isSonyController())
    if (mappingListener == null) {
        // No mapping stored for this gamepad yet
        val wrapper = SessionHelper.dispatchFor(this)
        val deviceInfo = getDeviceInfo()
        val mappingStore = wrapper.target as MappingStore
        // The result of this transaction is not kept, so on this path mappingItems keeps no key or
        // motion info.
        SessionHelper.runInTransaction(
            mappingStore.database as LocalDataBase_Impl,
            false,
            true,
            MultiActionFunction(
                mappingStore,
                6,
                deviceInfo
            )
        )
    } else {
        // Each stored key goes to the first item with the same name, and keys without a matching
        // item are skipped.
        mappingListener!!.keys?.forEach { keyMapping ->
            mappingItems.find { it.name == keyMapping.name }?.apply {
                keyInfo = KeyInfo(
                    keyMapping.name,
                    keyMapping.code,
                    keyMapping.eventName,
                    keyMapping.eventScanCode,
                    keyMapping.eventKeyCode
                )
            }
        }
        mappingListener?.motions?.forEach { motionMapping ->
            // The L2/R2 items correspond to the trigger axes
            mappingItems.find {
                // Only items named L2 and R2 are given a trigger axis name to compare with the
                // stored motion name.
                val motionName = when (it.name) {
                    "L2" -> "TRIGGER_LEFT"
                    "R2" -> "TRIGGER_RIGHT"
                    else -> ""
                }
                motionName == motionMapping.name
            }?.apply {
                // The single stored codeName and code are each wrapped in a one-element list.
                motionInfo = MotionInfo(
                    motionMapping.name,
                    listOf(motionMapping.codeName),
                    listOf(motionMapping.code)
                )
            }
        }
    }
    binding.info.visibility = View.GONE
    binding.mappingWrapper.visibility = View.VISIBLE
    binding.bottomButtonsContainer.visibility = View.VISIBLE
    // The same Sony check chooses both the item set built earlier and the controller drawable
    // shown.
    val isSonyController = gamepadService.isSonyController()
    val buttonsImage = when {
        isSonyController -> R.drawable.gamepad_mapping_ps
        else -> R.drawable.gamepad_mapping_xbox
    }
    binding.controllerImage.setImageResource(buttonsImage)
    // The list is submitted only after mappings are applied, so the adapter receives the filled
    // items before focus moves into the list.
    adapter.differ.submitList(mappingItems, null)
    binding.mappingList.requestFocus()
}

/**
 * Runs block only when shouldRetry allows it for this job and n, and calls release whether block
 * finishes or throws.
 */
private suspend fun CoroutineScope.runWithRetry(
    dispatchFor: DispatchWrapper,
    n: Int,
    block: suspend () -> Unit
) {
    val retryHelper = dispatchFor.target as RetryHelper
    // A scope made by coroutineScope carries a Job in its context, so a missing one is treated as
    // an internal error.
    val job =
        this.coroutineContext[Job]
            ?: throw IllegalStateException("Internal error. coroutineScope should've created a job.")
    if (!retryHelper.shouldRetry(n = n, job = job)) {
        return
    }

    try {
        block()
    } catch (e: Throwable) {
        // Release is called before rethrowing, so it runs on failure as well as success while the
        // exception still reaches the caller.
        retryHelper.release(job = job)
        throw e
    }
    retryHelper.release(job = job)
}

// Collects one of the flows; whichever finishes last closes the channel.
private suspend fun collectUntilDone(
    flows: Array<Flow<*>>,
    index: Int,
    atomicInteger: AtomicInteger,
    channel: Channel<*>
) {
    try {
        // Suspends until this flow completes or throws.
        flows[index].collect(
            IndexedCollector(
                index,
                1,
                channel
            )
        )
    } catch (e: Throwable) {
        // Each collector decrements once on exit, and only the one that reaches 0 closes the
        // channel; with a count of 3, the third to finish closes it.
        if (atomicInteger.decrementAndGet() == 0) {
            channel.close(null)
        }
        // The channel is closed with null even on failure, and the error reaches the caller
        // through this rethrow.
        throw e
    }
    // Normal completion decrements exactly as a failure does, so each flow counts once.
    if (atomicInteger.decrementAndGet() == 0) {
        channel.close(null)
    }
}
