/*
 * Bridges the platform SQLite helper to the androidx callback: each platform hook wraps its
 * SQLiteDatabase and forwards to the callback. The wrapper lives in the shared holder, so every
 * hook, and anything else that reads the holder, sees the same wrapper for the same database.
 */
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import holders.ValueHolder;

/**
 * A platform SQLiteOpenHelper that hands each step (configure, create, upgrade, downgrade, open)
 * to a SupportSQLiteOpenHelper.Callback, with the database wrapped once and kept in the holder
 * (DispatchFunction0 kind 23).
 */
public final class OpenHelper extends SQLiteOpenHelper {
    private final ValueHolder dbRef;
    private final SupportSQLiteOpenHelper.Callback callback;

    public OpenHelper(Context context, String name, ValueHolder dbRef, SupportSQLiteOpenHelper.Callback callback) {
        // A null cursor factory gives the platform default; the schema version comes from the
        // callback.
        super(context, name, null, callback.version);
        this.dbRef = dbRef;
        this.callback = callback;
    }

    private SupportSQLiteDatabase wrap(SQLiteDatabase db) {
        Object wrapped = dbRef.value;
        // Reuses the held wrapper only if it wraps this very SQLiteDatabase; anything else in the
        // holder, including null, is replaced.
        if (!(wrapped instanceof FrameworkSQLiteDatabase) || !((FrameworkSQLiteDatabase) wrapped).isDelegate$sqlite_framework(db)) {
            wrapped = new FrameworkSQLiteDatabase(db);
            dbRef.value = wrapped;
        }
        return (SupportSQLiteDatabase) wrapped;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        callback.onConfigure(wrap(db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because this is overridden, the callback handles downgrades instead of the platform
        // helper's own onDowngrade.
        callback.onDowngrade(wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(wrap(db));
    }
}
