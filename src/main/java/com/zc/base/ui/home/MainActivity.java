/*
 * Hosts the lobby screen: a tabbed pager of item types, a banner of notices, an ad slot, side
 * activity buttons, a limited-recharge countdown and a scrolling message layer fed by the chat
 * room. onCreate reads the type list from the presenter and builds every part from it, then
 * attaches the presenter and the danmaku helper before joining the chat room. Page changes and
 * app-bar offset changes share appBarOffset and currentPage to decide whether pull-to-refresh is
 * enabled, and each page's flags choose the ad and the side-button visibility. RxBus methods
 * tagged "catch_message", "neteasekickoff", "show_limit" and "limit_left_time" feed messages,
 * logout, toggle status and countdown seconds into the screen.
 */
package com.zc.base.ui.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.db.ta.sdk.TMAwView;
import com.db.ta.sdk.TmListener;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zc.base.AppConfig;
import com.zc.base.R;
import com.zc.base.base.ActivityStack;
import com.zc.base.base.BaseActivity;
import com.zc.base.bean.Danmu;
import com.zc.base.bean.NewActivity;
import com.zc.base.bean.Notice;
import com.zc.base.bean.TypeListBean;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.home.MainPresenter;
import com.zc.base.recharge.view.ToggleContract;
import com.zc.base.thirdplatform.App;
import com.zc.base.thirdplatform.CustomRoomMessage;
import com.zc.base.thirdplatform.gson.GsonManager;
import com.zc.base.ui.InviteActivity;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.ui.SettingActivity;
import com.zc.base.ui.login.activity.WechatLoginActivity;
import com.zc.base.ui.recharge.activity.LimitRechargeActivity;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.ui.webview.activity.WebViewActivity;
import com.zc.base.utils.DanmakuHelper;
import com.zc.base.utils.DensityUtils;
import com.zc.base.utils.FragmentHost;
import com.zc.base.utils.ImageLoader;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.VpSwipeRefreshLayout;
import com.zennetro.three.bus.BusProvider;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.push.RongPushClient;
import io.rong.push.common.RongException;

import java.util.List;

import javax.inject.Inject;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大厅
 */

public class MainActivity extends BaseActivity<MainPresenter> implements ToggleContract.ToggleView, FragmentHost{

