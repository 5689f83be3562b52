/*
 * Hand-written Kotlin suspend lambda that serves three call sites, chosen by kind. Each invoke
 * calls create to build a fresh instance that holds the same first and second objects plus the
 * receiver, then runs its body once through invokeSuspend with Unit. No branch suspends, so each
 * body completes in that single call. Kind 0 logs a value under a string name. Kind 1 reads a
 * Filter from a Bundle and dispatches it, together with the search text, to the games view model.
 * Any other kind launches a DevicePairingStep in the receiver scope and returns its Job.
 */
package app.coroutines;

import android.os.Bundle;
import android.util.Log;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.StateFlow;

import app.devices.ViewFinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ru.telvolin.mivivia_tv.phone.data.models.Filter;
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload;
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment;

import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesViewModel;

import app.device2.DevicePairingStep;
import app.device2.DeviceActionHandler;

/**
 * Suspend lambda shared by three call sites, selected by {@code kind}:
 * 0 logs an updated value, 1 applies a filter fragment result, 2 launches device pairing.
 */
public final class MultiBranchSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. Kind 0 treats it as the value to log, and kinds other than 0 and 1 treat
     * it as the CoroutineScope to launch in; kind 1 never reads it.
     */
    public Object receiver;
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Arity 2 tells SuspendLambda that the lambda takes a receiver plus the continuation.
     */
    public MultiBranchSuspendLambda(Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The casts in each branch fail with ClassCastException at create time when a call site
        // passes the wrong types, before the body runs.
        switch (kind) {
            case 0: {
                String name = (String) this.second;
                MultiBranchSuspendLambda multiBranchSuspendLambda = new MultiBranchSuspendLambda(first, name, continuation, 0);
                multiBranchSuspendLambda.receiver = obj;
                return multiBranchSuspendLambda;
            }
            case 1: {
                MultiBranchSuspendLambda multiBranchSuspendLambda = new MultiBranchSuspendLambda((Bundle) first, (PhoneGamesFragment) this.second, continuation, 1);
                multiBranchSuspendLambda.receiver = obj;
                return multiBranchSuspendLambda;
            }
            default: {
                MultiBranchSuspendLambda multiBranchSuspendLambda = new MultiBranchSuspendLambda((DeviceActionHandler) first, (DevicePayload) this.second, continuation, 2);
                multiBranchSuspendLambda.receiver = obj;
                return multiBranchSuspendLambda;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // All three branches do the same thing. Kinds 1 and 2 only add a CoroutineScope cast on
        // the receiver.
        switch (kind) {
            case 0:
                return ((MultiBranchSuspendLambda) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((MultiBranchSuspendLambda) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MultiBranchSuspendLambda) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 0: {
                Object value = this.receiver;
                // Each branch passes the resume value to ViewFinder.throwOnFailure before doing
                // any work.
                ViewFinder.throwOnFailure(obj);
                String message = "Updated: " + value;
                String name = (String) second;
                // For example, name "query" and value 5 log "StateFlow#query -> Updated: 5".
                Log.i("APP#ACME#SKYLINE#LOGS", StateFlow.class.getSimpleName() + "#" + name + " -> " + message);
                return Unit.INSTANCE;
            }
            case 1: {
                ViewFinder.throwOnFailure(obj);
                // A Bundle without "filter_bundle_key" gives null, which is logged as "null" and
                // dispatched unchanged.
                Filter filterData = (Filter) ((Bundle) first).getSerializable("filter_bundle_key");
                String message = String.valueOf(filterData);
                Log.i("APP#ACME#SKYLINE#LOGS", CoroutineScope.class.getSimpleName() + "#FragmentResult -> " + message);
                PhoneGamesFragment phoneGamesFragment = (PhoneGamesFragment) second;
                // The search text is read from the fragment's binding at dispatch time, so the
                // filter is paired with whatever the search field holds at that moment.
                phoneGamesFragment.getGamesViewModel().dispatch(new PhoneGamesViewModel.Actions.Filtering(filterData, phoneGamesFragment.getBinding().searchView.getEditText().getText().toString()));
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                ViewFinder.throwOnFailure(obj);
                // EmptyCoroutineContext adds nothing, so the child runs in the scope's own
                // context. CoroutineStart.DEFAULT schedules it at once, and the returned Job
                // becomes the lambda's result.
                return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DevicePairingStep((DeviceActionHandler) first, (DevicePayload) second, null, 0));
            }
        }
    }
}
