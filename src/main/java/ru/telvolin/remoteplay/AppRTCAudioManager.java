/*
 * start saves the current audio mode and speaker state, switches to communication mode on the
 * speaker and requests transient focus for voice use; stop puts the saved mode and speaker back
 * and abandons the focus request. The running flag pairs the two, so only a start that passed its
 * checks is undone.
 */
package ru.telvolin.remoteplay;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Log;

/**
 * Routes the stream's sound: communication mode on the speaker with transient audio focus while
 * started; the previous mode and speaker state come back on stop.
 */
public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    private final AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    /**
     * Holds the mode read at start; MODE_INVALID is only the value before any start.
     */
    private int savedMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphone;
    private boolean running;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start() {
        // Without an AudioManager nothing changes and running stays false, so stop also does
        // nothing.
        if (audioManager == null) {
            Log.e(TAG, "no AudioManager present");
            return;
        }
        // A second start would overwrite the saved values with the already changed ones.
        if (running) {
            Log.e(TAG, "AudioManager is already active");
            return;
        }
        running = true;
        // Read before the changes below, so stop can return to the state found here.
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(change -> Log.d(TAG, "Audio focus change " + change))
                .build();
        // A refused request is only logged; the mode and speaker changes stay in place until stop.
        if (audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d(TAG, "Audio focus request granted");
        } else {
            Log.e(TAG, "Audio focus request failed");
        }
    }

    public void stop() {
        // Stop without a running start returns at once, so a second stop does nothing.
        if (!running) return;
        running = false;
        // Restores in reverse of start: speaker first, then mode, then focus.
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedMode);
        if (focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
            focusRequest = null;
        }
    }
}
