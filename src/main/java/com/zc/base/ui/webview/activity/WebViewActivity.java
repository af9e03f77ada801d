/*
 * Hosts a WebView built in code inside webview_parent and loads the page in the intent's "url"
 * extra. A WebViewClient catches one app link and opens the recharge screen instead. A
 * WebChromeClient drives the progress bar and the title. The back control and the system BACK key
 * share one method, and onDestroy detaches and destroys the WebView.
 */
package com.zc.base.ui.webview.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.home.WebViewPresenter;
import com.zc.base.recharge.view.StatusContract;
import com.zc.base.ui.recharge.activity.RechargeActivity;

/**
 * In-app browser: loads the "url" extra (uid and token already added by the caller), shows the
 * page title and the loading progress; back goes back in the page, or closes the screen.
 */
public class WebViewActivity extends BaseActivity<WebViewPresenter> implements StatusContract.StatusView {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webview_parent)
    LinearLayout webview_parent;
    @BindView(R.id.pb)
    ProgressBar pb;
    private WebView webView;

    @Override
    protected void initInject() {
        getActivityComponent().injectWebViewActivity(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initEventAndData() {
        webView = new WebView(this);
        // The WebView is created here rather than inflated, so onDestroy has to remove it from its
        // parent itself.
        webview_parent.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport with overview mode lays the page out at its own width, then zooms it out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This link opens RechargeActivity, and returning true stops the WebView from
                // loading it; any other url gets the default handling.
                if ("zhuawawa://open_charge".equals(url)) {
                    startActivity(new Intent(WebViewActivity.this, RechargeActivity.class));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar shows while loading and hides at 100: progress 40 shows it and 100 hides
                // it.
                pb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // As the hall's web tab: the part before "-", and no bare address as a title.
                if (title.contains("-"))
                    title = title.substring(0, title.indexOf("-"));
                if (title.contains("http://") || title.contains("https://"))
                    title = "";
                // For example, "Prizes - Hall" becomes "Prizes ", because the space before the
                // dash stays.
                tv_title.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.ll_back)
    void back() {
        // BACK steps back through the page history and closes the screen only once no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system BACK key follows the same rule as the back control.
        back();
    }

    @Override
    protected void onDestroy() {
        webview_parent.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void showError(String message) {

    }
}
