/*
 * Robolectric tests for the login screen, run against a local BackendServer on port 18080. They
 * cover phone-and-SMS login, WeChat login and a session that expires at payment. Each test first
 * closes screens left open by other tests through ActivityStack. open() builds an activity from an
 * intent and records its controller for teardown. next() reads the next screen through
 * AppStart.settle and destroys any recorded activities that are finishing. Waits poll the main
 * looper for up to five seconds and return false on timeout rather than failing, so callers wrap
 * them in assertTrue. Login state is checked through ConfigUtils preferences and the app's
 * DataStore.
 */
package com.zc.base.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.AdapterView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zc.base.AppStart;
import com.zc.base.R;
import com.zc.base.base.ActivityStack;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataStore;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.ui.splash.activity.SplashActivity;
import com.zc.base.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginActivityTest {
    private static final String TEL = "13800000000";
    private final BackendServer backend = new BackendServer();
    private final Context context = App.getInstance();
    /**
     * Every controller open() built, so tearDown and next() can end them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ActivityStack.getInstance().exitApp(); // screens other tests left open
        backend.start(18080);
    }

    @After
    public void tearDown() {
        // Only controllers still in the list are ended here. next() has already destroyed and
        // removed the ones that finished, so none is destroyed twice.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        backend.stop();
    }

    private <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<?> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) c.get();
    }

    /** The next screen started, once those that finished are gone, as the system does. */
    private Intent next() throws Exception {
        // AppStart.settle gives the next started screen's intent, or null when none was started,
        // which the WeChat cancel case expects.
        Intent next = AppStart.settle();
        // The loop runs over a copy because entries are removed inside it.
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                opened.remove(c);
            }
        }
        return next;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls about every 120 ms: 100 ms of looper time, then 20 ms of real sleep for background
        // threads. It returns true as soon as the condition holds, and false once 5 s have passed.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private boolean toasted(int id) throws InterruptedException {
        // Resolved once so every poll compares against the same localized text.
        final String text = context.getString(id);
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent loginByPhone(String tel) throws Exception {
        WechatLoginActivity login = open(new Intent(context, WechatLoginActivity.class));
        final Button send = login.pl_btn_send;
        login.pl_et_tel.setText(tel);
        send.performClick();
        // Once the code request succeeds, the send button switches to a "<n>s" countdown and is
        // disabled.
        assertTrue(waitFor(() -> send.getText().toString().matches("\\d+s")));
        assertFalse(send.isEnabled());
        // Uses the code the backend issued for this number, so the login succeeds.
        login.pl_et_psw.setText(backend.smsCode(tel));
        login.btn_login.performClick();
        return next();
    }

    @Test
    public void phoneAndSmsCodeLogInToTheHallAndTheLauncherAgain() throws Exception {
        assertEquals(MainActivity.class.getName(), loginByPhone(TEL).getComponent().getClassName());
        // loginMethod "1" marks a phone login. The WeChat test expects "2".
        assertEquals("1", ConfigUtils.get(context, "loginMethod"));
        assertEquals(TEL, ConfigUtils.get(context, "mobileNumber"));
        // Opening the splash again goes straight to the hall, which shows the login was kept.
        open(new Intent(context, SplashActivity.class));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aProfileWithoutLoginNoticeOrPopUpsStillLogsIn() throws Exception {
        // Null values make the profile reply carry no login notice and no pop-up list.
        backend.loginNotice = null;
        backend.popList = null;
        assertEquals(MainActivity.class.getName(), loginByPhone(TEL).getComponent().getClassName());
    }

    @Test
    public void aSecondNumberGetsItsOwnLiveSession() throws Exception {
        BackendServer.Member second = backend.addMember("13900000000", 0);
        loginByPhone(TEL);
        // Clearing the stored countdown end time unlocks sending, which the first login's code
        // request had locked.
        ConfigUtils.putLong(context, "countdown", 0); // a minute on: the resend lock has ended
        assertEquals(MainActivity.class.getName(), loginByPhone(second.mobile).getComponent().getClassName());
        DataStore store = App.getInstance().getAppComponent().getRepository();
        // Both the session and the user record must carry the second member's live uid.
        assertEquals(second.liveUid, store.findFirst(Session.class).getLiveUid());
        assertEquals(second.liveUid, store.findFirst(UserInfo.class).getUid());
    }

    @Test
    public void countdownLeftFromBeforeARestartKeepsSendingLockedUntilItEnds() throws Exception {
        ConfigUtils.put(context, "mobileNumber", TEL);
        // The countdown pref holds an end time in epoch seconds. Setting it two seconds ahead
        // keeps sending locked when the screen opens, and then the button comes back with its
        // normal text.
        ConfigUtils.putLong(context, "countdown", System.currentTimeMillis() / 1000 + 2);
        WechatLoginActivity login = open(new Intent(context, WechatLoginActivity.class));
        final Button send = login.pl_btn_send;
        assertFalse(send.isEnabled());
        assertTrue(waitFor(send::isEnabled));
        assertEquals(context.getString(R.string.btn_txt_obtain_vercode), send.getText().toString());
    }

    @Test
    public void emptyFieldsWrongCodeAndServerDownToastAndStay() throws Exception {
        WechatLoginActivity login = open(new Intent(context, WechatLoginActivity.class));
                Button send = login.pl_btn_send;
        login.btn_login.performClick();
        assertTrue(toasted(R.string.tip_input_telnum));
        login.pl_et_tel.setText(TEL);
        login.btn_login.performClick();
        assertTrue(toasted(R.string.tip_input_psw));

        // A wrong code shows the server's error toast, keeps the screen and closes the progress
        // dialog.
        login.pl_et_psw.setText("000000");
        login.btn_login.performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server down, a failed send re-enables the button, a failed login shows a toast
        // and closes the dialog, and no screen is started.
        backend.stop();
        send.performClick();
        assertTrue(toasted(R.string.tip_send_code_error));
        assertTrue(send.isEnabled());
        login.btn_login.performClick();
        assertTrue(toasted(R.string.tip_login_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void wechatLoginNeedsTheAgreementAndWechat() throws Exception {
        WechatLoginActivity login = open(new Intent(context, WechatLoginActivity.class));
        // The first click unchecks the agreement, so WeChat login is refused with the agreement
        // toast. The second click checks it again.
        login.iv_check.performClick();
        login.findViewById(R.id.login_by_wechat).performClick();
        assertEquals("请同意用户协议与隐私条款", ShadowToast.getTextOfLatestToast());
        login.iv_check.performClick();
        // Runs the work posted by the earlier clicks before the second WeChat attempt.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_by_wechat).performClick();
        // The Robolectric environment has no WeChat installed, so the missing-WeChat toast shows.
        assertTrue(toasted(R.string.tip_uninstall_wechat));
    }

    /** WeChat's answer to the auth request, sent the way WeChat sends it; the intent it starts. */
    private Intent wechatReplies(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's package with the sendresp content and the message token, the
        // SDK's own send path starts WXEntryActivity with it.
        args.targetPkgName = context.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // The response is written into the bundle the way the SDK serializes it.
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(context, args);
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void wechatReplyLogsInToTheHall() throws Exception {
        open(new Intent(context, WechatLoginActivity.class));
        // A cancelled reply starts nothing. An OK reply with a code logs in and stores loginMethod
        // "2".
        open(wechatReplies(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertNull(next());
        open(wechatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("2", ConfigUtils.get(context, "loginMethod"));
    }

    @Test
    public void expiredSessionAtPaymentBringsTheLoginScreenBack() throws Exception {
        open(loginByPhone(TEL));
        RechargeActivity recharge = open(new Intent(context, RechargeActivity.class));
        // Changing the member's authkey on the server leaves the app's stored key out of date, so
        // the payment request is refused.
        backend.members.values().iterator().next().authkey = "signed-in-elsewhere";
        ((AdapterView<?>) recharge.findViewById(R.id.gv_money)).performItemClick(null, 0, 0);
        Intent next = next();
        assertEquals(WechatLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen comes back in a new, cleared task, so no screen from the old session
        // stays.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
