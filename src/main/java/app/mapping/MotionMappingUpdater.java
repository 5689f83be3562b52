/*
 * Runs one of three actions for a MappingMotion against a MappingStore, chosen by kind, in a
 * different order from the key variant. Kind 0 treats the argument as a Continuation and calls
 * refreshMotionMapping. Kind 1 inserts through the store's secondary helper, and any other kind
 * inserts through its quaternary helper; both use the argument as the connection.
 */
package app.mapping;

import app.device.MappingMotion;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

public final class MotionMappingUpdater implements Function1 {
	public final int kind;
	public final MappingStore repository;
	public final MappingMotion motion;

	public MotionMappingUpdater(MappingStore mappingStore, MappingMotion mappingMotion, int i) {
		this.kind = i;
		this.repository = mappingStore;
		this.motion = mappingMotion;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				Continuation continuation = (Continuation) obj;
				MappingStore mappingStore = this.repository;
				mappingStore.getClass();
				return MappingStore.refreshMotionMapping(mappingStore, motion, continuation);
			case 1:
				SequenceCounter sequenceCounter = (SequenceCounter) repository.secondary;
				sequenceCounter.insert((SQLiteConnection) obj, motion);
				break;
			default:
				SequenceHolder sequenceHolder = (SequenceHolder) repository.quaternary;
				sequenceHolder.insert((SQLiteConnection) obj, motion);
				break;
		}
		return Unit.INSTANCE;
	}
}
