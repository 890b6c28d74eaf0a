package com.belvodex.fengzhimeng_merchant.merchant.huihua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * The IM conversations screen; the IM notifications open it too. The chats themselves are opened
 * through NimUIKit.startP2PSession from the visitor list.
 */
public class MySessionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_session);
        ((TextView) findViewById(R.id.tv_title_session)).setText("消息");
        ((TextView) findViewById(R.id.tv_empty_session)).setText("暂无会话");
    }
}
