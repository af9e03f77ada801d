/*
 * Launches the splash screen through AppStart against the backend server on port 18080 and checks
 * which screen it routes to. The WeChat login screen follows when no session is stored or the
 * server is down, the main screen follows for a returning member, and with the ad switch on the
 * splash screen routes to itself. start launches a fresh splash, and settle returns the intent of
 * the next screen. Each test gets a new backend that tearDown stops.
 */
package com.zc.base.ui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zc.base.AppStart;
import com.zc.base.R;
import com.zc.base.bean.TypeListBean;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataStore;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.login.activity.WechatLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final BackendServer backend = new BackendServer();
    private final Context context = App.getInstance();
    private final DataStore store = App.getInstance().getAppComponent().getRepository();

    @Before
    public void setUp() throws Exception {
        backend.start(18080);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent start() throws Exception {
        AppStart.launch(new Intent(context, SplashActivity.class));
        return AppStart.settle();
    }

    @Test
    public void withoutSessionReachesTheLoginScreenFilledFromPreferences() throws Exception {
        // Stored before launch, so the login screen fills its phone field from this preference.
        ConfigUtils.put(context, "mobileNumber", "13800000000");
        Intent next = start();
        assertEquals(WechatLoginActivity.class.getName(), next.getComponent().getClassName());
        EditText tel = (EditText) AppStart.launch(next).findViewById(R.id.pl_et_tel);
        assertEquals("13800000000", tel.getText().toString());
    }

    @Test
    public void storedSessionLogsInAgainAndStoresTheMember() throws Exception {
        BackendServer.Member member = backend.addMember("13800000000", 100);
        // The login again stores the member's uid in both UserInfo and Session and fills the type
        // list.
        assertEquals(MainActivity.class.getName(), AppStart.launchAsReturningMember(member).getComponent().getClassName());
        assertEquals(member.liveUid, store.findFirst(UserInfo.class).getUid());
        assertEquals(member.liveUid, store.findFirst(Session.class).getLiveUid());
        assertFalse(store.findAll(TypeListBean.class).isEmpty());
    }

    @Test
    public void serverDownMovesOnToTheLoginScreen() throws Exception {
        // Stopped before launch, so the splash cannot reach the backend at all.
        backend.stop();
        assertEquals(WechatLoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void screenAdOnlyWhenFlaggedInNormalMode() throws Exception {
        backend.switches.put("is_tuia_screen_ad", "1");
        assertEquals(MainActivity.class.getName(),
                AppStart.launchAsReturningMember(backend.addMember("13800000000", 100)).getComponent().getClassName());
        // After one returning-member run with the ad switch on, the next launch shows the ad view
        // and routes back to SplashActivity with is_target set to 1.
        SplashActivity splash = (SplashActivity) AppStart.launch(new Intent(context, SplashActivity.class));
        Intent next = AppStart.settle();
        assertEquals(View.VISIBLE, splash.mTMShTmView.getVisibility());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("is_target"));

        // Setting this backend field to 1 makes the same launch skip the ad and reach the main
        // screen.
        backend.review = "1";
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }
}
