/*
 * A publishing screen driven by two int extras, TYPE and INPUT, which start puts into the intent.
 * iniIntent stores them and shows or hides rv_pic_send, initView looks up the text box and that
 * list, and iniData creates PermissionUtils. The strings in list are joined by initImgs.
 * getCategory derives a code from the text box and the size of list, and publishPost stops with a
 * toast when that code is empty.
 */
package com.belvodex.fengzhimeng_merchant.merchant.diary;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

import java.util.ArrayList;
import java.util.List;


public class PublishDetailActivity extends BaseActivityxx {


    private List<String> list = new ArrayList<>();
    private EditText et_content_send;
    private RecyclerView rv_pic_send;
    private PermissionUtils mPermissionUtils;
    private int uploadType = 0;
    public static final String TYPE = "TYPE";
    public static final String INPUT = "INPUT";
    private int type;
    private int input;
    public static final int TEXT = 1;
    public static final int PICTURE = 2;
    public static final int VEDIO = 3;
    public static final int CHILD = 1;
    public static final int DIARY = 2;


    @Override
    public void iniIntent(Intent iniIntent) {
        // A missing TYPE extra reads as 0 and returns early, so type, input and the list's
        // visibility keep their previous values.
        if (iniIntent.getIntExtra(TYPE, 0) == 0) {
            return;
        }
        type = iniIntent.getIntExtra(TYPE, 0);
        input = iniIntent.getIntExtra(INPUT, 0);
        // Only INPUT 1 hides rv_pic_send; 2 and every other value, including a missing extra (0),
        // show it.
        if (input == 1) {
            rv_pic_send.setVisibility(View.GONE);
        } else if (input == 2) {
            rv_pic_send.setVisibility(View.VISIBLE);
        } else {
            rv_pic_send.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Passing type 0 makes iniIntent ignore this call's input as well.
     */
    public static void start(Context context, int type, int input) {
        Intent intent = new Intent(context, PublishDetailActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(INPUT, input);
        context.startActivity(intent);
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_senddiss;
    }

    private void publishPost() {
        // getCategory gives an empty string when the text box is empty or list has no entries, so
        // either case stops here.
        if (XStringUtils.isEmpty(getCategory())) {
            ToastUtils.showMessage("发布内容不能为空");
            return;
        }

    }

    @Override
    public void iniData() {
        mPermissionUtils = new PermissionUtils(this, this);

    }

    @Override
    public void initView() {
        et_content_send = (EditText) findViewById(R.id.et_content_send);
        rv_pic_send = (RecyclerView) findViewById(R.id.rv_pic_send);

    }


    private void updateImage(String imgPath) {

    }

    private void updateVedio(String vedioPath) {
    }


    /**
     * Joins entries with commas only when list holds two or more; for example, [a, b] gives "a,b".
     * With zero or one entry it returns an empty string.
     */
    private String initImgs() {
        if (list.size() > 1) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i) + ",");
            }
            // drop the trailing comma
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Text plus one entry gives "1". Text plus two or more entries gives "3", because the last
     * assignment replaces the "2" set just before it; for example, text and 3 entries yields "3".
     * No text or an empty list gives "".
     */
    @Nullable
    private String getCategory() {
        String string = "";
        if (XStringUtils.isEmpty(et_content_send.getText().toString())) {

        }
        string = (!XStringUtils.isEmpty(et_content_send.getText().toString())) && list.size() == 1 ? "1" : "";
        string = (!XStringUtils.isEmpty(et_content_send.getText().toString())) && list.size() > 1 ? "2" : string;
        string = (!XStringUtils.isEmpty(et_content_send.getText().toString()) && list.size() > 1) ? "3" : string;

        return string;
    }


}
