/* Stand-in for PictureSelector's PictureSelectionModel: the pick options (the options only
 * shape the picker screen, which is not here). forResult: see PictureSelector. */
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private final boolean camera;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    /**
     * Each option call keeps nothing and returns this, while the library stores the value in its
     * selection config.
     */
    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean show) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    /** Extras: "chooseMode" (PictureMimeType value) and "camera" (true for openCamera). */
    public void forResult(int requestCode) {
        Intent intent = new Intent(PictureSelector.ACTION_PICK)
                .putExtra("chooseMode", chooseMode)
                .putExtra("camera", camera);
        try {
            selector.activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // no picker here
        }
    }
}
