/*
 * Same title-plus-two-images view as ImageTwoText, inflated from its own layout and without the
 * status row or the setImage shortcut. Each path setter loads one side through ImageLoad and
 * records it in imagePaths under key 0 or 1. The placeholder image stays visible until both keys
 * exist. A placeholder click is reported to the listener as a left click when no side is recorded
 * and as a right click otherwise.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;

import java.util.HashMap;
import java.util.Map;

/**
 * 类    描 述: 有文字+ 两个图片的控件
 */
public class ImageTwoText2 extends RelativeLayout {
    private ImageView iv_left_it;
    private ImageView iv_right_it;
    private ImageView iv_up_it;
    private TextView tv_title_it;
    /**
     * Only its size matters: 0, 1 or 2 distinct sides set, regardless of the path values or repeat
     * calls.
     */
    private Map<Integer, String> imagePaths = new HashMap<Integer, String>();//图片地址

    public ImageTwoText2(Context context) {
        this(context, null);
    }

    public ImageTwoText2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTwoText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_imagetext2, this, true);
        tv_title_it = (TextView) findViewById(R.id.tv_title_it);
        iv_left_it = (ImageView) findViewById(R.id.iv_left_it);
        iv_right_it = (ImageView) findViewById(R.id.iv_right_it);
        iv_up_it = (ImageView) findViewById(R.id.iv_up_it);
        // Example: with only the left path set, the size is 1, the placeholder is visible, and a
        // click on it fires OnRightClicke, not OnLeftClicke.
        iv_up_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagePaths.size() == 0) {//左右都没有图片的时候
                    if (onImageClickListener != null) {
                        onImageClickListener.OnLeftClicke();
                    }
                } else {//有一个或者 两个图片的时候
                    if (onImageClickListener != null) {
                        onImageClickListener.OnRightClicke();
                    }
                }
            }
        });
        //左图
        iv_left_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImageClickListener != null) {
                    onImageClickListener.OnLeftClicke();
                }
            }
        });
        //右图
        iv_right_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImageClickListener != null) {
                    onImageClickListener.OnRightClicke();
                }
            }
        });
    }

    public void setTitle(String title) {//设置标题
        tv_title_it.setText(title);
    }


    /**
     * The placeholder's visibility is recomputed on every call, so re-setting one side never hides
     * it until the other side has been set too.
     */
    public void setLeftImagePath(String imagePath) {
        imagePaths.put(0, imagePath);
        ImageLoad.loadImage(imagePath, iv_left_it);
        iv_left_it.setVisibility(VISIBLE);
        if (imagePaths.size() == 2) {
            iv_up_it.setVisibility(GONE);
        } else {
            iv_up_it.setVisibility(VISIBLE);
        }
    }

    public void setRightImagePath(String imagePath) {
        imagePaths.put(1, imagePath);
        ImageLoad.loadImage(imagePath, iv_right_it);
        iv_right_it.setVisibility(VISIBLE);
        if (imagePaths.size() == 2) {
            iv_up_it.setVisibility(GONE);
        } else {
            iv_up_it.setVisibility(VISIBLE);
        }
    }


    /***
     *监听 两个图片的点击事件
     */
    private OnImageClickListener onImageClickListener;

    /**
     * Stored for all three click handlers, each of which skips the callback while it is null.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void OnLeftClicke();

        void OnRightClicke();
    }
}
