package listeners;

/** A subscriber of the stream's bus events that a peer connection client keeps while it runs. */
public interface StreamListener {
}
