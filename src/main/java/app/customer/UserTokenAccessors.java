package app.customer;

/**
 * The accessor for the proxy "UserToken".
 */

public interface UserTokenAccessors {
    /**
     * Accessors for UserToken's two fields, implemented by the managed proxy.
     */
    public String getAppId();

    public String getToken();

    public void setAppId(String str);

    public void setToken(String str);
}
