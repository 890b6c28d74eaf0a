/*
 * Shows a bottom popup whose two options each start a PictureSelector request on the held
 * activity: photo capture or a gallery pick with a square crop, or video recording or a gallery
 * pick with 45-second limits. The public show methods only pick the labels and a type code.
 * showChoose inflates the popup, dims the activity window, wires the option listeners for that
 * type, and restores the window alpha when the popup closes. Each option click starts its request
 * and then dismisses the popup, so the dimming ends through the single dismiss listener.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.merchant.publish.VideoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Bottom popup offering a capture option and a gallery option for the host activity. Results come
 * back to that activity's onActivityResult with PictureConfig.CHOOSE_REQUEST, images and video
 * alike.
 */
public class CameraPopuUtils {

    /**
     * Activity that inflates the popup, owns the window whose alpha is dimmed, and receives every
     * PictureSelector result; it is held for the life of this helper.
     */
    private AppCompatActivity appCompatActivity;

    public CameraPopuUtils(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    public void showCameraChoose(View v) {
        // Type 1 gives photo capture and a single-image gallery pick, both cropped to 1:1.
        showChoose(v, "相机", "从手机相册选择", 1);
    }
    public void showVideoChoose(View v) {
        // Type 2 has no branch of its own in showChoose; it reaches the else branch, so both
        // options work with video.
        showChoose(v, "摄像", "从手机相册选择", 2);
    }
    public void showVideoChoose(View v,String id) {
        // Type 3 wires the recording option to also start VideoActivity right after the camera
        // request.
        showChoose(v, "摄像", "从手机相册选择", 3);
    }


    /**
     * @param v                 弹窗锚点视图
     * @param carmeText         相机或摄像
     * @param galleryText       相册选择文字
     * @param type              类型 1照相 2摄像 3摄像并打开视频页
     */
    private void showChoose(View v, String carmeText, String galleryText, int type) {

        LayoutInflater layoutInflater = (LayoutInflater)
                appCompatActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the root's own layout params are ignored and the
        // PopupWindow sizes it as full width and content height.
        View contentView = layoutInflater.inflate(R.layout.popup_choose, null);

        final TextView tv_carme = contentView.findViewById(R.id.tv_carme);
        final TextView tv_gallery = contentView.findViewById(R.id.tv_gallery);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        tv_carme.setText(carmeText);
        tv_gallery.setText(galleryText);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background lets a tap outside the popup
        // or the back key close it, which also runs the dismiss listener that undoes the dimming.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Type selects the option behaviour: 1 is photo, 3 is video plus VideoActivity, and any
        // other value, 2 included, falls to plain video.
        if (type == 1) {
            cameraClickListener(tv_carme, tv_gallery, popupWindow);
        } else if (type == 3) {
            videoClickListenerMM(tv_carme,tv_gallery,popupWindow,"");
        } else {
            videoClickListener(tv_carme, tv_gallery, popupWindow);
        }

        //设置显示透明度
        WindowManager.LayoutParams params = appCompatActivity.getWindow().getAttributes();
        // Alpha 0.3 on the activity window dims everything behind the popup; it is set before
        // showing and undone only by the dismiss listener below.
        params.alpha = 0.3f;
        appCompatActivity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whenever the popup closes, whether by cancel, an option
                // click, an outside tap or the back key.
                WindowManager.LayoutParams params = appCompatActivity.getWindow().getAttributes();
                params.alpha = 1f;
                appCompatActivity.getWindow().setAttributes(params);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //设置出入动画
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // The anchor view only supplies the window; the popup sits at the bottom of the screen,
        // lifted 50 pixels.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 50);

    }

    private void activityMethod(){
    }
    //照相
    private void cameraClickListener(TextView tv_carme, TextView tv_gallery, final PopupWindow popupWindow) {
        // Captures a single image, cropped to 1:1 without rotation; the popup is dismissed right
        // after the request is started.
        tv_carme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(appCompatActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                popupWindow.dismiss();
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick limited to one image, with the in-gallery camera tile hidden, then
                // cropped the same way as the capture path.
                PictureSelector.create(appCompatActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .isCamera(false)// 是否显示拍照按钮
                        .enableCrop(true)// 是否裁剪
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .withAspectRatio(1, 1)// 设置比例
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                popupWindow.dismiss();
            }
        });
    }
    //照相
    private void cameraClickListenerMM(TextView tv_carme, TextView tv_gallery, final PopupWindow popupWindow) {
        // Same as cameraClickListener except that both options crop to 16:9 instead of 1:1.
        tv_carme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(appCompatActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .withAspectRatio(16, 9)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                popupWindow.dismiss();
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(appCompatActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .isCamera(false)// 是否显示拍照按钮
                        .enableCrop(true)// 是否裁剪
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .withAspectRatio(16, 9)// 设置比例
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                popupWindow.dismiss();
            }
        });
    }

    //摄像
    private void videoClickListener(TextView tv_carme, TextView tv_gallery, final PopupWindow popupWindow) {
        tv_carme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records up to 45 seconds at quality 0.
                PictureSelector.create(appCompatActivity)
                        .openCamera(PictureMimeType.ofVideo())
                        .enableCrop(true)// 是否裁剪
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .videoMaxSecond(45)
                        .recordVideoSecond(45)
                        .videoQuality(0)// 视频录制质量 0 or 1 int
                        .withAspectRatio(1, 1)// 设置比例
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                popupWindow.dismiss();
            }
        });
        // The video gallery pick sets no crop, unlike the photo paths, and passes the same
        // 45-second limits as the recording side.
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PictureSelector.create(appCompatActivity)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)// 最大图片选择数量
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .isCamera(false)// 是否显示拍照按钮
                        .videoMaxSecond(45)
                        .recordVideoSecond(45)
                        .withAspectRatio(1, 1)// 设置比例
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                popupWindow.dismiss();
            }
        });
    }

    //摄像
    private void videoClickListenerMM(TextView tv_carme, TextView tv_gallery, final PopupWindow popupWindow,String id) {
        tv_carme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the recording request and then VideoActivity straight away, without
                // waiting for the recording result to reach the host activity.
                PictureSelector.create(appCompatActivity)
                        .openCamera(PictureMimeType.ofVideo())
                        .enableCrop(true)// 是否裁剪
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .videoMaxSecond(45)
                        .recordVideoSecond(45)
                        .videoQuality(0)// 视频录制质量 0 or 1 int
                        .withAspectRatio(1, 1)// 设置比例
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                // Any exception from starting VideoActivity is printed and swallowed, so the popup
                // is still dismissed below.
                try {
                    VideoActivity.start(appCompatActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This gallery branch matches the one in videoClickListener and does not open
                // VideoActivity.
                PictureSelector.create(appCompatActivity)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)// 最大图片选择数量
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .isCamera(false)// 是否显示拍照按钮
                        .videoMaxSecond(45)
                        .recordVideoSecond(45)
                        .withAspectRatio(1, 1)// 设置比例
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                popupWindow.dismiss();
            }
        });
    }

}
