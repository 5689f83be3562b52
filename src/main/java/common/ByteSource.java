/*
 * Holds the audio state shared with the stream component. That code fills systemAudioManager,
 * focusListener and state, and stop reads them to leave communication mode.
 */
package common;

import android.media.AudioManager;
import android.util.Log;

/**
 * The second WebRTC client's audio manager: StreamComponent takes the system audio manager and
 * audio focus in startConnection (state 3 while active); stop gives them back.
 */
public final class ByteSource {
    public final int kind;
    public AudioManager systemAudioManager;
    public int state;
    public Object focusListener;

    public ByteSource(int kind, boolean flag) {
        this.kind = kind;
    }

    /** Leaves communication mode and gives up audio focus. */
    public void stop() {
        // Only state 3 with a manager set does anything, so a stop before start, or a second stop,
        // returns at once.
        if (state != 3 || systemAudioManager == null) {
            return;
        }
        // state is set to 1 first, so any later stop returns at the check above.
        state = 1;
        systemAudioManager.setSpeakerphoneOn(false);
        systemAudioManager.setMode(AudioManager.MODE_NORMAL);
        // focusListener must be an OnAudioFocusChangeListener, or the cast throws before the stop
        // is logged.
        systemAudioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) focusListener);
        Log.d("AppRTCAudioManager", "AudioManager stopped");
    }
}
