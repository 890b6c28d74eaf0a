/*
 * Compound input row that inflates widget_deledittext into itself and applies title, hint and an
 * optional input type from XML. It wires a clear button whose visibility follows the text length
 * after every edit. The watcher also fires on setEdittext and moveCursorToEnd, so the button
 * tracks the content however it changes. Review-state setters make a status strip visible through
 * one shared helper.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 带标题和清除按钮的输入框，可显示审核状态。
 */
public class DelEditText extends RelativeLayout {
    private TextView tv_title_det;
    private EditText et_content_det;
    private ImageView iv_del_det;
    private LinearLayout shenghe_ll;
    private ImageView shenghe_iv;
    private TextView shenghe_tv;

    public DelEditText(Context context) {
        this(context, null);
    }

    public DelEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so inflation, attribute reading and listener setup run
     * once.
     */
    public DelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_deledittext, this, true);
        tv_title_det = (TextView) findViewById(R.id.tv_title_det);
        et_content_det = (EditText) findViewById(R.id.et_content_det);
        iv_del_det = (ImageView) findViewById(R.id.iv_del_det);
        shenghe_ll = (LinearLayout) findViewById(R.id.shenghe_ll);
        shenghe_iv = (ImageView) findViewById(R.id.shenghe_iv);
        shenghe_tv = (TextView) findViewById(R.id.shenghe_tv);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DelEditText);
        tv_title_det.setText(ta.getString(R.styleable.DelEditText_w_title));
        et_content_det.setHint(ta.getString(R.styleable.DelEditText_w_hint));
        // The input type is set only when the attribute is present; otherwise the EditText keeps
        // the type from the inflated layout rather than the 0 default of getInt.
        if (ta.hasValue(R.styleable.DelEditText_w_input_type)) {
            et_content_det.setInputType(ta.getInt(R.styleable.DelEditText_w_input_type, 0));
        }
        ta.recycle();
        iv_del_det.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which then hides this button.
                et_content_det.setText("");
            }
        });
        // Added after the XML setup, so the clear button keeps the layout's visibility until the
        // first text change.
        et_content_det.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" gives length 1 and shows the button; deleting it gives 0 and sets
                // GONE, which also frees its space in the layout.
                iv_del_det.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public String getContent() {
        return et_content_det.getText().toString();
    }

    public void setEdittext(String text) {
        et_content_det.setText(text);
    }

    /**
     * 设置文字并把光标移到末尾。
     */
    public void moveCursorToEnd(String text) {
        et_content_det.setText(text);
        // The end position is read from the editor after setText, so it matches the text actually
        // held, even if an input filter shortened it.
        et_content_det.setSelection(et_content_det.getText().length());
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
     * Each call overwrites the previous icon and label and makes the strip visible; nothing in
     * this class hides it again.
     */
    private void setShenghe(int icon, String text) {
        shenghe_ll.setVisibility(VISIBLE);
        shenghe_iv.setImageResource(icon);
        shenghe_tv.setText(text);
    }
}
