/*
 * Value object carrying the hash of a stream whose connection was set up. Equality and hashing
 * depend only on that hash, and toString always prints secondDeviceId as null.
 */
package app.remoteplay;

/**
 * Событие установленного подключения, публикуется при получении первого кадра.
 */
public final class ConnectedEvent {
    public final String hash;

    public ConnectedEvent(String hash) {
        this.hash = hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConnectedEvent) {
            String otherHash = ((ConnectedEvent) o).hash;
            if (hash == null ? otherHash == null : hash.equals(otherHash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consistent with equals because it uses only hash. For example, a null hash gives (43 + 59) *
     * 59 + 43 = 6061.
     */
    @Override
    public int hashCode() {
        // Второе слагаемое соответствует secondDeviceId, который всегда null
        return ((hash == null ? 43 : hash.hashCode()) + 59) * 59 + 43;
    }

    @Override
    public String toString() {
        return android.support.v4.media.session.a_2.n(new StringBuilder("RemoteplayConnectionService.ConnectedEvent(hash="),
                hash, ", secondDeviceId=null)");
    }
}
