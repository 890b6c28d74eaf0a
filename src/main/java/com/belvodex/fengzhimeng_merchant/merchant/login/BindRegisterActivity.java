/*
 * Lets a user who holds a token pick one of two account types and continue to BindPhoneActivity.
 * The chosen type and the token are held in static fields, which BindPhoneActivity.start reads.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvodex.fengzhimeng_merchant.R;
import com.orhanobut.logger.Logger;

public class BindRegisterActivity extends RegisterActivity {
	/**
	 * Shared across instances; set from the TOKEN extra and read by BindPhoneActivity.start.
	 */
	public static String token;
	public static final String TOKEN = "TOKEN";

	public static void start(Context context,String token){
		Intent intent = new Intent(context, BindRegisterActivity.class);
		intent.putExtra(TOKEN,token);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		super.initView();
		initIntent();
	}

	private void initIntent(){
		Intent intent = getIntent();
		// A launch without the extra keeps the previously stored token rather than clearing it.
		if (null != intent.getStringExtra(TOKEN)) {
			token = intent.getStringExtra(TOKEN);
			Logger.i("BindRegisterActivity:");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// registerType is assigned before start because start reads it immediately into the
			// Intent.
			case R.id.ll_jigou:
				registerType = "2";
				BindPhoneActivity.start(this);
				break;
			case R.id.ll_tuoguan:
				registerType = "1";
				BindPhoneActivity.start(this);
				break;

			default:
				break;
		}
	}

}
