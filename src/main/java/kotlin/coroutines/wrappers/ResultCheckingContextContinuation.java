/*
 * Wraps a completion with an explicit CoroutineContext; on resume it passes the result to
 * ViewFinder.throwOnFailure and then returns that same value.
 */
package kotlin.coroutines.wrappers;

import kotlin.coroutines.Continuation;
import coroutines.internal.ContinuationImpl;

import kotlin.coroutines.CoroutineContext;

import app.devices.ViewFinder;

public final class ResultCheckingContextContinuation extends ContinuationImpl {
	
	@Override
	public final Object invokeSuspend(Object result) {
		ViewFinder.throwOnFailure(result);
		return result;
	}

	public ResultCheckingContextContinuation(Continuation completion, CoroutineContext context) {
		super(completion, context);
	}
}
