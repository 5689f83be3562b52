/*
 * Holds seven untyped slots whose meaning depends on kind, which is set by the constructor used.
 * The binding kinds hold a view group and its child views, kind 0 holds a database plus helper and
 * adapter objects, and kind 7 holds three id providers and three lazily built loaders. getRoot
 * casts the first slot to the layout type of the binding kind. The two load methods fill
 * per-device lists kept in a LongSparseArray from one IN query, or pass large maps to a batch
 * loader. The companion functions cast the first slot to the generated database, so they need a
 * store built with one.
 */
package app.mapping

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.MappingKey
import app.device.MappingMotion
import app.source.SettingsReader
import androidx.viewbinding.ViewBinding as RootHolder
import androidx.collection.LongSparseArray as LongMap
import common.ViewFinder
import deviceid.IdLoader
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase_Impl
import androidx.sqlite.SQLiteConnection as Connection
import text.QueryText

/**
 * Shared holder whose slots are used according to [kind]: view bindings (kinds 1 to 5),
 * the mapping DAO (kind 0) and the device id providers (kind 7).
 */
class MappingStore : RootHolder {
    /**
     * Decides how the six slots below are read; it is set once by the constructor and never
     * changes.
     */
    @JvmField
    val kind: Int
    /**
     * Holds the root view for binding kinds, the database for kind 0 and the first id provider for
     * kind 7; getRoot and the companion functions both cast this slot.
     */
    @JvmField
    val database: Any
    @JvmField
    val cache: Any
    @JvmField
    val primary: Any
    @JvmField
    val secondary: Any
    @JvmField
    val tertiary: Any
    @JvmField
    val quaternary: Any

    /**
     * In this binding constructor the caller supplies kind, and getRoot uses it to choose how
     * group is cast.
     */
    constructor(
        group: ViewGroup,
        firstView: View,
        secondView: View,
        thirdView: View,
        fourthView: View,
        fifthView: View,
        kind: Int
    ) {
        this.kind = kind
        database = group
        cache = firstView
        primary = secondView
        secondary = thirdView
        tertiary = fourthView
        quaternary = fifthView
    }

    /**
     * Sets kind to 7; the three providers fill the first three slots and the last three slots hold
     * lazy values.
     */
    constructor(
        gsfIdProvider: Any,
        androidIdProvider: SettingsReader,
        mediaDrmIdProvider: Any
    ) {
        kind = 7
        database = gsfIdProvider
        cache = androidIdProvider
        primary = mediaDrmIdProvider
        // lazy defers building each value until its first read; the integer passed to IdLoader
        // differs per slot, here 1, 0 and 2.
        secondary = lazy(IdLoader(this, 1))
        tertiary = lazy(IdLoader(this, 0))
        quaternary = lazy(IdLoader(this, 2))
    }

    /**
     * Sets kind to 0 and keeps the database for the companion functions; the helpers take indices
     * 0 to 2 and the adapters take 0 and 1.
     */
    constructor(database: LocalDataBase_Impl) {
        kind = 0
        this.database = database
        cache = RoomDatabaseHelper(0)
        primary = RoomDatabaseHelper(1)
        secondary = RoomDatabaseHelper(2)
        tertiary = RoomEntityAdapter(0)
        quaternary = RoomEntityAdapter(1)
    }

    /**
     * Sets kind to 4, so getRoot returns listView cast to ConstraintLayout.
     */
    constructor(
        listView: ConstraintLayout,
        sectionContainer: Button,
        textSection: TextView,
        favoriteButton: ImageButton,
        lockButton: Button,
        groupButton: ImageButton,
        menuContainer: ConstraintLayout
    ) {
        kind = 4
        database = listView
        cache = sectionContainer
        primary = textSection
        secondary = favoriteButton
        tertiary = lockButton
        quaternary = groupButton
    }

