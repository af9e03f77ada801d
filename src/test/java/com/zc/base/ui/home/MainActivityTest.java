/*
 * Robolectric tests for the main hall, run against a local BackendServer on port 18080. Before
 * logging in, each test seeds the server with room types, rooms, notices, activities or offers. A
 * returning member logs in through AppStart, and the resulting MainActivity intent is opened by a
 * controller that tearDown later ends. The tests then drive tabs, the banner, buttons, dialogs and
 * bus events, and check the started intents through the shadow application. Server replies arrive
 * asynchronously, so the tests poll the main looper with a five-second limit. One test replaces
 * RxJava's computation scheduler with a TestScheduler, which tearDown undoes.
 */
package com.zc.base.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zc.base.AppConfig;
import com.zc.base.AppStart;
import com.zc.base.OtherMember;
import com.zc.base.R;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataStore;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.thirdplatform.App;
import com.zc.base.thirdplatform.CustomRoomMessage;
import com.zc.base.ui.InviteActivity;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.ui.SettingActivity;
import com.zc.base.ui.recharge.activity.LimitRechargeActivity;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.ui.webview.activity.WebViewActivity;
import com.zennetro.three.bus.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same host and port the backend listens on in setUp. Page URLs seeded into the backend are
     * built from it, so expected URLs can be rebuilt here.
     */
    private static final String BASE = "http://127.0.0.1:18080/";
    private final BackendServer backend = new BackendServer();
    /**
     * The app's repository. Tests read the logged-in user and session from it to build expected
     * URLs and check balances.
     */
    private final DataStore store = App.getInstance().getAppComponent().getRepository();
    /**
     * Stays null until open() runs, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so the port is free again for the next
        // test.
        backend.start(18080);
        // ButterKnife lets bound clicks through again from a posted task, which an earlier test's
        // looper may have dropped
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so the target is null. Setting it to true means the first bound
        // click in this test is not dropped.
        clicks.set(null, true);
    }

    @After
    public void tearDown() {
        // Runs the hall through the rest of its lifecycle so its teardown code runs before the
        // next test.
        if (controller != null) controller.pause().stop().destroy();
        backend.stop();
        // Removes the computation-scheduler hook set by the limit-offer test. Without this, later
        // RxJava timers would wait on a clock that nobody advances.
        RxJavaHooks.reset();
    }

    /** A returning member goes through the splash's login; the hall it leads to is opened. */
    private Intent login() throws Exception {
        // The 100 given here is the starting balance that the sign-in test expects to reach 110
        // after its +10 reward.
        Intent next = AppStart.launchAsReturningMember(backend.addMember("13800000000", 100));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private MainActivity open(Intent intent) {
        // setup() runs create, start and resume. The idle afterwards runs work the hall posted
        // while starting.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private MainActivity hall() throws Exception {
        return open(login());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls about every 120 ms. Each round moves the main looper's clock 100 ms so posted and
     * delayed tasks run, then sleeps 20 ms of real time so network threads can deliver. It fails
     * with "timed out" once 5 s of wall time have passed.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Takes the next queued started intent from the shadow application and checks its target
     * class. The idle afterwards lets the work posted by the click finish.
     */
    private static Intent next(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        idle();
        return intent;
    }

    /**
     * The form a page URL takes once the app fills in the logged-in uid and live token through
     * AppConfig.transformString. Assertions therefore match whatever ids the backend issued.
     */
    private String withUser(String url) {
        return AppConfig.transformString(url, store.findFirst(UserInfo.class).getUid(), store.findFirst(Session.class).getLiveToken());
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>", so a
     * tab's fragment can be found without going through the adapter.
     */
    private static Fragment tab(MainActivity hall, int position) {
        return hall.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static void back(MainActivity hall) {
        // Calls onKeyDown directly with a BACK down event, so the hall's own back handling runs.
        hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Looks only at fields declared on cls itself. It is used to read listeners that views keep in
     * private fields.
     */
    private static Object field(Object target, Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Collects, in order, every String posted on the bus under the "STR" tag.
     */
    public static class RefreshProbe {
        final List<String> types = new ArrayList<>();

        @Subscribe(tags = {@Tag("STR")})
        public void refresh(String type) {
            types.add(type);
        }
    }

    @Test
    public void tabsFollowTheTypesAndARoomCardOpensItsLiveRoom() throws Exception {
        // show_ad and a tuia_id on the first type make the ad view visible on tab 0. Tab 1 has
        // neither, so switching to it later hides the ad.
        backend.types.get(0).put("show_ad", "1");
        backend.types.get(0).put("tuia_id", "5");
        MainActivity hall = hall();
        assertEquals(View.VISIBLE, hall.famous_tablayout.getVisibility());
        assertEquals(2, hall.mViewpager.getAdapter().getCount());
        assertEquals(View.VISIBLE, hall.adView.getVisibility());

        FamouFragmentItemV2 rooms = (FamouFragmentItemV2) tab(hall, 0);
        // The room list loads asynchronously, so the test waits for both rooms to arrive.
        await(() -> rooms.adapter.getItemCount() == 2);
        // Position 1, so this card belongs to backend.rooms.get(1).
        View card = rooms.rv_main.findViewHolderForAdapterPosition(1).itemView;
        card.performClick();
        Intent live = next(LiveRoomActivity.class);
        BackendServer.Room room = backend.rooms.get(1);
        assertEquals(room.id, live.getIntExtra("id", 0));
        assertEquals(room.price, live.getIntExtra("cost", 0));
        assertEquals(String.valueOf(room.id), live.getStringExtra("roomid"));
        assertEquals(room.giftid, live.getStringExtra("giftid"));
        assertEquals("1", live.getStringExtra("roomtype"));
        // After notifyDataSetChanged the holder has no adapter position until the next layout, so
        // a click in that gap must start nothing.
        rooms.adapter.notifyDataSetChanged();
        card.performClick(); // before the list is laid out again
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        hall.mViewpager.setCurrentItem(1);
        idle();
        assertEquals(View.GONE, hall.adView.getVisibility());
    }

    @Test
    public void roomListPagesAndRefreshesOnlyOnRoomTabs() throws Exception {
        // Type 1 becomes a page tab instead of a room list, so the refresh on that tab can be
        // checked to post nothing.
        backend.types.get(1).put("btn_type", 3);
        backend.types.get(1).put("url", BASE + "page/web");
        // 21 added rooms plus the 2 already there make 23. The first page holds 20, and scrolling
        // to the bottom loads the other 3.
        for (int i = 0; i < 21; i++) backend.addRoom("1", "room" + i, 10);
        MainActivity hall = hall();
        FamouFragmentItemV2 rooms = (FamouFragmentItemV2) tab(hall, 0);
        await(() -> rooms.adapter.getItemCount() == 20);
        // Scrolling far past the end of the NestedScrollView triggers the next page load.
        rooms.mNestedScrollView.scrollTo(0, 100000);
        await(() -> rooms.adapter.getItemCount() == 23);

        RefreshProbe probe = new RefreshProbe();
        BusProvider.getInstance().register(probe);
        // SwipeRefreshLayout keeps its listener in the private mListener field. It is read out so
        // a refresh can be fired without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) field(hall.swipeRefreshLayout, SwipeRefreshLayout.class, "mListener");
        // Refreshing is set first so the wait below can see the hall clear it when the reload
        // ends.
        hall.swipeRefreshLayout.setRefreshing(true);
        refresh.onRefresh();
        await(() -> !hall.swipeRefreshLayout.isRefreshing());
        // A refresh reloads from page one, so the list drops back to 20 items.
        assertEquals(20, rooms.adapter.getItemCount());

        hall.mViewpager.setCurrentItem(1);
        idle();
        // On the page tab the refresh must post nothing, so the probe records only the "1" sent by
        // the refresh on the room tab.
        refresh.onRefresh();
        idle();
        BusProvider.getInstance().unregister(probe);
        assertEquals(List.of("1"), probe.types);
    }

    @Test
    public void webTabShowsItsPageOpensRechargeAndGoesBackInIt() throws Exception {
        // btn_type 2 with a url makes tab 1 a web page tab.
        backend.types.get(1).put("btn_type", 2);
        backend.types.get(1).put("url", BASE + "page/web");
        MainActivity hall = hall();
        hall.mViewpager.setCurrentItem(1);
        idle();
        // FamouFragmentItemV3 adds its WebView as child 0 of webview_parent.
        WebView page = (WebView) ((FamouFragmentItemV3) tab(hall, 1)).webview_parent.getChildAt(0);
        assertEquals(withUser(BASE + "page/web"), shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zhuawawa://open_charge"));
        next(RechargeActivity.class);

        // While the page has history, the back key must go back inside the page: one goBack and no
        // exit toast.
        shadowOf(page).setCanGoBack(true);
        back(hall);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity hall = hall();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(hall);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 2.1 s after the prompt is outside the two-second window, so this press only shows the
        // prompt again. The press 1.9 s later is inside the window and finishes the hall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(hall);
        assertFalse(hall.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        back(hall);
        assertTrue(hall.isFinishing());
    }

    @Test
    public void bannerRoutesEachNoticeByItsUrl() throws Exception {
        // The notices are replaced so banner position i maps to the i-th notice added here.
        backend.notices.clear();
        backend.notices.add(Map.of("id", "1", "img", "", "url", "zhuawawa://open_share"));
        backend.notices.add(Map.of("id", "2", "img", "", "url", "zhuawawa://open_charge"));
        // For open_weibo the page opened is url2 rather than url, with the user's ids filled in.
        backend.notices.add(Map.of("id", "3", "img", "", "url", "zhuawawa://open_weibo", "url2", BASE + "page/weibo"));
        // open_game carries its room in roomData. Its id, price and endtime come back as the live
        // room's id, cost and dateline extras, with dateline as the string "99".
        backend.notices.add(Map.of("id", "4", "img", "", "url", "zhuawawa://open_game",
                "roomData", Map.of("id", 7, "roomid", 7, "name", "bear", "price", 20, "giftid", "107", "atype", "2", "endtime", 99)));
        // A plain http url opens in the web view screen with the user's ids filled in.
        backend.notices.add(Map.of("id", "5", "img", "", "url", BASE + "page/news"));
        MainActivity hall = hall();
        // Banner keeps its click listener in a private field. Calling the listener directly skips
        // the carousel's touch handling.
        OnBannerListener banner = (OnBannerListener) field(hall.banner, Banner.class, "listener");
        banner.OnBannerClick(0);
        next(InviteActivity.class);
        banner.OnBannerClick(1);
        next(RechargeActivity.class);
        banner.OnBannerClick(2);
        assertEquals(withUser(BASE + "page/weibo"), next(WebViewActivity.class).getStringExtra("url"));
        banner.OnBannerClick(3);
        Intent live = next(LiveRoomActivity.class);
        assertEquals(7, live.getIntExtra("id", 0));
        assertEquals(20, live.getIntExtra("cost", 0));
        assertEquals("7", live.getStringExtra("roomid"));
        assertEquals("99", live.getStringExtra("dateline"));
        banner.OnBannerClick(4);
        assertEquals(withUser(BASE + "page/news"), next(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void activityButtonsFeedbackAndSettingsOpenTheirPages() throws Exception {
        // The first activity's url is the page that the first button in ll_right opens.
        backend.activities.get(0).put("url", BASE + "page/act");
        MainActivity hall = hall();
        hall.ll_right.getChildAt(0).performClick();
        assertEquals(withUser(BASE + "page/act"), next(WebViewActivity.class).getStringExtra("url"));
        hall.img_right.performClick();
        // The right image opens the page/package path on BASE, also with the user's ids filled in.
        assertEquals(withUser(BASE + "page/package"), next(WebViewActivity.class).getStringExtra("url"));
        hall.findViewById(R.id.img_left).performClick();
        next(SettingActivity.class);
    }

    @Test
    public void signInDialogSignsTheMemberIn() throws Exception {
        MainActivity hall = hall();
        // The sign-in dialog appears without any click once the hall has loaded the member's
        // sign-in data.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sign = ShadowDialog.getLatestDialog();
        // tv_get_1 shows the first day's +10 reward. Confirming adds it to the starting 100, which
        // gives 110.
        assertEquals("+10 ", ((TextView) sign.findViewById(R.id.tv_get_1)).getText().toString());
        sign.findViewById(R.id.ib_ok).performClick();
        await(() -> "110".equals(store.findFirst(UserInfo.class).getDiamond()));
        // After the first sign-in the day counter reads " 1 ", and the backend's member record
        // counts one sign-in.
        await(() -> " 1 ".equals(((TextView) sign.findViewById(R.id.tv_real_days)).getText().toString()));
        assertEquals(1, backend.members.values().iterator().next().signNum);
    }

    @Test
    public void loginNoticeShowsAndPopUpsShowWhenSignInCannotLoad() throws Exception {
        // With ispush set to "1" the login notice is shown, and its title fills the dialog.
        backend.loginNotice.put("ispush", "1");
        backend.loginNotice.put("title", "news");
        backend.popList.add(Map.of("id", 3, "img", "", "url", "zhuawawa://open_charge"));
        Intent intent = login();
        // The server is stopped after login but before the hall opens, so the sign-in data cannot
        // load.
        backend.stop();
        open(intent);
        // Two dialogs show: the notice first, then the pop-up.
        await(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog notice = ShadowDialog.getShownDialogs().get(0);
        assertEquals("news", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.tv_go).getVisibility());
        // Showing the notice stores "1" under noticemain in ConfigUtils.
        assertEquals("1", ConfigUtils.get(App.getInstance(), "noticemain"));
        Dialog popUp = ShadowDialog.getShownDialogs().get(1);
        // Clicking the pop-up's image follows its open_charge url and closes the pop-up.
        popUp.findViewById(R.id.iv_img).performClick();
        next(RechargeActivity.class);
        assertFalse(popUp.isShowing());
    }

    @Test
    public void limitOfferBadgeCountsDownAndEnds() throws Exception {
        backend.limitOffer.put("time", 65);
        MainActivity hall = hall();
        TestScheduler clock = new TestScheduler();
        // Installed after the hall opens and before show_limit is posted. The countdown that event
        // starts then runs on this clock and moves only when the test advances it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        assertEquals(View.GONE, hall.fl_limit_charge.getVisibility());
        BusProvider.getInstance().post("show_limit", "1");
        idle();
        assertEquals(View.VISIBLE, hall.fl_limit_charge.getVisibility());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        // After one tick the badge reads 00:01:05, which is 65 s split into hours, minutes and
        // seconds.
        assertEquals("00:01:05", hall.tv_hour.getText() + ":" + hall.tv_mins.getText() + ":" + hall.tv_second.getText());
        hall.fl_limit_charge.performClick();
        next(LimitRechargeActivity.class);
        // 66 more ticks take the count from 65 past zero, and the badge hides.
        for (int second = 0; second < 66; second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
        assertEquals(View.GONE, hall.fl_limit_charge.getVisibility());
    }

    @Test
    public void aRoomCardShowingAnotherRoomDropsTheOldCountdown() throws Exception {
        // Room 0 gets atype "4" so its card runs a countdown. After the swap the same card shows
        // room 1, and 1.5 s later its tag must still be room 1's img_tag_double.
        backend.rooms.get(0).atype = "4";
        FamouFragmentItemV2 rooms = (FamouFragmentItemV2) tab(hall(), 0);
        await(() -> rooms.adapter.getItemCount() == 2);
        View card = rooms.rv_main.findViewHolderForAdapterPosition(0).itemView;
        Collections.swap(rooms.adapter.beans, 0, 1);
        rooms.adapter.notifyDataSetChanged();
        await(() -> rooms.rv_main.findViewHolderForAdapterPosition(0) != null);
        // The same view is reused for the new bean at position 0. This reuse is what would let a
        // countdown left running from room 0 write into it.
        assertTrue(card == rooms.rv_main.findViewHolderForAdapterPosition(0).itemView);
        // Real time passes so that a countdown still attached to the card would tick at least
        // once.
        Thread.sleep(1500);
        idle();
        ImageView tag = card.findViewById(R.id.iv_limit);
        assertEquals(card.getResources().getDrawable(R.drawable.img_tag_double).getConstantState(), tag.getDrawable().getConstantState());
    }

    @Test
    public void giftAnnouncementsRunAsDanmaku() throws Exception {
        MainActivity hall = hall();
        // The message's jsonContent is itself a JSON string, escaped inside the outer JSON, and it
        // carries the time, nickName, giftName and extraTxt.
        CustomRoomMessage gift = new CustomRoomMessage(("{\"content\":\"7\",\"jsonContent\":"
                + "\"{\\\"time\\\":\\\"12:00\\\",\\\"nickName\\\":\\\"Al\\\",\\\"giftName\\\":\\\"cat\\\",\\\"extraTxt\\\":\\\"got\\\"}\"}")
                .getBytes(StandardCharsets.UTF_8));
        // Hands the message to the app's room message handling, which the hall turns into a
        // danmaku line.
        OtherMember.says("20002", "123456789", gift);
        idle();
        TextView line = (TextView) ((ViewGroup) hall.mDanmakuView).getChildAt(0);
        // The line is built as time, a fixed word, the nick name, extraTxt, then the gift name.
        assertTrue(line.getText().toString().contains("12:00 恭喜 Al got cat"));
    }
}
