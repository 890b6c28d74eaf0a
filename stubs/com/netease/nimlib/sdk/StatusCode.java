/* Stand-in for the NetEase IM SDK's StatusCode: the online status. Only KICKOUT (logged in
 * elsewhere) is a state the SDK will not log in again from by itself. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, LOGINED, KICKOUT;

    public boolean wontAutoLoginForever() {
        return this == KICKOUT;
    }
}
