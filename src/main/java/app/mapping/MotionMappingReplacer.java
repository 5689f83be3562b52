/*
 * Rewrites the MappingMotion rows for one device and name. It runs an UPDATE on the connection
 * passed as the argument and returns Unit, closing the statement on success and on failure.
 */
package app.mapping;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class MotionMappingReplacer implements Function1 {
	public final int deviceId;
	public final String name;
	public final String codeName;
	public final int code;

	/**
	 * Arguments are device id, code, name, then code name.
	 */
	public MotionMappingReplacer(int i, int i2, String str, String str2) {
		this.deviceId = i;
		this.name = str;
		this.codeName = str2;
		this.code = i2;
	}

	@Override
	public final Object invoke(Object obj) {
		Unit unit;
		int deviceId = this.deviceId;
		String name = this.name;
		String codeName = this.codeName;
		int code = this.code;
		SQLiteStatement statement = ((SQLiteConnection) obj).prepare(
				"\n        UPDATE MappingMotion SET\n        deviceId = ?,\n        name = ?,\n        codeName = ?,\n        code = ?\n        WHERE deviceId = ? AND name = ?\n    ");
		try {
			// Parameters 1 to 4 fill the SET clause, and 5 and 6 repeat the device id and name for
			// WHERE, so in effect only codeName and code change; a null name matches no row.
			statement.bindLong(1, (long) deviceId);
			if (name == null) {
				statement.bindNull(2);
			} else {
				statement.bindText(2, name);
			}
			if (codeName == null) {
				statement.bindNull(3);
			} else {
				statement.bindText(3, codeName);
			}
			statement.bindLong(4, (long) code);
			statement.bindLong(5, (long) deviceId);
			if (name == null) {
				statement.bindNull(6);
			} else {
				statement.bindText(6, name);
			}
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
