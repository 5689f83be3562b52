/*
 * Counts the rows for one device and name in either the MappingMotion table or the MappingKey
 * table, chosen by kind, using the SQLiteConnection passed in as the function's argument. The
 * statement is closed on both the normal path and the exception path.
 */
package app.mapping;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class DeviceMappingDeleter implements Function1 {
	public final int kind;
	public final int deviceId;
	public final String name;

	/**
	 * Arguments arrive as device id, name, then kind, which is not the order the fields are
	 * declared in.
	 */
	public DeviceMappingDeleter(int i, String str, int i2) {
		this.kind = i2;
		this.deviceId = i;
		this.name = str;
	}

	@Override
	public final Object invoke(Object obj) {
		// Kind 0 counts in MappingMotion; every other value counts in MappingKey.
		switch (this.kind) {
			case 0: {
				int deviceId = this.deviceId;
				SQLiteStatement statement = ((SQLiteConnection) obj)
						.prepare("SELECT COUNT(*) FROM MappingMotion WHERE deviceId = ? AND name = ?");
				Integer count;
				try {
					statement.bindLong(1, (long) deviceId);
					String name = this.name;
					// A null name is bound as SQL NULL, and because name = NULL is never true in
					// SQL, such a call counts 0 rows.
					if (name == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, name);
					}
					count = statement.step() && !statement.isNull(0)
							? Integer.valueOf((int) statement.getLong(0))
							: null;
				} catch (Throwable th) {
					statement.close();
					throw th;
				}
				statement.close();
				return count;
			}
			default: {
				int deviceId = this.deviceId;
				SQLiteStatement statement = ((SQLiteConnection) obj)
						.prepare("SELECT COUNT(*) FROM MappingKey WHERE deviceId = ? AND name = ?");
				Integer count;
				try {
					statement.bindLong(1, (long) deviceId);
					String name = this.name;
					if (name == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, name);
					}
					count = statement.step() && !statement.isNull(0)
							? Integer.valueOf((int) statement.getLong(0))
							: null;
				} catch (Throwable th) {
					statement.close();
					throw th;
				}
				statement.close();
				return count;
			}
		}
	}
}
