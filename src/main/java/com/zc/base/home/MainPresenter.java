/*
 * Backs the main screen. It reads cached records from DataStore, turns stored notices and sign-in
 * data into popup dialogs, and runs a per-second recharge-limit countdown that it broadcasts over
 * BusProvider. Network results arrive through ApiManager observables observed on the Android main
 * thread, and their subscriptions are kept in one list so detach can cancel them. loadSignInfo is
 * the usual entry to the dialogs: a status-1 reply opens the sign dialog, and a failed request
 * opens the stored normal notices. updateLimitStatus and restoreLimitTimer share limitSubscription
 * and the "end_time" and "limit_status" config keys, and both report to the view given to
 * attachView.
 */
package com.zc.base.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zc.base.AppConfig;
import com.zc.base.R;
import com.zc.base.api.ApiManager;
import com.zc.base.base.Presenter;
import com.zc.base.bean.MainNotice;
import com.zc.base.bean.NewActivity;
import com.zc.base.bean.NormalNotice;
import com.zc.base.bean.Notice;
import com.zc.base.bean.RechargeLimit;
import com.zc.base.bean.SignBean;
import com.zc.base.bean.Status;
import com.zc.base.bean.TypeListBean;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataStore;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.recharge.view.ToggleContract;
import com.zc.base.injector.ActivityScope;
import com.zc.base.thirdplatform.App;
import com.zc.base.thirdplatform.gson.GsonManager;
import com.zc.base.ui.InviteActivity;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.ui.webview.activity.WebViewActivity;
import com.zc.base.utils.AnimatorHelper;
import com.zc.base.utils.DensityUtils;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.TTFTextView;
import com.zc.base.widget.dialog.LoadingDialog;
import com.zennetro.three.bus.BusProvider;
import com.zennetro.three.glide.ThreeImageLoader;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;

/**
 * Presenter injected with activity scope. Besides the attached view, it holds mutable state for
 * the sign dialog (signed, animView, bgView) and for the countdown, so that state is shared by
 * every dialog this instance opens.
 */
@ActivityScope
public class MainPresenter implements Presenter<ToggleContract.ToggleView> {
    public ApiManager api;
    public Context context;
    /**
     * Local cache. Every getter here reads records from it, and the sign flow writes the diamond
     * count back through its Realm.
     */
    private DataStore repository;
    /**
     * Set only by attachView. updateLimitStatus calls it without a null check, so attachView must
     * run first.
     */
    ToggleContract.ToggleView toggleView;
    /**
     * The countdown currently running. updateLimitStatus unsubscribes it before starting another,
     * and each tick handler ends it once the count passes zero.
     */
    private Subscription limitSubscription;
    /**
     * Every API call and countdown started here is added to this list so that detach can
     * unsubscribe them together.
     */
    private List<Subscription> subscriptions=new ArrayList<>();
    /**
     * Dependencies come from the injector. The dialog methods use the Context or activity passed
     * to them rather than this stored context.
     */
    @Inject
    public MainPresenter(ApiManager api, DataStore repository, Context context) {
        this.api = api;
        this.repository = repository;
        this.context = context;
    }

    /**
     * Keeps the view that receives onToggled when the recharge limit is switched on.
     */
    @Override
    public void attachView(ToggleContract.ToggleView view) {
        toggleView=view;

    }

