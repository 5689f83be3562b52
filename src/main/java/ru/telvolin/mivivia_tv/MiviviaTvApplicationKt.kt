/*
 * Gives Context, Fragment and ViewModel CreationExtras short paths to the shared objects held by
 * MiviviaTvApplication, plus typed getters and setters over fixed keys of the app-wide
 * GlobalSaveStateHandle. For ViewModels, createSavedStateHandleWithGlobalState and
 * toSavedStateHandle copy every global entry into a SavedStateHandle through withMap. A ViewModel
 * therefore gets a copy of the global values at creation time rather than the global store itself.
 */
package ru.telvolin.mivivia_tv

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import ru.telvolin.mivivia.share.handlers.BackspaceHandler
import ru.telvolin.mivivia.share.handlers.DpadEventHandler
import ru.telvolin.mivivia.share.services.GlobalSaveStateHandle
import ru.telvolin.mivivia_tv.television.servers.LastSelectedServerParams
import ru.telvolin.mivivia_tv.television.service.GamepadConnectService
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.service.RemoteplayConnectionService

/**
 * Every extension here casts applicationContext to MiviviaTvApplication, so each throws
 * ClassCastException in any other application class.
 */
val Context.connectionService: RemoteplayConnectionService
  get() = (this.applicationContext as MiviviaTvApplication).connectionService

val Context.gamepadConnectionService: GamepadConnectService
  get() = (this.applicationContext as MiviviaTvApplication).gamepadService

fun Context.backspaceHandler(): BackspaceHandler =
  (this.applicationContext as MiviviaTvApplication).backspaceHandler

/**
 * The !! throws NullPointerException while the application's dpadEventHandler is null.
 */
fun Context.dpadEventHandler(): DpadEventHandler =
  (this.applicationContext as MiviviaTvApplication).dpadEventHandler!!

/**
 * The !! throws NullPointerException when getMiviviaService returns null, that is when there is no
 * provider or it holds no GlobalSaveStateHandle.
 */
fun Context.globalSaveStateHandle(): GlobalSaveStateHandle =
  (this.applicationContext as MiviviaTvApplication).getMiviviaService(GlobalSaveStateHandle::class.java)!!

fun Fragment.miviviaTvApplication(): MiviviaTvApplication =
  (requireContext().applicationContext as MiviviaTvApplication)

fun Fragment.globalSaveStateHandle(): GlobalSaveStateHandle = requireContext().globalSaveStateHandle()

/**
 * This needs the application under APPLICATION_KEY. Global entries are set after the handle is
 * created, so on a shared key the global value wins: a restored "x"=1 becomes 2 if the global
 * store holds "x"=2.
 */
fun CreationExtras.createSavedStateHandleWithGlobalState(): SavedStateHandle {
  val application: MiviviaTvApplication = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MiviviaTvApplication
  return createSavedStateHandle().withMap(application.globalSaveStateHandle().getAll())
}

@Suppress("UNCHECKED_CAST")
fun <T : Any?> CreationExtras.getApplication(): T {
  // checkNotNull throws IllegalStateException when the key is missing; the cast to T is unchecked,
  // so a wrong T fails only where the result is used.
  return checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as T
}

fun GlobalSaveStateHandle.lastSelectedServerAttributes(): LastSelectedServerParams? =
  this.get("global_last_selected_server_filters")

fun GlobalSaveStateHandle.lastOpenedGame(): GameModel? =
  this.get("global_last_opened_game")

fun GlobalSaveStateHandle.lastConnectedGamepadIsVirtual(): Boolean? =
  this.getBoolean("global_is_virtual_gamepad")

/**
 * This stores false rather than removing the key, so the flag is still present afterwards.
 */
fun GlobalSaveStateHandle.clearGamepadInfo() {
  this.set("global_is_virtual_gamepad", false)
}

fun GlobalSaveStateHandle.toSavedStateHandle() = SavedStateHandle().withMap(this.getAll())

/**
 * Changes the receiver in place and returns it so calls can be chained.
 */
fun SavedStateHandle.withMap(map: Map<String, Any?>): SavedStateHandle {
  map.forEach {
    set(it.key, it.value)
  }
  return this
}

@Suppress("UNCHECKED_CAST")
fun <T> Context.getMiviviaService(clazz: Class<T>): T? {
  // Returns null when miviviaServicesProvider is null or has no service for clazz.
  return ((this.applicationContext as MiviviaTvApplication).miviviaServicesProvider?.get(clazz) ?: null) as T?
}

/**
 * Does nothing when the application has no miviviaServicesProvider.
 */
fun FragmentActivity.registerMiviviaServiceProvider() {
  (this.applicationContext as MiviviaTvApplication).miviviaServicesProvider?.withLifecycle(this)
}
