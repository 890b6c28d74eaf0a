package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * Opened together with the video camera for a circle post (CameraPopuUtils type 3): a hint that
 * the recording comes back to the post; a tap closes it.
 */
public class VideoActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        TextView tip = (TextView) findViewById(R.id.tv_tip_video);
        tip.setText("录制完成后将回到发布页面");
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
