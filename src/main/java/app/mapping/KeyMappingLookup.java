/*
 * Finds another mapping row on the same device that already uses a given code under a different
 * name. It reads from MappingKey when kind is 0 and from MappingMotion otherwise. The caller
 * supplies the SQLiteConnection as the function argument. The query is bound with device id, name
 * and code, and only the first matching row is turned into a MappingKey or MappingMotion; if no
 * row matches, the result is null. The statement is closed whether reading succeeds or throws.
 */
package app.mapping;

import app.device.MappingKey;

import app.device.MappingMotion;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class KeyMappingLookup implements Function1 {
	public final int kind;
	public final int deviceId;
	public final String name;
	public final int code;

	/**
	 * Arguments are device id, code, kind, then name; the third one selects the table.
	 */
	public KeyMappingLookup(int i, int i2, int i3, String str) {
		this.kind = i3;
		this.deviceId = i;
		this.name = str;
		this.code = i2;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0: {
				int deviceId = this.deviceId;
				int code = this.code;
				SQLiteStatement statement = ((SQLiteConnection) obj)
						.prepare("SELECT * FROM MappingKey WHERE deviceId = ? AND name != ? AND code = ?");
				Object result;
				try {
					statement.bindLong(1, (long) deviceId);
					String name = this.name;
					if (name == null) {
						// With a null name the condition name != NULL is never true in SQL, so no
						// row comes back and the result is null.
						statement.bindNull(2);
					} else {
						statement.bindText(2, name);
					}
					statement.bindLong(3, (long) code);
					// Column positions are looked up by name rather than assumed from SELECT *, so
					// the reads below do not depend on the table's column order.
					int idColumn = FilterDao.getColumnIndexOrThrow(statement, "id");
					int deviceIdColumn = FilterDao.getColumnIndexOrThrow(statement, "deviceId");
					int nameColumn = FilterDao.getColumnIndexOrThrow(statement, "name");
					int codeColumn = FilterDao.getColumnIndexOrThrow(statement, "code");
					int eventNameColumn = FilterDao.getColumnIndexOrThrow(statement, "eventName");
					int eventScanCodeColumn = FilterDao.getColumnIndexOrThrow(statement, "eventScanCode");
					int eventKeyCodeColumn = FilterDao.getColumnIndexOrThrow(statement, "eventKeyCode");
					result = null;
					// Only one step is taken, so when several rows match, only the first one the
					// database yields is returned.
					if (statement.step()) {
						// Integer columns are read as long and narrowed to int.
						int rowId = (int) statement.getLong(idColumn);
						int rowDeviceId = (int) statement.getLong(deviceIdColumn);
						String rowName = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
						int rowCode = (int) statement.getLong(codeColumn);
						String eventName = statement.isNull(eventNameColumn) ? null : statement.getText(eventNameColumn);
						int eventScanCode = (int) statement.getLong(eventScanCodeColumn);
						int eventKeyCode = (int) statement.getLong(eventKeyCodeColumn);
						result = new MappingKey(rowId, rowDeviceId, rowName, rowCode, eventName, eventScanCode, eventKeyCode);
					}
				} catch (Throwable th) {
					statement.close();
					throw th;
				}
				statement.close();
				return result;
			}
			default: {
				int deviceId = this.deviceId;
				int code = this.code;
				SQLiteStatement statement = ((SQLiteConnection) obj)
						.prepare("SELECT * FROM MappingMotion WHERE deviceId = ? AND name != ? AND code = ?");
				Object result;
				try {
					statement.bindLong(1, (long) deviceId);
					String name = this.name;
					if (name == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, name);
					}
					statement.bindLong(3, (long) code);
					int idColumn = FilterDao.getColumnIndexOrThrow(statement, "id");
					int deviceIdColumn = FilterDao.getColumnIndexOrThrow(statement, "deviceId");
					int nameColumn = FilterDao.getColumnIndexOrThrow(statement, "name");
					// MappingMotion rows carry a codeName text column in place of the three event
					// columns that are read for keys.
					int codeNameColumn = FilterDao.getColumnIndexOrThrow(statement, "codeName");
					int codeColumn = FilterDao.getColumnIndexOrThrow(statement, "code");
					result = null;
					if (statement.step()) {
						int rowId = (int) statement.getLong(idColumn);
						int rowDeviceId = (int) statement.getLong(deviceIdColumn);
						String rowName = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
						String codeName = statement.isNull(codeNameColumn) ? null : statement.getText(codeNameColumn);
						int rowCode = (int) statement.getLong(codeColumn);
						MappingMotion mappingMotion = new MappingMotion(rowId, rowDeviceId, rowName, codeName, rowCode);
						result = mappingMotion;
					}
				} catch (Throwable th) {
					statement.close();
					throw th;
				}
				statement.close();
				return result;
			}
		}
	}
}
