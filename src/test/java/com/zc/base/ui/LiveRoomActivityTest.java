/*
 * Each test starts a BackendServer on port 18080 and a MachineServer on a free port, adds a member
 * with a balance of 100, binds the first room to the machine and stores the member's login in
 * Realm before connecting chat. open() builds the activity through its lifecycle, records every
 * comment view added, and waits for the balance from the room status. Tests then click views and
 * post on the bus, and check the views, the member and room fields the backend holds, and what the
 * machine got. tearDown ends the activity before closing the servers so its leaving still reaches
 * them.
 */
package com.zc.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zc.base.AppConfig;
import com.zc.base.AppStart;
import com.zc.base.OtherMember;
import com.zc.base.R;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.thirdplatform.App;
import com.zc.base.thirdplatform.CustomRoomMessage;
import com.zc.base.ui.home.MainActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.locks.LockSupport;
import java.util.function.IntSupplier;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.BackendServer;
import standin.MachineServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room as the hall's room card opens it, with the backend, chat, video and machine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
    /**
     * Raw commands the tests look for among those the machine received; they are compared only as
     * text.
     */
    private static final String FRONT = "7b0301047d", FETCH = "7b03090c7d";
    private final BackendServer backend = new BackendServer();
    private MachineServer machine;
    private BackendServer.Member member;
    private BackendServer.Room room;
    /**
     * Set by open(); tearDown checks it for null, since not every path reaches open() before
     * failing.
     */
    private ActivityController<LiveRoomActivity> controller;
    private LiveRoomActivity activity;
    /** The comments the room's comment view got, in order. */
    private final List<String> comments = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend.start(18080);
        machine = new MachineServer(0).start();
        // The code under test reads the machine's address from this property; it carries the free
        // port the server took, and one test points it elsewhere.
        System.setProperty("catcher.port", String.valueOf(machine.getPort()));
        // The second argument is the starting balance: the tests expect 80 after one round at a
        // price of 20 and 100 after a refund.
        member = backend.addMember("13800000000", 100);
        room = backend.rooms.get(0);
        // The four &-joined fields and the pass go out as the "key" and "pas" extras; this is the
        // same form RouteController.init takes in the connection tests.
        room.binStr = "dev1&route1&token1&secret1";
        room.pass = "zk1";
        // the login as the splash stores it; the balance shown comes from the room status
        final Session session = new Session();
        session.setLiveUid(member.liveUid);
        session.setLiveToken(member.liveToken);
        final UserInfo info = new UserInfo();
        info.setUid(member.liveUid);
        info.setNickname("小明");
        info.setIcon("");
        info.setDiamond("0");
        info.setAll_ticket_number("2");
        App.getInstance().getAppComponent().getRepository().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(session);
                realm.copyToRealmOrUpdate(info);
            }
        });
        // Points the game log page at the local backend; the entering test expects the opened URL
        // to end with the member's uid and token.
        ConfigUtils.put(App.getInstance(), "game_log_url", "http://127.0.0.1:18080/page/gamelog");
        // The callbacks are empty and nothing waits for the connection here; the tests that need
        // chat wait on its visible effects.
        RongIMClient.connect(member.liveUid, new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @After
    public void tearDown() {
        // The flag is static and only the recording test sets it, so it is put back here for the
        // tests that follow.
        AppConfig.ffmpegLoaded = false;
        // The finally makes sure both servers stop even if ending the activity throws.
        try {
            // A test may already have destroyed the activity, so the lifecycle is not run twice.
            if (controller != null && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
                idle(); // the room's leaving reaches the chat room
            }
        } finally {
            if (machine != null) machine.close();
            backend.stop();
        }
    }

    /** Opens the room with the extras the hall's room card puts, once its status has loaded. */
    private void open() {
        // Every room field feeds an extra; for id 1 the channels are "room1" and "room1b" and
        // roomid is "1".
        Intent intent = new Intent(App.getInstance(), LiveRoomActivity.class)
                .putExtra("C_Role", 2).putExtra("ecHANEL", "room" + room.id).putExtra("ecHANELt", "room" + room.id + "b")
                .putExtra("key", room.binStr).putExtra("pas", room.pass).putExtra("roomid", room.id + "")
                .putExtra("nick", "小明").putExtra("icon", "").putExtra("img", room.icon).putExtra("id", room.id)
                .putExtra("cost", room.price).putExtra("puname", room.name).putExtra("main", room.status + "")
                .putExtra("roomtype", room.atype).putExtra("giftid", room.giftid);
        // Only a room of type "2" carries a deadline, as epoch seconds in text form, which is how
        // the tests set endtime.
        if ("2".equals(room.atype)) intent.putExtra("dateline", room.endtime + "");
        // Only create() runs here so the listener below is in place before start and resume, when
        // the member's own entering comment is added.
        controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).create();
        activity = controller.get();
        ((ViewGroup) view(R.id.danmakuView)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Every child of the danmaku view is taken as a TextView, and its text is read
                // when it is added, so later changes to it are not recorded.
                comments.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        controller.start().postCreate(null).resume().visible();
        // The label is followed by three spaces and the backend's balance; until it shows, the
        // room status has not loaded.
        await(() -> text(R.id.tv_coin).equals("余额：   " + member.diamond));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Polls for up to 30 s of real time, running due main-looper tasks and sleeping 10 ms between
     * checks so replies on other threads can arrive; fails with "timed out" once the time is up. A
     * condition already true returns at once without running the looper.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A down then an up at (0, 0) with no time between them, dispatched straight to the view: one
     * short press.
     */
    private void hold(int id) {
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Starts a round and waits for the machine connection and the intro, until the 30 s clock runs. */
    private void startRound() {
        view(R.id.iv_start).performClick();
        await(() -> view(R.id.tv_time).getVisibility() == View.VISIBLE);
        // The clock shows whole seconds followed by a double quote, starting at 30.
        assertEquals("30\"", text(R.id.tv_time));
    }

    /**
     * Posts a custom room message on "live_message" the way the chat layer would; content "1" gets
     * the entering text as extra, any other content the leaving text, and one idle() lets the
     * handler run before the assertions.
     */
    private void postRoomMessage(String roomId, String content, String uid) {
        CustomRoomMessage message = new CustomRoomMessage();
        message.setContent(content);
        message.setUid(uid);
        message.setIcon("");
        message.setExtra("1".equals(content) ? "小红 进入房间" : "小红 离开房间");
        // roomId becomes the message's target id; the room acts only on its own id, which is "1"
        // for the first room.
        BusProvider.getInstance().post("live_message", Message.obtain(roomId, Conversation.ConversationType.CHATROOM, message));
        idle();
    }

    @Test
    public void enteringShowsVideoChatRoomAndStatus() {
        open();
        assertEquals("room1", text(R.id.room_name));
        assertTrue(text(R.id.tv_num).endsWith("人"));
        assertTrue(comments.contains("小明    进入房间"));
        assertTrue(view(R.id.iv_start).isClickable());
        // The price shown is the room's price, 20 in these tests.
        assertEquals("20 娃娃币/次", text(R.id.tv_cost));

        // A second engine joins channel room1 as broadcaster, which the room's video grid shows as
        // one item; leaving the channel takes it away again.
        RtcEngine camera = RtcEngine.create(activity, "", new IRtcEngineEventHandler() {
        });
        camera.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
        camera.joinChannel(null, "room1", "", 0);
        idle();
        IntSupplier grid = () -> ((GridVideoViewContainer) view(R.id.grid_video_view_container)).getAdapter().getItemCount();
        assertEquals(1, grid.getAsInt());
        camera.leaveChannel();
        idle();
        assertEquals(0, grid.getAsInt());
        // idleFor advances the looper's clock by a second, so tasks the click posted with a delay
        // have run before the checks.
        view(R.id.btn_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view(R.id.btn_2).getVisibility());
        assertEquals(1, grid.getAsInt());
        // INVISIBLE rather than GONE: the top area keeps its space in the layout.
        view(R.id.danmakuView).performClick();
        assertEquals(View.INVISIBLE, view(R.id.top_area).getVisibility());

        // nextStarted removes each intent as it reads it, so each assertion sees the activity its
        // own click started.
        view(R.id.fl_limit_charge).performClick();
        assertEquals(LimitRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        view(R.id.iv_charge).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        view(R.id.img_right).performClick();
        Intent log = nextStarted();
        assertEquals(WebViewActivity.class.getName(), log.getComponent().getClassName());
        // The log page is the game_log_url stored in setUp with the member's uid and token
        // appended.
        assertTrue(log.getStringExtra("url").endsWith("uid=" + member.liveUid + "&token=" + member.liveToken));
        // img_left only finishes the activity; it is not destroyed yet, so tearDown still runs its
        // lifecycle to the end.
        view(R.id.img_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void limitedRoomCountsDownAndBusUpdatesBalancesAndOffer() {
        room.atype = "2";
        // 3725 s is 1 h 2 min 5 s, so the countdown shows 01:02:0x for its first few seconds; the
        // prefix allows any tick from 01:02:05 down to 01:02:00.
        room.endtime = System.currentTimeMillis() / 1000 + 3725;
        member.tickets = 2;
        open();
        assertEquals(View.VISIBLE, view(R.id.ll_dateline).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_quan_cost).getVisibility());
        await(() -> text(R.id.tv_left_time).startsWith("01:02:0"));

        // One idle() runs the bus handlers without moving the clock, so no tick has passed since
        // limit_left_time reset the countdown to 3725 s, shown as 01, 02 and 05 in three views.
        BusProvider.getInstance().post("update_good_luck", "300");
        BusProvider.getInstance().post("update_quan", "5");
        BusProvider.getInstance().post("limit_left_time", "3725");
        BusProvider.getInstance().post("show_limit", "1");
        idle();
        assertEquals("余额：   300", text(R.id.tv_coin));
        assertEquals("强爪券：5", text(R.id.tv_quan));
        assertEquals("01" + "02" + "05", text(R.id.tv_hour) + text(R.id.tv_mins) + text(R.id.tv_second));
        assertEquals(View.VISIBLE, view(R.id.fl_limit_charge).getVisibility());
    }

    @Test
    public void limitedRoomDeadlineShowsThePlainPriceAndStopsItsTimer() {
        room.atype = "2";
        // A deadline one second ahead passes during the wait, after which the dateline row hides,
        // the plain price shows and the timer's subscription is ended.
        room.endtime = System.currentTimeMillis() / 1000 + 1;
        open();
        await(() -> view(R.id.ll_dateline).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(R.id.tv_cost).getVisibility());
        assertTrue(activity.limitTimerSub.isUnsubscribed());
    }

    @Test
    public void chatSendsTextAndShowsThisRoomsMessagesOnly() {
        open();
        view(R.id.iv_chat).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_input).getVisibility());
        // Each quick-phrase view adds its phrase to the end of the input text, so two clicks give
        // both phrases in click order.
        view(R.id.tv_1).performClick();
        view(R.id.tv_2).performClick();
        assertEquals("666棒棒哒", text(R.id.et_text));
        comments.clear();
        // Sending shows the member's own comment at once as nickname, colon and text, then empties
        // and hides the input.
        view(R.id.tv_send).performClick();
        assertEquals(Arrays.asList("小明:666棒棒哒"), comments);
        assertEquals("", text(R.id.et_text));
        assertEquals(View.GONE, view(R.id.ll_input).getVisibility());
        // the chat room hands it to the room's other members only: shown once, one person here
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, comments.size());
        String count = text(R.id.tv_num);
        // One person: the member alone in the room.
        assertEquals("1人", count);

        // The other user's message comes in through the chat client on other threads, so the test
        // waits for its comment rather than idling once.
        OtherMember.says("20002", "1", TextMessage.obtain("小红:你好"));
        await(() -> comments.contains("小红:你好"));
        comments.clear();
        // A message aimed at room 99 changes neither the count nor the comments.
        postRoomMessage("99", "1", "20002");
        assertEquals(count, text(R.id.tv_num));
        assertTrue(comments.isEmpty());
        // Content "1" raises the count by one and shows iv_1; "5" then "6" take the start button
        // away and give it back with the playing sign; "2" lowers the count again. Only "1" and
        // "2" add comments, their extra texts in order.
        postRoomMessage("1", "1", "20002");
        assertEquals(Integer.parseInt(count.replace("人", "")) + 1 + "人", text(R.id.tv_num));
        assertEquals(View.VISIBLE, view(R.id.iv_1).getVisibility());
        postRoomMessage("1", "5", "20002");
        assertFalse(view(R.id.iv_start).isClickable());
        assertEquals(View.VISIBLE, view(R.id.iv_playing).getVisibility());
        postRoomMessage("1", "6", "20002");
        assertTrue(view(R.id.iv_start).isClickable());
        assertEquals(View.GONE, view(R.id.iv_playing).getVisibility());
        postRoomMessage("1", "2", "20002");
        assertEquals(count, text(R.id.tv_num));
        assertEquals(Arrays.asList("小红 进入房间", "小红 离开房间"), comments);

        // jsonContent is itself a JSON string inside the outer JSON, hence the doubled escapes;
        // posted on "catch_message", the prize adds one view to the second danmaku view.
        CustomRoomMessage prize = new CustomRoomMessage(("{\"content\":\"7\",\"jsonContent\":"
                + "\"{\\\"time\\\":\\\"12:00\\\",\\\"nickName\\\":\\\"小红\\\",\\\"giftName\\\":\\\"小熊\\\",\\\"extraTxt\\\":\\\"抓到了\\\"}\"}")
                .getBytes(StandardCharsets.UTF_8));
        BusProvider.getInstance().post("catch_message", Message.obtain("1", Conversation.ConversationType.CHATROOM, prize));
        idle();
        assertEquals(1, ((ViewGroup) view(R.id.danmakuView2)).getChildCount());

        // With the input open, back closes it and takes the key, so the activity does not finish.
        view(R.id.iv_chat).performClick();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, view(R.id.ll_input).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void roundSteeredAndGrabbedByTheClockWinsARewardToShare() {
        room.atype = "1";
        open();
        startRound();
        // Starting charged the room's price: 100 - 20 = 80.
        assertEquals(80, member.diamond);
        assertEquals(View.VISIBLE, view(R.id.ll_start).getVisibility());

        // The first left press is sent as it is; after iv_change the same press sends FRONT, and
        // the check that the first command differs shows iv_change changed what left sends.
        hold(R.id.iv_left);
        await(() -> machine.commands.size() == 1);
        view(R.id.iv_change).performClick();
        hold(R.id.iv_left);
        await(() -> machine.commands.size() == 2);
        assertEquals(FRONT, machine.commands.get(1));
        assertFalse(FRONT.equals(machine.commands.get(0)));

        // After 29 s of looper time the clock still shows and no grab has gone out, so the grab
        // does not fire before 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(View.VISIBLE, view(R.id.tv_time).getVisibility());
        assertEquals(2, machine.commands.size());
        // the clock's ticks may run a little late; by 31 s it has reached 30 and grabbed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0\"", text(R.id.tv_time));
        // The grab at zero sends FETCH; the reward dialog then shows 20, the balance is back at 80
        // + 20 = 100 and the room has no player.
        await(() -> machine.commands.contains(FETCH));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_number) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("20", ((TextView) reward.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("余额：   100", text(R.id.tv_coin));
        assertNull(room.player);

        // Cancelling the reward opens another dialog; sharing from it ends in a toast, since no
        // WeChat app is installed under Robolectric.
        reward.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_mom).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grabByButtonShowsThePrizeThenALossOffersARetry() {
        open();
        startRound();
        // A grab by button ends the round at once; the backend counts one catch and the success
        // dialog names the prize.
        view(R.id.iv_go).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_name) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("小熊", ((TextView) success.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, member.catches);

        // Restarting from the dialog charges another 20: 80 - 20 = 60, and the member is the
        // room's player again.
        success.findViewById(R.id.tv_restart).performClick();
        await(() -> view(R.id.tv_time).getVisibility() == View.VISIBLE && room.player == member);
        assertEquals(60, member.diamond);
        // the machine stops answering: the grab goes unanswered through all its tries
        machine.close();
        view(R.id.iv_go).performClick();
        // The round ends with no player once the grab's tries go unanswered; the retry dialog
        // shows the 60 left and no catch is added.
        await(() -> room.player == null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("你还有60个娃娃币\n 是否再来一局", ((TextView) retry.findViewById(R.id.tv_coin_left)).getText().toString());
        assertEquals(1, member.catches);
    }

    @Test
    public void roundIsRecordedWhenScreenRecordingIsOn() throws Exception {
        // With the is_radio switch at "1" in the member's profile, starting a round asks for
        // screen capture first.
        backend.switches.put("is_radio", "1");
        // the launcher's login of a returning member loads the profile with its switches
        assertEquals(MainActivity.class.getName(), AppStart.launchAsReturningMember(member).getComponent().getClassName());
        // The launcher's auto-login started activities; clearing them means later checks see only
        // what the room starts.
        shadowOf(App.getInstance()).clearNextStartedActivities();
        AppConfig.ffmpegLoaded = true; // the hall's FFmpeg load
        // The service is made by hand and registered with the shadow, so the room's bindService
        // gets this service's binder.
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getInstance(), RecordService.class), service.onBind(null));
        open();
        view(R.id.iv_start).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // The capture request goes out with request code 20, and the result is fed back through
        // receiveResult with that same intent.
        assertEquals(20, capture.requestCode);
        // A Binder carrying a proxy IMediaProjection, whose boolean methods return true and others
        // null, is put under the extra key the platform reads the projection from, so the room can
        // build a projection from the result without a real capture grant.
        Binder projection = new Binder();
        projection.attachInterface((IInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null),
                IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        await(() -> view(R.id.tv_time).getVisibility() == View.VISIBLE);
        view(R.id.iv_go).performClick();
        await(() -> room.player == null);
        // room.record at "1" shows the round's recording reached the backend after the round
        // ended.
        assertEquals("1", room.record);
    }

    @Test
    public void startErrorsShowTheirToast() {
        open();
        BackendServer.Member other = backend.addMember("13900000000", 100);
        // Each case sets the server state that gives one error code and expects its toast; only
        // "-3", a balance of 10 below the price of 20, also opens RechargeActivity.
        String[][] cases = {{"-4", "别人正在玩"}, {"-6", "开始加锁失败"}, {"-5", "娃娃机维护中"}, {"-3", "娃娃币不足，请充值"},
                {"-2", "房间信息错误"}, {"-1", "参数错误"}};
        for (String[] c : cases) {
            room.player = "-4".equals(c[0]) ? other : "-6".equals(c[0]) ? member : null;
            room.status = "-5".equals(c[0]) ? 2 : 0;
            member.diamond = "-3".equals(c[0]) ? 10 : 100;
            // Removing the room and replacing the token last into every case after them, so these
            // two come last and the order of cases matters.
            if ("-2".equals(c[0])) backend.rooms.remove(room);
            if ("-1".equals(c[0])) member.liveToken = "expired";
            // Clearing the toasts makes the wait below see this click's toast, not the previous
            // case's.
            ShadowToast.reset();
            view(R.id.iv_start).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, view(R.id.iv_waiting).getVisibility());
            Intent next = nextStarted();
            assertEquals(c[0], "-3".equals(c[0]) ? RechargeActivity.class.getName() : null,
                    next == null ? null : next.getComponent().getClassName());
        }
        // No case got as far as the machine.
        assertTrue(machine.received.isEmpty());
    }

    @Test
    public void failedMachineConnectionRefunds() throws Exception {
        // A bound UDP socket that never answers takes the machine's port through catcher.port, so
        // the connection fails and the price is refunded: balance 100, no player, start clickable
        // again; the socket closes with the try.
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            System.setProperty("catcher.port", String.valueOf(silent.getLocalPort()));
            open();
            view(R.id.iv_start).performClick();
            await(() -> "连接失败，已返还您的娃娃币".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(100, member.diamond);
            assertNull(room.player);
            assertEquals("余额：   100", text(R.id.tv_coin));
            assertTrue(view(R.id.iv_start).isClickable());
        }
    }

    @Test
    public void leavingDuringARoundEndsItAndTheMachineSession() {
        open();
        startRound();
        // Destroying mid-round ends the round on the backend and sends FETCH and a closing message
        // to the machine; the activity is destroyed, so tearDown skips its lifecycle.
        controller.pause().stop().destroy();
        await(() -> room.player == null && machine.commands.contains(FETCH) && machine.received.contains("c1cc"));
        // After leaving, the RTC engine's config has no channel set.
        assertNull(com.zc.base.rtc.RtcManager.getInstance(activity).getEngineConfig().channel);
    }
}
