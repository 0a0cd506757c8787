/*
 * Checks certificate chains by forwarding every call to the platform's default X509 trust manager.
 * That trust manager is built once, on first use, and reused for all later checks.
 */
package app.data.net

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SystemX509TrustManager : X509TrustManager {
    // Platform default trust manager backed by the system trust store
    private val delegate: X509TrustManager by lazy {
        // Runs once, on the first check rather than at construction, so any error from this setup
        // is thrown from that check.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, authType: String?) {
        delegate.checkClientTrusted(x509Certificates, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, authType: String?) {
        delegate.checkServerTrusted(x509Certificates, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return delegate.acceptedIssuers
    }
}
