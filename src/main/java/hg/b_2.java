/*
 * Mutable pair of heartbeat intervals that g_2.a reads each time it connects.
 */
package hg;

/** Heartbeat settings of a STOMP client (milliseconds): d the client's, e the server's. */
public final class b_2 {
    public int d;
    public int e;
}
