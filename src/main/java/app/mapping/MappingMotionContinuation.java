/*
 * Continuation for MappingStore.refreshMotionMapping; invokeSuspend records the delivered result,
 * marks state, and re-enters that method with the fixed owner store, a null motion and this
 * object.
 */
package app.mapping;

import app.device.MappingMotion;

import kotlin.coroutines.Continuation;
import coroutines.internal.ContinuationImpl;

public final class MappingMotionContinuation extends ContinuationImpl {
	public MappingStore repository;
	public MappingMotion motion;
	public Object result;
	public int state;
	public final MappingStore owner;
	
	
	public MappingMotionContinuation(MappingStore store, Continuation completion) {
		super(completion);
		
		owner = store;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		// The OR touches only bit 31, so state 2 becomes 0x80000002.
		this.result = result;
		// flags the call as resumed
		state |= 0x80000000;
		MappingStore store = owner;
		
		return MappingStore.refreshMotionMapping(store, null, this);
	}
}
