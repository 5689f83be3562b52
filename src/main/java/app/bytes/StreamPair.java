/*
 * Groups a Sink, a Source and a cancel method in one interface.
 */
package app.bytes;

public interface StreamPair {
    Sink sink();
    Source source();
    void cancel();
}