    fun loadMotionsByDeviceIds(db: Connection, motionsByDeviceId: LongMap<*>) {
        // An empty map returns before any SQL is built, so an empty IN list is never prepared.
        if (motionsByDeviceId.size() == 0) { return; }
        // 999 is SQLite's long-standing default limit on bound parameters per statement. A map of,
        // say, 1500 device ids goes to ViewFinder.fetchInChunks with a MappingBatchLoader in mode
        // 0, and this method then issues no query of its own.
        if (motionsByDeviceId.size() > 999) {
            ViewFinder.fetchInChunks(
                motionsByDeviceId,
                MappingBatchLoader(this, db, 0)
            ); return;
        }
        val sb = QueryText.newBuilder("SELECT `id`,`deviceId`,`name`,`codeName`,`code` FROM `MappingMotion` WHERE `deviceId` IN (")
        // The loop below binds exactly size() values, so the text needs one placeholder per key;
        // three keys give three placeholders.
        ActionTypes.appendPlaceholders(motionsByDeviceId.size(), sb)
        sb.append(")")
        val compileStatement = db.prepare(sb.toString())
        // Bind positions start at 1, so key i goes to position i + 1; keys 10, 20 and 30 bind at
        // positions 1, 2 and 3. The variable is reused later to hold the row id.
        var size = 1
        var i = 0
        while (i < motionsByDeviceId.size()) {
            compileStatement.bindLong(size, motionsByDeviceId.keyAt(i))
            i++; size++;
        }
        try {
            // If the result has no deviceId column, the index is -1, no row is read and every list
            // stays as it was.
            var columnIndexOf = InvalidationCallback.columnIndexOf(compileStatement, "deviceId")
            if (columnIndexOf != -1) {
                while (compileStatement.step()) {
                    // Rows are grouped by the map key, and a row whose deviceId has no list in the
                    // map is skipped.
                    val list = motionsByDeviceId.get(compileStatement.getLong(columnIndexOf)) as ArrayList<MappingMotion>?
                    if (list != null) {
                        // Indexes follow the SELECT order: 0 id, 1 deviceId, 2 name, 3 codeName, 4
                        // code.
                        size = compileStatement.getLong(0).toInt()
                        val n3 = compileStatement.getLong(1).toInt()
                        val str: String? = if (compileStatement.isNull(2)) null else compileStatement.getText(2)
                        var str2: String? = null

                        if (!compileStatement.isNull(3)) {
                            str2 = compileStatement.getText(3)
                        }

                        list.add(MappingMotion(size, n3, str!!, str2!!, compileStatement.getLong(4).toInt()))
                    }
                }
            }
            // The statement is closed on success and on any failure; the catch closes it and
            // rethrows the original error.
            compileStatement.close()
        } catch (e: Throwable) {
            compileStatement.close()
            throw e
        }
    }

    companion object {
        /**
         * Looks up an existing key by deviceId, code and name, and if one is found runs
         * KeyMappingUpdater on it in mode 0. DeviceMappingDeleter in mode 1 then returns a count
         * that picks the next write. store must hold the generated database in its first slot, or
         * the cast throws ClassCastException.
         */
        @JvmStatic
        suspend fun refreshKeyMapping(store: MappingStore, key: MappingKey) {
            // Calls whose result is used pass true, false, and calls whose result is ignored pass
            // false, true.
            val lookupKeyResult = android.support.v4.media.session.b_2.V(
                store.database as LocalDataBase_Impl, true, false,
                KeyMappingLookup(key.deviceId, key.code, 0, key.name)
            ) as MappingKey?

            if (lookupKeyResult != null) {
                android.support.v4.media.session.b_2.V(
                    store.database as LocalDataBase_Impl, false, true,
                    KeyMappingUpdater(store, lookupKeyResult, 0)
                )
            }

            val deleteDeviceMap = android.support.v4.media.session.b_2.V(
                store.database as LocalDataBase_Impl, true, false,
                DeviceMappingDeleter(key.deviceId, key.name, 1)
            ) as Number

            // A count above zero, for example 1, runs KeyMappingReplacer with all six key fields;
            // a count of zero runs KeyMappingUpdater on the passed key in mode 1.
            if (deleteDeviceMap.toInt() > 0) {
                android.support.v4.media.session.b_2.V(
                    store.database as LocalDataBase_Impl, false, true,
                    KeyMappingReplacer(
                        key.deviceId,
                        key.name,
                        key.code,
                        key.eventName,
                        key.eventScanCode,
                        key.eventKeyCode
                    )
                )
            } else {
                android.support.v4.media.session.b_2.V(
                    store.database as LocalDataBase_Impl, false, true,
                    KeyMappingUpdater(store, key, 1)
                )
            }
        }

        /**
         * Follows the same sequence as refreshKeyMapping, but for motions: lookup mode 1, updater
         * mode 2 on a found row, deleter mode 0, and updater mode 1 when the count is zero.
         */
        @JvmStatic
        suspend fun refreshMotionMapping(store: MappingStore, motion: MappingMotion) {
            val lookupMotionResult = android.support.v4.media.session.b_2.V(
                store.database as LocalDataBase_Impl, true, false,
                KeyMappingLookup(motion.deviceId, motion.code, 1, motion.name)
            ) as MappingMotion?

            if (lookupMotionResult != null) {
                android.support.v4.media.session.b_2.V(
                    store.database as LocalDataBase_Impl, false, true,
                    MotionMappingUpdater(store, lookupMotionResult, 2)
                )
            }

            val deleteDeviceMap = android.support.v4.media.session.b_2.V(
                store.database as LocalDataBase_Impl, true, false,
                DeviceMappingDeleter(motion.deviceId, motion.name, 0)
            ) as Number

            // A positive count runs MotionMappingReplacer with deviceId, code, name and codeName.
            if (deleteDeviceMap.toInt() > 0) {
                android.support.v4.media.session.b_2.V(
                    store.database as LocalDataBase_Impl, false, true,
                    MotionMappingReplacer(motion.deviceId, motion.code, motion.name, motion.codeName)
                )
            } else {
                android.support.v4.media.session.b_2.V(
                    store.database as LocalDataBase_Impl, false, true,
                    MotionMappingUpdater(store, motion, 1)
                )
            }
        }
    }

