/*
 * Responds to audio focus changes only by logging the change code under the AppRTCAudioManager
 * tag. Playback and other state are left as they are.
 */
package audio;

import android.media.AudioManager;
import android.util.Log;

/** Audio focus listener of the stream's audio manager: logs focus changes. */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("AppRTCAudioManager", "onAudioFocusChange: " + focusChange);
    }
}
