/*
 * Read and write accessors for a user's agent id, surname, token dates, password-change flag and
 * linked UserToken, implemented by UserRealmProxy over a stored row.
 */
package app.customer;

import com.wellanix.android.data.user.UserToken;

public interface UserRealmAccessors
{
    boolean getChangePass();

    UserToken getData();

    String getIdAgent();

    String getSureName();

    String getTokenDate();

    String getTokenExpires();

    void setChangePass(boolean value);

    void setData(UserToken userToken);

    void setIdAgent(String value);

    void setSureName(String value);

    void setTokenDate(String value);

    void setTokenExpires(String value);
}
