/*
 * Runs a recharge in three steps: create an order, request payment for it, then confirm its
 * status, reporting each step to an attached PayResultView. createOrder passes any order with
 * status 1 to startPayment, which stores the order id that startOrderPolling later checks up to
 * five times. On success, the new diamond and ticket counts are written into the stored UserInfo.
 * Each request's Subscription goes into one shared list so detach can cancel them, and all results
 * arrive on the Android main thread.
 */
package com.zc.base.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zc.base.AppConfig;
import com.zc.base.R;
import com.zc.base.api.ApiManager;
import com.zc.base.base.Presenter;
import com.zc.base.bean.RechargeLimit;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.pay.PayOrderBean;
import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.recharge.OrderStatusBean;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.bean.relam.SDKSession;
import com.zc.base.bean.relam.Session;
import com.zc.base.bean.uc.UCResponse;
import com.zc.base.data.DataStore;
import com.zc.base.recharge.view.PayResultView;
import com.zc.base.injector.ActivityScope;
import com.zc.base.utils.ToastUtils;
import com.zennetro.three.bus.AnyBusProvider;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.functions.Action1;

@ActivityScope
public class RechargePresenter implements Presenter<PayResultView> {

    public ApiManager apiService;
    private PayResultView view;
    /**
     * Every request adds one entry and none is ever removed, so detach sees all requests this
     * presenter has started.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    private DataStore dataStore;
    /**
     * Set by startPayment and read by each status query, so polling must follow a startPayment
     * call.
     */
    private String orderId = "";
    private long startTime;  // 轮询开始时间
    /**
     * startOrderPolling resets this to zero and each status query adds one; the fifth unsuccessful
     * query ends polling.
     */
    private int retryCount; // 记录重试次数
    public Context context;

    @Inject
    public RechargePresenter(ApiManager apiService, DataStore dataStore, Context context) {
        this.apiService = apiService;
        this.dataStore = dataStore;
        this.context = context;
    }

    @Override
    public void attachView(PayResultView view) {
        // Must be called before any request, since every callback calls this view directly.
        this.view = view;
    }

