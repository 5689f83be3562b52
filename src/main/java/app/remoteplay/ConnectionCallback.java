/*
 * Reacts to the completion or failure of one teardown operation of a StreamComponent, chosen by
 * step. In run, step 0 stops the audio manager and detaches both video sinks. Step 1 and the
 * default branch clear messageSender or signalingClient. In accept, step 2 clears messageSender
 * and other steps clear signalingClient. After clearing either field it calls finishIfDone, so a
 * close that fails counts as closed just like one that succeeds.
 */
package app.remoteplay;

import android.util.Log;

import callbacks.AcceptCallback;
import callbacks.RunCallback;

public final class ConnectionCallback implements RunCallback, AcceptCallback {

    public final int step;
    public final StreamComponent connection;

    public ConnectionCallback(StreamComponent connection, int step) {
        this.step = step;
        this.connection = connection;
    }

    public ConnectionCallback(StreamComponent connection, String hash, int step) {
        this.step = step;
        this.connection = connection;
    }

    @Override
    public void accept(Object object) {
        var connection = this.connection;
        var e = (Throwable) object;
        // Step 2 is the failure handler for the message sender close; any other step is treated as
        // the signaling close failing.
        switch (step) {
            case 2:
                Log.e("k", "# -> " + e.getMessage(), e);
                connection.messageSender = null;
                e.getMessage();
                connection.finishIfDone();
                break;
            default:
                Log.e("k", "# -> " + e.getMessage(), e);
                connection.signalingClient = null;
                e.getMessage();
                connection.finishIfDone();
                break;
        }
    }

    @Override
    public void run() {
        var connection = this.connection;
        switch (step) {
            case 0:
                // Очищаем аудио менеджер
                if (connection.audioManager != null) {
                    try {
                        connection.audioManager.stop();
                        Log.i("k", "Audio manager stopped");
                    } catch (Exception e) {
                        Log.e("k", "Error stopping audio manager", e);
                    } finally {
                        // Cleared in finally, so a stop that throws still leaves no manager behind
                        // for a later teardown.
                        connection.audioManager = null;
                    }
                }
                // With the sinks set to null, VideoFrameSink.onFrame returns before forwarding, so
                // later frames are dropped instead of drawn.
                connection.localVideoSink.setRemoteSink(null);
                connection.remoteVideoSink.setRemoteSink(null);
                break;

            case 1:
                Log.i("k", "Peer connection disposed");
                connection.messageSender = null;
                connection.finishIfDone();
                break;
            default:
                Log.i("k", "Signaling server disconnected");
                connection.signalingClient = null;
                connection.finishIfDone();
                break;
        }

    }

}
