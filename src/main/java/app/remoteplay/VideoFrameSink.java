/*
 * Video sink for the remote stream. The first frame marks the owning component connected, and
 * every frame is forwarded to a replaceable remote sink. Both methods are synchronized, so
 * swapping the sink never overlaps with delivering a frame.
 */
package app.remoteplay;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import events.EventHub;

import ru.telvolin.remoteplay.ui.view.StreamView;

public final class VideoFrameSink implements VideoSink {

    public final StreamComponent connection;

    public VideoSink remoteSink;

    public VideoFrameSink(StreamComponent connection) {
        this.connection = connection;
    }

    public synchronized void setRemoteSink(StreamView sink) {
        this.remoteSink = sink;
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        // При получении кадра удаленному потоку и соединение устанавливается
        var connection = this.connection;
        // The connected flag makes this block run once per connection. It resets attempts to 1 so
        // a later retry counts afresh, disposes pendingDisposable if one is set, then publishes
        // ConnectedEvent.
        if (!connection.connected) {
            connection.connected = true;
            connection.setState(ConnectionState.CONNECTED);
            connection.attempts.set(1);

            if (connection.pendingDisposable != null) {
                connection.pendingDisposable.dispose();
            }

            // Голосим подключением
            EventHub.instance().publish(new ConnectedEvent(connection.hash));
        }

        // И рисуем его
        if (this.remoteSink == null) return;
        // After drawing, the frame's buffer width and height are published for every frame. Frames
        // arriving while no sink is set are dropped before this point and publish no size.
        this.remoteSink.onFrame(frame);
        EventHub.instance().publish(new VideoFrameSizeMessage(
                frame.getBuffer().getWidth(),
                frame.getBuffer().getHeight()));
    }


}
