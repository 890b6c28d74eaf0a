/*
 * Reuses the registration form from RegisterActivity2 to bind a phone number to an account. start
 * copies the register type and token, which BindRegisterActivity keeps in static fields, into the
 * Intent. bindAndRegister sends them to the bind endpoint together with the phone, password and
 * code. On a parsable reply it opens RegisterActivity3 with the returned token.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.common.bean.CustomerBean;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.orhanobut.logger.Logger;

public class BindPhoneActivity extends RegisterActivity2 {

	@Override
	protected void initView() {
		// super runs first, so the title and button text set after it replace whatever it applied.
		super.initView();
		Logger.i("BindPhoneActivity:");
		titlebar.setTitle("绑定手机号");
		stv_next.setText("确认绑定");
	}

	/**
	 * 跳转
	 */
	public static void start(Context context){
		Intent intent = new Intent(context, BindPhoneActivity.class);
		// Both static values are read at the moment of the call, so the caller must assign
		// registerType before calling start.
		intent.putExtra(TYPE, BindRegisterActivity.registerType);
		intent.putExtra(BindRegisterActivity.TOKEN, BindRegisterActivity.token);
		context.startActivity(intent);
	}

	/**
	 * 绑定手机号请求
	 */
	@Override
	protected void bindAndRegister(String phone, String password, String ver) {
		// The dialog cannot be cancelled, so each of the four result callbacks below must dismiss
		// it.
		showprogressDialogCanNotCancel();
		// Token and s_type are the extras start copied from BindRegisterActivity, so they are
		// still there when the process is restored.
		new XRetrofitUtils.Builder()
				.setUrl("ManagedClient/Auth/bindPhone")
				.setParams("token",getIntent().getStringExtra(BindRegisterActivity.TOKEN))
				.setParams("phone",phone)
				.setParams("password",password)
				.setParams("code",ver)
				.setParams("s_type",getIntent().getStringExtra(TYPE))
				.build()
				.AsynPost(new XRetrofitUtils.OnResultListener(){
					@Override
					public void onNetWorkError() {
						dismissProgressDialog();
					}

					@Override
					public void onSuccess(String returnData) {
						dismissProgressDialog();
						ToastUtils.showMessage("绑定成功");
						// A null parse result keeps the user on this screen with an error toast
						// instead of moving on without a token.
						CustomerBean customerBean = JSON.parseObject(returnData, CustomerBean.class);
						if (null != customerBean){
							String token = customerBean.getToken();
							RegisterActivity3.start(BindPhoneActivity.this,token);
						}else {
							ToastUtils.showMessage("服务器端用户信息获取失败，请重试");
						}
					}

					@Override
					public void onNoData() {
						dismissProgressDialog();
					}

					@Override
					public void onServerError() {
						dismissProgressDialog();
					}
				});
	}

}