    /**
     * Cancels every tracked subscription, including a running countdown and any sign request still
     * pending.
     */
    @Override
    public void detach() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }


    /**
     * Returns the first cached UserInfo record. The dialogs read its uid, nickname and icon when
     * building intents.
     */
    public UserInfo getUserInfo() {

        return repository.findFirst(UserInfo.class);
    }

    /**
     * Reads the live token from the first cached Session. The token is sent with each sign request
     * and passed to AppConfig.transformString for web pages, so a Session record must already be
     * cached before these run.
     */
    public String getLiveToken() {

        return repository.findFirst(Session.class).getLiveToken();
    }

    /**
     * Collects the image of each cached Notice in findAll order. getNoticeUrls builds the matching
     * url list, so index i in both lists refers to the same notice as long as findAll returns a
     * stable order.
     */
    public List<String> getNoticeImages() {
        List<String> data=new ArrayList<>();
        List<Notice> all = repository.findAll(Notice.class);
        for (Notice item :all){
            data.add(item.getImg());
        }
        return data;
    }

    /**
     * Same walk as getNoticeImages, but it collects each notice's url instead of its image.
     */
    public List<String> getNoticeUrls() {
        List<String> data=new ArrayList<>();
        List<Notice> all = repository.findAll(Notice.class);
        for (Notice item :all){
            data.add(item.getUrl());
        }
        return data;
    }
    public List<Notice> getNotices() {
        return repository.findAll(Notice.class);
    }


    /**
     * Opens one dialog per cached NormalNotice, all in one pass. Each dialog shows the notice
     * image and routes a tap on it by the notice url, while the close icon only dismisses.
     */
    public void showNormalNotices(final Context context) {
         final List<NormalNotice> allData = repository.findAll(NormalNotice.class);
        // Walks from the last record to the first, so the dialog for index 0 is created and shown
        // last.
        for(int i=allData.size()-1;i>=0;i--) {
            final NormalNotice notice = allData.get(i);

            // Captured as finals because the click listener below runs later and reads them.
            final String url = allData.get(i).getUrl();
            final String json = allData.get(i).getRoomDataString();
            // Each notice gets its own dialog, and the final reference lets the anonymous
            // listeners dismiss the right one.
            final LoadingDialog dialog=new LoadingDialog(context,R.style.LoadingDialog,R.layout.normal_notice,true);
            final ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_img);
            View button_close = dialog.findViewById(R.id.iv_close);
            // Loads the image asynchronously as a Bitmap. The dialog is shown before the image
            // arrives, and the ImageView stays empty until onResourceReady.
            Glide.with(context)
                    .load(allData.get(i).getImg()).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(resource);
                        }
                    });
            // Dispatches on the url. open_share opens the invite screen, open_weibo opens url1 or
            // falls back to url2 in the web view, open_charge opens recharge, open_game joins a
            // room, and anything else opens the url itself in the web view. Every branch dismisses
            // the dialog after starting its activity.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("MainPresenter", "onClick: " +url);
                    if (url.equals("zhuawawa://open_share")) {
                        Intent intent = new Intent(context, InviteActivity.class);
                        context.startActivity(intent);
                        dialog.dismiss();
                    } else if (url.equals("zhuawawa://open_weibo")) {
                        // The open_weibo choice depends on whether one fixed package is installed;
                        // see isWeiboInstalled.
                        boolean isInstall = isWeiboInstalled(context);
                        if (isInstall) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");

                            // Implicit VIEW intent carrying the notice's url1, left for the system
                            // to resolve.
                            intent.setData(Uri.parse(notice.getUrl1()));
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            // url2 goes through AppConfig.transformString with the user's uid and
                            // live token before it is loaded.
                            intent.putExtra("url", AppConfig.transformString(notice.getUrl2(),getUserInfo().getUid(),getLiveToken()));
                            context.startActivity(intent);
                        }
                        dialog.dismiss();

                    } else if ("zhuawawa://open_charge".equals(url)) {
                        Intent intent = new Intent(context, RechargeActivity.class);
                        context.startActivity(intent);
                        dialog.dismiss();
                    } else if (url.equals("zhuawawa://open_game")) {
                        Log.e("MainPresenter", "OnBannerClick: " + json);
                        // The notice stores its room as a JSON string, which is parsed here into a
                        // Notice.NoticeListBean that supplies the room extras below.
                        Notice.NoticeListBean item = GsonManager.getInstance().getGsonDefault().fromJson(json, Notice.NoticeListBean.class);

                        Intent intent=new Intent(context,LiveRoomActivity.class);
                        // The extra keys must match what LiveRoomActivity reads. C_Role is always
                        // 2 from this path, and roomid, main and roomtype are passed as strings.
                        intent.putExtra("C_Role", 2);
                        intent.putExtra("ecHANEL", item.getChannelName());
                        intent.putExtra("ecHANELt", item.getChannelName2());
                        intent.putExtra("key", item.getBinStr());
                        intent.putExtra("pas", item.getPass());
                        intent.putExtra("roomid", String.valueOf(item.getRoomid()));//房间号
                        intent.putExtra("nick", getUserInfo().getNickname());
                        intent.putExtra("icon", getUserInfo().getIcon());

                        intent.putExtra("img", item.getIcon());//商品图片
                        intent.putExtra("id", item.getId());// 商品id
                        intent.putExtra("cost", item.getPrice());// 价格
                        intent.putExtra("puname", item.getName());// 娃娃名称
                        intent.putExtra("giftid", item.getGiftid());

                        intent.putExtra("main", String.valueOf(item.getStatus()));
                        intent.putExtra("roomtype", String.valueOf(item.getAtype()));
                        // Only a room whose atype is "2" gets a dateline extra carrying its end
                        // time.
                        if ("2".equals(item.getAtype())) {
                            intent.putExtra("dateline", String.valueOf(item.getEndtime()));
                        }
                        context.startActivity(intent);
                        dialog.dismiss();

                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // Any other url is opened in the web view after passing through
                        // AppConfig.transformString with uid and token.
                        intent.putExtra("url", AppConfig.transformString(url,getUserInfo().getUid(),getLiveToken()));
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                }
            });
            button_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Shown without waiting for the image load to finish.
            dialog.show();
        }
    }
    /**
     * Shows the single cached MainNotice as a titled dialog when its ispush flag is "1". The
     * "noticemain" config key is cleared first and set to the notice id only when the dialog is
     * shown. Afterwards the key holds this notice's id if it was shown, and is absent otherwise.
     */
    public void showMainNotice(final Context context) {
        ConfigUtils.remove(App.getInstance().getContext(),"noticemain");
        // Read with findFirst and used without a null check, so a MainNotice record must exist.
        final MainNotice mainNotice = repository.findFirst(MainNotice.class);
        if("1".equals(mainNotice.getIspush())) {
            ConfigUtils.put(App.getInstance().getContext(),"noticemain",mainNotice.getId());
            final LoadingDialog dialog=new LoadingDialog(context,R.style.LoadingDialog,R.layout.main_notict,true);
            TextView textView_title=(TextView) dialog.findViewById(R.id.tv_title);
            TextView textView_go=(TextView) dialog.findViewById(R.id.tv_go);
            TextView textView_cancel=(TextView) dialog.findViewById(R.id.tv_cancel);
            ImageView imageView =(ImageView) dialog.findViewById(R.id.iv_img);
            View view=dialog.findViewById(R.id.v_di);

            // ThreeImageLoader shows default_load_icon while the image loads.
            ThreeImageLoader.load(context,mainNotice.getImg(),imageView,R.drawable.default_load_icon);
            textView_go.setText(mainNotice.getButtion());
            // With no url or no button label, the go button and the separator view are hidden. The
            // cancel button is then relabelled "关闭", leaving the dialog with a single button.
            if(TextUtils.isEmpty(mainNotice.getUrl())||TextUtils.isEmpty(mainNotice.getButtion())){
                view.setVisibility(View.GONE);
                textView_go.setVisibility(View.GONE);
                textView_cancel.setText("关闭");
            }
            // Same routing as the normal notice dialog, checked in a slightly different order:
            // share, charge, weibo, game, then web. The targets and extras are the same.
            textView_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time, not when the dialog is built.
                    final String url = mainNotice.getUrl();
                    if (url.equals("zhuawawa://open_share")) {
                        Intent intent = new Intent(context, InviteActivity.class);
                        context.startActivity(intent);
                        dialog.dismiss();
                    } else if ("zhuawawa://open_charge".equals(url)) {
                        Intent intent = new Intent(context, RechargeActivity.class);
                        context.startActivity(intent);
                        dialog.dismiss();
                    } else if (url.equals("zhuawawa://open_weibo")) {
                        boolean isInstall = isWeiboInstalled(context);
                        if (isInstall) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");

                            intent.setData(Uri.parse(mainNotice.getUrl1()));
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", AppConfig.transformString(mainNotice.getUrl2(),getUserInfo().getUid(),getLiveToken()));
                            context.startActivity(intent);
                        }
                        dialog.dismiss();

                    } else if (url.equals("zhuawawa://open_game")) {

                        Log.e("MainPresenter", "OnBannerClick: " + mainNotice.getRoomDataString());
                        // Room data comes from mainNotice.getRoomDataString and is parsed the same
                        // way as in showNormalNotices.
                        Notice.NoticeListBean item = GsonManager.getInstance().getGsonDefault().fromJson(mainNotice.getRoomDataString(), Notice.NoticeListBean.class);
                        Intent intent=new Intent(context,LiveRoomActivity.class);
                        intent.putExtra("C_Role", 2);
                        intent.putExtra("ecHANEL", item.getChannelName());
                        intent.putExtra("ecHANELt", item.getChannelName2());
                        intent.putExtra("key", item.getBinStr());
                        intent.putExtra("pas", item.getPass());
                        intent.putExtra("roomid", String.valueOf(item.getRoomid()));//房间号
                        intent.putExtra("nick", getUserInfo().getNickname());
                        intent.putExtra("icon", getUserInfo().getIcon());

                        intent.putExtra("img", item.getIcon());//商品图片
                        intent.putExtra("id", item.getId());// 商品id
                        intent.putExtra("cost", item.getPrice());// 价格
                        intent.putExtra("puname", item.getName());// 娃娃名称
                        intent.putExtra("giftid", item.getGiftid());

                        intent.putExtra("main", String.valueOf(item.getStatus()));
                        intent.putExtra("roomtype", String.valueOf(item.getAtype()));
                        if ("2".equals(item.getAtype())) {
                            intent.putExtra("dateline", String.valueOf(item.getEndtime()));
                        }
                        context.startActivity(intent);
                        dialog.dismiss();
                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // Default case opens the notice url in the web view via
                        // AppConfig.transformString.
                        intent.putExtra("url", AppConfig.transformString(mainNotice.getUrl(),getUserInfo().getUid(),getLiveToken()));
                        context.startActivity(intent);
                        dialog.dismiss();
                    }

                }
            });
            textView_title.setText(mainNotice.getTitle());

            // Dismisses only.
            textView_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * All cached TypeListBean records, in the order the repository returns them.
     */
    public List<TypeListBean> getTypeList() {
        return repository.findAll(TypeListBean.class);
    }

    /**
     * Becomes true after a successful sign call, after which taps on the OK button only dismiss.
     * It lives on the presenter, so it stays true for any later sign dialog this instance opens.
     */
    boolean signed =false;
    /**
     * The reward icon that animates for today. It is set by the switch in showSignDialog and bound
     * to the AnimatorHelper handle.
     */
    ImageView animView;
    /**
     * Today's background cell, switched to a signed image after the sign succeeds.
     */
    ImageView bgView;
    /**
     * Builds the seven-day sign dialog. data holds the reward for each day and must have at least
     * seven entries. day is the count already signed, expected 0 to 6, and also selects today's
     * cell. Pressing OK calls the sign API, then animates today's reward into place.
     */
    public void showSignDialog(final MainActivity activity, List<Integer> data, final int day) {
        final LoadingDialog dialog=new LoadingDialog(activity,R.style.LoadingDialog,R.layout.sign_layout,true);

        final TTFTextView textView_real = (TTFTextView) dialog.findViewById(R.id.tv_real_days);
        TextView textView_7 = (TextView) dialog.findViewById(R.id.tv_7);
        TextView textView_6 = (TextView) dialog.findViewById(R.id.tv_6);
        TextView textView_5 = (TextView) dialog.findViewById(R.id.tv_5);
        TextView textView_4 = (TextView) dialog.findViewById(R.id.tv_4);
        TextView textView_3 = (TextView) dialog.findViewById(R.id.tv_3);
        TextView textView_2 = (TextView) dialog.findViewById(R.id.tv_2);
        TextView textView_1 = (TextView) dialog.findViewById(R.id.tv_1);
        TTFTextView textView_get_7 = (TTFTextView) dialog.findViewById(R.id.tv_get_7);
        TTFTextView textView_get_6 = (TTFTextView) dialog.findViewById(R.id.tv_get_6);
        TTFTextView textView_get_5 = (TTFTextView) dialog.findViewById(R.id.tv_get_5);
        TTFTextView textView_get_4 = (TTFTextView) dialog.findViewById(R.id.tv_get_4);
        TTFTextView textView_get_3 = (TTFTextView) dialog.findViewById(R.id.tv_get_3);
        TTFTextView textView_get_2 = (TTFTextView) dialog.findViewById(R.id.tv_get_2);
        TTFTextView textView_get_1 = (TTFTextView) dialog.findViewById(R.id.tv_get_1);

        // Reward labels, where entry 0 belongs to day 1; for example, data [5, 10, ...] gives "+5
        // " and "+10 ".
        textView_get_1.setText("+"+String.valueOf(data.get(0))+" ");
        textView_get_2.setText("+"+String.valueOf(data.get(1))+" ");
        textView_get_3.setText("+"+String.valueOf(data.get(2))+" ");
        textView_get_4.setText("+"+String.valueOf(data.get(3))+" ");
        textView_get_5.setText("+"+String.valueOf(data.get(4))+" ");
        textView_get_6.setText("+"+String.valueOf(data.get(5))+" ");
        textView_get_7.setText("+"+String.valueOf(data.get(6))+" ");

        // The 14dp span covers indices 1 and 2, the space and the digit, so in "第 1 天" only " 1"
        // is resized.
        SpannableString spannableString1=new SpannableString("第 1 天");
        spannableString1.setSpan(new AbsoluteSizeSpan(14,true),1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_1.setText(spannableString1);
        SpannableString spannableString2=new SpannableString("第 2 天");
        spannableString2.setSpan(new AbsoluteSizeSpan(14,true),1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_2.setText(spannableString2);
        SpannableString spannableString3=new SpannableString("第 3 天");
        spannableString3.setSpan(new AbsoluteSizeSpan(14,true),1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_3.setText(spannableString3);
        SpannableString spannableString4=new SpannableString("第 4 天");
        spannableString4.setSpan(new AbsoluteSizeSpan(14,true),1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_4.setText(spannableString4);
        SpannableString spannableString5=new SpannableString("第 5 天");
        spannableString5.setSpan(new AbsoluteSizeSpan(14,true),1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_5.setText(spannableString5);
        SpannableString spannableString6=new SpannableString("第 6 天");
        spannableString6.setSpan(new AbsoluteSizeSpan(14,true),1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_6.setText(spannableString6);
        SpannableString spannableString7=new SpannableString("第 7 天");
        spannableString7.setSpan(new AbsoluteSizeSpan(14,true),1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_7.setText(spannableString7);

        final ImageView img_7 = (ImageView) dialog.findViewById(R.id.iv_7);
        final ImageView img_6 = (ImageView) dialog.findViewById(R.id.iv_6);
        final ImageView img_5 = (ImageView) dialog.findViewById(R.id.iv_5);
        final ImageView img_4 = (ImageView) dialog.findViewById(R.id.iv_4);
        final ImageView img_3 = (ImageView) dialog.findViewById(R.id.iv_3);
        final ImageView img_2 = (ImageView) dialog.findViewById(R.id.iv_2);
        final ImageView img_1 = (ImageView) dialog.findViewById(R.id.iv_1);

        final ImageView iv_bg_7 = (ImageView) dialog.findViewById(R.id.iv_bg_7);
        final ImageView iv_bg_6 = (ImageView) dialog.findViewById(R.id.iv_bg_6);
        final ImageView iv_bg_5 = (ImageView) dialog.findViewById(R.id.iv_bg_5);
        final ImageView iv_bg_4 = (ImageView) dialog.findViewById(R.id.iv_bg_4);
        final ImageView iv_bg_3 = (ImageView) dialog.findViewById(R.id.iv_bg_3);
        final ImageView iv_bg_2 = (ImageView) dialog.findViewById(R.id.iv_bg_2);
        final ImageView iv_bg_1 = (ImageView) dialog.findViewById(R.id.iv_bg_1);

        ImageView iv_anim_7 = (ImageView) dialog.findViewById(R.id.iv_anim_7);
        ImageView iv_anim_6 = (ImageView) dialog.findViewById(R.id.iv_anim_6);
        ImageView iv_anim_5 = (ImageView) dialog.findViewById(R.id.iv_anim_5);
        ImageView iv_anim_4 = (ImageView) dialog.findViewById(R.id.iv_anim_4);
        ImageView iv_anim_3 = (ImageView) dialog.findViewById(R.id.iv_anim_3);
        ImageView iv_anim_2 = (ImageView) dialog.findViewById(R.id.iv_anim_2);
        ImageView iv_anim_1 = (ImageView) dialog.findViewById(R.id.iv_anim_1);

        // Shows the already-signed count padded with spaces. It becomes day+1 after a successful
        // sign.
        textView_real.setText(" "+String.valueOf(day)+" ");
        // For day n, today's cell is n+1. Its marker is made visible, its anim and background
        // views are stored in the fields, and the backgrounds of cells 1 to n are set to the
        // signed image. For example, day 2 marks cells 1 and 2 as signed and makes cell 3 today. A
        // day outside 0..6 matches no case and leaves the fields as they were.
        switch (day){
            case 0:
                this.animView=iv_anim_1;
                this.bgView=iv_bg_1;
                img_1.setVisibility(View.VISIBLE);

                break;
            case 1:

                img_2.setVisibility(View.VISIBLE);
                this.animView=iv_anim_2;
                this.bgView=iv_bg_2;
                iv_bg_1.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 2:
                img_3.setVisibility(View.VISIBLE);
                this.animView=iv_anim_3;
                this.bgView=iv_bg_3;
                iv_bg_1.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_2.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 3:
                img_4.setVisibility(View.VISIBLE);
                this.animView=iv_anim_4;
                this.bgView=iv_bg_4;
                iv_bg_1.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_2.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_3.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 4:
                img_5.setVisibility(View.VISIBLE);
                this.animView=iv_anim_5;
                this.bgView=iv_bg_5;
                iv_bg_1.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_2.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_3.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_4.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 5:

                img_6.setVisibility(View.VISIBLE);
                this.animView=iv_anim_6;
                this.bgView=iv_bg_6;
                iv_bg_1.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_2.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_3.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_4.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_5.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 6:
                img_7.setVisibility(View.VISIBLE);
                this.animView=iv_anim_7;
                this.bgView=iv_bg_7;
                iv_bg_1.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_2.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_3.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_4.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_5.setImageResource(R.drawable.bg_sign_small_signed);
                iv_bg_6.setImageResource(R.drawable.bg_sign_small_signed);
                break;
        }
        // Bound after the switch so the handle drives today's anim view.
        final AnimatorHelper.AnimatorHandle handle = AnimatorHelper.getInstance().bind(animView);
        final ImageButton button_ok = (ImageButton) dialog.findViewById(R.id.ib_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once signed, the button just closes the dialog.
                if (signed){
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }else{
                    // Sign request. The reply is observed on the main thread because the handler
                    // touches views.
                    Subscription subscribe = api.getSignStatus(getLiveToken()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Status>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("MainPresenter", "onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(Status o) {
                            handleStatus(o);
                        }

                        public void handleStatus(final Status status) {
                            // Status 1 means the sign succeeded. Any other value shows a failure
                            // toast and leaves signed false, so the user can press again.
                            if (status.getStatus() == 1) {
                                // Writes the diamond count from the reply into the cached
                                // UserInfo. This happens inside a Realm transaction, since managed
                                // Realm objects can only be changed inside one.
                                repository.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        UserInfo userInfo=realm.where(UserInfo.class).findFirst();
                                        userInfo.setDiamond(status.getDiamond());
                                    }
                                });

                                // Set before the animation, so a second tap while it runs only
                                // dismisses.
                                signed=true;

                                // Starts the AnimatorHelper animation on today's reward icon. It
                                // runs 460 ms before the tick below stops it.
                                handle.start();

                // One-shot 460 ms timer, observed on the main thread, that ends the first
                // animation and starts the fly-away.
                Observable.timer(460L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long o) {
                        handleTick(o);
                    }

                    public void handleTick(Long aLong) {
                        handle.stop();
                        // For example, day 2 was showing " 2 " and now shows " 3 ".
                        textView_real.setText(" "+String.valueOf(day+1)+" ");
                        // Cells before the seventh use the small signed image; day 6, the seventh
                        // cell, uses the big one.
                        bgView.setImageResource(day<=5?R.drawable.bg_sign_small_signed:R.drawable.bg_sign_big_signed);
                        // Moves the reward right by DensityUtils.getTranslateX and up by
                        // getTranslateY. Both moves last 200 ms and are started together.
                        final ObjectAnimator x = ObjectAnimator.ofFloat(animView, "translationX", 0, DensityUtils.getTranslateX(App.getInstance().getContext()));
                        ObjectAnimator y = ObjectAnimator.ofFloat(animView, "translationY", 0, -DensityUtils.getTranslateY(App.getInstance().getContext()));
                        x.setDuration(200).start();

                        y.setDuration(200).start();
                        // Only onAnimationEnd does work here. It still arrives even though the
                        // listener is added after start, because the 200 ms run ends later.
                        y.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // At the end, the reward icon is hidden and the OK button shows
                                // the after_sign image.
                                animView.setVisibility(View.GONE);
                                button_ok.setImageResource(R.drawable.after_sign);

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                });
                            } else {
                                // Failure message shown in Chinese when the server reports any
                                // status other than 1.
                                ToastUtils.show(activity, "签到失败");
                            }
                        }
                    });
                    // Tracked so that detach cancels a request still pending when the screen
                    // closes.
                    subscriptions.add(subscribe);
                }
            }
        });
        dialog.show();
    }


    /**
     * Asks the server for sign info. Status 1 opens the sign dialog with its awards and sign
     * count, and any other status does nothing here. A failed request shows the cached normal
     * notices instead.
     */
    public void loadSignInfo(final MainActivity activity){
        Subscription subscribe = api.getSign(getLiveToken()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SignBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // In this method, only the error path opens the normal notices.
                showNormalNotices(activity);
            }

            @Override
            public void onNext(SignBean o) {

                handleSignBean(o);
            }

            public void handleSignBean(SignBean signBean) {
                // getSign_num is passed as the already-signed day count that showSignDialog uses
                // to pick today's cell.
                if (signBean.getStatus() == 1) {
                    showSignDialog(activity,signBean.getAwards(),signBean.getSign_num());
                }
            }
        });
        subscriptions.add(subscribe);
    }
    /**
     * Scans every installed package for one fixed package name and returns true on the first
     * match. It returns false if the list is null or has no match.
     */
    public static boolean isWeiboInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic package info only.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Joins a fixed chat room through RongIMClient. Both callbacks are empty, so neither success
     * nor failure is reported.
     */
    public void joinChatRoom() {
        RongIMClient.getInstance().joinChatRoom("123456789", -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }




    /**
     * All cached NewActivity records.
     */
    public List<NewActivity> getNewActivities() {
        return repository.findAll(NewActivity.class);
    }

    /**
     * Applies the limit flag from the server. The view is toggled on only for "1", the flag is
     * saved under "limit_status", and for "1" a new countdown of RechargeLimit time seconds
     * starts.
     */
    public void updateLimitStatus(String limit_status) {
        toggleView.onToggled("1".equals(limit_status));
        ConfigUtils.put(App.getInstance().getContext(),"limit_status",limit_status);
        if ("1".equals(limit_status)) {
            // Cancels any previous countdown so that two never post at the same time.
            if (limitSubscription!=null){
                limitSubscription.unsubscribe();
            }
            // Limit length in seconds, taken from the cached RechargeLimit.
            final int limitSeconds = repository.findFirst(RechargeLimit.class).getTime();
            // Saves the absolute end time in milliseconds so restoreLimitTimer can resume after a
            // restart; for example, 600 seconds becomes now + 600000.
            ConfigUtils.put(App.getInstance().getContext(),"end_time",String.valueOf(System.currentTimeMillis()+limitSeconds*1000));
            // interval emits 0, 1, 2, and so on, one value per second, with the first arriving
            // after one second.
            final Observable<Long> countObservable = Observable.interval(1L, TimeUnit.SECONDS);
            Observer<Long> sub = new Observer<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Long o) {
                    handleTick(o);
                }

                public void handleTick(Long aLong) {

                    // Remaining time is limitSeconds minus the tick. With limitSeconds 3, ticks 0
                    // to 3 post "3", "2", "1" and "0" as limit_left_time, and tick 4 posts
                    // show_limit "0" and stops the countdown.
                    if (limitSeconds - aLong >= 0) {

                        BusProvider.getInstance().post("limit_left_time", String.valueOf(limitSeconds - aLong));
                    } else {
                        BusProvider.getInstance().post("show_limit", "0");
                        if (limitSubscription!=null){
                            limitSubscription.unsubscribe();
                        }

                    }

                }
            };
            // Drops ticks if the main thread falls behind, then observes them there. The result is
            // stored both as the current countdown and in the list for detach.
            limitSubscription = countObservable.onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
            subscriptions.add(limitSubscription);

        }
    }

    /**
     * Resumes the countdown from the saved end time. If the cached RechargeLimit is not open (open
     * != 1), or the saved end is already past, both keys are reset to "0" and no timer runs.
     */
    public void restoreLimitTimer() {
        if (repository.findFirst(RechargeLimit.class).getOpen()!=1) {
            ConfigUtils.put(App.getInstance().getContext(),"end_time","0");

            ConfigUtils.put(App.getInstance().getContext(),"limit_status","0");
        } else {
            long endtime = 0;
            try {
                // A missing or non-numeric "end_time" leaves endtime at 0, which counts as past
                // and so resets the keys.
                endtime= Long.parseLong(ConfigUtils.get(App.getInstance().getContext(),"end_time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final long endTime = endtime;
            long current = System.currentTimeMillis();
            if(endTime<current){
                ConfigUtils.put(App.getInstance().getContext(),"end_time","0");

                ConfigUtils.put(App.getInstance().getContext(),"limit_status","0");
            }else{
                // Unlike updateLimitStatus, this tolerates being called before attachView.
                if (toggleView!=null) {
                    toggleView.onToggled(true);
                }
                // Whole seconds left, truncated; for example, 90500 ms left gives 90.
                final int limitSeconds = (int) ((endTime - current) / 1000);
                // Rewrites the end time from the truncated value, so 90 seconds becomes now +
                // 90000, slightly earlier than the saved end.
                ConfigUtils.put(App.getInstance().getContext(),"end_time",String.valueOf(System.currentTimeMillis()+limitSeconds*1000));


                // Same countdown as in updateLimitStatus, counting down from the remaining
                // seconds.
                final Observable<Long> countObservable = Observable.interval(1L, TimeUnit.SECONDS);
                Observer<Long> sub = new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long o) {
                        handleTick(o);
                    }

                    public void handleTick(Long aLong) {

                        // Same arithmetic as before; for example, with 90 seconds left, tick 0
                        // posts "90" and tick 91 posts show_limit.
                        if (limitSeconds - aLong >= 0) {

                            BusProvider.getInstance().post("limit_left_time", String.valueOf(limitSeconds - aLong));
                        } else {
                            BusProvider.getInstance().post("show_limit", "0");
                            if (limitSubscription!=null){
                                limitSubscription.unsubscribe();
                            }

                        }

                    }
                };
                // Replaces limitSubscription and is tracked for detach.
                limitSubscription = countObservable.onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
                subscriptions.add(limitSubscription);
            }
        }
    }


}
