/*
 * Shows a web page in a WebView, with its URL and title passed in the "url" and "name" extras and
 * kept across recreation through the saved state. The WebView runs JavaScript, keeps every
 * followed link inside itself, is disabled while a page loads, and shows an invalid-link message
 * when it ends on about:blank. The back key, the back press and the home button first step back
 * through the page history.
 */
package com.alrorex.parent.ui.events;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.ActionBarUtil;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.widget.webview.ProgressWebView;
import com.alrorex.publicmodel.utils.StatusBarUtil;

public class EventWebViewActivity extends BaseActivity {
	private static final String TAG = "TAG";
	//静态 URL NAME
	public final static String URL = "url";
	public final static String NAME = "name";

	/**
	 * True between onResume and onPause.
	 */
	private boolean mActivityFinished;
	private String mUrl;
	private String mName;
	private ProgressWebView mWebView;
	private RelativeLayout webview_root;
	private TextView tv_error_invalid_link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
		setContentView(R.layout.activity_event_webview);
		webview_root = findViewById(R.id.webview_root);
		tv_error_invalid_link = findViewById(R.id.tv_error_invalid_link);
		initData(savedInstanceState);
		headbarInit(mName);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(URL, mUrl);
		outState.putString(NAME, mName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mActivityFinished = true;
	}

	private void initData(Bundle savedInstanceState) {
		// On a fresh start the values come from the intent; after recreation they come from the
		// state saved in onSaveInstanceState.
		if (savedInstanceState == null) {
			mUrl = getIntent().getStringExtra(URL);
			mName = getIntent().getStringExtra(NAME);
		} else {
			mUrl = savedInstanceState.getString(URL);
			mName = savedInstanceState.getString(NAME);
		}
		mWebView = findViewById(R.id.event_webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		Log.d(TAG, "url=" + mUrl);
		// The page starts loading before the client below is set, so callbacks from the very start
		// of that first load may go to the default client.
		mWebView.loadUrl(mUrl);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Disabled while a page loads and enabled again in onPageFinished.
				mWebView.setEnabled(false);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mWebView.setEnabled(true);
				// A load ending on about:blank is treated as an unusable link, and the error text
				// is shown.
				if(url.equalsIgnoreCase("about:blank")){
					tv_error_invalid_link.setVisibility(View.VISIBLE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
			                                        String url) {
				// Loads every followed link in this same WebView; returning true stops any other
				// app from handling it.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.d("error url", "error");
				// Calling super keeps the default WebViewClient behaviour, which cancels the load.
				super.onReceivedSslError(view, handler, error);
			}


			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Shows the error description as a toast; the page is not changed.
				ToastShowHelper.showSourceErrorToast(description, true, true);
			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent before destroy so the layout no longer holds it.
		webview_root .removeView(mWebView);
		mWebView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mActivityFinished = false;
	}

	/**
	 * Builds a viewer URL for a document. pdf, ppt, doc, xls and any unlisted type get the first
	 * viewer prefix, and docx, xlsx and pptx get the second. An empty or null type returns "". The
	 * url is appended as it is, with no encoding.
	 */
	protected String getUrl(String fileType, String url) {
		String url1 = "";
		if (TextUtils.isEmpty(fileType)) return "";
		switch (fileType) {
			case "pdf":
			case "ppt":
			case "doc":
			case "xls":
				url1 = "http://docs.google.com/gview?embedded=true&url=" + url;
				break;
			case "docx":
			case "xlsx":
			case "pptx":
				url1 = "https://view.officeapps.live.com/op/view.aspx?src=" + url;
				break;
			default:
				url1 = "http://docs.google.com/gview?embedded=true&url=" + url;
				break;
		}
		return url1;
	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history while there is one, and only then reaches the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return  true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void headbarInit(String title) {
		String headBarTitle = "LearningGius";
		// A null or blank title falls back to the fixed default name.
		if (title != null && !title.trim().equals("")) {
			headBarTitle = title;
		}
		ActionBarUtil.configWebView(this, headBarTitle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Home steps back once if it can, but the activity finishes either way.
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
			}
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
