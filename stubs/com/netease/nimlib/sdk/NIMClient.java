/* Stand-in for the NetEase IM SDK's NIMClient. No IM connection: the online status is the static
 * `status` (LOGINED unless a test sets it); setStatus also tells every registered online-status
 * observer, e.g. setStatus(StatusCode.KICKOUT) to act out a kick. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class NIMClient {
    public static StatusCode status = StatusCode.LOGINED;
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();

    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            statusObservers.remove(observer);
            if (register) {
                statusObservers.add(observer);
            }
        }
    };

    public static void init(Context context, LoginInfo info, SDKOptions options) {
    }

    public static StatusCode getStatus() {
        return status;
    }

    public static void setStatus(StatusCode code) {
        status = code;
        for (Observer<StatusCode> observer : new ArrayList<>(statusObservers)) {
            observer.onEvent(code);
        }
    }

    public static <T> T getService(Class<T> service) {
        if (service == AuthServiceObserver.class) {
            return service.cast(AUTH_OBSERVER);
        }
        throw new IllegalArgumentException("no stand-in for " + service.getName());
    }
}
