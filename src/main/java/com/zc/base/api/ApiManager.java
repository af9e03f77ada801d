/*
 * Declares the backend endpoints for Retrofit. Each @Field argument becomes a url-encoded form
 * parameter, and the reply body is converted to the declared bean and delivered through an rx
 * Observable. The user-center (uc/) calls log in by SMS code or WeChat code. live/login then sends
 * the uc uid, session and token, and live/login/im sends a uc token with profile fields. Most
 * later live/ calls carry the live token in the token field. checkReview is the only GET and takes
 * no parameters.
 */
package com.zc.base.api;

import android.app.Activity;

import com.zc.base.bean.MainBean;
import com.zc.base.bean.RoomStatusBean;
import com.zc.base.bean.SignBean;
import com.zc.base.bean.Status;
import com.zc.base.bean.login.LoginData;
import com.zc.base.bean.login.LoginNetEaseData;
import com.zc.base.bean.login.MemberData;
import com.zc.base.bean.pay.PayOrderBean;
import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.recharge.OrderStatusBean;
import com.zc.base.bean.uc.UCMobileLoginData;
import com.zc.base.bean.uc.UCResponse;
import com.zc.base.bean.uc.UCWechatLoginData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Tag;
import rx.Observable;

/**
 * The backend's HTTP API (user center, live login, rooms and games, sign-in, orders). Built by
 * ApiModule with Retrofit over the app's OkHttpClient; each Observable runs its request on the io
 * scheduler, so callers only observe on the main thread.
 */
public interface ApiManager {

    @FormUrlEncoded
    @POST("uc/sms/send")
    Observable<UCResponse> sendMsgCode(@Tag Activity activity, @Field("mobile") String mobile, @Field("screen_id") String screenId);

    @FormUrlEncoded
    @POST("uc/login/mobile")
    Observable<UCResponse<UCMobileLoginData>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code, @Field("recommend_uid") String recommendUid);

    @FormUrlEncoded
    @POST("uc/login/wechat")
    Observable<UCResponse<UCWechatLoginData>> wechatLogin(@Field("code") String code, @Field("appid") String appId, @Field("type") String type);

    @FormUrlEncoded
    @POST("live/login")
    Observable<LoginData> loginWithSession(@Field("uc_uid") String ucUid, @Field("uc_session") String ucSession, @Field("uc_token") String ucToken);

    /**
     * Sends six form fields; phone and mobile go as two separate parameters even when they hold
     * the same number.
     */
    @FormUrlEncoded
    @POST("live/login/im")
    Observable<LoginNetEaseData> loginNetEase(@Field("uctoken") String ucToken, @Field("nickname") String nickname, @Field("sex") String sex,
                                              @Field("avatar") String avatar, @Field("phone") String phone, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("live/member")
    Observable<MemberData> getUserInfo(@Field("uid") String uid, @Field("token") String token, @Field("device_token") String deviceToken);

    @FormUrlEncoded
    @POST("live/rooms")
    Observable<MainBean> getRoomList(@Field("token") String liveToken, @Field("page") String page, @Field("type") String type);

    @FormUrlEncoded
    @POST("live/room/status")
    Observable<RoomStatusBean> getRoomStatus(@Field("token") String liveToken, @Field("live_id") String liveId,
                                             @Field("uids[]") List<String> memberUids, @Field("giftid") String giftId);

    @FormUrlEncoded
    @POST("live/game/start")
    Observable<Status> startGame(@Field("token") String liveToken, @Field("live_id") String liveId, @Field("giftid") String giftId);

    @FormUrlEncoded
    @POST("live/game/result")
    Observable<Status> getGameResult(@Field("token") String liveToken, @Field("live_id") String liveId, @Field("sign") String sign,
                                     @Field("record") String record, @Field("giftid") String giftId);

    @FormUrlEncoded
    @POST("live/game/end")
    Observable<Status> reportGameEnd(@Field("token") String liveToken, @Field("live_id") String liveId, @Field("record") String record);

    @FormUrlEncoded
    @POST("live/game/refund")
    Observable<Status> refundGame(@Field("token") String liveToken, @Field("live_id") String liveId, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("live/sign/info")
    Observable<SignBean> getSign(@Field("token") String liveToken);

    @FormUrlEncoded
    @POST("live/sign")
    Observable<Status> getSignStatus(@Field("token") String liveToken);

    @FormUrlEncoded
    @POST("live/order/create")
    Observable<PayOrderBean> createOrder(@Field("token") String liveToken, @Field("product_id") String productId, @Field("platform_id") String platformId);

    /**
     * Unlike the live/ order calls, this one is authenticated with the user-center session and
     * authkey, not the live token. The price is sent as text, and the reply's transaction id is
     * found at requestParam.transid.
     */
    @FormUrlEncoded
    @POST("uc/pay/aibei")
    Observable<UCResponse<AiBeiBean>> aibeiPay(@Field("session") String session, @Field("authkey") String authkey, @Field("product_id") String productId,
                                               @Field("product_name") String productName, @Field("price") String price, @Field("pay_url") String payUrl,
                                               @Field("app_order_id") String appOrderId, @Field("channel") String channel);

    @FormUrlEncoded
    @POST("live/order/status")
    Observable<OrderStatusBean> checkOrderStatus(@Field("token") String liveToken, @Field("order_id") String orderId);

    /**
     * All twelve values are Strings, so callers format numbers and flags themselves; any null
     * value is left out of the form.
     */
    @FormUrlEncoded
    @POST("app/track")
    Observable<Status> reportTrack(@Field("package") String appPackage, @Field("app_code") String appCode, @Field("mac") String mac,
                                   @Field("idfa") String idfa, @Field("app_secret") String appSecret, @Field("android_id") String androidId,
                                   @Field("channel") String channel, @Field("brand") String brand, @Field("os") String os,
                                   @Field("os_version") String osVersion, @Field("jailbreak") String jailbreak, @Field("ssid") String ssid);

    @GET("app/review")
    Observable<Status> checkReview();
}
