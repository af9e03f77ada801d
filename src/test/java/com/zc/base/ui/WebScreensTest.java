/*
 * Robolectric tests for two screens. The web view screen loads the page named in its "url" extra,
 * shows the page title and load progress in its header, and steps back through web history before
 * it finishes. The invite screen shows the share message stored in ConfigUtils and sends it to the
 * WeChat timeline. Each test builds its activity with setup(), drives it through its views or
 * through the clients the shadow WebView records, and then checks what the activity shows.
 */
package com.zc.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zc.base.R;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.ui.webview.activity.WebViewActivity;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /** ButterKnife re-arms its clicks on the main looper. */
    @After
    public void idle() {
        // Running the queued tasks here lets clicks work again before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Robolectric's application, used here to build intents and to write preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void webViewLoadsItsUrlShowsTitleAndProgressAndGoesBackThenCloses() {
        // The activity reads the page to load from the "url" extra.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "http://127.0.0.1/a");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView has no id to look up, so it is reached as child 0 of webview_parent.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_parent)).getChildAt(0);
        // ShadowWebView records loads, the installed clients and goBack calls, and the assertions
        // read these.
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1/a", shadow.getLastLoadedUrl());

        // Calling the activity's own WebChromeClient acts as the page would. The header shows only
        // the part before the dash, so "Prizes-Shop" becomes "Prizes".
        shadow.getWebChromeClient().onReceivedTitle(web, "Prizes-Shop");
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals("Prizes", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.pb)).getProgress());

        // Two history entries make going back possible, so the first back click must call goBack
        // once and keep the activity open.
        shadow.pushEntryToHistory("http://127.0.0.1/a");
        shadow.pushEntryToHistory("http://127.0.0.1/b");
        activity.findViewById(R.id.ll_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Runs the posted task that re-enables ButterKnife clicks. Without it the debounce would
        // swallow the second click. Once the history can no longer go back, that click finishes
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inviteShowsTheStoredMessageAndSharesItToWechat() {
        // InviteActivity reads share_msg and share_url when it is created, so both are stored
        // before it is built.
        ConfigUtils.put(app, "share_msg", "come and grab");
        ConfigUtils.put(app, "share_url", "http://127.0.0.1/share");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals("come and grab", ((TextView) activity.findViewById(R.id.tv_share_msg)).getText().toString());

        // A one-slot array lets the lambda, which can only capture effectively final locals, hand
        // the captured request back.
        final SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        // A dynamic proxy takes the place of msgApi. It captures the argument to sendReq, returns
        // true from methods declared boolean and null from the rest, so no WeChat install is
        // needed.
        activity.msgApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent[0] = (SendMessageToWX.Req) args[0];
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // The moments button must send to the timeline scene. The request carries the stored
        // message as its description and the stored URL inside a WXWebpageObject.
        activity.findViewById(R.id.tv_moment).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent[0].scene);
        assertEquals("come and grab", sent[0].message.description);
        assertEquals("http://127.0.0.1/share", ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl);
    }
}