    @Override
    public void detach() {
        // Cancels each request still running so its callbacks stop; finished subscriptions are
        // skipped.
        for (Subscription s : subscriptions) {
            if (!s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
    }

    /**
     * 获取充值数据
     */
    public List<RechargeBean> getRechargeBeans() {
        return dataStore.loadAll(RechargeBean.class);
    }

    /**
     * 创建订单
     */
    public void createOrder(String productId, String paymentChannel, final int savePaymentChannel) {
        // A stored Session must exist, because its token is read right away.
        String liveToken = dataStore.load(Session.class).getLiveToken();
        // The request returns one PayOrderBean. Only status 1 moves on to payment; any other
        // status, a null bean or a request error hides loading and shows the same failure toast.
        Subscription subscription =
                apiService.createOrder(liveToken, productId, AppConfig.getPlatformId(context))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<PayOrderBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.hideLoading();
                                ToastUtils.show(context, "创建订单失败");
                                Log.e("RechargePresenter", e.getMessage());
                            }

                            @Override
                            public void onNext(PayOrderBean bean) {
                                handlePayOrder(bean);
                            }

                            private void handlePayOrder(PayOrderBean bean) {
                                if (bean != null && bean.getStatus() == 1) {
                                    // Passes the outer context and AppConfig's payment URL, so
                                    // payment starts on the main thread as soon as the order
                                    // arrives.
                                    startPayment(context, bean, AppConfig.getPayUrl(context), paymentChannel, savePaymentChannel);
                                } else {
                                    Log.e("RechargePresenter", "onNext: " + (bean == null ? null : bean.getStatus()));
                                    view.hideLoading();
                                    ToastUtils.show(context, "创建订单失败");
                                }

                            }
                        });
        subscriptions.add(subscription);

    }

    /**
     * 开始支付
     */
    public void startPayment(final Context context, PayOrderBean bean, String payUrl, String paymentChannel, int savePaymentChannel) {
        // Scales the amount by 100 in float math and sends it as text, so an amount of 6 gives
        // 600.0 and is sent as "600.0".
        float money = bean.getAmount() * 100.0F;
        // Stored before the request, so a later poll queries this order even if the payment call
        // fails.
        orderId = bean.getApp_order_id();
        // The session and key both come from the stored SDKSession, which must exist; the product
        // id and amount are sent as strings.
        Subscription subscription = apiService
                .aibeiPay(dataStore.load(SDKSession.class).getSession(),
                        dataStore.load(SDKSession.class).getAutkey(),
                        "" + bean.getProduct_id(),
                        bean.getProduct_name(),
                        String.valueOf(money),
                        payUrl,
                        bean.getApp_order_id(),
                        paymentChannel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse<AiBeiBean>>() {
                    @Override
                    public void call(UCResponse<AiBeiBean> response) {
                        handleResponse(response);
                    }

                    private void handleResponse(UCResponse<AiBeiBean> response) {
                        // Code 0 lets the view show the payment. Any other code hides loading and
                        // shows the server message when there is one. A null response changes
                        // nothing, so loading stays shown.
                        if (response != null && response.getCode() == 0) {
                            view.showOrder(response);
                        } else if (response != null) {
                            view.hideLoading();
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                ToastUtils.show(RechargePresenter.this.context, response.getMsg());
                            }
                            if (response.getCode() == 20004 || response.getCode() == 20005) {
                                //错误码20004/20005时发送踢下线事件
                                AnyBusProvider.getInstance().post("neteasekickoff", "");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // Any failure of the payment request ends loading and shows one generic
                        // network toast.
                        Log.e("RechargePresenter", "call: " + throwable.getMessage());
                        view.hideLoading();
                        ToastUtils.show(RechargePresenter.this.context, "网络有点卡");
                    }
                });
        subscriptions.add(subscription);
    }



    /**
     * 开始轮询
     */
    public void startOrderPolling(Activity activity) {
        startTime = System.currentTimeMillis();
        // Resetting the count gives a new polling round its full five queries, even after an
        // earlier round has stopped.
        retryCount = 0;
        queryOrderStatus(activity, 1);
    }

    /**
     * delaySeconds is how long the request waits. Each call issues one request and
     * adds one to retryCount.
     */
    private void queryOrderStatus(Activity activity, int delaySeconds) {
        // Counted before the request is made, so the first query sets retryCount to 1 and the
        // fifth sets it to 5.
        retryCount++;
        String liveToken = dataStore.load(Session.class).getLiveToken();
        // delay holds each response for delaySeconds after it arrives. The first query waits 1
        // second and each of up to four retries waits 2, so the waits add up to 1 + 2 × 4 = 9
        // seconds on top of request time.
        Subscription subscription = apiService
                .checkOrderStatus(liveToken ,orderId)
                .delay(delaySeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderStatusBean>() {
                    @Override
                    public void call(final OrderStatusBean bean) {
                        handleStatus(bean);
                    }

                    private void handleStatus(final OrderStatusBean bean) {
                        Log.e("RechargePresenter", "call: " + (bean == null ? null : bean.getStatus()));
                        // Status 1 is the only success. It updates the stored user and then the
                        // view, and no further query follows.
                        if (bean != null && bean.getStatus() == 1) {
                            ToastUtils.show(activity, activity.getString(R.string.tip_pay_success));
                            // The update runs in a Realm transaction that edits the first stored
                            // UserInfo in place, so a UserInfo must already exist.
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo info = realm.where(UserInfo.class).findFirst();
                                    info.setDiamond(String.valueOf(bean.getChange().getMember().getDiamond()));
                                    info.setAll_ticket_number(String.valueOf(bean.getAll_ticket_number()));
                                }
                            });
                            view.showDiamondAndTicket(String.valueOf(bean.getChange().getMember().getDiamond()),String.valueOf(bean.getAll_ticket_number()));
                        } else {
                            if (bean != null) {
                                Log.e("status: ", bean.getStatus() + "");
                            }
                            // 轮询5次后仍未成功 代表支付失败
                            if (retryCount >= 5) {
                                view.hideLoading();
                                ToastUtils.show(activity, activity.getString(R.string.tip_pay_failed));
                            } else {
                                // Any non-success result, including a null bean, starts another
                                // query with a two-second hold; this recursion stops once
                                // retryCount reaches 5.
                                queryOrderStatus(activity, 2);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        Log.e("RechargePresenter", "error" + throwable.getMessage());
                        // An error counts the same as an unpaid status, so both share the
                        // five-query limit; for example, three errors followed by two pending
                        // results end polling.
                        if (retryCount >= 5) {
                            view.hideLoading();
                            ToastUtils.show(activity, activity.getString(R.string.tip_pay_failed));
                        } else {
                            queryOrderStatus(activity, 2);
                        }
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * 获取用户数据
     */
    public UserInfo getUserInfo() {
       // Returns the stored UserInfo, which a successful poll updates.
       return dataStore.load(UserInfo.class);
    }

    /**
     * 获取充值限额
     */
    public RechargeLimit getRechargeLimit(){
        // Returns the stored RechargeLimit; nothing in this presenter changes it.
        return dataStore.load(RechargeLimit.class);
    }

}
