/*
 * Shows a message as a web page, reusing the parent's loading code. Only the layout and the
 * showing step are swapped. The page loads from the message's url when it has one; otherwise its
 * content is rendered as HTML. Back moves through the page history first.
 */
package com.alrorex.parent.ui.more;

import android.text.TextUtils;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.notifymessage.NotifyMessageBean;
import com.alrorex.parent.ui.widget.webview.ProgressWebView;

/**
 * A message from the centre that is a web page: its url, else its content as HTML.
 */
public class WebViewActivity2 extends NotificationSettingDetailActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview2;
    }

    @Override
    protected void showMessage(NotifyMessageBean bean) {
        ((TextView) findViewById(R.id.text_act_top)).setText(bean.getTitle());
        ProgressWebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of passing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(bean.getUrl())) {
            webView.loadUrl(bean.getUrl());
        } else {
            // With a null base URL, relative links in the content have nothing to resolve against.
            webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        ProgressWebView webView = findViewById(R.id.web_view);
        // Back steps through earlier pages first, and only leaves once the view has no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
