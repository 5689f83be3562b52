package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps the rows of a supplied query to entities; owns the query and releases it when done.
 */
public final class LoadCommonEventsCallable implements Callable<List<CommonEventEntity>> {

    public final androidx.room.b1_2 query;
    public final CommonEventsDao dao;
    public LoadCommonEventsCallable(CommonEventsDao commonEventDao, androidx.room.b1_2 query) {
        this.dao = commonEventDao;
        this.query = query;
    }


    @Override
    public final List<CommonEventEntity> call() throws Exception {
        // Column indexes are looked up by name, so the projection order does not matter.
        Cursor cursor = android.support.v4.media.session.b_2.W(this.dao.database, query);
        try {
            int eventIndex = a.a_2.m(cursor, "event");
            int idIndex = a.a_2.m(cursor, "id");
            int attemptIndex = a.a_2.m(cursor, "attempt_number");
            int sendingIndex = a.a_2.m(cursor, "is_sending");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL event blob is passed to the deserializer as null; any non-zero is_sending
                // counts as true.
                CommonEventEntity entity = new CommonEventEntity(this.dao.converter.deserialize(cursor.isNull(eventIndex) ? null : cursor.getBlob(eventIndex)), cursor.getLong(idIndex), cursor.getLong(attemptIndex), cursor.getInt(sendingIndex) != 0);
                arrayList.add(entity);
            }
            return arrayList;
        } finally {
            cursor.close();
            // Releasing the query here means this callable can run only once.
            query.release();
        }
    }
}
