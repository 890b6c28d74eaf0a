/*
 * Hosts one web page whose address comes in as an intent extra, with JavaScript enabled and a
 * JavaInterface registered before the first load. Page-side calls reach goBack and goBank, which
 * hop to the UI thread before touching the WebView. The XWebviewChromeClient holds the pending
 * upload callbacks and a prepared camera Uri. onActivityResult reads both after the chooser
 * returns, answers one callback and clears it. Title reports sent to the activity are copied into
 * the TitleBar.
 */
package com.belvodex.fengzhimeng_merchant.common.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;

/**
 * Shows one H5 page. The page calls the app through JavaInterface (as "android"); the chrome
 * client sets the title and the progress and opens the picture chooser, whose answer comes back
 * here.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra key shared by start and onCreate; onCreate loads whatever string is stored
     * under it.
     */
    private static final String URL = "URL";
    WebView webview;
    /**
     * Because it is static, it holds the bar of whichever instance ran onCreate last, and it can
     * be reached without an instance.
     */
    static ProgressBar progress;
    private TitleBar titlebar;
    /**
     * Kept as a field because onActivityResult reads and clears its upload callbacks and imageUri.
     */
    private XWebviewChromeClient chromeClient;

    /**
     * The url travels as the URL extra and is loaded unchanged by onCreate.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        titlebar = (TitleBar) findViewById(R.id.titlebar_webview);
        progress = (ProgressBar) findViewById(R.id.progress_webview);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        chromeClient = new XWebviewChromeClient(this);
        webview.setWebChromeClient(chromeClient);
        // Registered before loadUrl so the "android" object exists when the page's scripts first
        // run.
        webview.addJavascriptInterface(new JavaInterface(this, webview), "android");
        webview.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The null check covers a title report that arrives before onCreate has looked up the bar.
        if (titlebar != null) {
            titlebar.setTitle(String.valueOf(title));
        }
    }

    /** The page's back: a page back in its history, else the screen closes. */
    public void goBack() {
        // runOnUiThread lets this be called from any thread, such as the JavaScript bridge thread;
        // WebView calls and finish must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /** Opens the bank card page. */
    public void goBank() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new CommonUrl is made on each call and its bankcard field is loaded in place
                // of the current page, so goBack can return to that page.
                webview.loadUrl(new CommonUrl().bankcard);
            }
        });
    }

    /** The chooser's picture (or the camera's file) goes to the page that asked for it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes pass through untouched.
        if (requestCode != XWebviewChromeClient.FILECHOOSER_RESULTCODE) {
            return;
        }
        // A cancelled pick gives null. A gallery pick carries its Uri in data. A camera shot
        // returns no data, so the chrome client's imageUri is used; for example, RESULT_OK with
        // data null yields imageUri.
        Uri result = resultCode != RESULT_OK ? null
                : data != null && data.getData() != null ? data.getData() : chromeClient.imageUri;
        // Only one callback is answered, the array form first. Each is nulled after use so that
        // the next chooser request starts fresh; cancel answers it with null.
        if (chromeClient.mUploadCallbackAboveL != null) {
            chromeClient.mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            chromeClient.mUploadCallbackAboveL = null;
        } else if (chromeClient.mUploadMessage != null) {
            chromeClient.mUploadMessage.onReceiveValue(result);
            chromeClient.mUploadMessage = null;
        }
    }
}
