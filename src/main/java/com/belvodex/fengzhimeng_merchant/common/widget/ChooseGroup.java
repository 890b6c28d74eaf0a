/*
 * Inflates two ChooseButton children and makes them act as a two-way choice, with the first chosen
 * at start. Each click sets type to 1 or 2 and calls the matching OnBtnClickListener method.
 * isEdit decides only whether the icons change, not whether type or the callback do.
 * setChooseFirst and setChooseSecond choose from code, updating icons and type but calling no
 * listener.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 两个可选的按钮组。
 */
public class ChooseGroup extends LinearLayout {
    /**
     * 1 means the first button and 2 the second; it starts at 1 to match the icons set in the
     * constructor.
     */
    private int type = 1;
    /**
     * When false, clicks still change type and fire callbacks but leave the icons as they are.
     */
    private boolean isEdit = true;
    private ChooseButton cb_first;
    private ChooseButton cb_second;

    public ChooseGroup(Context context) {
        this(context, null);
    }

    public ChooseGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_choosegroup, this, true);
        cb_first = (ChooseButton) findViewById(R.id.cb_first);
        // Start state is first chosen and second not, which agrees with type = 1.
        cb_first.setChoose();
        cb_second = (ChooseButton) findViewById(R.id.cb_second);
        cb_second.setNone();
        cb_first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    cb_first.setChoose();
                    cb_second.setNone();
                }
                // Set outside the isEdit check, so with isEdit false, clicking the first after
                // setChooseSecond makes getType return 1 while the icons still show the second as
                // chosen.
                type = 1;
                // The listener is read at click time and may still be null, in which case the
                // click only updates state.
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnFirstClicke();
                }
            }
        });
        cb_second.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    cb_first.setNone();
                    cb_second.setChoose();
                }
                type = 2;
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnSecondClicke();
                }
            }
        });
    }

    /**
     * 得到选择的按钮。
     *
     * @return 1，第一个按钮；2，第二个按钮。
     */
    public int getType() {
        return type;
    }

    /**
     * 设置第一个按钮的标题。
     *
     * @param title
     */
    public void setFirstTitle(String title) {
        cb_first.setTitle(title);
    }

    /**
     * 设置第二个按钮的标题。
     *
     * @param title
     */
    public void setSecondTitle(String title) {
        cb_second.setTitle(title);
    }

    /**
     * 是否可改变按钮组的状态。
     *
     * @param isEdit 可以:true；不可以:false。
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * 选择第一个按钮。
     */
    public void setChooseFirst() {
        cb_first.setChoose();
        // Ignores isEdit and fires no callback, so state can be set from code even when clicks
        // cannot change the icons.
        cb_second.setNone();
        type = 1;
    }

    /**
     * 选择第二个按钮。
     */
    public void setChooseSecond() {
        cb_second.setChoose();
        cb_first.setNone();
        type = 2;
    }

    /**
     * 设置按钮点击事件的回调。
     *
     * @param onBtnClickListener
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Null until setOnBtnClickListener is called; both click handlers check it before use.
     */
    private OnBtnClickListener onBtnClickListener;

    public interface OnBtnClickListener {
        void OnFirstClicke();

        void OnSecondClicke();
    }
}
