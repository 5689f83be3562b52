// Stand-in for androidx.tvprovider.media.tv.PreviewChannelHelper (AndroidX TV provider library,
// not served by any registry here): publishes a preview program into the platform's TvContract
// provider.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

public class PreviewChannelHelper {
    private final Context context;

    public PreviewChannelHelper(Context context) {
        this.context = context;
    }

    /** The new program's id, or -1 when the provider did not take it. */
    public long publishPreviewProgram(PreviewProgram program) {
        Uri uri = context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues());
        return uri == null ? -1 : ContentUris.parseId(uri);
    }
}
