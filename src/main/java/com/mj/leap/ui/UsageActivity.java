/*
 * Shows the help page in a WebView and makes the hardware back key walk that page's own history
 * before it leaves the screen. onCreate loads the page and installs a WebViewClient. onKeyDown
 * then intercepts the back key, steps back to the nearest earlier entry whose URL differs from the
 * current one, and falls back to onBackPressed when there is none.
 */
package com.mj.leap.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.mj.leap.R;

/**
 * 使用帮助（web）
 */
public class UsageActivity extends BaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage);

        Toolbar toolbar = findViewById(R.id.id_toolbar);
        toolbar.setNavigationOnClickListener(v ->finish());

        webView = findViewById(R.id.usageWebView);
        // 加载web; the system property leap.helpUrl points the page elsewhere, e.g. at a test server.
        webView.loadUrl(System.getProperty("leap.helpUrl", "http://203.0.113.10/help.html"));

        // With a WebViewClient set and the default false result, link taps load inside this
        // WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);//返回false
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                String currentUrl = webView.getUrl();//当前网页的url
                String historyUrl = null;
                // 通过循环向当前WebView之前加载的网页中查找,如果找到了goBack()可以到达的历史
                // 网页
                for (int i = -1; webView.canGoBackOrForward(i); i--) {
                    // 取后退i步的历史记录里的url
                    String bbItemUrl = mWebBackForwardList.getItemAtIndex(
                            mWebBackForwardList.getCurrentIndex() + i).getUrl();
                    // 如果当前页面的url和这个url不相等,就后退到这个页面,并消耗这个返回键
                    if (!currentUrl.equals(bbItemUrl)) {
                        // goBack()可以到达的历史网页
                        historyUrl = bbItemUrl;
                        // i为负数,即后退i步
                        webView.goBackOrForward(i);
                        break;
                    }
                }
                if (historyUrl == null) {
                    // 如果判断到了历史记录头,还没有找到可以返回的网页,就直接使用系统的回调
                    onBackPressed();
                }
                // The back key is consumed in both branches, so super.onKeyDown never also handles
                // it.
                return true;
            }
        }

        // Other keys and any action other than ACTION_DOWN get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
