/*
 * Watches the window's visible height on every global layout. It reports a big drop as the
 * keyboard opening and a big rise as it closing.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes by watching how much of the window stays visible.
 */
public class SoftKeyBoardListener {
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        // Each call keeps its last height in a fresh instance, shared only with its own layout
        // listener.
        final SoftKeyBoardListener state = new SoftKeyBoardListener();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (state.visibleHeight == 0) {
                    // The first layout sets the baseline and reports nothing.
                    state.visibleHeight = height;
                    return;
                }
                // A change of more than 200 px is the keyboard, not a bar.
                if (state.visibleHeight - height > 200) {
                    // The reported height is the difference: a baseline of 1800 that drops to 1000
                    // reports 800 and makes 1000 the new baseline, so the later rise back to 1800
                    // reports hiding 800.
                    listener.keyBoardShow(state.visibleHeight - height);
                    state.visibleHeight = height;
                } else if (height - state.visibleHeight > 200) {
                    listener.keyBoardHide(height - state.visibleHeight);
                    // Changes of 200 px or less leave the baseline as it was.
                    state.visibleHeight = height;
                }
            }
        });
    }
}
