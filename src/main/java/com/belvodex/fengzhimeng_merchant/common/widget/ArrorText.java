/*
 * Compound row that inflates widget_arrortext into itself and fills title and content from the
 * w_title and w_content attributes. The content text can be read and written. Three review-state
 * setters share one private helper that makes the status strip visible and sets its icon and
 * label; nothing in this class hides the strip again.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 带标题、内容和右箭头的一行，点击由调用方处理。
 */
public class ArrorText extends RelativeLayout {
    private TextView tv_title_at;
    private TextView tv_content_at;
    private LinearLayout shenghe_ll;
    private ImageView shenghe_iv;
    private TextView shenghe_tv;

    /**
     * Both shorter constructors chain to the three-argument one, so inflation and attribute
     * reading happen in one place.
     */
    public ArrorText(Context context) {
        this(context, null);
    }

    public ArrorText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrorText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the findViewById calls below search the children just inflated
        // into this layout.
        LayoutInflater.from(context).inflate(R.layout.widget_arrortext, this, true);
        tv_title_at = (TextView) findViewById(R.id.tv_title_at);
        tv_content_at = (TextView) findViewById(R.id.tv_content_at);
        shenghe_ll = (LinearLayout) findViewById(R.id.shenghe_ll);
        shenghe_iv = (ImageView) findViewById(R.id.shenghe_iv);
        shenghe_tv = (TextView) findViewById(R.id.shenghe_tv);
        // When attrs is null, as from the code-only constructor, getString returns null and both
        // texts show empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrorText);
        tv_title_at.setText(ta.getString(R.styleable.ArrorText_w_title));
        tv_content_at.setText(ta.getString(R.styleable.ArrorText_w_content));
        // recycle must come after the last read from the array.
        ta.recycle();
    }

    public String getContent() {
        return tv_content_at.getText().toString();
    }

    public void setContent(String content) {
        tv_content_at.setText(content);
    }

    public void setShenghetongguo() {
        setShenghe(R.drawable.shenghe_tongguo, "审核通过");
    }

    public void setShengheWeitongguo() {
        setShenghe(R.drawable.shenghe_weitongguo, "未通过重新上传");
    }

    public void setShengheZhong() {
        setShenghe(R.drawable.shenghe_shenggezhong, "资料审核中");
    }

    /**
     * Each state call overwrites the previous icon and label and makes the strip visible.
     */
    private void setShenghe(int icon, String text) {
        shenghe_ll.setVisibility(VISIBLE);
        shenghe_iv.setImageResource(icon);
        shenghe_tv.setText(text);
    }
}
