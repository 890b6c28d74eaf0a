/*
 * Shows one image full screen. It loads the relative path passed to start() with Glide, prefixed
 * with the server base address. Tapping anywhere on the root layout closes the screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;

public class SingleFullImageActivity extends BaseActivity {

    private static final String IMAGE_URL = "IMAGE_URL";
    private ImageView single_iv;
    private LinearLayout ll_root;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SingleFullImageActivity.class);
        intent.putExtra(IMAGE_URL, url);
        context.startActivity(intent);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without the extra, nothing is loaded and the image view stays empty.
        if (intent.getStringExtra(IMAGE_URL) != null) {
            Glide.with(this).load("http://api.example/" + intent.getStringExtra(IMAGE_URL)).into(single_iv);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fullimage);
        // initView has to run first because initIntent loads into single_iv.
        initView();
        initIntent();
    }

    private void initView() {
        single_iv = (ImageView) findViewById(R.id.single_iv);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
