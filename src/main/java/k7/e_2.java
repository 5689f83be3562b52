package k7;

/** Hash helpers of the signalling client. */
public final class e_2 {
    private e_2() {
    }

    /** A client's hash: its channel id followed by its session id, as the signalling server expects it. */
    public static String d(String channelId, String sessionId) {
        // Plain concatenation with no separator: channel ab and session cd give abcd, and a null
        // argument appears as the text null.
        return channelId + sessionId;
    }
}
