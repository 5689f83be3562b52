/*
 * Holds only the delegate reference, and setDelegate(null) detaches it.
 */
package app.remoteplay;

/**
 * Relay of one client's events (peer connection or signalling) to its stream component; cleared at
 * teardown so that late events reach nothing.
 */
public final class EventFactory {
    /**
     * volatile, so a delegate set on one thread is what later reads on the event threads see.
     */
    public volatile StreamComponent delegate;

    public EventFactory(StreamComponent delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(StreamComponent delegate) {
        this.delegate = delegate;
    }
}
