/*
 * Fragment that inflates the fragment_child_time layout; its view setup and data loading hooks are
 * empty, so it shows only what that layout defines.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.view.View;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseFragmentX;

public class ChildTimeFragment extends BaseFragmentX  {

    @Override
    public int setContentViewId() {
        return R.layout.fragment_child_time;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void iniData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
