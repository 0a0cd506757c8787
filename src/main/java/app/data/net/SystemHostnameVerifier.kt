/*
 * Checks hostnames by handing each call to whatever default verifier HttpsURLConnection holds at
 * that moment, through one shared instance.
 */
package app.data.net

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class SystemHostnameVerifier private constructor() : HostnameVerifier {
    companion object {
        val INSTANCE = SystemHostnameVerifier()
    }

    override fun verify(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
