/*
 * Saves one gamepad binding: mode 0 builds a MappingMotion from holder.element's motion, any other
 * mode builds a MappingKey from its key, both tagged with the last gamepad model. The mapping goes
 * with store.database to b_2.U inside an updater; run must be called from a coroutine.
 */
package app.gamepad3

import android.support.v4.media.session.b_2
import binding.BindingItem
import app.device.MappingKey
import app.device.MappingMotion
import kotlin.jvm.internal.Ref
import app.mapping.KeyMappingUpdater
import app.mapping.MappingStore
import app.mapping.MotionMappingUpdater
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase_Impl
import ru.telvolin.mivivia_tv.television.GamepadSettingFragment

/**
 * Because holder is a Ref.ObjectRef, run reads the BindingItem it holds at call time, not at
 * construction.
 */
internal class SaveGamepadBindingJob(fragment: GamepadSettingFragment, holder: Ref.ObjectRef<BindingItem>, mode: Int) {

    private val fragment = fragment
    private val holder = holder
    private val mode = mode

    /**
     *  Сохранение настроек биндинга
     *  В зависимости от того редактируется мотион или кнопка, идет запись в RoomDB
     */
    suspend fun run() {
        when(mode) {
            0 -> {
                val repository = b_2.q(fragment)
                val model = fragment.gamepadService.getLastGamepadModel()
                // Only index 0 of codesNames and codes is used, so an empty list throws
                // IndexOutOfBoundsException, and a null motion fails at the !!.
                val mapping = MappingMotion(
                    holder.element.motion!!.name,
                    0,  holder.element.motion!!.codesNames[0],
                    model, holder.element.motion!!.codes[0]
                )
                // Either cast throws ClassCastException if the dao or its database has another
                // type.
                val store = repository.dao as MappingStore
                b_2.U(store.database as LocalDataBase_Impl, MotionMappingUpdater(store, mapping, 0))
            }
            else -> {
                val repository = b_2.q(fragment)
                val gamepadModel = fragment.gamepadService.getLastGamepadModel()
                val item = holder.element
                val mapping = MappingKey(
                    0, gamepadModel, item.name,
                    item.key!!.code, holder.element.key!!.eventName,
                    holder.element.key!!.eventScanCode, holder.element.key!!.eventKeyCode,
                )
                val store = repository.dao as MappingStore
                b_2.U(store.database as LocalDataBase_Impl, KeyMappingUpdater(store, mapping, 2))
            }
        }

    }

}