    /**
     * Follows the same flow as loadMotionsByDeviceIds, but for MappingKey rows; large maps go to
     * the batch loader in mode 1.
     */
    fun loadKeysByDeviceIds(db: Connection, keysByDeviceId: LongMap<*>) {
        if (keysByDeviceId.size() == 0) { return }
        if (keysByDeviceId.size() > 999) {
            ViewFinder.fetchInChunks(
                keysByDeviceId,
                MappingBatchLoader(this, db, 1)
            )
            return
        }
        val sb = QueryText.newBuilder("SELECT `id`,`deviceId`,`name`,`code`,`eventName`,`eventScanCode`,`eventKeyCode` FROM `MappingKey` WHERE `deviceId` IN (")
        ActionTypes.appendPlaceholders(keysByDeviceId.size(), sb)
        sb.append(")")

        val compileStatement = db.prepare(sb.toString())

        var size = 1
        var i = 0
        while (i < keysByDeviceId.size()) {
            compileStatement.bindLong(size, keysByDeviceId.keyAt(i))
            i++; size++;
        }

        try {
            var columnIndexOf = InvalidationCallback.columnIndexOf(compileStatement, "deviceId")
            if (columnIndexOf != -1) {
                while (compileStatement.step()) {
                    val list = keysByDeviceId.get(compileStatement.getLong(columnIndexOf)) as ArrayList<MappingKey>?

                    if (list != null) {
                        // Indexes follow the SELECT order: 0 id, 1 deviceId, 2 name, 3 code, 4
                        // eventName, 5 eventScanCode, 6 eventKeyCode.
                        size = compileStatement.getLong(0).toInt()
                        val n3 = compileStatement.getLong(1).toInt()
                        val str = (if (compileStatement.isNull(2)) null else compileStatement.getText(2))
                        val n4 = compileStatement.getLong(3).toInt()

                        var str2: String? = null

                        if (!compileStatement.isNull(4)) {
                            str2 = compileStatement.getText(4)
                        }

                        list.add(
                            MappingKey(size, n3, str!!, n4, str2!!, compileStatement.getLong(5).toInt(),
                                compileStatement.getLong(6).toInt()
                            )
                        )
                    }
                }
            }

            // Closed on both paths, as in the motion loader.
            compileStatement.close()
        } catch (e: Throwable) {
            compileStatement.close()
            throw e
        }
    }

    /**
     * Kinds 1, 2 and 4 read the first slot as ConstraintLayout, kind 3 as CardView, and kind 5 or
     * any other kind as FrameLayout; a slot of any other type throws ClassCastException.
     */
    override fun getRoot(): View {
        return when (kind) {
            1 -> database as ConstraintLayout
            2 -> database as ConstraintLayout
            3 -> database as CardView
            4 -> database as ConstraintLayout
            5 -> database as FrameLayout
            else -> database as FrameLayout
        }
    }

}
