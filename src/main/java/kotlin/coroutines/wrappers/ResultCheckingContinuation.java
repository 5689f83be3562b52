/*
 * Restricted continuation, built without a context argument, whose invokeSuspend passes the result
 * to ViewFinder.throwOnFailure and returns it unchanged.
 */
package kotlin.coroutines.wrappers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import app.devices.ViewFinder;

public final class ResultCheckingContinuation extends RestrictedContinuationImpl {
	
	@Override
	public final Object invokeSuspend(Object result) {
		ViewFinder.throwOnFailure(result);
		return result;
	}

	public ResultCheckingContinuation(Continuation completion) {
		super(completion);
	}
}
