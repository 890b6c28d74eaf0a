/*
 * Compound view that inflates a layout holding a title, a left and a right image, a placeholder
 * image and a status row, and forwards image clicks to one OnImageClickListener. The path setters
 * load an image into one side through ImageLoad and record that side in imagePaths. The
 * placeholder stays visible until both sides are recorded. A click on it is reported as a left
 * click when no side is recorded yet and as a right click otherwise. Three status setters show the
 * status row with a fixed icon and text.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类    描 述: 有文字+ 两个图片的控件
 */
public class ImageTwoText extends RelativeLayout {
    private ImageView iv_left_it;
    private ImageView iv_right_it;
    private ImageView iv_up_it;
    private TextView tv_title_it;
    /**
     * Keys are 0 (left) and 1 (right), and only the size is read, so it counts distinct sides set;
     * setting the same side twice leaves it at 1.
     */
    private Map<Integer, String> imagePaths = new HashMap<Integer, String>();//图片地址
    private LinearLayout shenghe_ll;//状态
    private ImageView shenghe_iv;
    private TextView shenghe_tv;

    public ImageTwoText(Context context) {
        this(context, null);
    }

    public ImageTwoText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTwoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_imagetext, this, true);
        tv_title_it = (TextView) findViewById(R.id.tv_title_it);
        iv_left_it = (ImageView) findViewById(R.id.iv_left_it);
        iv_right_it = (ImageView) findViewById(R.id.iv_right_it);
        iv_up_it = (ImageView) findViewById(R.id.iv_up_it);
        shenghe_iv=(ImageView)findViewById(R.id.shenghe_iv);
        shenghe_ll=(LinearLayout)findViewById(R.id.shenghe_ll);
        shenghe_tv=(TextView) findViewById(R.id.shenghe_tv);
        // Example: before any path is set the size is 0 and a click fires OnLeftClicke; after only
        // setRightImagePath the size is 1, the placeholder is still shown, and a click fires
        // OnRightClicke.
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
     * Shows and loads each side whose path is non-empty, and hides the placeholder only when both
     * are non-empty; it does not write imagePaths, so the placeholder's click routing still
     * depends on the path setters alone.
     */
    public void setImage(String left_path, String right_path) {
        if (!XStringUtils.isEmpty(left_path)) {
            iv_left_it.setVisibility(VISIBLE);
            ImageLoad.loadImage(left_path, iv_left_it);
        }
        if (!XStringUtils.isEmpty(right_path)) {
            iv_right_it.setVisibility(VISIBLE);
            ImageLoad.loadImage(right_path, iv_right_it);
        }
        if (!XStringUtils.isEmpty(left_path) && !XStringUtils.isEmpty(right_path)) {
            iv_up_it.setVisibility(GONE);
        }
    }

    /**
     * Null or empty paths are still recorded and counted. Calling this after setRightImagePath
     * makes the size 2 and hides the placeholder; otherwise it is shown again.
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

    /**
     * Each status setter only shows the row and overwrites its icon and text; none hides it again,
     * so the last one called wins.
     */
    public void setShenghetongguo(){//通过
        shenghe_ll.setVisibility(VISIBLE);
       shenghe_iv.setImageResource(R.drawable.shenghe_tongguo);
        shenghe_tv.setText("审核通过");
    }
    public void setShengheWeitongguo(){//未通过
        shenghe_ll.setVisibility(VISIBLE);
        shenghe_iv.setImageResource(R.drawable.shenghe_weitongguo);
        shenghe_tv.setText("未通过重新上传");
    }
    public void setShengheZhong(){//审核中
        shenghe_ll.setVisibility(VISIBLE);
        shenghe_iv.setImageResource(R.drawable.shenghe_shenggezhong);
        shenghe_tv.setText("资料审核中");
    }
    /***
     *监听 两个图片的点击事件
     */
    private OnImageClickListener onImageClickListener;

    /**
     * Each click handler checks for null, so clicks before this call, or after passing null, are
     * ignored.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void OnLeftClicke();

        void OnRightClicke();
    }
}
