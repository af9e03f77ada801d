/*
 * Signs a LoginView's user in from a WeChat auth code, an SMS code, or a saved SDKSession through
 * autoLogin. The two code routes save an SDKSession and a twelve-hour 'express' deadline, then
 * hand off to finishLogin. finishLogin either reuses a stored Session and 'neteaseToken' to
 * reconnect RongIM directly, or runs the session and NetEase logins to get them. The steps share
 * Realm rows (SDKSession, Session, UserInfo and the member lists) and ConfigUtils keys, so a later
 * step, or a later app start, reads what an earlier one wrote. attachView must run before any
 * request answers, because many callbacks use the view without a null check.
 */
package com.zc.base.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zc.base.AppConfig;
import com.zc.base.R;
import com.zc.base.api.ApiManager;
import com.zc.base.api.DeviceInfo;
import com.zc.base.base.Presenter;
import com.zc.base.bean.MainNotice;
import com.zc.base.bean.NewActivity;
import com.zc.base.bean.NormalNotice;
import com.zc.base.bean.Notice;
import com.zc.base.bean.RechargeLimit;
import com.zc.base.bean.Status;
import com.zc.base.bean.TypeListBean;
import com.zc.base.bean.login.LoginData;
import com.zc.base.bean.login.LoginNetEaseData;
import com.zc.base.bean.login.MemberData;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.bean.relam.SDKSession;
import com.zc.base.bean.relam.Session;
import com.zc.base.bean.uc.UCMobileLoginData;
import com.zc.base.bean.uc.UCResponse;
import com.zc.base.bean.uc.UCWechatLoginData;
import com.zc.base.data.DataStore;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.recharge.view.LoginView;
import com.zc.base.injector.ActivityScope;
import com.zc.base.thirdplatform.App;
import com.zc.base.thirdplatform.gson.GsonManager;
import com.zc.base.utils.NetworkUtils;
import com.zc.base.utils.ToastUtils;
import com.zennetro.three.common.LogUtil;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.functions.Action1;

/**
 * Presenter for the sign-in flow: WeChat or mobile code login, then a session login, then a
 * NetEase login, then an RongIM connect, and finally loading the member profile into Realm and
 * ConfigUtils. Every step reports back through view.showLoginStatus(status, flag). The flag is
 * false for failures before the member info request and true from loadMemberInfo on.
 */
@ActivityScope
public class LoginPresenter implements Presenter<LoginView> {
    /**
     * Every HTTP request in this class goes through this gateway, and each result is moved to the
     * main thread with observeOn before any callback touches Realm or the view.
     */
    private ApiManager apiService;
    /**
     * Set only by attachView. Most callbacks dereference it directly, so it must be attached
     * before a request answers.
     */
    private LoginView view;
    /**
     * Each request that is tracked appends its Subscription here so detach can cancel it. Entries
     * are unsubscribed in detach but never removed from the list.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Realm-backed store that holds SDKSession, Session, UserInfo and the member lists. Its Realm
     * is also used directly for synchronous write transactions.
     */
    private DataStore dataStore;
    /**
     * Injected context used for string resources, toasts and most ConfigUtils reads and writes.
     * Some writes go through App.getInstance().getContext() instead.
     */
    private Context context;
    /**
     * Reread from the 'device_token' preference on each loadMemberInfo call and sent with the
     * member info request.
     */
    private String deviceToken;

    /**
     * Dagger supplies the three collaborators. The view arrives later through attachView.
     */
    @Inject
    public LoginPresenter(ApiManager apiService, DataStore dataStore, Context context) {
        this.apiService = apiService;
        this.dataStore = dataStore;
        this.context = context;
    }

    @Override
    public void attachView(@NonNull LoginView view) {
        this.view = view;
    }

