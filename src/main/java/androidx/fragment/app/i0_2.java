package androidx.fragment.app;

/**
 * Unchecked failure of the stream's connection steps: a signalling connect that failed (kind 2,
 * with its cause), a retry limit reached (kind 12, with a message), or a disconnect (no detail).
 */
public final class i0_2 extends RuntimeException {
    public i0_2() {
        super("Disconnected");
    }

    public i0_2(Throwable cause, int kind) {
        super(cause);
    }

    public i0_2(String message, int kind) {
        super(message);
    }
}
