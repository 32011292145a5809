/*
 * Screen that collects a phone number, a verification code and a password. Taps on the code button
 * and the sign-up button both come through onClick. A code request first validates the phone
 * field, starts the button's countdown and then sends a request built from the phone number. If
 * that request fails, the server's error text is shown and the countdown stops. Sign-up runs the
 * same phone checks and then warns with a toast when the code field is empty.
 */
package com.alrorex.parent.ui.oauth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.support.helper.JsonCreator;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.widget.TimeButton;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.LogUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class WXBindActivity extends BaseActivity implements View.OnClickListener {

	
	/****************** 分离控件,控制 wx 逻辑*******************/



	
	
	private TextView mTextActTop;/*文本框*/
	private TextView mTvActTopRight;/*右边文本框*/
	private ImageView mImvActTopBack;/*返回键*/
	private RelativeLayout mRlayActTop;
	private ImageView mImvActTopRight;
	private EditText mAcwxEditUsername;
	private TextInputLayout mAcwxTvinUsername;
	private EditText mAcwxEditCode;
	private TextInputLayout mAcwxTvinPinCode;
	private TimeButton mAcwxBtnGetcode;
	private RelativeLayout mAcwxRecyCode;
	private EditText mAcwxEditPwd;
	private TextInputLayout mAcwxTvinPwd;
	private Button mBtnSignup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView looks up views by id, so the content view must already be set when it runs;
		// this class sets it only in initRootView.
		initView();
	}

	/**
	 * 初始化布局页面
	 * 方法名 ：initRootView
	 * 参数 ：
	 *  返回类型：void
	 */
	@Override
	public void initRootView() {
		setContentView(R.layout.activity_wxbind);
	}



	/**
	 * 初始化控件，获取布局文件内控件实例
	 *
	 */
	@Override
	public void initView() {
		mImvActTopBack = (ImageView) findViewById(R.id.imv_act_top_back);
		mTextActTop = (TextView) findViewById(R.id.text_act_top);
		mImvActTopRight = (ImageView) findViewById(R.id.imv_act_top_right);
		mTvActTopRight = (TextView) findViewById(R.id.tv_act_top_right);
		mRlayActTop = (RelativeLayout) findViewById(R.id.rlay_act_top);
		mAcwxEditUsername = (EditText) findViewById(R.id.acwx_edit_username);
		mAcwxTvinUsername = (TextInputLayout) findViewById(R.id.acwx_tvin_username);
		mAcwxEditCode = (EditText) findViewById(R.id.acwx_edit_code);
		mAcwxTvinPinCode = (TextInputLayout) findViewById(R.id.acwx_tvin_pin_code);
		mAcwxBtnGetcode = (TimeButton) findViewById(R.id.acwx_btn_getcode);
		// Only the code button and the sign-up button get this activity as click listener, so
		// onClick handles just those two ids.
		mAcwxBtnGetcode.setOnClickListener(this);
		mAcwxRecyCode = (RelativeLayout) findViewById(R.id.acwx_recy_code);
		mAcwxEditPwd = (EditText) findViewById(R.id.acwx_edit_pwd);
		mAcwxTvinPwd = (TextInputLayout) findViewById(R.id.acwx_tvin_pwd);
		mBtnSignup = (Button) findViewById(R.id.btn_signup);
		mBtnSignup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.acwx_btn_getcode:
				onGetCode();
				break;
			case R.id.btn_signup:
				onSignUp();
				break;
			default:
				break;
		}
	}




	/**
	 * 获取验证码，以及判断是否成功获取到验证码
	 */
	private void onGetCode() {
		// Either check failing ends the request before the countdown starts. The empty check runs
		// first, so the phone-format check only sees non-empty input.
		if (!Utility.checkEdittextIsEmpty(this, mAcwxTvinUsername)) {
			return ;
		} else if (!com.alrorex.publicmodel.utils.Utility.checkEdittextIsPhone(this, mAcwxTvinUsername)) {
			return ;
		}

		mAcwxBtnGetcode.setEnabled(true);
		// The countdown starts before the request is sent, so the failure callback has to stop it
		// again.
		mAcwxBtnGetcode.start();// 开始计时
		// The phone number is read twice, once into the JSON body and once as a separate argument.
		// Both reads see the same text because nothing runs in between.
		final JSONObject object = JsonCreator.createGetRegisterJson(getPhone());
		ReportTask.getRegisterCode(this, getPhone(), object,new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				LogUtils.print("验证码获取成功");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				LogUtils.print("验证码获取失败");
				// The toast text comes from the raw response body through Utility.getErrorString.
				ToastShowHelper.showToast(Utility.getErrorString(responseString),true,false);
				mAcwxBtnGetcode.stop();// 停止计时
			}

		});
	}



	/**
	 * Returns the field text as typed, without trimming, for both the JSON body and the request
	 * call.
	 */
	public String getPhone() {
		return mAcwxEditUsername.getText().toString();
	}


	/**
	 * 判断注册请求
	 */
	private void onSignUp() {
		if (!Utility.checkEdittextIsEmpty(this, mAcwxTvinUsername)) {
			return ;
		} else if (!com.alrorex.publicmodel.utils.Utility.checkEdittextIsPhone(this, mAcwxTvinUsername)) {
			return ;
		}
		// This check runs only after the phone number passes. An empty code produces the toast,
		// and a filled one leads to no further action here.
		if (TextUtils.isEmpty(mAcwxEditCode.getText().toString())) {
            ToastShowHelper.showToast("验证码为空",true,false);
		}
	}




	/**
	 * 获取验证码
	 * 方法名 ：getCode
	 * 参数 ：
	 *  返回类型：String
	 */
	public String getCode() {
		// Returns the code field text as typed; an empty field gives an empty string.
		return mAcwxEditCode.getText().toString();
	}


    @Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		

	}

}
