/*
 * Builds the Room database for the analytics SDK from a fixed schema of five tables: session,
 * preference, common_events, error_events and session_with_removed_event. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates those tables, then hands it to
 * the configured SQLite helper factory. The validator compares each expected TableInfo against
 * what TableInfo.read finds on disk. The delegate, the invalidation tracker and clearAllTables
 * each name the same five tables, so adding or renaming a table means changing all of them. DAO
 * getters return instances built on first use and kept for the lifetime of this database object.
 */
package ru.telvolin.analytics.sdk.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import ru.telvolin.analytics.sdk.CommonEventDao
import ru.telvolin.analytics.sdk.CommonEventsDao
import ru.telvolin.analytics.sdk.ErrorDao
import ru.telvolin.analytics.sdk.ErrorEventDao
import ru.telvolin.analytics.sdk.InstallIdRepository
import ru.telvolin.analytics.sdk.PreferenceDao
import ru.telvolin.analytics.sdk.SessionDaoImpl
import ru.telvolin.analytics.sdk.SessionStorage
import ru.telvolin.analytics.sdk.SessionWithRemovedDaoImpl
import ru.telvolin.analytics.sdk.SessionWithRemovedEventDao

@Suppress("DEPRECATION_ERROR", "DEPRECATION")
internal class AnalyticsDatabase_Impl : AnalyticsDatabase() {
    /**
     * Builds the SQLite helper whose callback is a RoomOpenHelper; nothing is opened here, and the
     * file is only touched when the helper's readable or writable database is first requested.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(4) {
                // Runs when the file is new; every statement uses IF NOT EXISTS, so a repeated
                // call leaves existing tables and rows untouched.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // sessionIndex is the rowid alias with AUTOINCREMENT, so SQLite never reuses
                    // an index even after rows are deleted; the unique index on it below must
                    // stay, because onValidateSchema expects it.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`sessionId` TEXT NOT NULL, `sessionIndex` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backgroundTimeStart` INTEGER NOT NULL, `backgroundTimeout` INTEGER NOT NULL, `backgroundCount` INTEGER NOT NULL, `isForeground` INTEGER NOT NULL, `sessionCountActionForCurrentSession` INTEGER NOT NULL, `sessionCountForDevice` INTEGER NOT NULL, `eventIndexInSession` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `sessionActiveTime` INTEGER NOT NULL, `sessionActiveTimeout` INTEGER NOT NULL, `startTimestamp` INTEGER NOT NULL, `lifetime` INTEGER NOT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_sessionIndex` ON `session` (`sessionIndex`)")
                    // A second session row with the same sessionId violates this unique index.
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_sessionId` ON `session` (`sessionId`)")
                    // Non-unique index on isActive, letting lookups by that flag avoid a full
                    // table scan.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_session_isActive` ON `session` (`isActive`)")
                    // id is a plain INTEGER primary key without AUTOINCREMENT, so the inserting
                    // code supplies the key; installId and appSetId are the only nullable columns
                    // in the whole schema.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `preference` (`id` INTEGER NOT NULL, `installId` TEXT, `appSetId` TEXT, PRIMARY KEY(`id`))")
                    // common_events and error_events share one layout: the event payload as a
                    // BLOB, an autoincrement id, and attempt_number and is_sending stored as
                    // integers.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `common_events` (`event` BLOB NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attempt_number` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `error_events` (`event` BLOB NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attempt_number` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `session_with_removed_event` (`sessionId` TEXT NOT NULL, `sessionIndex` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countRemoved` INTEGER NOT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_with_removed_event_sessionIndex` ON `session_with_removed_event` (`sessionIndex`)")
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_with_removed_event_sessionId` ON `session_with_removed_event` (`sessionId`)")
                    // room_master_table holds the identity hash; RoomOpenHelper reads it on open
                    // and compares it with the hash passed to its constructor below, so that
                    // argument and the literal on the next line must stay equal.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32eb0b5121ff5c5f4b3d18aa123f7675')")
                }

                // Used for destructive migration; room_master_table is not dropped here, and
                // createAllTables later rewrites its single row through INSERT OR REPLACE.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `session`")
                    db.execSQL("DROP TABLE IF EXISTS `preference`")
                    db.execSQL("DROP TABLE IF EXISTS `common_events`")
                    db.execSQL("DROP TABLE IF EXISTS `error_events`")
                    db.execSQL("DROP TABLE IF EXISTS `session_with_removed_event`")
                    // mCallbacks can be null, so it is checked before each registered callback is
                    // told that the data was wiped.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i: Int in _callbacks.indices) {
                            _callbacks.get(_i).onDestructiveMigration(db)
                        }
                    }
                }

                // Runs after createAllTables on a brand-new file and forwards the event to
                // registered callbacks in list order.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i: Int in _callbacks.indices) {
                            _callbacks.get(_i).onCreate(db)
                        }
                    }
                }

                // Order matters: mDatabase is set first so the base class holds the open
                // connection, the invalidation tracker is then wired to it, and only after that do
                // callbacks run, so any query they issue already has change tracking in place.
                public override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i: Int in _callbacks.indices) {
                            _callbacks.get(_i).onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // Removes any FTS sync triggers before migrations alter tables; this schema
                    // itself declares no FTS tables.
                    dropFtsSyncTriggers(db)
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                }

                // Checks the tables in the order session, preference, common_events, error_events,
                // session_with_removed_event and returns on the first mismatch, with a message
                // holding both the expected and found TableInfo. Room raises an error for a failed
                // result, so any change to a column or index must be mirrored both here and in
                // createAllTables.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsSession: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
                    // Column arguments are name, SQL type, notNull, primary key position and
                    // default value; position 0 means not part of the key, so sessionIndex below,
                    // with position 1, is the single key column.
                    _columnsSession.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("sessionIndex", TableInfo.Column("sessionIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("backgroundTimeStart", TableInfo.Column("backgroundTimeStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("backgroundTimeout", TableInfo.Column("backgroundTimeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("backgroundCount", TableInfo.Column("backgroundCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("isForeground", TableInfo.Column("isForeground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("sessionCountActionForCurrentSession", TableInfo.Column("sessionCountActionForCurrentSession", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("sessionCountForDevice", TableInfo.Column("sessionCountForDevice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("eventIndexInSession", TableInfo.Column("eventIndexInSession", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("sessionActiveTime", TableInfo.Column("sessionActiveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("sessionActiveTimeout", TableInfo.Column("sessionActiveTimeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("startTimestamp", TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSession.put("lifetime", TableInfo.Column("lifetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    // TableInfo equality compares columns, foreign keys and indices, so this empty
                    // set asserts the table has no foreign keys.
                    val _foreignKeysSession: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesSession: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(3)
                    // Each index records name, uniqueness, columns and sort order; the unique flag
                    // must match the CREATE UNIQUE INDEX in createAllTables, and isActive is the
                    // one non-unique index here.
                    _indicesSession.add(TableInfo.Index("index_session_sessionIndex", true, listOf("sessionIndex"), listOf("ASC")))
                    _indicesSession.add(TableInfo.Index("index_session_sessionId", true, listOf("sessionId"), listOf("ASC")))
                    _indicesSession.add(TableInfo.Index("index_session_isActive", false, listOf("isActive"), listOf("ASC")))
                    val _infoSession: TableInfo = TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession)
                    // Reads the live layout of the table from the open database for comparison.
                    val _existingSession: TableInfo = TableInfo.read(db, "session")
                    if (!_infoSession.equals(_existingSession)) {
                        return RoomOpenHelper.ValidationResult(false, """
     |session(ru.telvolin.analytics.sdk.session.data.entities.SessionEntity).
     | Expected:
     |${_infoSession}
     | Found:
     |${_existingSession}
     """.trimMargin())
                    }
                    // preference declares no indices, so an extra index on disk would also fail
                    // this check.
                    val _columnsPreference: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                    _columnsPreference.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsPreference.put("installId", TableInfo.Column("installId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsPreference.put("appSetId", TableInfo.Column("appSetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysPreference: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesPreference: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoPreference: TableInfo = TableInfo("preference", _columnsPreference, _foreignKeysPreference, _indicesPreference)
                    val _existingPreference: TableInfo = TableInfo.read(db, "preference")
                    if (!_infoPreference.equals(_existingPreference)) {
                        return RoomOpenHelper.ValidationResult(false, """
     |preference(ru.telvolin.analytics.sdk.preferences.entities.PreferenceEntity).
     | Expected:
     |${_infoPreference}
     | Found:
     |${_existingPreference}
     """.trimMargin())
                    }
                    // Same four-column shape as error_events below; only the table name differs.
                    val _columnsCommonEvents: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                    _columnsCommonEvents.put("event", TableInfo.Column("event", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCommonEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCommonEvents.put("attempt_number", TableInfo.Column("attempt_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCommonEvents.put("is_sending", TableInfo.Column("is_sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysCommonEvents: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesCommonEvents: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoCommonEvents: TableInfo = TableInfo("common_events", _columnsCommonEvents, _foreignKeysCommonEvents, _indicesCommonEvents)
                    val _existingCommonEvents: TableInfo = TableInfo.read(db, "common_events")
                    if (!_infoCommonEvents.equals(_existingCommonEvents)) {
                        return RoomOpenHelper.ValidationResult(false, """
     |common_events(ru.telvolin.analytics.sdk.emitter.database.entities.CommonEventEntity).
     | Expected:
     |${_infoCommonEvents}
     | Found:
     |${_existingCommonEvents}
     """.trimMargin())
                    }
                    val _columnsErrorEvents: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                    _columnsErrorEvents.put("event", TableInfo.Column("event", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsErrorEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsErrorEvents.put("attempt_number", TableInfo.Column("attempt_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsErrorEvents.put("is_sending", TableInfo.Column("is_sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysErrorEvents: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesErrorEvents: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoErrorEvents: TableInfo = TableInfo("error_events", _columnsErrorEvents, _foreignKeysErrorEvents, _indicesErrorEvents)
                    val _existingErrorEvents: TableInfo = TableInfo.read(db, "error_events")
                    if (!_infoErrorEvents.equals(_existingErrorEvents)) {
                        return RoomOpenHelper.ValidationResult(false, """
     |error_events(ru.telvolin.analytics.sdk.emitter.database.entities.ErrorEventEntity).
     | Expected:
     |${_infoErrorEvents}
     | Found:
     |${_existingErrorEvents}
     """.trimMargin())
                    }
                    // sessionIndex is the primary key at position 1, and both indices declared
                    // below are unique.
                    val _columnsSessionWithRemovedEvent: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                    _columnsSessionWithRemovedEvent.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSessionWithRemovedEvent.put("sessionIndex", TableInfo.Column("sessionIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSessionWithRemovedEvent.put("countRemoved", TableInfo.Column("countRemoved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysSessionWithRemovedEvent: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesSessionWithRemovedEvent: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
                    _indicesSessionWithRemovedEvent.add(TableInfo.Index("index_session_with_removed_event_sessionIndex", true, listOf("sessionIndex"), listOf("ASC")))
                    _indicesSessionWithRemovedEvent.add(TableInfo.Index("index_session_with_removed_event_sessionId", true, listOf("sessionId"), listOf("ASC")))
                    val _infoSessionWithRemovedEvent: TableInfo = TableInfo("session_with_removed_event", _columnsSessionWithRemovedEvent, _foreignKeysSessionWithRemovedEvent, _indicesSessionWithRemovedEvent)
                    val _existingSessionWithRemovedEvent: TableInfo = TableInfo.read(db, "session_with_removed_event")
                    if (!_infoSessionWithRemovedEvent.equals(_existingSessionWithRemovedEvent)) {
                        return RoomOpenHelper.ValidationResult(false, """
     |session_with_removed_event(ru.telvolin.analytics.sdk.session.data.entities.SessionWithRemovedEventEntity).
     | Expected:
     |${_infoSessionWithRemovedEvent}
     | Found:
     |${_existingSessionWithRemovedEvent}
     """.trimMargin())
                    }
                    // Reached only when all five tables match their expected layout.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "32eb0b5121ff5c5f4b3d18aa123f7675",
            "6aab6981a20b497bf4a5b197a60f0c7e"
        )
        // Uses the database name from the configuration; a null name gives SupportSQLiteOpenHelper
        // an in-memory database.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        // The !! throws a NullPointerException if the configuration carries no helper factory.
        return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    }

    /**
     * Tracks changes on the five tables; both maps are empty because no FTS shadow tables or views
     * are declared, so observers are notified by table name alone.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "session","preference","common_events","error_events","session_with_removed_event")
    }

    /**
     * Deletes every row but keeps the tables; assertNotMainThread throws on the main thread unless
     * main-thread queries were allowed on the builder.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All five deletes share one transaction, so either every table is emptied or, if a
            // statement throws, none are.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `session`")
            _db.execSQL("DELETE FROM `preference`")
            _db.execSQL("DELETE FROM `common_events`")
            _db.execSQL("DELETE FROM `error_events`")
            _db.execSQL("DELETE FROM `session_with_removed_event`")
            super.setTransactionSuccessful()
        } finally {
            // Runs whether or not the deletes succeeded; the checkpoint copies the WAL back into
            // the main file and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so
            // it is skipped when this call was nested in an outer transaction that is still open.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each DAO type to the converter classes it needs; every list is empty, so no type
     * converters have to be supplied on the builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(SessionStorage::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(CommonEventDao::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(ErrorDao::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(InstallIdRepository::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(SessionWithRemovedEventDao::class.java, emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs exist, so the set stays empty.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No auto-migrations exist; version changes rely on migrations given to the builder or on
     * destructive fallback.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
        return _autoMigrations
    }

    /**
     * Built on first access by Kotlin's default synchronized lazy, so concurrent callers share one
     * instance per database object; getConfigDao exposes this SessionDaoImpl as SessionStorage.
     */
    private val _preferenceDao: Lazy<SessionStorage> = lazy {
        SessionDaoImpl(this@AnalyticsDatabase_Impl)
    }

