/*
 * Adapts three analytics DAO calls to Function1, chosen by kind. Kind 0 inserts a common event
 * with a limit, kind 1 inserts an error event with a limit, and any other kind updates a session's
 * removed count. Each call receives first, second, index, and invoke's argument as the
 * continuation.
 */
package app.devices;

import kotlin.coroutines.Continuation;

import ru.telvolin.analytics.sdk.CommonEventDao;

import kotlin.jvm.functions.Function1;

import ru.telvolin.analytics.sdk.CommonEventEntity;
import ru.telvolin.analytics.sdk.CommonEventsDao;
import ru.telvolin.analytics.sdk.ErrorEventDao;
import ru.telvolin.analytics.sdk.ErrorEventEntity;
import ru.telvolin.analytics.sdk.SessionWithRemovedDaoImpl;

public final class LambdaInvoker implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;

    /**
     * Arguments arrive as (index, kind, first, second). First and second must match the DAO type
     * and the entity or string type that the chosen kind casts to, or invoke throws
     * ClassCastException.
     */
    public LambdaInvoker(int index, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return CommonEventDao.DefaultImpls.insertEventWithLimit((CommonEventsDao) first, (CommonEventEntity) second, index, (Continuation) arg);
            case 1:
                return ErrorEventDao.runInsertWithLimit((ErrorEventDao) first, (ErrorEventEntity) second, index, (Continuation) arg);
            default:
                return SessionWithRemovedDaoImpl.callUpdateRemovedCount((SessionWithRemovedDaoImpl) first, (String) second, index, (Continuation) arg);
        }
    }
}
