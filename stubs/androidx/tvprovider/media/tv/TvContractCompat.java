// Stand-in for androidx.tvprovider.media.tv.TvContractCompat (AndroidX TV provider library, not
// served by any registry here): the called constants and requestChannelBrowsable, over the
// platform's android.media.tv.TvContract.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {
    private TvContractCompat() {
    }

    /** Asks the system to show the channel on the home screen; a no-op where there is no TV input service. */
    public static void requestChannelBrowsable(Context context, long channelId) {
        if (context.getSystemService(Context.TV_INPUT_SERVICE) == null) return;
        TvContract.requestChannelBrowsable(context, channelId);
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;
        public static final int TYPE_GAME = 12; // TvContract.PreviewPrograms.TYPE_GAME, absent from android-all
    }

    public static final class PreviewProgramColumns {
        public static final int ASPECT_RATIO_16_9 = TvContract.PreviewPrograms.ASPECT_RATIO_16_9;
    }

    public static final class WatchNextPrograms {
        public static final Uri CONTENT_URI = TvContract.WatchNextPrograms.CONTENT_URI;
    }
}
