/*
 * Shows a web page inside a pager tab. The URL arrives in the fragment arguments, is passed with
 * the user's uid and live token to AppConfig.transformString, and is loaded into a
 * NestedScrollWebView that onViewReady creates in code and then configures. Inner classes send
 * page events back into the fragment: the chrome client updates the title and opens file pickers,
 * the web client turns the charge link into RechargeActivity, and downloads are handed to another
 * app. Picker results return under request code 1 and go to whichever pending callback field is
 * set, which is then cleared.
 */
package com.zc.base.ui.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zc.base.AppConfig;
import com.zc.base.R;
import com.zc.base.base.BaseViewPagerFragment;
import com.zc.base.bean.MainBean;
import com.zc.base.presenter.HomePresenter;
import com.zc.base.recharge.view.MainContract;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.utils.FragmentHost;
import com.zc.base.widget.NestedScrollWebView;

public class FamouFragmentItemV3 extends BaseViewPagerFragment<HomePresenter> implements MainContract.MainView {
    protected FragmentHost host;
    /**
     * Pending single-Uri callback from the legacy chooser hooks; it is answered in
     * onActivityResult, or with null in onResume.
     */
    ValueCallback<Uri> filePathCallback;
    private NestedScrollWebView webView;
    private String url, defaultType = "-1", pageTitle;
    /**
     * Pending Uri[] callback from onShowFileChooser; each stored callback is answered once and
     * then set back to null.
     */
    private ValueCallback<Uri[]> filePathCallbacks;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_web_title)
    LinearLayout ll_web_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String fixedTitle;
    @BindView(R.id.webview_parent)
    LinearLayout webview_parent;
    @BindView(R.id.pb)
    ProgressBar pb;



    /**
     * Stores the page URL under the TYPE key, where setupWebView reads it back.
     */
    public static FamouFragmentItemV3 newInstance(String url) {
        Bundle bundle = new Bundle();
        FamouFragmentItemV3 fragment = new FamouFragmentItemV3();
        bundle.putString("TYPE", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().injectFamouFragmentItemV3(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_webviewv;
    }

    private void setupWebView() {

        if (null != webView) {
            // Re-read from the arguments on every setup and then rewritten with the uid and live
            // token, so the loaded URL can differ from the one given to newInstance.
            url = getArguments().getString("TYPE");
            url = AppConfig.transformString(url, presenter.fetchUserInfo().getUid(), presenter.getLiveToken());
            if (!TextUtils.isEmpty(fixedTitle))
                updateTitle(fixedTitle);
            ll_web_title.setVisibility(View.GONE);

            WebSettings settings = webView.getSettings();
// Enable Javascript
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
// Remove the default injected JavaScript interfaces
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibilityTraversal");
                webView.removeJavascriptInterface("accessibility");
            }
            settings.setAllowFileAccess(true);
            settings.setSupportZoom(true);
            // LOAD_NO_CACHE ignores the HTTP cache, so every load and reload fetches from the
            // network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webView.setWebViewClient(new UrlOverrideWebViewClient());
            webView.setWebChromeClient(new FileChooserChromeClient());
            webView.setDownloadListener(new FileDownloadListener());
            webView.requestFocus(View.FOCUS_DOWN);
            // Takes focus on press and release so fields in the page can get input; returning
            // false leaves the touch for the WebView to handle as usual.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP:
                            if (!v.hasFocus()) {
                                v.requestFocus();
                            }
                            break;
                    }
                    return false;
                }
            });
            webView.loadUrl(url);

            if (getActivity() instanceof FragmentHost) {
                host = (FragmentHost) getActivity();
            }
            host.setFamouFragment(this);
        }
    }

    private void createWebView() {
        // Built in code with the activity as context and added to webview_parent, so
        // releaseWebView can destroy it and the next onViewReady makes a fresh one.
        webView = new NestedScrollWebView(getActivity());
        webview_parent.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Creation must come first: setupWebView does nothing while webView is null.
        createWebView();
        setupWebView();
    }

    /**
     * Left empty; the page loads once from onViewReady, not when the tab becomes visible.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showMainData(MainBean mainBean,int from) {

    }

    private void updateTitle(String title) {
        if (title.contains("-"))
            title = title.substring(0, title.indexOf("-"));
        if (title.contains("http://") || title.contains("https://"))
            title = "";
        tv_title.setText(title);
    }

    private class FileDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not handled in the app: the URL goes out as an ACTION_VIEW intent for
            // another app to open.
            Uri uri_url = Uri.parse(url);
            Intent intent_url = new Intent(Intent.ACTION_VIEW, uri_url);
            startActivity(intent_url);

        }
    }

    private class FileChooserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            // With no fixed title set, every page title received replaces the header text.
            if (TextUtils.isEmpty(fixedTitle)) {
                pageTitle = title;
                updateTitle(title);
            }

            super.onReceivedTitle(view, title);
        }

        // Legacy file chooser hooks, not part of the public WebChromeClient API
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // All three legacy overloads store the callback and open an image-only picker under
            // the shared request code 1.
            filePathCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback valueCallback,
                                    String acceptType) {
            filePathCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Browser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType, String capture) {
            filePathCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"), 1);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> valueCallback,
                                         FileChooserParams fileChooserParams) {
            // An earlier callback still pending is answered with null before the field is
            // overwritten, so WebView is not left waiting on it.
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
            }
            filePathCallbacks = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Unlike the legacy hooks, this path accepts any MIME type and does not read
            // fileChooserParams.
            intent.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"), 1);
            // Returning true tells WebView the fragment will answer valueCallback itself.
            return true;
        }
    }

    private class UrlOverrideWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //点击了充值
            if ("zhuawawa://open_charge".equals(url)) {
                // The charge link opens RechargeActivity with no transition animation, and
                // returning true keeps WebView from trying to load it.
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
                return true;
            } else {
                // Any other URL falls through to the default, which lets the WebView load it
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    }


    @Override
    public void onDestroyView() {
        // Released before super so the WebView is detached and destroyed while the view hierarchy
        // still exists.
        releaseWebView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            // Both callback kinds share request code 1; the Uri[] callback wins when set,
            // otherwise the legacy one gets the data Uri, or null when the user cancels or no
            // intent comes back.
            if (filePathCallback != null || filePathCallbacks != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                if (filePathCallbacks != null) {
                    handleFileResult(requestCode, resultCode, intent);
                } else {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }

            }
        }
    }

    /**
     * Builds the Uri[] result: a ClipData gives one entry per item, and a non-null data string,
     * when present, sets a single Uri instead; for example three clip items plus a data string
     * deliver one Uri.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1 || null == filePathCallbacks) {
            return;
        }
        Uri[] results = null;
        // Any result other than RESULT_OK leaves results null, so cancelling delivers null.
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
                return;
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume on return from the picker, so a legacy callback
        // still pending here got no result and is answered with null.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    public void releaseWebView() {
        if (webView != null) {
            // Children and the parent link are removed before destroy, and nulling the field makes
            // later calls here and in handleBackPressed skip the destroyed view.
            webView.removeAllViews();
            if (webView.getParent() != null)
                ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Returns true only when the WebView had history and stepped back one page; false lets the
     * caller apply its normal back handling.
     */
    public boolean handleBackPressed() {
        boolean result = false;
        if (null != webView)
            if (webView.canGoBack()) {
                webView.goBack();
                result = true;
            }
        return result;
    }
}
