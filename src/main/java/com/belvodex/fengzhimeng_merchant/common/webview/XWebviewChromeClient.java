/*
 * Chrome client for WebViewActivity: it sets the activity title from the page, drives the
 * activity's static progress bar, and answers page file-upload requests. onShowFileChooser stores
 * its callback in mUploadCallbackAboveL, and the openFileChooser overloads store theirs in
 * mUploadMessage. Both paths then call take, which sets imageUri to the photo file a camera should
 * write and starts one chooser that offers gallery picking alongside every camera app. These
 * fields stay public and set for whoever handles the result of request FILECHOOSER_RESULTCODE.
 */
package com.belvodex.fengzhimeng_merchant.common.webview;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XWebviewChromeClient extends WebChromeClient {

    private WebViewActivity webViewActivity;
    public static final int FILECHOOSER_RESULTCODE = 101;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public Uri imageUri;

    public XWebviewChromeClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null title becomes an empty string, so neither the log nor setTitle ever sees null.
        title = title != null ? title : "";
        Logger.i("title:" + title);
        webViewActivity.setTitle(title);


        // Only the app's own pages get the user's id and token.
        if (view.getUrl() != null && view.getUrl().startsWith(CommonUrl.URL)) {
            // Runs on every title report, so an app page gets the token and user id again each
            // time its title changes.
            view.loadUrl("javascript:getuser('2','" + CommonData.getToken() + "','" + CommonData.getUserId() + "')");
        }
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Reaching 100 hides the bar and any lower value shows it again, so a new navigation
        // brings it back; WebViewActivity.progress must exist before the first callback.
        if (newProgress >= 100) {
            WebViewActivity.progress.setVisibility(View.GONE);
        } else {
            WebViewActivity.progress.setVisibility(View.VISIBLE);
        }
        WebViewActivity.progress.setProgress(newProgress);
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the app will deliver the result through
        // filePathCallback later.
        mUploadCallbackAboveL = filePathCallback;
        take();
        return true;
    }

    /**
     * The openFileChooser overloads are not overrides; older WebViews find them by name.
     * acceptType and capture are never read, so the chooser always asks for images.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        take();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        take();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        mUploadMessage = uploadMsg;
        take();
    }

    private void take() {
        // Photos go into a "MyApp" folder under the public Pictures directory, which is created on
        // first use.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The name is the current time in milliseconds, as in IMG_<millis>.jpg, so each call gets
        // a new file.
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        // From Android 7 on, a file:// address handed to another app throws; the camera gets a content:// one.
        imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(webViewActivity, webViewActivity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = webViewActivity.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent cpaIntent = new Intent(captureIntent);
            // Pinning the exact component makes the chooser list each camera activity as its own
            // entry.
            cpaIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            cpaIntent.setPackage(packageName);
            cpaIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cpaIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntents.add(cpaIntent);
        }
        // The base intent picks any existing image. The camera intents, added as
        // EXTRA_INITIAL_INTENTS, show up as extra choices in the same chooser.
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // The pick or capture comes back to the activity's onActivityResult with request code 101.
        webViewActivity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

}
