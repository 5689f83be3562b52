// Stand-in for androidx.tvprovider.media.tv.WatchNextProgram (AndroidX TV provider library, not
// served by any registry here): a row of the platform's TvContract.WatchNextPrograms, with the
// called builder setters, getters, fromCursor and toContentValues.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract.WatchNextPrograms;
import android.net.Uri;

public final class WatchNextProgram {
    private final ContentValues values;

    private WatchNextProgram(ContentValues values) {
        this.values = values;
    }

    public static WatchNextProgram fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        // In this stub every column of the cursor's current row is copied as text, with blobs as
        // byte arrays, and the getters convert on read; the AndroidX class reads only its known
        // columns into a builder.
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return new WatchNextProgram(values);
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    private long getLong(String column) {
        Long value = values.getAsLong(column);
        return value == null ? -1 : value;
    }

    private Uri getUri(String column) {
        String value = values.getAsString(column);
        return value == null ? null : Uri.parse(value);
    }

    public long getId() { return getLong(WatchNextPrograms._ID); }
    public String getTitle() { return values.getAsString(WatchNextPrograms.COLUMN_TITLE); }
    public String getStartingPrice() { return values.getAsString(WatchNextPrograms.COLUMN_STARTING_PRICE); }
    public Uri getPosterArtUri() { return getUri(WatchNextPrograms.COLUMN_POSTER_ART_URI); }
    public long getInternalProviderFlag1() { return getLong(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1); }
    public String getReviewRating() { return values.getAsString(WatchNextPrograms.COLUMN_REVIEW_RATING); }
    public long getLastEngagementTimeUtcMillis() { return getLong(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS); }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setId(long id) { values.put(WatchNextPrograms._ID, id); return this; }
        public Builder setType(int type) { values.put(WatchNextPrograms.COLUMN_TYPE, type); return this; }
        public Builder setWatchNextType(int type) { values.put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type); return this; }
        public Builder setTitle(String title) { values.put(WatchNextPrograms.COLUMN_TITLE, title); return this; }
        public Builder setPosterArtUri(Uri uri) { values.put(WatchNextPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString()); return this; }
        public Builder setIntentUri(Uri uri) { values.put(WatchNextPrograms.COLUMN_INTENT_URI, uri == null ? null : uri.toString()); return this; }
        public Builder setStartingPrice(String price) { values.put(WatchNextPrograms.COLUMN_STARTING_PRICE, price); return this; }
        public Builder setReleaseDate(String date) { values.put(WatchNextPrograms.COLUMN_RELEASE_DATE, date); return this; }
        public Builder setReviewRating(String rating) { values.put(WatchNextPrograms.COLUMN_REVIEW_RATING, rating); return this; }
        public Builder setPackageName(String name) { values.put(WatchNextPrograms.COLUMN_PACKAGE_NAME, name); return this; }
        public Builder setInternalProviderId(String id) { values.put(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, id); return this; }

        public WatchNextProgram build() {
            return new WatchNextProgram(new ContentValues(values));
        }
    }
}
