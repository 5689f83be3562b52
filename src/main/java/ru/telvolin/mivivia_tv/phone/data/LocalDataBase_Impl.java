/*
 * Room's concrete database for LocalDataBase. It names the seven tables used for clearing and
 * change tracking, supplies the open delegate, and hands out one lazily created instance of each
 * of five DAOs, each built with this database. Two getters use volatile double-checked locking and
 * three are synchronized methods; all lock on this, so they share one monitor. No auto-migrations,
 * auto-migration specs or type converters are declared.
 */
package ru.telvolin.mivivia_tv.phone.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import db.migrations.LocalDataBaseOpenDelegate;

import app.mapping.GameDao;
import app.mapping.MappingStore;
import ru.telvolin.mivivia_tv.phone.data.local.FiltersDao;
import ru.telvolin.mivivia_tv.phone.data.local.OnboardingDao;
import ru.telvolin.mivivia_tv.phone.data.local.SortingParamsDao;

public final class LocalDataBase_Impl extends LocalDataBase {
    /**
     * Volatile so that the unlocked first read in the getter sees a fully built instance. It is
     * only written while holding the lock on this.
     */
    public volatile GameDao gameDao;
    public volatile MappingStore mappingDao;

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // These are the same seven tables given to the invalidation tracker below. A table added
        // to the schema has to be listed in both places to be both cleared and tracked.
        performClear(true, "GameData", "Filter", "SortingParams", "Onboarding", "Device", "MappingKey", "MappingMotion");
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no database views are tracked.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "GameData", "Filter", "SortingParams",
                "Onboarding", "Device", "MappingKey", "MappingMotion");
    }

    @Override // androidx.room.RoomDatabase
    public final RoomOpenDelegateMarker createOpenDelegate() {
        // Each call builds a new delegate holding this database, which lets the delegate reach
        // initInvalidationTracker.
        return new LocalDataBaseOpenDelegate(this);
    }

    @Override // ru.telvolin.mivivia_tv.phone.data.LocalDataBase
    public final MappingStore getMappingDao() {
        MappingStore mappingStore;
        // This fast path skips locking once the store exists. The second null check inside the
        // lock stops two threads that both saw null from creating two stores.
        if (this.mappingDao != null) {
            return this.mappingDao;
        }
        synchronized (this) {
            if (this.mappingDao == null) {
                this.mappingDao = new MappingStore(this);
            }
            // Read inside the lock, so the thread returns the instance that it or an earlier
            // thread stored.
            mappingStore = this.mappingDao;
        }
        return mappingStore;
    }

    @Override // ru.telvolin.mivivia_tv.phone.data.LocalDataBase
    public final GameDao getGameDao() {
        GameDao gameDao;
        // Same double-checked pattern as getMappingDao, on the same monitor.
        if (this.gameDao != null) {
            return this.gameDao;
        }
        synchronized (this) {
            if (this.gameDao == null) {
                this.gameDao = new GameDao(this);
            }
            gameDao = this.gameDao;
        }
        return gameDao;
    }

    /** Lets the open delegate (another package) start Room's invalidation tracking on open. */
    public final void initInvalidationTracker(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    /**
     * These are guarded by the synchronized getters below, which take the lock on every call, not
     * only on first creation.
     */
    private volatile FiltersDao filtersDao;
    private volatile OnboardingDao onboardingDao;
    private volatile SortingParamsDao sortingParamsDao;

    @Override // ru.telvolin.mivivia_tv.phone.data.LocalDataBase
    public final synchronized FiltersDao filterDao() {
        if (this.filtersDao == null) {
            this.filtersDao = new FiltersDao(this);
        }
        return this.filtersDao;
    }

    @Override // ru.telvolin.mivivia_tv.phone.data.LocalDataBase
    public final synchronized OnboardingDao onboardingDao() {
        if (this.onboardingDao == null) {
            this.onboardingDao = new OnboardingDao(this);
        }
        return this.onboardingDao;
    }

    @Override // ru.telvolin.mivivia_tv.phone.data.LocalDataBase
    public final synchronized SortingParamsDao sortingParamsDao() {
        if (this.sortingParamsDao == null) {
            this.sortingParamsDao = new SortingParamsDao(this);
        }
        return this.sortingParamsDao;
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // A new empty list on each call, since no auto-migrations are declared.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Every DAO maps to the shared immutable empty list, so none of the five needs a type
        // converter. The map itself is a new mutable HashMap on each call.
        List list = Collections.EMPTY_LIST;
        map.put(FiltersDao.class, list);
        map.put(GameDao.class, list);
        map.put(OnboardingDao.class, list);
        map.put(SortingParamsDao.class, list);
        map.put(MappingStore.class, list);
        return map;
    }
}
