/*
 * Joins a picture picker to an upload. The popup starts the pick, the host's result comes back
 * through onActivityResult, upload() sends the first picked file, and the reply string goes to the
 * listener. The tag is only stored for the caller to read back.
 */
package com.belvodex.fengzhimeng_merchant.common.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CameraPopuUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * Takes or picks one picture, uploads it to client/common/uploadImg (part "img") and hands the
 * reply's data, {"img":"<server path>"}, to the OnGetImageListener. The host activity must forward
 * its onActivityResult here.
 */
public class ImageChoose {
    private AppCompatActivity activity;
    private OnGetImageListener onGetImageListener;
    /**
     * Not sent with the upload; a caller can read it in its listener to place the picture.
     */
    private int tag;

    public interface OnGetImageListener {
        void onImageGet(String json);
    }

    public ImageChoose(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the camera / album popup at the bottom of the anchor's window.
     */
    public void showChooseCarme(View anchor) {
        // Each call builds a new CameraPopuUtils for this activity.
        new CameraPopuUtils(activity).showCameraChoose(anchor);
    }

    public void setOnGetImageListener(OnGetImageListener onGetImageListener) {
        this.onGetImageListener = onGetImageListener;
    }

    /**
     * A caller's own number for the slot the picture is meant for.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's own request code with RESULT_OK goes on; the host's other results are
        // ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        // PictureSelector reads the picked items back out of the result intent.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.isEmpty()) {
            return;
        }
        // Only the first picture is used, even if several were picked.
        LocalMedia media = selectList.get(0);
        // The cropped file is preferred; with no crop path the original file is uploaded.
        String path = XStringUtils.isEmpty(media.getCutPath()) ? media.getPath() : media.getCutPath();
        upload(new File(path));
    }

    private void upload(File file) {
        new XRetrofitUtils.Builder()
                .setUrl("client/common/uploadImg")
                .build()
                .update(file, "img", new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        // With no listener set, the reply is dropped.
                        if (onGetImageListener != null) {
                            onGetImageListener.onImageGet(data);
                        }
                    }

                    @Override
                    public void onNoData() {
                        // A code-0 reply shows a retry toast; network and server errors get no
                        // handling in this listener.
                        ToastUtils.showMessage("图片上传失败，请重新尝试");
                    }

                    @Override
                    public void onNetWorkError() {
                    }

                    @Override
                    public void onServerError() {
                    }
                });
    }
}
