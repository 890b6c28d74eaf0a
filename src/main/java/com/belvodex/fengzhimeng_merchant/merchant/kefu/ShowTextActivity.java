/*
 * Shows either the about text or the platform service agreement as HTML in a WebView, chosen by
 * the integer "from" extra. iniIntent sets the title and swaps the plain TextView for the WebView.
 * iniData then loads the matching HTML stored in preferences.
 */
package com.belvodex.fengzhimeng_merchant.merchant.kefu;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.utils.PrefersUtils;

public class ShowTextActivity extends BaseActivityxx {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.web_about)
    WebView webAbout;
    private int from;

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_show_text;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void iniIntent(Intent intent) {
        // Any value other than 4 gets the agreement title, including 5 and the default 0 used when
        // the extra is absent.
        tvMainTitle.setText(intent.getIntExtra("from", 0) == 4 ? "关于我们" : "平台服务协议");
        tvContent.setVisibility(View.GONE);
        webAbout.setVisibility(View.VISIBLE);
        // iniData branches on this field, so it depends on iniIntent having run first.
        from = intent.getIntExtra("from", 0);
    }

    @Override
    public void iniData() {
        String profile = PrefersUtils.getString("ABOUT");
        String legal = PrefersUtils.getString("legal");
        // Only 4 and 5 load content, so any other value leaves the WebView blank. The base URL
        // lets relative links and resources in the stored HTML resolve against the site.
        if (from == 5) {
            webAbout.loadDataWithBaseURL("http://www.merchant-site.example/",legal, "text/html", "utf-8",null);
        }else if(from==4){
            webAbout.loadDataWithBaseURL("http://www.merchant-site.example/",profile, "text/html", "utf-8",null);
        }
    }
}
