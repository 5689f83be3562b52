/*
 * Verifies TLS chains first against certificates bundled as raw resources, then against the
 * platform default trust store. The constructor builds both trust managers and their
 * X509TrustManagerExtensions wrappers once. checkHost must be called on the same thread before
 * checkServerTrusted, so the hostname reaches hostname-aware verification. Accepted issuers are
 * the union of both stores.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.net.http.X509TrustManagerExtensions
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Combined [HostTrustManager],
 * use default TrustManager to resolve system certificate chain,
 * and custom TrustManager with added certificates for non-system chain
 */
internal class CombinedTrustManager(context: Context) : HostTrustManager {

    private val customTm: X509TrustManager
    private val defaultTm: X509TrustManager
    private val customExtensions: X509TrustManagerExtensions
    private val defaultExtensions: X509TrustManagerExtensions
    /**
     * Each thread sees only the hostname it set itself; a thread that never called checkHost gets
     * null here.
     */
    private val serverHostname = ThreadLocal<String>() // Local for Thread Safe

    init {
        val mapFromConfig = CertificateMapProvider.createCertificateMap()

        // Creating the Trust Manager Factory.
        val defaultTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore initialises the factory with the system's default trusted certificates.
        defaultTmf.init(null as KeyStore?)

        defaultTm = defaultTmf.trustManagers.first() as X509TrustManager
        defaultExtensions = X509TrustManagerExtensions(defaultTm)

        // Creating the KeyStore Containing the SSL Certificate.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())

        // Loading with a null stream creates an empty keystore, which must happen before entries
        // can be added.
        keyStore.load(null, null)

        loadCertificates(mapFromConfig, context).entries.forEach { chain ->
            val (name, cert) = chain
            // The map key becomes the certificate alias, so a repeated name replaces the earlier
            // entry.
            keyStore.setCertificateEntry(name, cert)
        }

        // Creating the Trust Manager Factory which Trusts the SSL Certificate.
        val customTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        customTmf.init(keyStore)

        customTm = customTmf.trustManagers.first() as X509TrustManager
        customExtensions = X509TrustManagerExtensions(customTm)
    }

    override fun checkHost(serverHostname: String) {
        this.serverHostname.set(serverHostname)
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            // The custom store is tried first; only a CertificateException falls through to the
            // default store, whose own failure propagates to the caller.
            customTm.checkClientTrusted(chain, authType)
        } catch (customTmExc: CertificateException) {
            defaultTm.checkClientTrusted(chain, authType)
        }
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            // Same fallback as for clients, but via the extensions so the stored hostname takes
            // part in the check.
            customExtensions.checkServerTrusted(chain, authType, serverHostname.get())
        } catch (customTmExc: CertificateException) {
            defaultExtensions.checkServerTrusted(chain, authType, serverHostname.get())
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val custom = customTm.acceptedIssuers
        val def = defaultTm.acceptedIssuers

        // Custom issuers come first, followed by the default ones.
        return custom + def
    }

    companion object {
        private fun loadCertificates(
            certificates: HashMap<String, Int>,
            context: Context
        ): LinkedHashMap<String, Certificate> {
            val cf = CertificateFactory.getInstance("X.509")
            val result = LinkedHashMap<String, Certificate>()

            // Each value is a raw resource id holding one X.509 certificate; the result follows
            // the input map's iteration order.
            certificates.forEach { (name, value) ->
                val certFile = context.resources.openRawResource(value)
                val cert = cf.generateCertificate(certFile)
                result[name] = cert
            }

            return result
        }
    }
}
