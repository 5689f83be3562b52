/*
 * Runs one of two data loads as a Function1, chosen by kind. Kind 0 hands deviceId and the
 * continuation argument to the events DAO's limited fetch. Every other kind treats the argument as
 * a SQLite connection, reads the Device row for deviceId, has the store load its keys and motions,
 * and returns a Mapping or null. A Throwable from either path is rethrown as it is, without
 * wrapping.
 */
package app.devices;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import app.device.Device;
import app.device.Mapping;
import app.mapping.FilterDao;
import app.mapping.MappingStore;

import androidx.collection.LongSparseArray;

import kotlin.coroutines.Continuation;

import ru.telvolin.analytics.sdk.CommonEventsDao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class DeviceQuery implements Function1 {
    public final int kind;
    /**
     * Holds the events DAO for kind 0 and the MappingStore for every other kind; invoke casts it
     * to the type its branch needs.
     */
    public final Object database;
    public final int deviceId;

    /**
     * The parameters come in the order (deviceId, kind, database), which differs from the field
     * order, so callers must pass deviceId first.
     */
    public DeviceQuery(int deviceId, int kind, Object database) {
        this.kind = kind;
        this.database = database;
        this.deviceId = deviceId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch (kind) {
                case 0:
                    return ((CommonEventsDao) database).getSendingEventsWithLimit(deviceId, (Continuation) arg);
                default: {
                    MappingStore store = (MappingStore) database;
                    int requestedId = deviceId;
                    SQLiteConnection db = (SQLiteConnection) arg;
                    SQLiteStatement statement = db.prepare("SELECT * FROM Device WHERE deviceId = ?");
                    long key = requestedId;

                    try {
                        statement.bindLong(1, key);
                        int deviceIdIndex = FilterDao.getColumnIndexOrThrow(statement, "deviceId");
                        int vendorIdIndex = FilterDao.getColumnIndexOrThrow(statement, "vendorId");
                        int deviceNameIndex = FilterDao.getColumnIndexOrThrow(statement, "deviceName");
                        int tvNameIndex = FilterDao.getColumnIndexOrThrow(statement, "tvName");
                        LongSparseArray keys = new LongSparseArray();
                        LongSparseArray motions = new LongSparseArray();

                        // The first pass puts one empty list per distinct deviceId into each map,
                        // and a repeated row id reuses the entry already there. For deviceId 7
                        // with one matching row, keys and motions each end as {7: []}.
                        while (statement.step()) {
                            long rowKey = statement.getLong(deviceIdIndex);
                            int keyIndex = keys.indexOfKey(rowKey);
                            boolean updated = keyIndex >= 0;

                            if (!updated) {
                                ArrayList deviceKeys = new ArrayList();
                                keys.put(rowKey, deviceKeys);
                            }

                            long motionKey = statement.getLong(deviceIdIndex);
                            boolean motionsUpdated = motions.indexOfKey(motionKey) >= 0;
                            if (!motionsUpdated) {
                                ArrayList deviceMotions = new ArrayList();
                                motions.put(motionKey, deviceMotions);
                            }
                        }

                        // Rewinds the statement so the step below reads the first row again after
                        // the maps are filled.
                        statement.reset();
                        // Both loads get the same connection and the maps built above; the lists
                        // looked up by deviceId below come from these same maps.
                        store.loadKeysByDeviceIds(db, keys);
                        store.loadMotionsByDeviceIds(db, motions);
                        Object result;

                        // Only the first row becomes a Mapping; if there is no row for deviceId,
                        // the result is null.
                        if (statement.step()) {
                            int id = (int) statement.getLong(deviceIdIndex);
                            int vendorId = (int) statement.getLong(vendorIdIndex);
                            String deviceName = statement.isNull(deviceNameIndex) ? null : statement.getText(deviceNameIndex);
                            String tvName = statement.isNull(tvNameIndex) ? null : statement.getText(tvNameIndex);
                            Device device = new Device(id, vendorId, deviceName, tvName);
                            ArrayList deviceKeys = (ArrayList) keys.get(statement.getLong(deviceIdIndex));
                            ArrayList deviceMotions = (ArrayList) motions.get(statement.getLong(deviceIdIndex));
                            result = new Mapping(device, deviceKeys, deviceMotions);
                        } else {
                            result = null;
                        }

                        return result;
                    } finally {
                        // Closes the statement on both the return path and the exception path.
                        statement.close();
                    }
                }
            }
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable leaves unchanged even when
     * it is checked. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
