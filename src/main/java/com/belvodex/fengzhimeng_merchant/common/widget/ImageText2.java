/*
 * Same shape as ImageText without the status row: it inflates a title and three images, forwards a
 * tap on any image to one OnImageClickListener, and switches from the up image to the right image
 * once a picture path is set. Its OnImageClickListener interface is also the callback type that
 * ImageText accepts.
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

/**
 * 含有图片和上面文字、下面图片的组件。
 */
public class ImageText2 extends RelativeLayout {
    private TextView tv_title_it;
    private ImageView iv_left_it;
    private ImageView iv_right_it;
    private ImageView iv_up_it;

    public ImageText2(Context context) {
        this(context,null);
    }

    public ImageText2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_imagetext2,this,true);
        tv_title_it= (TextView) findViewById(R.id.tv_title_it);
        iv_left_it = (ImageView) findViewById(R.id.iv_left_it);
        iv_right_it = (ImageView) findViewById(R.id.iv_right_it);
        iv_up_it = (ImageView) findViewById(R.id.iv_up_it);
        // Each handler checks for null at tap time, so taps before setOnImageClickListener are
        // ignored and a listener set later is picked up.
        iv_up_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onImageClickListener!=null){
                    onImageClickListener.OnImageClicke();
                }
            }
        });
        iv_left_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onImageClickListener!=null){
                    onImageClickListener.OnImageClicke();
                }
            }
        });
        iv_right_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onImageClickListener!=null){
                    onImageClickListener.OnImageClicke();
                }
            }
        });
    }

    /**
     * 设置图片的回调。
     * @param onImageClickListener
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
    /**
     * Null until setOnImageClickListener is called; passing null again makes taps do nothing.
     */
    private OnImageClickListener onImageClickListener;

    /**
     * 设置标题。
     * @param title
     */
    public void setTitle(String title){
        tv_title_it.setText(title);
    }


    /**
     * ImageText also takes this interface, so changing its method changes the callback for both
     * widgets.
     */
    public interface OnImageClickListener{
        public void OnImageClicke();
    }

    /**设置图片地址。
     * @param path
     */
    public void setImagePath(String path){
        // Hides iv_up_it with GONE and shows iv_right_it, the view the path was loaded into;
        // calling this again loads into the same view.
        ImageLoad.loadImage(path,iv_right_it);
        iv_up_it.setVisibility(GONE);
        iv_right_it.setVisibility(VISIBLE);
    }
}
