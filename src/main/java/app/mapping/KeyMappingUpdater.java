/*
 * Runs one of three actions for a MappingKey against a MappingStore, selected by kind. Kind 0
 * inserts the key through the store's tertiary helper and kind 1 through its primary helper, both
 * using the argument as the connection. Any other kind treats the argument as a Continuation,
 * calls MappingStore.refreshKeyMapping and returns its result.
 */
package app.mapping;

import app.device.MappingKey;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

public final class KeyMappingUpdater implements Function1 {
	public final int kind;
	public final MappingStore repository;
	public final MappingKey key;

	public KeyMappingUpdater(MappingStore mappingStore, MappingKey mappingKey, int i) {
		this.kind = i;
		this.repository = mappingStore;
		this.key = mappingKey;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				SequenceHolder sequenceHolder = (SequenceHolder) repository.tertiary;
				sequenceHolder.insert((SQLiteConnection) obj, key);
				break;
			case 1:
				SequenceCounter sequenceCounter = (SequenceCounter) repository.primary;
				sequenceCounter.insert((SQLiteConnection) obj, key);
				break;
			default:
				Continuation continuation = (Continuation) obj;
				MappingStore mappingStore = this.repository;
				// The getClass call throws NullPointerException here if the store is null, before
				// the static call is made.
				mappingStore.getClass();
				return MappingStore.refreshKeyMapping(mappingStore, key, continuation);
		}
		return Unit.INSTANCE;
	}
}
