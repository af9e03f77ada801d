/*
 * Drives the recharge screen and the limit offer screen through Robolectric against a local
 * backend server on port 18080 and the billing activity. setUp seeds Realm with the member's
 * tokens, the balances, the backend's offers and an open limit offer. Each test then opens a
 * screen and taps an offer or a button, and pay hands the started billing intent to
 * IAppPayActivity and returns its result to the screen. until steps the main looper, the
 * TestScheduler that replaces the computation scheduler, and real time, so the screen's polling
 * and request threads can progress.
 */
package com.zc.base.ui.recharge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.iapppay.sdk.main.IAppPay;
import com.zc.base.R;
import com.zc.base.bean.RechargeLimit;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.bean.relam.SDKSession;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataStore;
import com.zc.base.thirdplatform.App;
import com.zennetro.three.bus.BusProvider;
import com.zennetro.three.pay.IAppPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recharge screen and the limit offer against the backend and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private final BackendServer backend = new BackendServer();
    /**
     * The repository the screens read from; setUp writes the seed rows into it and the paid-order
     * tests read the new balance back from it.
     */
    private final DataStore store = App.getInstance().getAppComponent().getRepository();
    /**
     * Timed steps on the computation scheduler run only when until advances this clock, by one
     * second per round.
     */
    private final TestScheduler clock = new TestScheduler();
    private final List<String> posts = new ArrayList<>();
    private final Object listener = new Object() {
        // One method takes all three tags, so posts keeps the values in posting order whatever the
        // tag, for example [430, 1] after a paid order.
        @Subscribe(tags = {@Tag("update_good_luck"), @Tag("update_quan"), @Tag("show_limit")})
        public void on(String value) {
            posts.add(value);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Constant port, also used by SplashActivityTest; tearDown stops the server again.
        backend.start(18080);
        final BackendServer.Member member = backend.addMember("13800000000", 100);
        // RxJavaHooks.reset in tearDown undoes this, so later tests get the normal computation
        // scheduler.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        BusProvider.getInstance().register(listener);
        // One transaction seeds everything the screens read at start: the member's tokens, 100
        // diamonds and 0 tickets, each backend offer, and an open limit offer of amount 6 for 80
        // diamonds.
        store.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Session session = new Session();
                session.setLiveToken(member.liveToken);
                realm.copyToRealm(session);
                SDKSession sdkSession = new SDKSession();
                sdkSession.setSession(member.session);
                sdkSession.setAutkey(member.authkey);
                realm.copyToRealm(sdkSession);
                UserInfo info = new UserInfo();
                info.setDiamond("100");
                info.setAll_ticket_number("0");
                realm.copyToRealm(info);
                for (Map<String, Object> offer : backend.offers) {
                    // The Gson round trip turns each offer map into a RechargeBean by matching
                    // JSON keys to the bean's fields.
                    realm.copyToRealm(new Gson().fromJson(new Gson().toJson(offer), RechargeBean.class));
                }
                RechargeLimit limit = new RechargeLimit();
                limit.setOpen(1);
                limit.setAmount(6);
                limit.setDiamond(80);
                limit.setOrderid("limit1");
                realm.copyToRealm(limit);
            }
        });
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncer enable clicks again
        BusProvider.getInstance().unregister(listener);
        RxJavaHooks.reset();
        backend.stop();
    }

    /** Runs the main looper, the delay clock and the request threads until the condition holds. */
    private void until(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds, each of a 20 ms sleep, one clock second and 100 ms of looper time,
        // so a condition that never holds fails after about 5 seconds of sleep.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test only if the rounds ran out; a condition that already holds passes on the
        // first check.
        assertTrue(condition.getAsBoolean());
    }

    /** Tapping the row orders it; the billing activity answers (code null: the stand-in's own answer). */
    private void pay(Activity screen, Integer code) throws InterruptedException {
        // Peeks so the wait does not consume the intent; the get on the next line takes it off the
        // queue, so a later pay call sees only the next billing start.
        until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent billing = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Checks that the request parameter the screen built ends with the app id parameter.
        assertTrue(billing.getStringExtra("requestParam").endsWith("&appid=YOUR_IAPPPAY_APP_ID"));
        if (code != null) {
            // Presets the billing answer: the tests below treat 0 as paid and 2 as cancelled,
            // while null keeps the activity's own answer, the -3 no billing service failure.
            IAppPay.setResultForTest(code, "sign", "msg");
        }
        // The billing activity gets the screen's own intent, and its result code and data go back
        // to the screen as if it had finished, which runs the screen's result handling.
        Activity cashier = Robolectric.buildActivity(IAppPayActivity.class, billing).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).receiveResult(billing, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
    }

    private RechargeActivity openAndTap(int row) {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ListView list = screen.gv_money;
        // Lays out the list so that getChildAt returns row views; the click then passes row as
        // both position and id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(row), row, row);
        return screen;
    }

    private String text(int res) {
        return App.getInstance().getString(res);
    }

    @Test
    public void listsOffersAndBalancesAndUnpaidBillingShowsTheFailure() throws Exception {
        RechargeActivity screen = openAndTap(1);
        ListView list = screen.gv_money;
        // Three offers come from the backend's list, and the balances come from the seeded
        // UserInfo: 100 diamonds and 0 tickets.
        assertEquals(3, list.getCount());
        assertEquals("￥30.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_charge)).getText().toString());
        assertEquals("100", screen.tv_own_money.getText().toString());
        assertEquals("0", screen.tv_str_coin.getText().toString());
        pay(screen, null);
        // With no preset result the toast joins the uninstall tip with the returned code and
        // message, the progress dialog closes and the screen stays open.
        assertEquals(text(R.string.tip_uninstall_plug) + "-3 -null-no billing service", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void paidOrderIsPolledStoredAndPosted() throws Exception {
        RechargeActivity screen = openAndTap(1);
        pay(screen, 0);
        // Marks the only order as paid on the backend; without this the polling ends in failure,
        // as payFailures shows.
        backend.payOrder(backend.orders.keySet().iterator().next());
        until(screen::isFinishing);
        assertEquals(text(R.string.tip_pay_success), ShadowToast.getTextOfLatestToast());
        // The balance rises from the seeded 100 to 430 and the tickets from 0 to 1, and both new
        // values are posted on the bus in that order.
        assertEquals("430", store.findFirst(UserInfo.class).getDiamond());
        assertEquals("1", store.findFirst(UserInfo.class).getAll_ticket_number());
        assertEquals("[430, 1]", posts.toString());
    }

    @Test
    public void payFailures() throws Exception {
        RechargeActivity screen = openAndTap(0);
        pay(screen, 2);
        assertEquals(text(R.string.tip_cancel_pay), ShadowToast.getTextOfLatestToast());

        // Row 0 stays chosen after the cancel, so confirming orders it again and starts a second
        // billing.
        screen.findViewById(R.id.tv_confirm).performClick();
        pay(screen, 0);
        // This order is paid in billing but never marked paid on the backend, so the polling gives
        // up, closes the dialog and leaves the balance at 100.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(text(R.string.tip_pay_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("100", store.findFirst(UserInfo.class).getDiamond());

        // With no offers left the order cannot be created, and the screen toasts its create-order
        // failure text.
        backend.offers.clear();
        screen.findViewById(R.id.tv_confirm).performClick();
        until(() -> "创建订单失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void confirmWithoutChoiceShowsTheWalletPrompt() {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // No row was tapped, so confirming shows the wallet prompt instead of ordering.
        screen.findViewById(R.id.tv_confirm).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.tips_wallet_dialog), ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        prompt.findViewById(R.id.btn_pos).performClick();
        assertFalse(prompt.isShowing());
        // Closing the prompt leaves the backend without any order.
        assertTrue(backend.orders.isEmpty());
    }

    @Test
    public void leavingOpensTheLimitOfferWhichBuysItsOrder() throws Exception {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Cancelling finishes the screen, posts 1 once on the bus and starts the limit offer
        // screen for a result.
        screen.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("[1]", posts.toString());
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        LimitRechargeActivity limit = (LimitRechargeActivity) Robolectric.buildActivity(LimitRechargeActivity.class, next).setup().get();
        // The message shows the seeded limit amount 6 as 6.0 together with its 80 diamonds.
        assertEquals("6.0元=80娃娃币", limit.tv_msg.getText().toString());

        limit.findViewById(R.id.tv_confirm).performClick();
        pay(limit, 0);
        backend.payOrder(backend.orders.keySet().iterator().next());
        until(limit::isFinishing);
        // Ends at 180, which equals the seeded 100 plus the limit's 80; the posts then hold the
        // earlier 1, the new balance and two 0 values.
        assertEquals("180", store.findFirst(UserInfo.class).getDiamond());
        assertEquals("[1, 180, 0, 0]", posts.toString());
    }
}