    /**
     * This unsubscribes pending requests but keeps the view reference. The RongIM callbacks and
     * the call in reportIosTrack are not in the list, so they can still reach the view after
     * detach.
     */
    @Override
    public void detach() {
        // Subscriptions that have already finished are skipped, and only pending ones are
        // cancelled.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Fixed value that the caller uses as the splash delay. Nothing in this class changes it.
     */
    public long getSplashDelay() {
        return 1000;
    }

    /**
     * Returns true and starts finishLogin only when the saved SDKSession has all three fields, a
     * 'neteaseToken' is stored and the 'express' deadline is still ahead. In every other case it
     * returns false and starts nothing.
     */
    public boolean autoLogin() {
        SDKSession sdkSession = dataStore.findFirst(SDKSession.class);
        if (sdkSession == null) {
            return false;
        }
        String autkey = sdkSession.getAutkey();
        String session = sdkSession.getSession();
        String uId = sdkSession.getUId();
        // A missing 'express' key defaults to "0", which is below any current time, so without a
        // stored deadline autoLogin returns false. Example: a deadline saved as login time +
        // 43,200,000 passes this check for the next twelve hours.
        long expressTime = Long.parseLong(ConfigUtils.getOrDefault(context, "express", "0"));
        if (TextUtils.isEmpty(autkey) || TextUtils.isEmpty(session) || TextUtils.isEmpty(uId) ||
                TextUtils.isEmpty(ConfigUtils.get(context, "neteaseToken")) || expressTime < System.currentTimeMillis()) {
            return false;
        } else {
            // The profile fields are empty because no WeChat data exists here. Since a
            // 'neteaseToken' is required above, finishLogin takes its direct RongIM branch
            // whenever a Session row also exists.
            finishLogin(uId, session, autkey, "", "", "", "");
            return true;
        }
    }

    /**
     * Second step of the full login. It sends the session token, plus the WeChat profile fields or
     * the stored mobile number, to the NetEase login, stores the returned Session and token,
     * connects RongIM and, once connected, moves on to loadMemberInfo.
     */
    private void requestNeteaseLogin(String uctoken, String nickname, String sex, String avatar, String phone, String mobileNumber) {
        Subscription subscription = apiService.loginNetEase(uctoken, nickname, sex, avatar, phone, mobileNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginNetEaseData>() {
                    @Override
                    public void call(LoginNetEaseData loginNetEaseData) {
                        handleNeteaseLogin(loginNetEaseData);
                    }

                    public void handleNeteaseLogin(LoginNetEaseData loginData) {
                        // Status 1 is the only success value. Every other status goes to the error
                        // branch below.
                        if (loginData != null && loginData.getStatus() == 1) {
                            String liveToken = loginData.getToken();
                            String liveUid = loginData.getUid();
                            String neteaseToken = loginData.getNimtoken();

                            //保存user信息
                            if (dataStore.findFirst(Session.class) != null &&
                                    !liveUid.equals(dataStore.findFirst(Session.class).getLiveUid())) {
                                // Only a Session for a different live uid is deleted, so switching
                                // users does not leave the earlier user's live credentials beside
                                // the new ones.
                                dataStore.delete(Session.class, "liveUid", dataStore.findFirst(Session.class).getLiveUid());
                            }
                            final Session session = new Session();
                            session.setLiveToken(liveToken);
                            session.setLiveUid(liveUid);
                            session.setYunxinToken(neteaseToken);
                            // Written synchronously in its own transaction. A later finishLogin
                            // can then find this Session and skip the HTTP logins while
                            // 'neteaseToken' is also set.
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(session);
                                }
                            });

                            //保存网易云信token
                            ConfigUtils.put(App.getInstance().getContext(), "neteaseToken", neteaseToken);
                            // The token is stored before connecting. onTokenIncorrect removes it
                            // again, so the next finishLogin runs the full login instead of
                            // reusing a rejected token.
                            RongIMClient.connect(neteaseToken, new RongIMClient.ConnectCallback() {
                                @Override
                                public void onTokenIncorrect() {
                                    // With the token gone, autoLogin also returns false on the
                                    // next start.
                                    ConfigUtils.remove(context, "neteaseToken");
                                    showError(context.getString(R.string.tip_login_error));
                                    view.showLoginStatus(-1, false);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    handleConnected(s);
                                }

                                public void handleConnected(String userId) {

                                    // The uid and token passed on come from the NetEase response,
                                    // not from the earlier session login.
                                    loadMemberInfo(liveUid, liveToken);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    Log.e("LoginPresenter", "ErrorCode() called with: throwable = [" + errorCode + "]");
                                    // The RongIM error code is appended to the generic login text,
                                    // so the toast shows which failure happened.
                                    showError(context.getString(R.string.tip_login_error) + ": " + errorCode);
                                    view.showLoginStatus(-1, false);
                                }
                            });
                        } else {
                            // Starts from the generic login text. The switch swaps in a specific
                            // message for the listed statuses and keeps the generic one for any
                            // other.
                            String errorStr = context.getString(R.string.tip_login_error);

                            switch (loginData.getStatus()) {
                                case -5:
                                    errorStr = context.getString(R.string.refresh_yunxin_token_error);
                                    break;
                                case -4:
                                    errorStr = context.getString(R.string.login_yunxin_error);
                                    break;
                                case -3:
                                    errorStr = context.getString(R.string.regist_yunxin_error);
                                    break;
                                case -2:
                                    errorStr = context.getString(R.string.tip_login_verify_error);
                                    break;
                                case -1:
                                    errorStr = context.getString(R.string.tip_parameter_error);
                                    break;
                                // Statuses 12 and 13 both show the blocked-account text.
                                case 12:
                                    errorStr = context.getString(R.string.account_has_blocked);
                                    break;
                                case 13:
                                    errorStr = context.getString(R.string.account_has_blocked);
                                    break;
                                default:
                                    break;
                            }
                            showError(errorStr);
                            // The raw server status, for example -4, reaches the view beside the
                            // toast, so the view can tell the failures apart.
                            view.showLoginStatus(loginData == null ? -1 : loginData.getStatus(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        handleError(t);
                    }

                    // Network failures and parse errors both land here. The toast text depends on
                    // whether a network is available at the moment of the failure.
                    public void handleError(Throwable throwable) {
                        LogUtil.e("LoginPresenter", throwable);
                        view.showLoginStatus(-1, false);
                        showError(NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.tip_login_error)
                                : context.getString(R.string.network_no_useable));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Final step of every login route. It fetches the member profile with the live uid and token,
     * replaces the cached Realm data and ConfigUtils settings with the response, and only then
     * tells the view that login succeeded.
     */
    private void loadMemberInfo(final String userId, final String token) {
        deviceToken = ConfigUtils.get(context, "device_token");
        // Tags crash reports as the uid joined to the channel with '-'. This is set before the
        // request is sent.
        Bugly.setUserId(context, userId + "-" + AppConfig.getChannel());
        Subscription subscription = apiService.getUserInfo(userId, token, deviceToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MemberData>() {
                    @Override
                    public void call(MemberData memberData) {
                        handleMemberInfo(memberData);
                    }

                    public void handleMemberInfo(final MemberData memberData) {
                        if (memberData != null && memberData.getStatus() == 1) {
                            final UserInfo userInfo = memberData.getInfo();
                            // Only a UserInfo with a different uid is deleted, so a user switch
                            // leaves no earlier profile behind.
                            if (dataStore.findFirst(UserInfo.class) != null &&
                                    !userInfo.getUid().equals(dataStore.findFirst(UserInfo.class).getUid())) {
                                dataStore.delete(UserInfo.class, "uid", dataStore.findFirst(UserInfo.class).getUid());
                            }
                            // These six tables are emptied on every successful profile load and
                            // refilled from this response, so items the server no longer sends do
                            // not survive a new login.
                            dataStore.deleteAll(TypeListBean.class);
                            dataStore.deleteAll(MainNotice.class);
                            dataStore.deleteAll(NewActivity.class);
                            dataStore.deleteAll(RechargeLimit.class);
                            dataStore.deleteAll(NormalNotice.class);
                            dataStore.deleteAll(Notice.class);
                            final MainNotice mainNotice = memberData.getLogin_notice();
                            if (mainNotice != null) {
                                // roomData is turned into a JSON string in roomDataString before
                                // the write. pop_list items get the same treatment in the loop
                                // below, and notice_list entries get it inside the transaction.
                                mainNotice.setRoomDataString(GsonManager.getInstance().getGsonDefault().toJson(mainNotice.getRoomData()));
                            }
                            if (memberData.getPop_list() != null) {
                                for (NormalNotice notice : memberData.getPop_list()) {
                                    notice.setRoomDataString(GsonManager.getInstance().getGsonDefault().toJson(notice.getRoomData()));
                                }
                            }
                            // One transaction writes the profile and all the lists. If any write
                            // inside it throws, none of them is committed.
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    //保存用户信息
                                    realm.copyToRealmOrUpdate(memberData.getInfo());
                                    //保存登录弹窗
                                    if (mainNotice != null) {
                                        realm.copyToRealmOrUpdate(mainNotice);
                                    }
                                    //保存公告
                                    realm.copyToRealmOrUpdate(memberData.getNew_official_notice());

                                    //充值折扣信息
                                    realm.copyToRealm(memberData.getRecharge_discount());

                                    //活动列表
                                    List<NewActivity> newActivitiesList = memberData.getNew_activity_list();
                                    // Null or empty lists are skipped. Each activity is upserted
                                    // by its key.
                                    if (newActivitiesList != null && newActivitiesList.size() > 0)
                                        for (NewActivity newActivity : newActivitiesList) {
                                            realm.copyToRealmOrUpdate(newActivity);
                                        }

                                    //btn_pop列表
                                    List<NormalNotice> popLists = memberData.getPop_list();
                                    if (popLists != null && popLists.size() > 0)
                                        for (NormalNotice mainNotice : popLists) {
                                            realm.copyToRealmOrUpdate(mainNotice);
                                        }

                                    //首页banner
                                    if (memberData.getNotice_list() != null)
                                        for (Notice notice : memberData.getNotice_list()) {
                                            notice.setRoomDataString(GsonManager.getInstance().getGsonDefault().toJson(notice.getRoomData()));
                                            realm.copyToRealmOrUpdate(notice);
                                        }

                                    //分类列表
                                    List<TypeListBean> listBeen = memberData.getType_list();
                                    // Type list rows are added with copyToRealm, which creates new
                                    // rows; the table was emptied above, so they start from an
                                    // empty table.
                                    if (listBeen != null && listBeen.size() > 0)
                                        for (TypeListBean typeListBean : listBeen) {
                                            realm.copyToRealm(typeListBean);
                                        }
                                }
                            });
                            recordHttpDateline(memberData);
                            // Each server setting is stored under its own ConfigUtils key and
                            // overwrites the value from the previous login.
                            ConfigUtils.put(context, "new_member", memberData.getNew_member());
                            ConfigUtils.put(context, "short_message", memberData.getShort_message());    //短信内容
                            ConfigUtils.put(context, "download_qr_code", memberData.getInfo().getDownload_qr_code());    //下载二维码
                            ConfigUtils.put(context, "package_url", memberData.getPackage_url());    //游戏包地址
                            ConfigUtils.put(context, "share_url", memberData.getShare_url());
                            ConfigUtils.put(context, "share_msg", memberData.getShare_msg());    //分享消息
                            ConfigUtils.put(context, "share_qrcode", memberData.getShare_qrcode());    //海报分享二维码内容
                            ConfigUtils.put(context, "game_log_url", memberData.getGame_log_url());    //游戏日志分析接口地址
                            ConfigUtils.put(context, "wechat_user", memberData.getWechat_user());    //微信公众号
                            ConfigUtils.put(context, "agora_appid", memberData.getAgora_appid());    //直播AppID
                            ConfigUtils.put(context, "weibo_url", memberData.getWeibo_url());    //微博地址
                            ConfigUtils.put(context, "weibo_id", memberData.getWeibo_id());
                            ConfigUtils.put(context, "weibo_name", memberData.getWeibo_name());
                            ConfigUtils.put(context, "is_ad", memberData.getIs_ad());
                            ConfigUtils.put(context, "is_radio", memberData.getIs_radio());
                            ConfigUtils.put(context, "is_openscreen", memberData.getIs_openscreen()); //是否开启开屏页
                            ConfigUtils.put(context, "is_banner", memberData.getIs_banner());    //是否开启首页banner
                            ConfigUtils.put(context, "is_tuia_screen_ad", memberData.getIs_tuia_screen_ad());    //推啊SDK广告位广告开关
                            ConfigUtils.put(context, "banner_id", memberData.getBanner_id());    //首页banner广告位ID
                            ConfigUtils.put(context, "tencent_appKey", memberData.getTencent_appKey());    //移动统计 appKey
                            ConfigUtils.put(context, "openscreen_id", memberData.getOpenscreen_id());    //开屏页广告ID
                            ConfigUtils.put(context, "listad_id", memberData.getListad_id());
                            ConfigUtils.put(context, "is_roomad", memberData.getIs_roomad());
                            //充值列表
                            final List<RechargeBean> purse_consume = memberData.getPurse_consume();
                            // The recharge table is cleared only when the row count changes.
                            // Example: with 5 rows stored and 6 received, all rows are cleared and
                            // 6 are written; with 5 stored and 5 received, rows are updated in
                            // place by primary key. A null list leaves the stored rows untouched.
                            if (purse_consume != null) {
                                if (purse_consume.size() != dataStore.findAll(RechargeBean.class).size()) {
                                    dataStore.deleteAll(RechargeBean.class);
                                }
                            }
                            // Runs as a separate transaction after the first one, so the profile
                            // and lists are already committed if this write fails.
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    if (purse_consume != null && purse_consume.size() > 0)
                                        for (RechargeBean bean : purse_consume) {
                                            realm.copyToRealmOrUpdate(bean);
                                        }
                                }
                            });

                            // The view hears of success only after both transactions, with flag
                            // true, before server_module is stored.
                            if (view != null) {
                                view.showLoading();
                                view.showLoginStatus(memberData == null ? -1 : memberData.getStatus(), true);
                            }
                            ConfigUtils.put(context, "server_module", memberData.getServer_module());
                        } else {
                            // Clearing the NetEase uid and token to empty makes autoLogin return
                            // false, and sends finishLogin down its full login path on the next
                            // attempt.
                            showError(context.getString(R.string.get_userinfo_error));
                            ConfigUtils.put(App.getInstance().getContext(), "neteaseUid", "");
                            ConfigUtils.put(App.getInstance().getContext(), "neteaseToken", "");
                            view.showLoginStatus(-1, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        handleError(t);
                    }

                    // A request error does the same clearing as a failed status, after the view
                    // and the toast have been updated.
                    public void handleError(Throwable throwable) {
                        Log.e("LoginPresenter", "error: " + throwable.getMessage());
                        view.showLoginStatus(-1, true);
                        showError(NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.get_userinfo_error)
                                : context.getString(R.string.network_no_useable));
                        ConfigUtils.put(App.getInstance().getContext(), "neteaseUid", "");
                        ConfigUtils.put(App.getInstance().getContext(), "neteaseToken", "");
                    }
                });
        subscriptions.add(subscription);
    }

    private void recordHttpDateline(MemberData data) {
        data.getNew_official_notice().getDateline();
        ConfigUtils.get(App.getInstance().getContext(), "httpdateline");
    }

    /**
     * Builds a WeChat API client for the app id and, if WeChat is installed, sends an auth request
     * for the user-info scope. Returns true only when that request was sent; otherwise it shows
     * the uninstall tip and returns false.
     */
    public Boolean loginWithWechat(Activity activity) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(App.getInstance().getContext(), AppConfig.getWechatAppId(activity), true);
        msgApi.registerApp(AppConfig.getWechatAppId(activity));
        boolean isSupported = false;
        if (msgApi != null && msgApi.isWXAppInstalled()) {
            isSupported = true;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "example_app";
            msgApi.sendReq(req);
        } else {
            showError(activity.getString(R.string.tip_uninstall_wechat));
        }
        return isSupported;
    }

    /**
     * Exchanges a WeChat auth code for user-center credentials and profile data, stores them, and
     * starts finishLogin.
     */
    public void loginWithWechatCode(String code) {
        Subscription subscription = apiService.wechatLogin(code, AppConfig.getWechatAppId(context), "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse>() {
                    @Override
                    public void call(UCResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(UCResponse<UCWechatLoginData> uCResponse) {
                        // A null response, like the request error below, reports only through
                        // showError. The view gets showFailure but no showLoginStatus on these
                        // paths.
                        if (uCResponse == null) {
                            showError(context.getString(R.string.tip_login_error));
                            return;
                        } else if (uCResponse.getCode() == 0) {    //成功
                            String uc_uid = uCResponse.getData().getUId();
                            String uc_token = uCResponse.getData().getAuthkey();
                            String uc_session = uCResponse.getData().getSession();
                            String nickname = uCResponse.getData().getName();
                            // loginMethod "2" makes finishLogin's session-login handler send an
                            // empty mobile number to the NetEase login.
                            ConfigUtils.put(context, "loginMethod", "2");
                            // 12 * 3600 * 1000 is 43,200,000 ms, which fits in an int. It is added
                            // to the current time to give autoLogin's deadline.
                            ConfigUtils.put(context, "express", String.valueOf(System.currentTimeMillis() + 12 * 3600 * 1000));    //12小时之后
                            // Saved before finishLogin because saveSdkSession drops a different
                            // user's Session and 'neteaseToken', which sends finishLogin down its
                            // full login path.
                            saveSdkSession(uc_token, uc_session, uc_uid);
                            // WeChat sex 2 becomes "1", and 1 or any other value becomes "0".
                            // Example: getSex() returning 2 sends "1" to the NetEase login.
                            String sex = "0";
                            if (uCResponse.getData().getSex() == 1) {
                                sex = "0";
                            } else if (uCResponse.getData().getSex() == 2) {
                                sex = "1";
                            } else {
                                sex = "0";
                            }
                            String avatar = uCResponse.getData().getHdImage();
                            finishLogin(uc_uid, uc_session, uc_token, nickname, sex, avatar, "");
                        } else if (uCResponse.getMsg() != null) {
                            showError(uCResponse.getMsg() + "");
                        } else {
                            showError(context.getString(R.string.tip_login_error) + ": " + uCResponse.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        handleError(t);
                    }

                    public void handleError(Throwable throwable) {
                        showError(context.getString(R.string.tip_login_error));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Shared last step of every login route. With no stored 'neteaseToken' or no Session row, it
     * runs the session login and then requestNeteaseLogin. Otherwise it reconnects RongIM with the
     * stored token and loads member info with the stored Session's live uid and token.
     */
    private void finishLogin(String uc_uid, String uc_session, String uc_token, String nickname, String sex, String avatar, String phone) {
        final Session liveSession = dataStore.findFirst(Session.class);
        if (TextUtils.isEmpty(ConfigUtils.get(context, "neteaseToken")) || liveSession == null) {
            Subscription subscription = apiService.loginWithSession(uc_uid, uc_session, uc_token)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LoginData>() {
                        @Override
                        public void call(LoginData data) {
                            handleLogin(data);
                        }

                        public void handleLogin(LoginData loginData) {
                            if (loginData == null) {
                                showError(context.getString(R.string.tip_login_error));
                                view.showLoginStatus(-1, false);
                            } else if (loginData.getStatus() == 1) {
                                String zcuid = loginData.getZcid();
                                String uid = loginData.getUid();
                                String token = loginData.getToken();
                                // The session uid and token are written to ConfigUtils before the
                                // NetEase login starts. The token also becomes that login's first
                                // argument.
                                ConfigUtils.put(context, "uid", uid);
                                ConfigUtils.put(context, "uctoken", token);
                                String mobileNumber = "";
                                // Only a mobile login (loginMethod "1") forwards the saved mobile
                                // number. WeChat logins send an empty string.
                                if ("1".equals(ConfigUtils.get(context, "loginMethod"))) {
                                    mobileNumber = ConfigUtils.get(context, "mobileNumber");
                                }
                                requestNeteaseLogin(token, nickname, sex, avatar, phone, mobileNumber);
                            } else {
                                // Statuses -1 and -2 have their own texts. Any other status shows
                                // the server-status text with the number appended; for example,
                                // status 7 gives that text followed by ": 7".
                                if (loginData.getStatus() == -1) {
                                    showError(context.getString(R.string.tip_parameter_error));
                                } else if (loginData.getStatus() == -2) {
                                    showError(context.getString(R.string.tip_login_verify_error));
                                } else {
                                    showError(context.getString(R.string.server_no_status) + ": " + loginData.getStatus());
                                }
                                // The raw status goes to the view with flag false, as with every
                                // failure before the member info step.
                                view.showLoginStatus(loginData.getStatus(), false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            handleError(t);
                        }

                        public void handleError(Throwable throwable) {
                            Log.e("LoginPresenter", "call: " + throwable.getMessage());
                            view.showLoginStatus(-1, false);
                            showError(NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.tip_login_error)
                                    : context.getString(R.string.network_no_useable));
                        }
                    });
            subscriptions.add(subscription);
        } else {
            // Reuses the stored token without any HTTP login. liveSession is final and captured,
            // so handleConnected reads the same row's live uid and token.
            RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected stored token is removed, so the next finishLogin takes the full
                    // login path instead.
                    ConfigUtils.remove(context, "neteaseToken");
                    showError(context.getString(R.string.tip_login_error));
                    view.showLoginStatus(-1, false);
                }

                @Override
                public void onSuccess(String s) {
                    handleConnected(s);
                }

                public void handleConnected(String userId) {
                    loadMemberInfo(liveSession.getLiveUid(), liveSession.getLiveToken());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("LoginPresenter", "ErrorCode() called with: throwable = [" + errorCode + "]");
                    showError(context.getString(R.string.tip_login_error) + ": " + errorCode);
                    view.showLoginStatus(-1, false);
                }
            };
            RongIMClient.connect(ConfigUtils.get(App.getInstance().getContext(), "neteaseToken"), connectCallback);
        }
    }

    /**
     * Wrapper that requests the code with an empty screen_id.
     */
    public void sendVerifyCode(final Activity activity, final String mobileNumber) {
        requestVerifyCode(activity, mobileNumber, "");
    }

    /**
     * Asks the server to send an SMS code. Code 0 calls view.showSuccess. Any other code, a null
     * response or a request error shows the send-code error.
     */
    public void requestVerifyCode(final Activity activity, String mobile, String screen_id) {
        Subscription subscription = apiService.sendMsgCode(activity, mobile, screen_id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse>() {
                    @Override
                    public void call(UCResponse uCResponse) {
                        handleResponse(uCResponse);
                    }

                    public void handleResponse(UCResponse uCResponse) {
                        if (uCResponse == null || uCResponse.getCode() != 0) {
                            showError(activity.getString(R.string.tip_send_code_error));
                        } else {
                            view.showSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        handleError(t);
                    }

                    public void handleError(Throwable throwable) {
                        showError(activity.getString(R.string.tip_send_code_error));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Verifies the SMS code. On success it sets a 12-hour expiry for autoLogin, as the WeChat path
     * does, saves the SDK session and starts finishLogin.
     */
    public void loginWithMobile(final Activity activity, final String mobileNumber, final String veriCode, String recommend_uid) {
        Subscription subscription = apiService.mobileLogin(mobileNumber, veriCode, recommend_uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse>() {
                    @Override
                    public void call(UCResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(UCResponse<UCMobileLoginData> uCResponse) {
                        if (uCResponse == null || uCResponse.getCode() != 0) {
                            // A null answer shows the generic login error, as the WeChat path does.
                            showError(uCResponse == null ? context.getString(R.string.tip_login_error) : uCResponse.getMsg());
                            view.showLoginStatus(-1, false);
                        } else {
                            String uc_uid = uCResponse.getData().getUId();
                            String uc_token = uCResponse.getData().getAuthkey();
                            String uc_session = uCResponse.getData().getSession();

                            // Same 43,200,000 ms deadline as the WeChat route, stored before
                            // saveSdkSession and finishLogin.
                            ConfigUtils.put(context, "express", String.valueOf(System.currentTimeMillis() + 12 * 3600 * 1000));    //12小时之后
                            saveSdkSession(uc_token, uc_session, uc_uid);
                            finishLogin(uc_uid, uc_session, uc_token, "", "", "", "");
                            // loginMethod "1" tells finishLogin's session-login handler to forward
                            // this mobile number to the NetEase login.
                            ConfigUtils.put(activity, "mobileNumber", mobileNumber);
                            ConfigUtils.put(activity, "loginMethod", "1");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        handleError(t);
                    }

                    public void handleError(Throwable throwable) {
                        // The view is told of the failure before the toast appears.
                        view.showLoginStatus(-1, false);
                        showError(context.getString(R.string.tip_login_error));
                        Log.e("LoginPresenter", "call: " + throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Keeps a single SDKSession for the current uid. A row for a different uid is deleted first,
     * with the earlier user's live Session and NetEase token, so finishLogin logs the new user in
     * anew; the new row is written in its own transaction.
     */
    private void saveSdkSession(String uc_token, String uc_session, String uc_uid) {
        if (dataStore.findFirst(SDKSession.class) != null &&
                !uc_uid.equals(dataStore.findFirst(SDKSession.class).getUId())) {
            dataStore.delete(SDKSession.class, "uId", dataStore.findFirst(SDKSession.class).getUId());
            if (dataStore.findFirst(Session.class) != null) {
                dataStore.delete(Session.class, "liveUid", dataStore.findFirst(Session.class).getLiveUid());
            }
            ConfigUtils.remove(context, "neteaseToken");
        }
        final SDKSession sdkSession = new SDKSession();
        sdkSession.setAutkey(uc_token);
        sdkSession.setSession(uc_session);
        sdkSession.setUId(uc_uid);
        dataStore.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(sdkSession);
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Toasts only a non-null message, but calls the view's failure handler whenever a view is
     * attached. Example: a mobile login rejected with a null server message shows no toast yet
     * still calls showFailure.
     */
    private void showError(String message) {
        if (message != null) {
            ToastUtils.show(context, message);
        }

        if (view != null) {
            view.showFailure();
        }
    }

    /**
     * Sends device details only while the 'iostrack' flag is empty. The flag is set only when a
     * response arrives, so after an error it stays empty and the report is sent again on the next
     * call.
     */
    public void reportIosTrack() {
        if (TextUtils.isEmpty(ConfigUtils.get(context, "iostrack"))) {
            DeviceInfo deviceInfo = new DeviceInfo(context);
            apiService.reportTrack(AppConfig.getAppPackage(),
                    AppConfig.getAppCode(),
                    deviceInfo.getMacAddress().toUpperCase(),
                    "",
                    AppConfig.getAppSecret(),
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                    AppConfig.getChannelCode(),
                    Build.BRAND,
                    "android",
                    String.valueOf(Build.VERSION.SDK_INT),
                    "0",
                    deviceInfo.getWifiSsid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Status>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("LoginPresenter", e);
                        }

                        @Override
                        public void onNext(Status status) {
                            handleStatus(status);
                        }

                        public void handleStatus(Status status) {
                            ConfigUtils.put(App.getInstance().getContext(), "iostrack", "1");
                        }
                    });
        }
    }

    /**
     * Fetches the review flag and stores 'isreview' as "1" only when the server sends exactly "1",
     * and "0" for any other value. A request error also stores "1". Both outcomes dismiss the
     * dialog.
     */
    public void checkReviewStatus() {
        Subscription subscription = apiService.checkReview()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Status>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ConfigUtils.put(App.getInstance().getContext(), "isreview", "1");
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(Status status) {
                        handleStatus(status);
                    }

                    public void handleStatus(Status status) {
                        ConfigUtils.put(App.getInstance().getContext(),
                                "isreview",
                                "1".equals(status.getIsreview()) ? "1" : "0");
                        view.dismissDialog();
                    }
                });
        subscriptions.add(subscription);
    }
}