    public override fun getConfigDao(): SessionStorage = _preferenceDao.value

    /**
     * Holds a PreferenceDao that getSessionDao returns through the InstallIdRepository type.
     */
    private val _sessionDao: Lazy<PreferenceDao> = lazy {
        PreferenceDao(this@AnalyticsDatabase_Impl)
    }

    public override fun getSessionDao(): InstallIdRepository = _sessionDao.value

    /**
     * Holds the CommonEventsDao that getEventDao returns as CommonEventDao.
     */
    private val _eventDao: Lazy<CommonEventsDao> = lazy {
        CommonEventsDao(this@AnalyticsDatabase_Impl)
    }

    public override fun getEventDao(): CommonEventDao = _eventDao.value

    /**
     * Holds the ErrorEventDao that getErrorDao returns through the ErrorDao type.
     */
    private val _errorDao: Lazy<ErrorEventDao> = lazy {
        ErrorEventDao(this@AnalyticsDatabase_Impl)
    }

    public override fun getErrorDao(): ErrorDao = _errorDao.value

    /**
     * Holds the SessionWithRemovedDaoImpl that getCrashDao returns as SessionWithRemovedEventDao.
     */
    private val _sessionWithRemovedEventDao: Lazy<SessionWithRemovedDaoImpl> = lazy {
        SessionWithRemovedDaoImpl(this@AnalyticsDatabase_Impl)
    }

    public override fun getCrashDao(): SessionWithRemovedEventDao = _sessionWithRemovedEventDao.value
}
