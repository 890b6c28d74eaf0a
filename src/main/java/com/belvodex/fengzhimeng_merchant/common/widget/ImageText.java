/*
 * Inflates a relative layout with a title, three images and a status row, and forwards a tap on
 * any of the three images to one shared listener. setImagePath loads a picture into the right
 * image, hides the up image and shows the right one. The status setters show the status row with a
 * matching icon and caption for the passed, failed-and-reupload and under-review states, and
 * setShengheNot hides the row. The listener type is ImageText2's interface, so one callback object
 * can serve both widgets.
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

/**
 * 含有图片和下面文字的组件。
 */
public class ImageText extends RelativeLayout {
    private LinearLayout shenghe_ll;
    private TextView tv_title_it;
    private TextView shenghe_tv;
    private ImageView iv_left_it;
    private ImageView iv_right_it;
    private ImageView iv_up_it;
    private ImageView shenghe_iv;

    public ImageText(Context context) {
        this(context, null);
    }

    public ImageText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_imagetext, this, true);
        tv_title_it = (TextView) findViewById(R.id.tv_title_it);
        iv_left_it = (ImageView) findViewById(R.id.iv_left_it);
        iv_right_it = (ImageView) findViewById(R.id.iv_right_it);
        iv_up_it = (ImageView) findViewById(R.id.iv_up_it);
        shenghe_iv= (ImageView) findViewById(R.id.shenghe_iv);
        shenghe_ll= (LinearLayout) findViewById(R.id.shenghe_ll);
        shenghe_tv= (TextView) findViewById(R.id.shenghe_tv);
        // All three images call the same callback, so the listener cannot tell which image was
        // tapped.
        iv_up_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after construction still takes
                // effect, and with none set the tap does nothing.
                if (onImageClickListener != null) {
                    onImageClickListener.OnImageClicke();
                }
            }
        });
        iv_left_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.OnImageClicke();
                }
            }
        });
        iv_right_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.OnImageClicke();
                }
            }
        });
    }

    /**
     * 设置图片的回调。
     *
     * @param onImageClickListener
     */
    public void setOnImageClickListener(ImageText2.OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Typed with ImageText2's interface rather than the one declared in this class, so callers
     * must pass an ImageText2.OnImageClickListener.
     */
    private ImageText2.OnImageClickListener onImageClickListener;

    /**
     * 设置标题。
     *
     * @param title
     */
    public void setTitle(String title) {
        tv_title_it.setText(title);
    }
    public void setShenghetongguo(){
        // Each status setter makes the row visible first, because setShengheNot may have hidden it
        // with GONE.
        shenghe_ll.setVisibility(VISIBLE);
        shenghe_iv.setImageResource(R.drawable.shenghe_tongguo);
        shenghe_tv.setText("审核通过");
    }
    public void setShengheWeitongguo(){
        shenghe_ll.setVisibility(VISIBLE);
        shenghe_iv.setImageResource(R.drawable.shenghe_weitongguo);
        shenghe_tv.setText("未通过重新上传");
    }
    public void setShengheZhong(){
        shenghe_ll.setVisibility(VISIBLE);
        shenghe_iv.setImageResource(R.drawable.shenghe_shenggezhong);
        shenghe_tv.setText("资料审核中");
    }

    public void setShengheNot(String status) {
        // GONE takes the row out of layout, so it uses no space until a status setter shows it
        // again.
        shenghe_ll.setVisibility(GONE);
    }


    public interface OnImageClickListener {
        public void OnImageClicke();
    }

    /**
     * 设置图片地址。
     *
     * @param path
     */
    public void setImagePath(String path) {
        // The path is loaded into iv_right_it, and the swap below then hides iv_up_it and shows
        // iv_right_it, so taps now arrive from the right image and still reach the same listener.
        ImageLoad.loadImage(path, iv_right_it);
        iv_up_it.setVisibility(GONE);
        iv_right_it.setVisibility(VISIBLE);
    }
}
