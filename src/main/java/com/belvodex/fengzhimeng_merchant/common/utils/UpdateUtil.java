/*
 * Asks the server for the latest version number and offers an update when the installed build is
 * older. updateApp posts an empty form asynchronously. The success callback reads the "versions"
 * field and compares it with the installed versionCode. When the server value is higher, it builds
 * a ConfirmDialog whose confirm button opens the download page in a viewer. The no-data, failure
 * and error callbacks are empty, so those outcomes pass silently.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.merchant.main.ConfirmDialog;

import java.io.IOException;

import okhttp3.FormBody;

public class UpdateUtil {
   public static void updateApp(Context context){
       FormBody params = new FormBody.Builder().build();
       OkhttpUtils.RequestCallback callback = new OkhttpUtils.RequestCallback() {
           @Override
           public void onSuccess(String result) throws IOException, InterruptedException {
               JSONObject obj = JSON.parseObject(result);
               String versions = (String) obj.get("versions");
               if(versions.equals("")){
                   Log.v("yy","接口 有空");
               }else {
                   try {
                       PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                       Log.v("yy", context.getPackageName() + "  8888 " + packageInfo.versionCode);
                       // The version string is parsed as a double, so "13" gives 13.0: an
                       // installed versionCode of 12 leads to the dialog, and 13 or higher does
                       // not.
                       if (packageInfo.versionCode < Double.parseDouble(versions)) {
                           new ConfirmDialog(context, "发现新版本，是否更新?", "更新", "取消") {

                               // Only the confirm action is overridden here; choosing cancel
                               // triggers nothing from this code.
                               @Override
                               public void onSure() {
                                   Intent intent = new Intent();
                                   intent.setAction(Intent.ACTION_VIEW);
                                   intent.setData(Uri.parse("https://www.pgyer.com/APP_ID"));
                                   context.startActivity(intent);
                               }
                           };
                       }
                   } catch (PackageManager.NameNotFoundException e) {
                       e.printStackTrace();
                   }
               }
           }
           @Override
           public void onNoData() {
           }
           @Override
           public void onFail(IOException e) {
           }
           @Override
           public void onError() throws IOException {
           }
       };
       // The call returns at once; the callback runs later and uses the captured context to look
       // up the package and start the viewer.
       OkhttpUtils.getInstance().AsynPost( "https://www.merchant-server.example/client/common/getVersion", params, callback);
   }
}
