/*
 * Title bar inflated from widget_titlebar, holding a back icon, a title and an optional right-hand
 * text, all configurable from XML. Clicks go to the one TitlebarClick listener set by
 * setOnTitlebarClickListener. The right text only notifies that listener. The back icon also
 * finishes the host activity, which it finds by unwrapping the view's context.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 标题栏：返回键、标题和右侧文字按钮。返回键先回调监听，再关闭所在的Activity。
 */
public class TitleBar extends RelativeLayout {
    private ImageView iv_back_tb;
    private TextView tv_title_tb;
    private TextView tv_right_tb;
    /**
     * Only one listener is held; a later call replaces it and null clears it.
     */
    private TitlebarClick titlebarClick;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_titlebar, this, true);
        iv_back_tb = (ImageView) findViewById(R.id.iv_back_tb);
        tv_title_tb = (TextView) findViewById(R.id.tv_title_tb);
        tv_right_tb = (TextView) findViewById(R.id.tv_right_tb);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tv_title_tb.setText(ta.getString(R.styleable.TitleBar_w_title));
        // Routed through setRightText so that a missing attribute also hides the right button.
        setRightText(ta.getString(R.styleable.TitleBar_w_right_text));
        // The back icon defaults to visible; w_back set to false removes it with GONE.
        iv_back_tb.setVisibility(ta.getBoolean(R.styleable.TitleBar_w_back, true) ? VISIBLE : GONE);
        ta.recycle();
        iv_back_tb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titlebarClick != null) {
                    titlebarClick.onBackClick();
                }
                // A view may hold a wrapper such as a ContextThemeWrapper instead of the activity.
                // The loop unwraps base contexts until it reaches an Activity or a non-wrapper.
                // The Activity check is needed because an Activity is itself a ContextWrapper.
                Context c = getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                // If no activity is found, only the listener runs and nothing is finished.
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
        tv_right_tb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titlebarClick != null) {
                    titlebarClick.onRightClick();
                }
            }
        });
    }

    /**
     * Set after construction; clicks made before then reach no listener, and the back click still
     * finishes the activity.
     */
    public void setOnTitlebarClickListener(TitlebarClick titlebarClick) {
        this.titlebarClick = titlebarClick;
    }

    public void setTitle(String title) {
        tv_title_tb.setText(title);
    }

    /**
     * 设置右侧文字，空文字时隐藏右侧按钮。
     */
    public void setRightText(String text) {
        tv_right_tb.setText(text);
        // Both null and "" hide the button, so clearing the text also removes it from the layout.
        tv_right_tb.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The back callback runs before finish is called, so the activity is still running when the
     * callback handles it.
     */
    public interface TitlebarClick {
        void onBackClick();

        void onRightClick();
    }
}
