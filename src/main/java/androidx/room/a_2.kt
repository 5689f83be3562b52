/*
 * Runs one of three deferred actions picked by type, with its inputs carried in first, second and
 * third. Type 0 opens a connection through the holder's driver and prepares it before returning
 * it. Type 1 cleans the peer certificate chain of a TLS handshake for the server's host. Any other
 * type cleans a given certificate list when the policy has a cleaner, or keeps the list as is, and
 * casts each certificate to X509Certificate.
 */
package androidx.room

import dbconnection.ConnectionDriver
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import network.CertificatePolicy
import network.ServerAddress
import network.TlsHandshake
import wrapper.DriverHolder

class a_2(val first: Any?, val second: Any?, val third: Any?, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val manager = first as i0_2
                val holder = second as DriverHolder
                val fileName = third as String
                // The flag is true only while the try block below runs, so finding it set means
                // this action was re-entered from inside that preparation.
                if (manager.b) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection = (holder.driver as ConnectionDriver).open(fileName)
                if (!manager.a) {
                    // Guards against re-entrant initialization while the connection is being configured
                    try {
                        manager.b = true
                        i0_2.a(manager, connection)
                    } finally {
                        manager.b = false
                    }
                } else {
                    if (manager.c.g == l0_2.WRITE_AHEAD_LOGGING) {
                        android.support.v4.media.session.b_2.y(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        android.support.v4.media.session.b_2.y(connection, "PRAGMA synchronous = FULL")
                    }
                    i0_2.b(connection)
                    manager.d.d(connection)
                }
                connection
            }
            1 -> {
                val policy = first as CertificatePolicy
                val handshake = second as TlsHandshake
                val address = third as ServerAddress
                // Requires the policy to have a cleaner, because the non-null assertion throws
                // NullPointerException otherwise, whereas the default branch passes the list
                // through unchanged.
                val cleaner = policy.chainCleaner!!
                val certificates = handshake.peerCertificates()
                cleaner.clean(address.url.host, certificates)
            }
            else -> {
                val policy = first as CertificatePolicy
                val certificates = second as List<Certificate>
                val host = third as String
                val cleaner = policy.chainCleaner
                (cleaner?.clean(host, certificates) ?: certificates).map { it as X509Certificate }
            }
        }
    }
}
