/*
 * Wraps one registered IWXAPI shared through a lazily created single instance. Payment reads the
 * server's pay fields from a JSON string, sends them, and posts the outcome as an EventBus event,
 * so the screen waiting for it must be registered on the default bus before WXPay is called.
 * Sharing opens a bottom popup whose tapped row chooses the chat or the moments scene, then sends
 * a web page and reports the result in a toast.
 */
package com.belvodex.fengzhimeng_merchant.wxapi;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat: pays a vip/pay order (the outcome is posted as NOTIFY_PAY_SUCCESS or NOTIFY_PAY_FAIL,
 * the keys MemberActivity waits for) and shares a web page to a chat or the moments.
 */
public class WxUtils {
    private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    private static WxUtils instance;
    /**
     * Created once with the application context, so it does not hold the activity that first asked
     * for the helper.
     */
    private final IWXAPI api;

    private WxUtils() {
        api = IWXAPI.createWXAPI(BaseApplication.getContext(), APP_ID);
        api.registerApp(APP_ID);
    }

    /**
     * The first call creates and registers the API; every later call returns that same object.
     */
    public static WxUtils getInstance() {
        if (instance == null) {
            instance = new WxUtils();
        }
        return instance;
    }

    /**
     * payJson is the data of vip/pay: appid, partnerid, prepayid, package, noncestr, timestamp, sign.
     */
    public void WXPay(String payJson) throws JSONException {
        // Each getString below throws JSONException when its key is absent, so a pay answer
        // missing any of the seven fields sends nothing and posts no event.
        JSONObject json = new JSONObject(payJson);
        IWXAPI.PayReq req = new IWXAPI.PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        api.sendReq(req, new IWXAPI.Callback() {
            @Override
            public void onResp(int errCode) {
                // Only errCode 0 counts as paid; every other code, cancelling included, posts the
                // failure key.
                EventBus.getDefault().post(new EventBusBundle(errCode == 0 ? "NOTIFY_PAY_SUCCESS" : "NOTIFY_PAY_FAIL"));
            }
        });
    }

    /**
     * A bottom window to share url to a WeChat chat or the moments. type "2" is a child-moments
     * post (circle option 1), anything else a diary post; it picks the shared title.
     */
    public void showShareWindowx(View anchor, final String url, Activity activity, final String type) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popu_share, null);
        // The fourth argument makes the popup focusable, so it takes the key and touch events
        // while it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background sits behind the popup's own layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before anything else, so even cancel closes the window.
                popupWindow.dismiss();
                if (v.getId() != R.id.tv_share_cancel) {
                    // The title depends only on type and the scene only on the tapped row: type
                    // "2" with the timeline row shares titled "亲子时光" to the moments, and any other
                    // type from the chat row shares titled "校园日记" to a chat.
                    share(url, "2".equals(type) ? "亲子时光" : "校园日记",
                            v.getId() == R.id.tv_share_timeline ? IWXAPI.ShareReq.SCENE_TIMELINE : IWXAPI.ShareReq.SCENE_SESSION);
                }
            }
        };
        // All three rows share one listener, which tells them apart by view id.
        contentView.findViewById(R.id.tv_share_session).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_timeline).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_cancel).setOnClickListener(listener);
        // Anchored to the bottom edge of the anchor's window at zero offset, spanning its full
        // width.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void share(String url, String title, int scene) {
        IWXAPI.ShareReq req = new IWXAPI.ShareReq();
        req.webpageUrl = url;
        req.title = title;
        req.scene = scene;
        // The result is reported only as a toast; unlike payment, no event is posted.
        api.sendReq(req, new IWXAPI.Callback() {
            @Override
            public void onResp(int errCode) {
                ToastUtils.showMessage(errCode == 0 ? "分享成功" : "分享失败");
            }
        });
    }
}
