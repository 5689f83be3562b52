/*
 * Whatever its kind, run stops the audio manager at most once: the field is cleared after
 * stopping, so a second run finds null.
 */
package app.remoteplay;

import android.util.Log;

/** First teardown step of a stream component (kind 0, on the main thread): stops its audio. */
public final class ComponentTask implements o8.a_2 {
    public final StreamComponent component;
    public final int kind;

    public ComponentTask(StreamComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public void run() {
        // When there is no audio manager, nothing is stopped or logged.
        if (component.audioManager != null) {
            component.audioManager.stop();
            component.audioManager = null;
            Log.i("k", "Audio manager stopped");
        }
    }
}
