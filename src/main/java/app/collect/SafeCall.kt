/*
 * A zero-argument function object whose invoke switches on kind and runs one of many unrelated
 * actions on payload, casting payload to the type that branch expects. The branches dispose a
 * resource, inspect or build paging events, resolve view-model store owners from producer objects,
 * and validate a preferences file. Others read device identifiers and hardware details, or
 * unregister a file from a shared registry. A payload of the wrong type for its kind fails with
 * ClassCastException at the cast. Each call repeats its branch's work and caches nothing.
 */
package app.collect

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.fingerprint.FingerprintManager
import android.hardware.input.InputManager
import android.media.MediaCodecList
import android.net.Uri
import android.provider.Settings
import androidx.leanback.app.ResolverHolder
import androidx.leanback.widget.CodecListHolder
import androidx.lifecycle.ViewModelStoreOwner
import app.gamepad.InsertEvent
import app.gamepad.LoadKind
import app.gamepad.LoadStateSet
import app.gamepad.Page
import app.gamepad.PageEventCache
import app.gamepad.PagingDiffer
import app.gamepad.ReplayBuffer
import app.gamepad.SharedEventBuffer
import app.prefs.PrefsProvider
import app.search.state.ActivityStoreProvider
import app.source.SettingsReader
import common.Holder
import computers.ui.ComputersOwnerProducer
import deviceinfo.CodecInfo
import deviceinfo.FingerprintStatus
import deviceinfo.InputDeviceInfo
import deviceinfo.SensorInfo
import deviceinfo.SensorSource
import deviceinfo.SourceHolder
import events.DecorViewWrapper
import games.PhoneGamesProvider
import games.ui.ActivityStoreLookup
import logging.Disposable
import platform.ContextHolder
import screens.StoreOwnerProducer
import servers.ServersOwnerProducer
import ru.telvolin.design.wheel.picker.date.DatePicker
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment
import java.io.File
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

