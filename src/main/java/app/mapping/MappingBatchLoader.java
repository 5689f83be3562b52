/*
 * Hands a LongSparseArray argument, together with the captured connection, to the store's batch
 * loader: kind 0 loads motions and other kinds load keys. It always returns Unit.
 */
package app.mapping;

import androidx.collection.LongSparseArray;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

public final class MappingBatchLoader implements Function1 {
	public final int kind;
	public final MappingStore repository;
	public final SQLiteConnection database;

	/**
	 * Arguments are store, connection, then kind.
	 */
	public MappingBatchLoader(MappingStore mappingStore, SQLiteConnection database, int i) {
		this.kind = i;
		this.repository = mappingStore;
		this.database = database;
	}

	@Override
	public final Object invoke(Object obj) {
		Unit unit;
		switch (this.kind) {
			case 0:
				SQLiteConnection database = this.database;
				repository.loadMotionsByDeviceIds(database, (LongSparseArray) obj);
				break;
			default:
				database = this.database;
				repository.loadKeysByDeviceIds(database, (LongSparseArray) obj);
				break;
		}
		unit = Unit.INSTANCE;
		return unit;
	}
}
