/*
 * Suspend lambda that sends one lifecycle call to every SessionStep held in an observer's entries
 * map. invoke binds a copy through create, which stores the scope in a field. invokeSuspend then
 * reads that scope back and walks the map. For each entry it passes a new EntryCoroutine to
 * CoroutineLauncher.launch along with the scope. Variant 0 builds entry coroutines of variant 0,
 * and any other variant builds variant 1, which calls onStop. The list of launch results, one per
 * entry in iteration order, is returned; an empty map gives an empty list.
 */
package app.session2;

import app.devices.ViewFinder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import logging.CoroutineLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EntryListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    /**
     * Set only on copies made by create; on the instance passed to the constructor it stays null.
     */
    public Object scope;
    /**
     * The observer's entries map is read when the body runs, not when the lambda is built, so
     * entries added in between are included.
     */
    public final AppLifecycleObserver entry;
    
    public EntryListCoroutine(AppLifecycleObserver entry, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.entry = entry;
    }

    /**
     * Variant 0 is kept; every other variant becomes 1.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                EntryListCoroutine entryListCoroutine = new EntryListCoroutine(entry, continuation, 0);
                entryListCoroutine.scope = obj;
                return entryListCoroutine;
            }
            default: {
                EntryListCoroutine entryListCoroutine = new EntryListCoroutine(this.entry, continuation, 1);
                entryListCoroutine.scope = obj;
                return entryListCoroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation)obj2;
        switch (this.variant) {
            case 0: return ((EntryListCoroutine)create((CoroutineScope)obj,continuation)).invokeSuspend(Unit.INSTANCE);
            default: return ((EntryListCoroutine)create((CoroutineScope)obj,continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object result) {
        AppLifecycleObserver entry = this.entry;
        switch (this.variant) {
            case 0: {
                // Scope captured by create; every child is launched with it.
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(result);
                LinkedHashMap entries = entry.entries;
                // Sized to the entry count because exactly one launch result is added per entry;
                // with three steps the list ends with three results.
                ArrayList list = new ArrayList(entries.size());
                for (Map.Entry next : (Set<Map.Entry>) entries.entrySet()) {
                    // Each child gets its own EntryCoroutine of variant 0, built with a null
                    // continuation; the trailing 3 is passed to launch unchanged.
                    list.add(CoroutineLauncher.launch(coroutineScope, null, null, new EntryCoroutine(next,null,0), 3));
                }
                return list;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(result);
                LinkedHashMap entries2 = entry.entries;
                ArrayList list2 = new ArrayList(entries2.size());
                Iterator it = entries2.entrySet().iterator();
                while (it.hasNext()) {
                    // Same loop as variant 0, except that each child is EntryCoroutine variant 1,
                    // so every step receives onStop.
                    list2.add(CoroutineLauncher.launch(coroutineScope, null, null, new EntryCoroutine((Map.Entry)it.next(),null,1),3));
                }
                return list2;
            }
        }
    }
}