@Suppress("SENSELESS_COMPARISON")
class SafeCall(
    private val kind:  Int,
    private val payload: Any?
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The kinds are not in order: 5, 25, 26 and 0 come after 24. Any kind not listed, including a
     * negative one, falls to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        1 -> (payload as Disposable).dispose()
        // Takes a snapshot of the replayed events and returns the first one only if it is a
        // refresh insert. Otherwise it returns null, and an empty buffer also gives null through
        // firstOrNull.
        2 -> (((payload as PageEventCache).source.buffer as SharedEventBuffer).events as ReplayBuffer).snapshot().firstOrNull()
            .let { if (it is InsertEvent && it.loadType == LoadKind.REFRESH) it else null }
        // Builds a refresh insert event from a single page that holds the payload list, using
        // LoadStateSet.DEFAULT.
        3 -> InsertEvent.refresh(listOf(Page(0, payload as ArrayList<*>)), 0, 0, LoadStateSet.DEFAULT, null)
        4 -> {
            (payload as PagingDiffer).signals.tryEmit(Unit)
            Unit
        }
        // Delegates to a nested SafeCall and casts its result, so the nested instance must be a
        // kind that yields a ViewModelStoreOwner; the same holds for the else branch.
        6 -> (payload as SafeCall)() as ViewModelStoreOwner
        7 -> (payload as ActivityStoreLookup)() as ViewModelStoreOwner
        // Rejects any file whose extension, the text after the last dot, is not preferences_pb.
        // For example, data.preferences_pb passes, while data.pb or a name without a dot fails
        // with IllegalStateException. A file that passes is returned in its absolute form.
        8 -> (payload as PrefsProvider)().also { file ->
            val name = file.name
            check(name.substringAfterLast('.', "") == "preferences_pb") {
                "File extension for file: $file does not match required extension for Preferences file:" + " preferences_pb"
            }
        }.absoluteFile
        // Kinds 9, 10 and 11 are handled the same way.
        9 -> (payload as ServersOwnerProducer)() as ViewModelStoreOwner
        10 -> (payload as ServersOwnerProducer)() as ViewModelStoreOwner
        11 -> (payload as ServersOwnerProducer)() as ViewModelStoreOwner
        // Returns the string array of month names from the picker's resources.
        12 -> (payload as DatePicker).resources.getStringArray(R.array.mts_calendar_months)
        13 -> (payload as ComputersOwnerProducer)() as ViewModelStoreOwner
        14 -> (payload as ComputersOwnerProducer)() as ViewModelStoreOwner
        // Reads the secure setting android_id through the holder's resolver, and the result may be
        // null.
        15 -> 	(payload as SettingsReader).run {
            Settings.Secure.getString(resolver, "android_id")
        }
        16 -> 	(payload as ResolverHolder).run {
            // Queries this content provider for android_id and turns the decimal value in the
            // second column into lowercase hex. For example, 255 becomes ff, and a negative value
            // gives its 16-digit two's-complement form.
            Uri.parse("content://com.google.android.gsf.gservices")
                .let { uri ->
                    val params = arrayOf("android_id")
                    try {
                        (value as ContentResolver)
                            .query(uri, null, null, params, null)
                            ?.use { cursor ->
                                if (cursor.moveToFirst() && cursor.columnCount >= 2) {
                                    // return@use makes this the cursor block's value, and a
                                    // non-numeric column becomes null.
                                    return@use try {
                                        cursor.getString(1)
                                            .toLong()
                                            .let { java.lang.Long.toHexString(it) }
                                    } catch (nfe: NumberFormatException) {
                                        null
                                    }
                                }
                                // Reached when the cursor is empty or has fewer than two columns.
                                null
                            }
                    } catch (ignore: Exception) {
                        // Any failure during the query gives null instead of propagating, and a
                        // null cursor also gives null through the safe call.
                        null
                    }
                }
        }
        17 -> (payload as ActivityStoreProvider)() as ViewModelStoreOwner
        18 -> (payload as PhoneGamesProvider)() as ViewModelStoreOwner
        // Creates the PowerProfile class through reflection with the context and returns its
        // battery capacity as a Double formatted as a string. A failure in the reflection calls
        // propagates to the caller.
        19 -> 	(payload as SourceHolder)
            .let { provider ->
                return@let (Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context::class.java)
                    .newInstance(provider.source as Context) as Any)
            }
            .let { powerProfile ->
                Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile) as Double
            }.toString()
        // Lists each codec's name together with its supported MIME types.
        20 -> (payload as CodecListHolder)
            .let { provider ->
                (provider.value as MediaCodecList)
                    .codecInfos
                    .map { codec ->
                        CodecInfo(codec.name, codec.supportedTypes.asList())
                    }
            }
        21 -> ((payload as Holder).value as ContextHolder)
            .let { provider ->
                val context =
                    provider.context
                // There are three outcomes. NOT_SUPPORTED means the feature or the hardware is
                // absent, SUPPORTED means the hardware exists but no fingerprint is enrolled, and
                // ENABLED means at least one fingerprint is enrolled.
                val isFingerprintAvailable = context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                val fingerprintManager = if (isFingerprintAvailable) context.getSystemService(FingerprintManager::class.java) else null
                return@let if (fingerprintManager?.isHardwareDetected == true) {
                    val context1 = provider.context
                    val isFingerprintAvailable2 = context1.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                    val fingerprintManager2 = if (isFingerprintAvailable2) context1.getSystemService(FingerprintManager::class.java) else null
                    if (fingerprintManager2 != null && fingerprintManager2.hasEnrolledFingerprints()) {
                        FingerprintStatus.ENABLED
                    }
                    else {
                        FingerprintStatus.SUPPORTED
                    }
                }
                else {
                    FingerprintStatus.NOT_SUPPORTED
                }
            }
        // Returns the OpenGL ES version string from the device configuration of the activity
        // manager.
        22 -> (payload as DecorViewWrapper)
            .let { provider ->
                return@let (provider.target as ActivityManager)
                    .deviceConfigurationInfo
                    .glEsVersion
            }
        // Maps each input device id to the device's name and its vendor id as a decimal string.
        23 -> (payload as SourceHolder)
            .let { provider ->
                return@let (provider.source as InputManager).let { manager ->
                    manager.inputDeviceIds.map { id ->
                        manager.getInputDevice(id)!!.let { device ->
                            InputDeviceInfo(device.name, device.vendorId.toString())
                        }
                    }
                }
            }
        // Requests sensors of every type and keeps each sensor's name and vendor.
        24 -> (payload as SensorSource)
            .let { provider ->
                return@let (provider.manager as SensorManager).getSensorList(Sensor.TYPE_ALL)
            }.map { sensor ->
                SensorInfo(sensor.name, sensor.vendor)
            }
        // Kinds 26 and 5 only cast and return the payload, so a payload of the wrong type throws
        // here.
        26 -> {
            payload as PaymentMethodsFragment
        }
        5 -> {
            payload as OrderPayFragment
        }
        25 -> (payload as StoreOwnerProducer)() as ViewModelStoreOwner
        0 -> {
            val file = payload as File

            // Holding the registry's lock keeps this removal from interleaving with other code
            // that synchronizes on the same lock.
            synchronized(ActiveFileRegistry.lock) {
                ActiveFileRegistry.files.remove(file.absolutePath)
            }

            Unit
        }
        else -> (payload as SafeCall).invoke() as ViewModelStoreOwner
    }
}
