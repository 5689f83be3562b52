/*
 * Rewrites the MappingKey rows for one device and name with the stored code and event values. It
 * runs an UPDATE on the connection passed as the argument and returns Unit, closing the statement
 * on success and on failure.
 */
package app.mapping;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class KeyMappingReplacer implements Function1 {
	public final int deviceId;
	public final String name;
	public final int code;
	public final String eventName;
	public final int eventScanCode;
	public final int eventKeyCode;

	/**
	 * Arguments are device id, name, code, event name, event scan code, then event key code.
	 */
	public KeyMappingReplacer(int i, String str, int i2, String str2, int i3, int i4) {
		this.deviceId = i;
		this.name = str;
		this.code = i2;
		this.eventName = str2;
		this.eventScanCode = i3;
		this.eventKeyCode = i4;
	}

	@Override
	public final Object invoke(Object obj) {
		Unit unit;
		int deviceId = this.deviceId;
		String name = this.name;
		int code = this.code;
		String eventName = this.eventName;
		int eventScanCode = this.eventScanCode;
		int eventKeyCode = this.eventKeyCode;
		// The SET clause writes deviceId and name back to the same values used in WHERE, so in
		// effect only code and the three event columns change.
		SQLiteStatement statement = ((SQLiteConnection) obj).prepare(
				"\n        UPDATE MappingKey SET\n        deviceId = ?,\n        name = ?,\n        code = ?,\n        eventName = ?,\n        eventScanCode = ?,\n        eventKeyCode = ?\n        WHERE deviceId = ? AND name = ?\n    ");
		try {
			statement.bindLong(1, (long) deviceId);
			if (name == null) {
				statement.bindNull(2);
			} else {
				statement.bindText(2, name);
			}
			statement.bindLong(3, (long) code);
			if (eventName == null) {
				statement.bindNull(4);
			} else {
				statement.bindText(4, eventName);
			}
			statement.bindLong(5, (long) eventScanCode);
			statement.bindLong(6, (long) eventKeyCode);
			// Parameters 7 and 8 repeat the device id and name for the WHERE clause; a null name
			// matches no row.
			statement.bindLong(7, (long) deviceId);
			if (name == null) {
				statement.bindNull(8);
			} else {
				statement.bindText(8, name);
			}
			// One step runs the update; the number of changed rows is not read.
			statement.step();
			unit = Unit.INSTANCE;
		} catch (Throwable th) {
			statement.close();
			throw th;
		}
		statement.close();
		return unit;
	}
}
