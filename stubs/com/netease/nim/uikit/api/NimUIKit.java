/* Stand-in for the NetEase IM UI kit's NimUIKit. login succeeds at once: NIMClient's status
 * becomes LOGINED and the callback gets the LoginInfo. startP2PSession starts the implicit
 * intent ACTION_P2P with extra "account" (nothing answers it; Robolectric records it). */
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.location.NimDemoLocationProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    public static final String ACTION_P2P = "com.netease.nim.uikit.action.P2P";

    public static void init(Context context) {
    }

    public static void setLocationProvider(NimDemoLocationProvider provider) {
    }

    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        NIMClient.setStatus(StatusCode.LOGINED);
        callback.onSuccess(info);
    }

    public static void startP2PSession(Context context, String account) {
        Intent intent = new Intent(ACTION_P2P).putExtra("account", account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no chat screen here
        }
    }
}
