/*
 * Bundles three callbacks into one function object, picking the body by kind and casting the four
 * constructor slots and the argument to what that body needs, so a mismatched kind throws
 * ClassCastException. Kind 0 marks an ObservedTable changed and calls Call2.handle with no extra
 * entries. Kind 1 maintains string-set preferences of recent keys under a lock on the RecentKeys
 * object. Any other kind sends a Connected status for a device.
 */
package app.nav

import android.os.Bundle
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.gamepad3.getOrDefault
import app.device2.ConnectedAction
import app.device2.DeviceActionHandler
import app.device2.PaymentStatus
import g7.h_2 as RecentKeys
import helpers.ApiHelpers
import refs.ObservedTable
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory
import ru.telvolin.mivivia_tv.common.communication.models.SessionPayload
import x1.l_2
import x1.z_2

internal class CompositeLambda(
    val owner: Any,
    val value: Any,
    val tag: Any,
    val extra: Any,
    val kind: Int
) : (Any) -> Any? {
    override fun invoke(arg: Any): Any? {
        when (kind) {
            0 -> {
                val flag = owner as ObservedTable
                val id = value as Call2
                val dest = tag as z_2
                val args = extra as Bundle
                val entry = arg as l_2
                // The flag is set before handle runs, so it stays true even if handle throws.
                flag.changed = true
                id.handle(dest, args, entry, emptyList())
                return Unit
            }

            1 -> {
                val recent = owner as RecentKeys
                val key = value as String
                val groupName = tag as String
                val countKey = extra as Preferences.Key<Set<String>>
                val prefStore = arg as MutablePreferences
                val lastRefresh = getOrDefault(prefStore, RecentKeys.lastKey, "") as String
                // A repeated key adds nothing to the count; it only joins countKey's set when
                // findKey reports it under a group not named groupName.
                if (lastRefresh == key) {
                    val foundKey = recent.findKey(prefStore, key)
                    if (foundKey != null && foundKey.name != groupName) {
                        synchronized(recent) {
                            recent.removeEntry(prefStore, key)
                            val existingEntries = getOrDefault(prefStore, countKey, HashSet<String>()) as Collection<String>
                            val entries = HashSet(existingEntries)
                            entries.add(key)
                            prefStore[countKey] = entries
                        }
                    }
                } else {
                    // Example: a stored count of 29 makes 29 + 1 == 30, so one value is evicted,
                    // count becomes 28, and the final write stores 29 again.
                    var count: Long = getOrDefault(prefStore, RecentKeys.c, 0L) as Long
                    if (count + 1 == 30L) {
                        // Drop the smallest stored value before the limit is reached
                        synchronized(recent) {
                            val storedCount: Long = getOrDefault(prefStore, RecentKeys.c, 0L) as Long
                            var oldestKey = ""
                            var oldestEntries: Set<String> = HashSet()
                            var oldestValue: String? = null
                            for (entry in prefStore.asMap().entries) {
                                if (entry.value is Set<*>) {
                                    val entrySet = entry.value as Set<String>
                                    for (item in entrySet) {
                                        // String.compareTo selects the lexicographically smallest
                                        // item across every set-valued preference; on a tie the
                                        // first one met is kept.
                                        if (oldestValue != null && oldestValue.compareTo(item) <= 0) {
                                            continue
                                        }
                                        oldestKey = entry.key.name
                                        oldestValue = item
                                        oldestEntries = entrySet
                                    }
                                }
                            }
                            val remaining = HashSet<String?>(oldestEntries)
                            remaining.remove(oldestValue)
                            // The shrunken copy is written back under a key rebuilt from the
                            // owning preference's name.
                            prefStore[ApiHelpers.stringSetKey(oldestKey)] = remaining as Set<String>
                            count = storedCount - 1
                            prefStore[RecentKeys.c] = count
                        }
                    }
                    // A new HashSet is built and stored rather than editing the set read from the
                    // preferences.
                    val existingEntries = getOrDefault(prefStore, countKey, HashSet<String>()) as Collection<String>
                    val entries = HashSet(existingEntries)
                    entries.add(key)
                    prefStore[countKey] = entries
                    prefStore[RecentKeys.c] = count + 1
                    // Storing lastKey is what sends an immediate repeat of this key down the first
                    // branch.
                    prefStore[RecentKeys.lastKey] = key
                }
                return null
            }

            else -> {
                val handler = owner as DeviceActionHandler
                val payload = value as DeviceStatePayload
                val phoneId = tag as String
                val myId = extra as SessionPayload
                // The Bundle argument is only type-checked; nothing from it is used.
                arg as Bundle
                // A null device id, session hash or computer name throws IllegalStateException,
                // and the two session checks run while the payload is built, before sendMessage is
                // called.
                val dvcId = payload.devicePayload?.deviceId
                if (dvcId != null) {
                    handler.communicator.sendMessage(
                        dvcId,
                        phoneId,
                        PaymentStatus.Connected,
                        (handler.payloadFactory as PayloadFactory).deviceActionPayload(
                            ConnectedAction(
                                myId.hash ?: throw IllegalStateException("Session hash is null"),
                                myId.computerName ?: throw IllegalStateException("Session computer name is null")
                            )
                        )
                    )
                } else {
                    throw IllegalStateException("Payload deviceId is null")
                }
                return Unit
            }
        }
    }
}
