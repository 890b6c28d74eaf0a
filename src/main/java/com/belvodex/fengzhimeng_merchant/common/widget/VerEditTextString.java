/*
 * Labelled input field built on the widget_ver_edittext layout. The constructor looks up the icon,
 * the EditText and tv_getvercode, then applies the hint, hint colour, icon and input type from
 * LoginEditText attributes. getContent reads the typed text back, and getVerCode attaches a click
 * listener to tv_getvercode.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

public class VerEditTextString extends RelativeLayout {
    private TextView tv_getvercode;
    private EditText et_content;
    private ImageView iv_icon;


    public VerEditTextString(Context context) {
        this(context, null);
    }

    public VerEditTextString(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public VerEditTextString(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_ver_edittext, this, true);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_getvercode = (TextView) findViewById(R.id.tv_getvercode);


        TypedArray type = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, 0);
        String hint = type.getString(R.styleable.LoginEditText_le_c_hint);
        // Each resource id falls back to defStyleAttr, 0 when built through the shorter
        // constructors, and a 0 id leaves the layout's hint colour or icon unchanged.
        int hintColor = type.getResourceId(R.styleable.LoginEditText_le_e_hint_color, defStyleAttr);
        int inputType = type.getInt(R.styleable.LoginEditText_le_h_input_type, defStyleAttr);
        int icon = type.getResourceId(R.styleable.LoginEditText_le_d_icon, defStyleAttr);
        if (!XStringUtils.isEmpty(hint))
            et_content.setHint(hint);
        if (hintColor != 0) {
            et_content.setHintTextColor(getResources().getColor(hintColor));
        }
        if (icon != 0) {
            iv_icon.setImageResource(icon);
        }
        // Input type codes: 1 gives a numeric keyboard, 2 gives masked password text, and every
        // other value, including a missing attribute, gives plain text.
        if (inputType == 1) {
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if(inputType==2){
            et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else {
            et_content.setInputType(InputType.TYPE_CLASS_TEXT);

        }
        // All attributes are read before this point because a recycled TypedArray must not be
        // accessed again.
        type.recycle();


    }
    /**
     * Returns the typed text as a String, empty when nothing has been entered.
     */
    public String getContent() {
        return et_content.getText().toString();
    }

    /**
     * Every call installs a new click listener on tv_getvercode, replacing the previous one.
     */
    public void getVerCode(String imgCode,AppCompatActivity appCompatActivity) {
        tv_getvercode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
