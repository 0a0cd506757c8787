/*
 * Checks a hostname against an SSL session by delegating to the platform default verifier captured
 * in PLATFORM_VERIFIER, and returns false when either argument or that verifier is null.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier
  implements HostnameVerifier
{
  // Captured at class load, before this verifier may be installed as the default
  private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
  public static final PlatformHostnameVerifier DEFAULT = new PlatformHostnameVerifier(0);
  public static final PlatformHostnameVerifier SECONDARY = new PlatformHostnameVerifier(1);
  /**
   * Modes 0 and 1 both run the same check; any other value makes verify throw
   * NullPointerException.
   */
  public final int mode;
  
  public PlatformHostnameVerifier(int mode) {
    this.mode = mode;
  }
  
  @Override
  public final boolean verify(String hostname, SSLSession session)
  {
    int mode = this.mode;
    if (mode != 0)
    {
      if (mode != 1) {
        throw null;
      }
      return matchesCertificate(hostname, session);
    }
    return matchesCertificate(hostname, session);
  }

  private static boolean matchesCertificate(String hostname, SSLSession session)
  {
    // A null hostname, session or captured verifier yields false without calling the delegate.
    if (hostname == null || session == null || PLATFORM_VERIFIER == null) {
      return false;
    }
    return PLATFORM_VERIFIER.verify(hostname, session);
  }
}
