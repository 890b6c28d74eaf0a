package com.belvodex.fengzhimeng_merchant.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Glide loads. A value may be a full URL, a local file path, or a bare server path such as
 * "uploads/a.jpg", which is read under CommonUrl.IMG_URL.
 */
public class ImageLoad {

    private static Object source(String path) {
        if (XStringUtils.isEmpty(path)) {
            return null;
        }
        if (path.contains("://")) {
            return path;
        }
        File file = new File(path);
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
        return CommonUrl.IMG_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void loadImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(source(path)).into(imageView);
    }

    public static void loadCircleImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(source(path))
                .apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * For the picture grid of a post: an empty path shows the "add picture" tile.
     */
    public static void loadImageSend(String path, ImageView imageView) {
        if (XStringUtils.isEmpty(path)) {
            Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.ic_add);
        } else {
            loadImage(path, imageView);
        }
    }

    /**
     * Writes the bitmap as a JPEG into the cache dir and returns that file.
     */
    public static File convertBitmapToFile(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
