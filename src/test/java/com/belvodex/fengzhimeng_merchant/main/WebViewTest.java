package com.belvodex.fengzhimeng_merchant.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.webview.JavaInterface;
import com.belvodex.fengzhimeng_merchant.common.webview.WebViewActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends MainBase {

    @Test
    public void pageLoadsAndItsCallsDoWhatTheyName() {
        login(phone());
        String url = new CommonUrl().memberPrivileges;
        WebViewActivity.start(RuntimeEnvironment.getApplication(), url);
        WebViewActivity web = next(WebViewActivity.class);
        WebView page = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(url, shadow.getLastLoadedUrl());

        WebChromeClient chrome = shadow.getWebChromeClient();
        chrome.onProgressChanged(page, 40);
        ProgressBar progress = web.findViewById(R.id.progress_webview);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());
        chrome.onReceivedTitle(page, "会员特权");
        assertEquals("会员特权", ((TextView) web.findViewById(R.id.tv_title_tb)).getText().toString());

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        chrome.onShowFileChooser(page, (ValueCallback<Uri[]>) chosen::set, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen.get()[0]);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        JavaInterface js = (JavaInterface) shadow.getJavascriptInterface("android");
        js.initUserInfo();
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:getuser('2','"));
        js.toBank();
        assertEquals(new CommonUrl().bankcard, shadow.getLastLoadedUrl());
        js.callServicePhone("4008001234");
        assertEquals("tel:4008001234", shadowOf(web).getNextStartedActivity().getDataString());
        js.toMember();
        assertTrue(shadowOf(web).getNextStartedActivity().getComponent().getClassName().endsWith("MemberActivity"));
        js.gotoLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        js.goBack();
        assertTrue(web.isFinishing());
    }
}
