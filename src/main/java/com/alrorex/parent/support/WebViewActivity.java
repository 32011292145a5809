/*
 * Shows a remote document in a WebView by prefixing its address with an online viewer page chosen
 * from the type extra. The address, title and type come from the launching Intent on first
 * creation and from the saved-state bundle after recreation. A progress dialog is created when a
 * page starts loading and dropped when it finishes. It is shown only while mActivityFinished is
 * true, which onResume sets and onPause clears. Back and key handling step through WebView
 * history, except for docx, pptx and xlsx, which leave directly. These handlers and the home
 * button dismiss a showing dialog before leaving.
 */
package com.alrorex.parent.support;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alrorex.parent.R;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.ActionBarUtil;
import com.alrorex.parent.ui.BaseActivity;

public class WebViewActivity extends BaseActivity {

    /**
     * Used as keys both for the launching Intent's extras and for the saved-state bundle.
     */
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    private String mUrl;
    private String mName;
    private WebView mWebView;
    private String mType;
    /**
     * Non-null from a page start until that page finishes or the user leaves; onPageStarted
     * creates a new one only when this is null.
     */
    ProgressDialog mProgressDialog;
    private RelativeLayout webview_root;

    private static final String TAG = "TAG";
    /**
     * True only between onResume and onPause; a dialog created outside that window is not shown by
     * any code here.
     */
    private boolean mActivityFinished;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_policy);
        webview_root = (RelativeLayout) findViewById(R.id.webview_root);
        // initData must run before headbarInit, since it sets mName for the title.
        initData(savedInstanceState);
        headbarInit(mName);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the activity is recreated, initData reads these back instead of the Intent extras.
        outState.putString(URL,mUrl);
        outState.putString(NAME,mName);
        outState.putString(TYPE,mType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityFinished = true;
    }

    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mUrl = getIntent().getStringExtra(URL);
            mName = getIntent().getStringExtra(NAME);
            mType = getIntent().getStringExtra(TYPE);
        }else{
            mUrl = savedInstanceState.getString(URL);
            mName = savedInstanceState.getString(NAME);
            mType = savedInstanceState.getString(TYPE);
        }
        mWebView = (WebView) findViewById(R.id.policy_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A null type wraps the address in the Google Docs viewer directly. Any non-null type,
        // even an empty one, goes through getUrl, which returns an empty address for the empty
        // string.
        if (mType!=null) {
            mUrl = getUrl(mType,mUrl);
        }else {
            mUrl = "http://docs.google.com/gview?embedded=true&url="+mUrl;
        }
        Log.d(TAG, "url="+mUrl);
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            //webView页面开始加载时，
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A page start that arrives while a dialog already exists adds no second one.
                if(mProgressDialog==null) {
                    mProgressDialog = new ProgressDialog(WebViewActivity.this);
                    mProgressDialog.setMessage(getResources().getString(R.string.progressdialog_loading));
                    if (null!=WebViewActivity.this&&!WebViewActivity.this.isFinishing()&&mActivityFinished) {
                        mProgressDialog.show();
                    }
                    // The WebView stays disabled until onPageFinished re-enables it, even when the
                    // dialog was never shown.
                    mWebView.setEnabled(false);
                }
                super.onPageStarted(view, url, favicon);
            }
            //webView加载结束时，
            @Override
            public void onPageFinished(WebView view, String url) {
                // A dialog that was created but never shown is dropped as well, so the view is
                // always re-enabled.
                if (mProgressDialog!=null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // Clearing the field lets the next page start build a fresh dialog.
                    mProgressDialog = null;
                    mWebView.setEnabled(true);
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps every navigation in this
                // WebView, which builds the history that the back handlers walk.
                view.loadUrl(url);
                return true;
            }
            //加载失败时，
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                ToastShowHelper.showSourceErrorToast(description,true,true);

            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy. The dialog is then dismissed so
        // it does not outlive the activity's window.
        webview_root.removeView(mWebView);
        mWebView.destroy();
        if (mProgressDialog!=null){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityFinished = false;
    }

    /**
     * Returns an empty string for a null or empty type. docx, pptx and xlsx get the Office online
     * viewer prefix; every other type gets the Google Docs viewer prefix. For example, type "pptx"
     * with url "a.pptx" gives the Office prefix followed by a.pptx, while "txt" falls to the
     * default branch.
     */
    protected String getUrl(String type,String url){
        if(TextUtils.isEmpty(type)) return "";
        String result = "";
        switch (type){
            case "pdf":
                result = "http://docs.google.com/gview?embedded=true&url="+url;
                break;
            case "doc":
            case "xls":
            case "ppt":
                result = "http://docs.google.com/gview?embedded=true&url="+url;
                break;
            case "docx":
            case "pptx":
            case "xlsx":
                result = "https://view.officeapps.live.com/op/view.aspx?src="+url;
                break;
            default:
                result = "http://docs.google.com/gview?embedded=true&url="+url;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For docx, pptx and xlsx, any key goes straight to super without walking WebView history,
        // after a showing dialog is dropped.
        if (!TextUtils.isEmpty(mType)) {
            if (mType.equals("docx") || mType.equals("pptx") || mType.equals("xlsx")) {
                if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        // For other types, Back with history steps back and consumes the key; anything else drops
        // a showing dialog and falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            return super.onKeyDown(keyCode, event);
        }

    }
    private void headbarInit(String name) {
        // A null, empty or whitespace-only name such as "  " falls back to "LearningGius".
        String title = (name == null || name.trim().equals("")) ? "LearningGius" : name;
        ActionBarUtil.configWebView(this, title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity every time, after stepping back if history exists and
        // dismissing a showing dialog.
        if (item.getItemId() == android.R.id.home) {
            if (mWebView!=null && mWebView.canGoBack()) {
                mWebView.goBack();
            }
            if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same split as onKeyDown: docx, pptx and xlsx leave at once. Any other type, or none,
        // steps back through history and leaves only when no history is left.
        if (!TextUtils.isEmpty(mType)) {
            if (mType.equals("docx") || mType.equals("pptx") || mType.equals("xlsx")) {
                if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                super.onBackPressed();
            }else{
                if (mWebView!=null && mWebView.canGoBack()) {
                    mWebView.goBack();
                }else{
                    if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    super.onBackPressed();
                }
            }
        }else {
            if (mWebView!=null && mWebView.canGoBack()) {
                mWebView.goBack();
            }else{
                if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                super.onBackPressed();
            }
        }
    }
}