    /**
     * Ad slot reloaded by updateAd for each selected type, and destroyed in onDestroy.
     */
    @BindView(R.id.TMAw1)
    TMAwView adView;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.famous_tablayout)
    MagicIndicator famous_tablayout;

    @BindView(R.id.iv_go_left)
    ImageView iv_go_left;

    @BindView(R.id.iv_go_right)
    ImageView iv_go_right;

    @BindView(R.id.ll_right)
    LinearLayout ll_right;

    @BindView(R.id.img_right)
    ImageView img_right;

    @BindView(R.id.srl_refresh)
    VpSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.bc)
    FrameLayout bannerContainer;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.danmakuView)
    DanmakuView mDanmakuView;

    @BindView(R.id.fl_limit_charge)
    FrameLayout fl_limit_charge;

    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_mins)
    TextView tv_mins;
    @BindView(R.id.tv_second)
    TextView tv_second;

    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;

    /**
     * Injected through initInject; onCreate loads its binary and onDestroy kills any running
     * process.
     */
    @Inject
    FFmpeg ffmpegHelper;

    /**
     * Created and attached in onCreate; paused, resumed and released with the activity lifecycle.
     */
    private DanmakuHelper danmakuManager;
    private final int mode = 1;

    /**
     * Type list from the presenter, one entry per pager page and tab; index i matches page i
     * everywhere in this class.
     */
    List<TypeListBean> typeList;
    TypeFragmentPagerAdapter famouAdapter;

    /**
     * Set through setFamouFragment; when it is non-null, onKeyDown lets it consume the back key
     * first.
     */
    FamouFragmentItemV3 famouFragment;

    /**
     * The steps run in order: the type list is read first because the tabs, ads and side buttons
     * all index into it.
     */
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // At least one type is required, since typeList.get(0) is read further down.
        typeList = mPresenter.getTypeList();
        // With a single type the tab strip is hidden, but the pager and its adapter are still set
        // up.
        if (typeList.size()==1){
            famous_tablayout.setVisibility(View.GONE);
        }
        initTabs();

        initBanner();      //设置小广告

        initRefresh();

        try {
            RongPushClient.checkManifest(this);
        } catch (RongException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Clears the notification that was posted with id 0.
        notificationManager.cancel(0);

        mPresenter.context = this;

        mPresenter.attachView(this);

        // Restored after attachView so the presenter has a view to report toggle state and times to.
        mPresenter.restoreLimitTimer();

        danmakuManager = new DanmakuHelper(this);
        // The helper must be attached before joinChatRoom, because incoming "catch_message"
        // events call addDanmu on it.
        danmakuManager.attachView(mDanmakuView);

        mPresenter.joinChatRoom();

        // Runs after the type list is known, because each button's initial visibility comes from
        // the first type.
        initRightButtons();

        mPresenter.showMainNotice(this);
        mPresenter.loadSignInfo(this);

        initFfmpeg();

        // The first page never fires onPageSelected, so its ad settings are applied here by hand.
        updateAd(typeList.get(0).getShow_ad(), typeList.get(0).getAd_id());

    }


    /**
     * Connects the pager, the tab strip and the app bar: the navigator draws one title per type,
     * ViewPagerHelper keeps tab and page in step, and both listeners recompute whether
     * pull-to-refresh is allowed.
     */
    private void initTabs() {
        famouAdapter = new TypeFragmentPagerAdapter(getSupportFragmentManager(), typeList);
        mViewpager.setAdapter(famouAdapter);
        // The limit equals the number of types, so every page stays alive once it has been
        // created.
        mViewpager.setOffscreenPageLimit(typeList.size());

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Each tab gets an equal share of the screen width less 20dp; e.g. 1080px screen,
                // 20dp = 60px at density 3, three types gives (1080-60)/3 = 340px.
                final int itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 20)) / typeList.size();
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
                final ImageView titleImg = customLayout.findViewById(R.id.title_img);
                final TextView titleText = customLayout.findViewById(R.id.title_text);
                Glide.with(context).load(typeList.get(index).getIcon()).into(titleImg);
                titleText.setText(typeList.get(index).getName());
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {
                    @Override
                    public int getContentLeft() {
                        Rect bounds = new Rect();
                        titleText.getPaint().getTextBounds(typeList.get(index).getName(), 0, typeList.get(index).getName().length(), bounds);
                        int width = bounds.width();
                        // Left edge of the drawn text in strip coordinates: tab offset plus the
                        // text view's centre minus half the text width; e.g. index 1, left 100,
                        // width 140, text 80 gives 340+100+70-40 = 470.
                        int left = itemWidth * index + titleText.getLeft() + titleText.getWidth() / 2 - width / 2;
                        return left;
                    }

                    @Override
                    public int getContentTop() {
                        Paint.FontMetrics fm = titleText.getPaint().getFontMetrics();
                        float textHeight = fm.bottom - fm.top;
                        // Top of the text box, centred vertically on the font's full height from
                        // top to bottom metric.
                        return (int) (titleText.getHeight() / 2 - textHeight / 2);
                    }

                    @Override
                    public int getContentRight() {


                        Rect rect = new Rect();
                        titleText.getPaint().getTextBounds(titleText.getText().toString(), 0, titleText.getText().length(),rect);
                        int viewWidth = rect.width();
                        int viewLeft = itemWidth * index + titleText.getLeft() + titleText.getWidth() / 2;
                        // Mirror of getContentLeft measured from the current text; with the
                        // numbers above it is 340+100+70+40 = 550, so the indicator spans 80px.
                        return viewWidth / 2 + viewLeft ;
                    }

                    @Override
                    public int getContentBottom() {
                        Paint.FontMetrics fm = titleText.getPaint().getFontMetrics();
                        float textHeight = fm.bottom - fm.top;
                        // Bottom of the same centred text box used by getContentTop.
                        return (int) (titleText.getHeight() / 2 + textHeight / 2);
                    }
                });
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {


                        titleText.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.GRAY);

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tapping a title moves the pager; the pager change then updates the tab through
                // ViewPagerHelper.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtils.dpToPx(MainActivity.this, 2));
                // In wrap-content mode the line follows the content bounds that the provider above
                // reports, not the whole tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        famous_tablayout.setNavigator(navigator);
        ViewPagerHelper.bind(famous_tablayout, mViewpager);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                Log.e("MainActivity", "onPageSelected: " + position);
                // Stored so the app-bar listener can check the current page's btn_type.
                currentPage = position;
                int btn_type = typeList.get(position).getBtn_type();

                // Refresh is allowed only while the app bar is fully expanded (offset 0) and the
                // page's btn_type is not 2; both listeners apply the same rule.
                if (appBarOffset >= 0 && btn_type != 2)
                    swipeRefreshLayout.setEnabled(true);
                else
                    swipeRefreshLayout.setEnabled(false);

                // Side activity buttons are shown for the whole page only when show_activity is
                // exactly "1"; any other value, including null, hides them.
                if ("1".equals(typeList.get(position).getShow_activity())) {
                    int childCount = ll_right.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ll_right.getChildAt(i).setVisibility(View.VISIBLE);
                    }

                } else {
                    int childCount = ll_right.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ll_right.getChildAt(i).setVisibility(View.GONE);
                    }
                }

                updateAd(typeList.get(position).getShow_ad(), typeList.get(position).getAd_id());


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The offset is 0 when expanded and negative while collapsing; it is kept so
                // onPageSelected can reuse it.
                appBarOffset = verticalOffset;
                if (verticalOffset >= 0) {
                    if (typeList.get(currentPage).getBtn_type() == 2) {
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                    }
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }


            }
        });


    }

    /**
     * Sizes the banner to full screen width, turns on auto play every 3000ms and sends each click
     * to a screen chosen by that notice's URL.
     */
    private void initBanner() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(this);
        // Height is 37% of the width, truncated; e.g. 1080px wide gives 399px.
        layoutParams.height = (int) (DensityUtils.getScreenWidth(this) * 0.37);
        banner.setImageLoader(new ImageLoader());
        banner.setLayoutParams(layoutParams);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes getNoticeUrls and getNotices, so both lists must be
                // in the same order as getNoticeImages.
                String url = mPresenter.getNoticeUrls().get(position);
                if (url.equals("zhuawawa://open_share")) {
                    Intent intent = new Intent(MainActivity.this, InviteActivity.class);
                    startActivity(intent);
                } else if ("zhuawawa://open_charge".equals(url)) {
                    //打开充值页面
                    Intent intent = new Intent(MainActivity.this, RechargeActivity.class);
                    startActivity(intent);
                } else if (url.equals("zhuawawa://open_weibo")) {
                    Notice notice = mPresenter.getNotices().get(position);
                    // With the package present the notice's url1 opens through an ACTION_VIEW
                    // intent; otherwise url2 opens in the in-app web view.
                    if (isWeiboInstalled(MainActivity.this)) {
                        Intent intent2 = new Intent();
                        intent2.setAction("android.intent.action.VIEW");
                        intent2.addCategory("android.intent.category.DEFAULT");
                        intent2.setData(Uri.parse(notice.getUrl1()));
                        startActivity(intent2);
                    } else {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);

                        // transformString combines the page URL with the user id and live token
                        // before it is passed as the "url" extra.
                        intent.putExtra("url", AppConfig.transformString(notice.getUrl2(), mPresenter.getUserInfo().getUid(), mPresenter.getLiveToken()));
                        startActivity(intent);
                    }

                } else if (url.equals("zhuawawa://open_game")) {
                    Notice notice = mPresenter.getNotices().get(position);
                    Log.e("MainActivity", "OnBannerClick: " + notice.getRoomDataString());
                    // The notice carries its room as a JSON string, parsed into the same bean the
                    // room list uses, and each field is copied into the room screen's extras.
                    Notice.NoticeListBean roomData = GsonManager.getInstance().getGsonDefault().fromJson(notice.getRoomDataString(), Notice.NoticeListBean.class);

                    Intent intent = new Intent(MainActivity.this, LiveRoomActivity.class);
                    intent.putExtra("C_Role", 2);
                    intent.putExtra("ecHANEL", roomData.getChannelName());
                    intent.putExtra("ecHANELt", roomData.getChannelName2());
                    intent.putExtra("key", roomData.getBinStr());
                    intent.putExtra("pas", roomData.getPass());
                    intent.putExtra("roomid", String.valueOf(roomData.getRoomid()));
                    intent.putExtra("nick", mPresenter.getUserInfo().getNickname());
                    intent.putExtra("icon", mPresenter.getUserInfo().getIcon());
                    intent.putExtra("img", roomData.getIcon());
                    intent.putExtra("id", roomData.getId());
                    intent.putExtra("cost", roomData.getPrice());
                    intent.putExtra("puname", roomData.getName());
                    intent.putExtra("giftid", roomData.getGiftid());
                    Log.e("MainActivity", "OnBannerClick: " + roomData.getGiftid());
                    intent.putExtra("main", String.valueOf(roomData.getStatus()));
                    intent.putExtra("roomtype", String.valueOf(roomData.getAtype()));
                    // The end time is added only for rooms whose atype equals "2".
                    if ("2".equals(roomData.getAtype())) {
                        intent.putExtra("dateline", String.valueOf(roomData.getEndtime()));
                    }


                    startActivity(intent);

                } else {
                    // Any URL not matched above is treated as a web page and opens in the web
                    // view.
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("url", AppConfig.transformString(mPresenter.getNoticeUrls().get(position), mPresenter.getUserInfo().getUid(), mPresenter.getLiveToken()));
                    startActivity(intent);
                }


            }
        });
        // Images are applied 500ms later rather than at once, then the banner starts.
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                banner.setImages(mPresenter.getNoticeImages());
                banner.start();
            }
        }, 500);

    }

    private void initFfmpeg() {
        try {
            // The callback sets AppConfig.ffmpegLoaded only on success. The library's exception is
            // swallowed, so the flag stays at its previous value when loading fails.
            ffmpegHelper.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onSuccess() {
                    AppConfig.ffmpegLoaded = true;

                }
            });
        } catch (FFmpegNotSupportedException ignore) {

        }
    }

    /**
     * Adds one 65dp square image button to ll_right for each presenter activity, each opening its
     * own URL in the web view.
     */
    private void initRightButtons() {
        List<NewActivity> newActivities = mPresenter.getNewActivities();
        for (int i = 0; i < newActivities.size(); i++) {
            final String url = newActivities.get(i).getUrl();
            ImageView imageView = new ImageView(MainActivity.this);
            // The first page is shown without onPageSelected, so its show_activity applies here.
            imageView.setVisibility("1".equals(typeList.get(0).getShow_activity()) ? View.VISIBLE : View.GONE);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("url", AppConfig.transformString(url, mPresenter.getUserInfo().getUid(), mPresenter.getLiveToken()));
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(MainActivity.this, 65), DensityUtils.dpToPx(MainActivity.this, 65));
            layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(MainActivity.this, 15));
            ll_right.addView(imageView, layoutParams);
            // Glide is given the application context, so the image request is not tied to this
            // activity.
            Glide.with(App.getInstance().getContext()).load(newActivities.get(i).getImg()).into(imageView);
        }
    }

    /**
     * 是否打开广告
     */
    private void updateAd(String show, final String adId) {
        Log.e("MainActivity", show + "adId: " + adId);
        // An ad shows only when the type flag is exactly "1" and the app is in normal mode. adId
        // must then parse as an int, or parseInt throws NumberFormatException.
        if ("1".equals(show) && AppConfig.isNormalMode()) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(Integer.parseInt(adId));
            // The listener only logs failures and exposure; it never changes visibility.
            adView.setAdListener(new TmListener() {
                @Override
                public void onReceiveAd() {

                }

                @Override
                public void onFailedToReceiveAd() {
                    Log.e("MainActivity", "onFailedToReceiveAd: " + adId);
                }

                @Override
                public void onLoadFailed() {
                    Log.e("MainActivity", "onLoadFailed: " + adId);
                }

                @Override
                public void onCloseClick() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdExposure() {
                    Log.e("MainActivity", "onAdExposure: " + adId);
                }
            });
        } else {
            // Any other flag, or a mode that is not normal, hides the slot without loading
            // anything.
            adView.setVisibility(View.GONE);
        }
    }





    /**
     * Turns a chat-room message into a styled danmaku line: only messages from target id
     * "123456789" whose content is "7" are handled, and the content must be a CustomRoomMessage
     * for the cast.
     */
    @Subscribe(tags = {@Tag("catch_message")})
    public void messageContent(Message message) {
        if (message.getTargetId().equals("123456789")) {
            CustomRoomMessage content = (CustomRoomMessage) message.getContent();

            if ("7".equals(content.getContent())) {
                String jsonContent = content.getJsonContent();

                try {
                    JSONObject jsonObject = new JSONObject(jsonContent);
                    // optString returns "" for missing keys, so the length sums below still work
                    // with absent fields.
                    String time = jsonObject.optString("time");
                    String nickName = jsonObject.optString("nickName");
                    String giftName = jsonObject.optString("giftName");
                    // extraTxt is trimmed here, so its length matches what is placed in the text
                    // and the gift span offsets stay correct.
                    String extraTxt = jsonObject.optString("extraTxt").trim();

                    StyleSpan  nameStyle= new StyleSpan(android.graphics.Typeface.BOLD);         //设置粗体
                    StyleSpan targetStyle = new StyleSpan(android.graphics.Typeface.BOLD);         //设置粗体
                    String ext = " 恭喜 ";
                    // Layout is time, " 恭喜 ", name, space, extraTxt, space, gift; e.g. "12:00",
                    // "Ann", "got", "Bear" puts the name at 9..12 and the gift at 17..21.
                    SpannableString ss = new SpannableString(time + ext + nickName + " " + extraTxt + " " + giftName + "  ");
                    // Name span starts after time and the 4-character separator and runs for the
                    // name's length.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fff100")), time.length() + ext.length(), time.length() + ext.length() + nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ss.setSpan(nameStyle, time.length() + ext.length(), time.length() + ext.length() + nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The +2 covers the two single spaces around extraTxt, so the gift span starts
                    // right after the second space.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fff100")), time.length() + ext.length() + nickName.length() + extraTxt.length() + 2, time.length() + ext.length() + nickName.length() + extraTxt.length() + 2 + giftName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ss.setSpan(targetStyle, time.length() + ext.length() + nickName.length() + extraTxt.length() + 2, time.length() + ext.length() + nickName.length() + extraTxt.length() + 2 + giftName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    Danmu danmu = new Danmu(0L, 3, "Comment", R.mipmap.ic_launcher, ss);
                    danmakuManager.addDanmu(danmu);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Danmaku scrolling is paused while the screen is not in the foreground and picked up
        // again in onResume.
        danmakuManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        danmakuManager.resume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running ffmpeg work and frees the danmaku view before the activity is gone.
        ffmpegHelper.killRunningProcesses();
        danmakuManager.release();
        if (adView != null) adView.destroy();

    }

    /**
     * Pull-to-refresh only broadcasts a "STR" bus event carrying the current page's type; the page
     * that receives it is expected to call stopRefreshing.
     */
    private void initRefresh() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int currentItem = mViewpager.getCurrentItem();
                // Only btn_type 1 pages post the event; for other types nothing is sent from here.
                if (typeList.get(currentItem).getBtn_type() == 1) {
                    BusProvider.getInstance().post("STR", typeList.get(currentItem).getType());
                }
            }
        });
    }


    @Override
    protected void initInject() {
        // Asks the activity component to inject this activity, which is how the @Inject field
        // ffmpegHelper gets its value.
        getActivityComponent().injectMainActivity(this);
    }


    @Override
    protected int getLayout() {
        // Layout resource for this screen; every @BindView id above must exist in it.
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onToggled(boolean b) {
        // Shows or hides the limited-recharge entry; the presenter calls this through the toggle
        // view contract.
        fl_limit_charge.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showError(String string) {
        // Only stops the refresh spinner; the error text is not shown.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }


    @OnClick(R.id.img_right)
    void package_web() {
        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
        // The feedback page URL is the "package_url" the server sent at login, with the user
        // id and token applied.
        intent.putExtra("url", AppConfig.transformString(ConfigUtils.get(this, "package_url"), mPresenter.getUserInfo().getUid(), mPresenter.getLiveToken()));
        startActivity(intent);

    }

    @OnClick(R.id.img_left)
    void showSetting() {
        startActivity(new Intent(MainActivity.this, SettingActivity.class));
    }


    /**
     * Times of the last two back presses, oldest first, used for press-twice-to-exit.
     */
    private final long[] clickTimes = new long[2];

    private int exitClickCount = 1;


    /**
     * Last app-bar offset from the listener in initTabs; starts at 0, which counts as expanded.
     */
    private int appBarOffset;


    /**
     * Index of the selected page, updated in onPageSelected; starts at 0 to match the pager's
     * first page.
     */
    private int currentPage;

    /**
     * Back press goes to the current fragment first; if it is not consumed, two presses within
     * 2000ms disconnect the chat client and exit the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (famouFragment == null || !famouFragment.handleBackPressed()) {
                // Shifts the older press into slot 0 and records the new one in slot 1.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();

                // Exits when the earlier press is at most 2000ms old; e.g. presses at 10000 and
                // 11500 give 10000 >= 9500, so the app exits.
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - 2000)) {
                    RongIMClient.getInstance().disconnect();
                    ActivityStack.getInstance().exitApp();
                } else {
                    ToastUtils.show(this, "再按一次退出");
                }
            }
            // Back returns false without calling super, so the activity never finishes through the
            // default back handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setFamouFragment(FamouFragmentItemV3 fragment) {
        // Called by the fragment through FragmentHost; onKeyDown asks it first to handle back.
        famouFragment = fragment;
    }


    public void stopRefreshing() {
        // Null check covers calls that arrive after the views are unbound.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.iv_go_right)
    void onRightClick() {

    }

    @OnClick(R.id.iv_go_left)
    void goLeft(){

    }


    /**
     * On a kick-off event the login screen is opened as a fresh task, unless it is already in the
     * stack or the stack is empty.
     */
    @Subscribe(tags = {@Tag("neteasekickoff")})
    public void timeOut(String uid) {
        ToastUtils.show(this, "登录已过期");
        if (ActivityStack.getInstance().containsActivity(WechatLoginActivity.class))
            return;

        if (ActivityStack.getInstance().isStackEmpty())
            return;

        Intent intent = new Intent(App.getInstance().getContext(), WechatLoginActivity.class);
        // NEW_TASK is needed because the application context starts the intent; CLEAR_TASK removes
        // the activities left in the old task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getInstance().getContext().startActivity(intent);
    }


    @Subscribe(tags = {@Tag("show_limit")})
    public void limitStatus(String status) {
        // The raw status string is passed to the presenter, which decides how to read it.
        mPresenter.updateLimitStatus(status);
    }


    /**
     * Shows the remaining seconds as hh, mm and ss; the string must parse as an int or parseInt
     * throws.
     */
    @Subscribe(tags = {@Tag("limit_left_time")})
    public void limitTime(String limit_time) {
        if (tv_hour == null || tv_mins == null || tv_second == null) return;
        int time = Integer.parseInt(limit_time);
        if (time > 0){
            // E.g. 3725 seconds gives hour 1, mins 125/60 = 2, second 5, shown as "01", "02",
            // "05"; zero or less leaves the old text as it is.
            long hour = time / 60 / 60;
            long mins = (time % (60 * 60L)) / 60;
            long second = time % 60;
            tv_hour.setText(String.format("%02d", hour));
            tv_mins.setText(String.format("%02d", mins));
            tv_second.setText(String.format("%02d", second));
        }
    }


    @OnClick(R.id.fl_limit_charge)
    void goLimitCharge() {
        startActivity(new Intent(MainActivity.this, LimitRechargeActivity.class));
    }

    /**
     * 判断是否安装新浪微博客户端
     *
     * @return true 安装 false 未安装
     */
    public static boolean isWeiboInstalled(Context context) {
        // Scans every installed package for the fixed package name; a null list or no match
        // returns false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        boolean installed = false;
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.sina.weibo")) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

}
