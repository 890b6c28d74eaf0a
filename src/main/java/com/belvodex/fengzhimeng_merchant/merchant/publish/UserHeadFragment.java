/*
 * Fragment that only supplies the fragment_child_time layout to BaseFragmentX. Its data and view
 * hooks are empty, so it shows that layout with no behaviour of its own.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.view.View;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseFragmentX;

public class UserHeadFragment extends BaseFragmentX {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void iniData() {
    }
    @Override
    public void initView(View view) {
    }
    @Override
    public int setContentViewId() {
        return R.layout.fragment_child_time;
    }
}
