/*
 * Empty support-library Fragment subclass that the app's fragments can extend for shared
 * behaviour.
 */
package com.belvodex.fengzhimeng_merchant.common.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
