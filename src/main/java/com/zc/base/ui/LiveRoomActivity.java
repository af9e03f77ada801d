/*
 * Runs one room of a remotely controlled game machine that is streamed as live video. It joins a
 * video channel to show the machine and a chat room for scrolling comments and presence messages,
 * and lets the user pay for a round, steer with repeating arrow presses, and end the round with a
 * drop command. A round moves from requestStart (server charge, then an ActionHelper action),
 * through onConnectionChanged and setGameStarted (start animation, then a 30-second progress
 * ticker), to settleRound (drop) and onFetchResult (result sound, result or end report, dialogs).
 * Each server reply that carries wallet values is written into the first Realm UserInfo row and
 * mirrored in coinText and ticketText. RxJava subscriptions and Handler callbacks share fields on
 * this activity, and onDestroy cancels them, reports an end or idle state and leaves the chat
 * room.
 */
package com.zc.base.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.ta.sdk.TMAwView;
import com.db.ta.sdk.TmListener;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zc.base.AppConfig;
import com.zc.base.R;
import com.zc.base.base.ActivityStack;
import com.zc.base.base.SWBaseActivity;
import com.zc.base.bean.Danmu;
import com.zc.base.bean.RoomStatusBean;
import com.zc.base.bean.Status;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.Session;
import com.zc.base.rtc.ProfileConfig;
import com.zc.base.rtc.RoomEventListener;
import com.zc.base.data.DataStore;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.thirdplatform.App;
import com.zc.base.thirdplatform.CustomRoomMessage;
import com.zc.base.ui.recharge.activity.LimitRechargeActivity;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.ui.webview.activity.WebViewActivity;
import com.zc.base.api.ApiManager;
import com.zc.base.utils.ActionHelper;
import com.zc.base.utils.AnimatorHelper;
import com.zc.base.utils.DanmakuHelper;
import com.zc.base.utils.DensityUtils;
import com.zc.base.utils.KeyboardWatcher;
import com.zc.base.utils.SignUtil;
import com.zc.base.utils.SoundPlayer;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.CircleImageView;
import com.zc.base.widget.CircularProgressBar;
import com.zc.base.widget.StrokeTextView;
import com.zc.base.widget.dialog.LoadingDialog;
import com.zennetro.three.bus.BusProvider;
import com.zennetro.three.glide.ThreeImageLoader;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.realm.Realm;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.ChatRoomMemberInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;

public class LiveRoomActivity extends SWBaseActivity
        implements RoomEventListener, ActionHelper.ActionListener {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(LiveRoomActivity.class);

    /**
     * Rebuilt on every showWaitingDialog call; dismissWaitingDialog dismisses whichever instance
     * was stored last.
     */
    private LoadingDialog waitingDialog;
    private ImageView waitingImage;
    private CircularProgressBar progressBar;
    private LinearLayout unstartLayout;
    private LinearLayout startLayout;
    private LinearLayout datelineLayout;
    private ImageView startButton;
    private CircleImageView playingAvatar;
    private ImageView changeButton;
    private TextView timerText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView ticketText;
    private TextView costText;
    private TextView ticketCostText;
    private TextView coinText;
    private TextView memberCountText;

    /**
     * Shows the hh:mm:ss left until deadline, and is refreshed each second by limitTimerSub while
     * roomType is "2".
     */
    private StrokeTextView leftTimeText;
    /**
     * Taken from the "giftid" intent extra and forwarded unchanged to startGame, getGameResult and
     * getRoomStatus.
     */
    private String giftId;

    /**
     * Attached to danmakuHelper in onCreate; the styled announcements built in messageContent go
     * here, while plain chat and entry or exit lines go to danmakuView.
     */
    private master.flame.danmaku.ui.widget.DanmakuView secondaryDanmakuView;
    Observer noopSubscriber = new Observer() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {

        }
    };

    /**
     * Filled by injectLiveRoomActivity in onCreate, so it is null until that call has run.
     */
    @Inject
    ApiManager apiService;

    /**
     * The three share fields stay empty until the first getRoomStatus reply fills them;
     * shareWechat sends whatever they hold when it is called.
     */
    private String shareTitle = "";
    private String shareMsg = "";
    private String shareUrl = "";

    /**
     * Read from the intent, used to join the video channel and shown as the room name.
     */
    private String channelName;
    private String mainType;
    private String channelToken;
    private String playerName;
    /**
     * Absolute time in Unix seconds, because the ticker subtracts System.currentTimeMillis() /
     * 1000; it is parsed only when roomType is "2".
     */
    private long deadline = 0;
    /**
     * "2" turns on the timed mode with ticket pricing; the deadline ticker rewrites it to "0" once
     * the deadline passes, so later cost checks fall back to coin pricing.
     */
    private String roomType;
    /**
     * From the "id" extra, 0 when absent; sent as a string with every API call and included in the
     * signed value.
     */
    private int liveId;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImageView bottomArrow;
    private ImageView topArrow;
    /**
     * Set from the stime field of a successful startGame reply; it feeds the result and refund
     * signatures and recordService.startRecording. It stays empty before the first successful
     * start.
     */
    private String serverStartTime = "";
    private String imageUrl;
    /**
     * Coins per round from the "cost" extra, shown in costText.
     */
    private int cost;
    private LoadingDialog retryDialog;
    private LoadingDialog successDialog;
    private LoadingDialog rewardDialog;
    /**
     * One-second ticker behind the reward dialog's restart label; cancelled by either dialog
     * button, after tick 5, or in onDestroy.
     */
    Subscription countdownSub;
    /**
     * One-second ticker for the timed room's countdown; it unsubscribes itself when the deadline
     * is reached.
     */
    Subscription limitTimerSub;

    /**
     * Ticker behind the retry dialog's five-step countdown.
     */
    Subscription dialogTimerSub;
    Subscription successTimerSub;
    /**
     * Twenty-second timer started by settleRound. Its tick handler is empty, and the field lets
     * onDestroy cancel it.
     */
    Subscription settleTimerSub;

    /**
     * Set only when AppConfig.isRadioAvailable() is true; setGameStarted checks the same flag
     * before it asks for screen capture.
     */
    private MediaProjectionManager projectionManager;
    private DanmakuView danmakuView;
    private DanmakuHelper danmakuHelper;
    private GridVideoViewContainer videoGrid;
    /**
     * Inflated from its ViewStub on the first setupSmallVideoView call and reused after that.
     */
    private RelativeLayout smallVideoDock;
    /**
     * Created once in setupSmallVideoView; later calls push the current map to it through
     * onUiChanged.
     */
    private SurfaceAdapter smallVideoAdapter;

    EditText messageInput;
    LinearLayout inputLayout;
    /**
     * Kept current by the KeyboardWatcher registered in onResume; the send button reads it to
     * decide whether the soft keyboard has to be toggled closed.
     */
    private boolean isKeyboardShown;

    private FrameLayout bottomLayout;
    private ScrollView scrollView;
    private LinearLayout imageContainer;
    /**
     * Milliseconds between repeated actions while an arrow is held; it is static, so it is shared
     * by every instance of this activity.
     */
    static int repeatInterval = 300;
    /**
     * Length of a playing round in seconds; progressTicker counts secondsElapsed up to this value
     * and settles the round when they are equal.
     */
    final int roundSeconds = 30;
    /**
     * True from a connected callback until a disconnected one or onDestroy; the delayed
     * start-animation timers check it so they do nothing if the connection dropped in the
     * meantime.
     */
    boolean isLive;
    /**
     * Last valid index into ProfileConfig.values; configureEngine replaces a stored index above it
     * with DEFAULT_PROFILE_INDEX.
     */
    private static final int MAX_PROFILE_INDEX = ProfileConfig.values.length - 1;
    private static final int DEFAULT_PROFILE_INDEX = 2;
    private static final String PREFERRED_PROFILE_KEY = "pref_profile_index";
    /**
     * Maps video uid to its SurfaceView. The local broadcaster preview is stored under key 0 until
     * onJoinChannelSuccess moves it to the uid the channel assigned.
     */
    private final HashMap<Integer, SurfaceView> remoteViews = new HashMap<>();
    /**
     * 0 shows every view in the grid; 1 shows one large view in the grid and the rest in the
     * small-video dock.
     */
    public int viewMode = 0;
    /**
     * Seconds counted by progressTicker in the current round; reset to 0 when the countdown ends.
     */
    private int secondsElapsed = 0;
    /**
     * Flipped by changeButton; it picks the scroll direction and the button image.
     */
    private boolean isPanelCollapsed = true;
    /**
     * Members whose avatars are shown. It is replaced from getRoomStatus, changed by entry and
     * exit messages, and kept at 20 entries or fewer.
     */
    private List<RoomStatusBean.ListBean> memberList = new ArrayList<>();
    private ImageView avatar1;
    private ImageView avatar2;
    private ImageView avatar3;
    private ImageView startImage;
    private ImageView maintenanceImage;
    /**
     * True from the end of the start countdown until onGameResult; onDestroy uses it to choose
     * between an end report and an idle report.
     */
    private boolean isGameRunning;
    /**
     * Starts true and flips each time the panel toggles; the value is passed to ActionHelper as
     * its reversed flag.
     */
    private boolean isFrontCameraOn = true;

    /**
     * Ends the local round after the machine reports a result. It plays the result sound,
     * broadcasts "4" so other viewers get their start button back, swaps back to the idle layout,
     * then either asks the server for the win result or shows the retry dialog and reports a plain
     * end. It finishes by clearing isBetting and sending the idle action.
     */
    private void onGameResult(Boolean won) {
        isGameRunning = false;
        //播放结果音效
        int resId = won ? R.raw.success : R.raw.field;
        // When the result sound finishes, the effect player is stopped and background music starts
        // again on one of two tracks, chosen by whether the current millisecond count is even or
        // odd.
        effectPlayer.play(resId, false, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                effectPlayer.stop();
                bgmPlayer.play(System.currentTimeMillis() % 2 == 0 ? R.raw.beijing_1 : R.raw.beijing_2, true);
            }
        });
        if (playingAvatar != null)
            playingAvatar.setVisibility(View.GONE);
        sendRoomMessage("4");
        if (startLayout != null) startLayout.setVisibility(View.GONE);
        if (unstartLayout != null) unstartLayout.setVisibility(View.VISIBLE);
        dismissWaitingDialog();
        // The signature hashes serverStartTime first, then hashes that result joined by "|" with
        // liveId, a constant string and the user's uid. The capture flag is "1" only on Lollipop
        // or later while screen capture is active, which is why onFetchResult clears
        // isScreenCaptureOn only after this call.
        if (won) {
            apiService.getGameResult(dbManager.getEntity(Session.class).getLiveToken(),
                    String.valueOf(liveId), SignUtil.sign(SignUtil.sign(serverStartTime, true) + "|" + liveId + "|" + "YOUR_SIGN_SECRET" + "|" + dbManager.getEntity(UserInfo.class).getUid(),
                            true),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isScreenCaptureOn ? "1" : "0", giftId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.e("LiveRoomActivity", "onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleStatus((Status) o);
                        }

                        public void handleStatus(final Status status) {
                            // A tmp value of "1" means coins were paid out: balance, tickets and
                            // the stored row are updated and the reward dialog opens. Any other
                            // value shows the plain success dialog.
                            if ("1".equals(status.getTmp())) {
                                if (coinText != null)
                                    coinText.setText("余额：   " + String.valueOf(status.getDiamond_total()));
                                // A negative ticket count leaves the label and stored value
                                // unchanged, here and in every other reply handler.
                                if (ticketText != null && status.getAll_ticket_number() >= 0)
                                    ticketText.setText("强爪券：" + status.getAll_ticket_number());
                                //更新本地数据
                                dbManager.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        UserInfo model = realm.where(UserInfo.class)
                                                .findFirst();
                                        model.setDiamond(status.getDiamond_total());
                                        if (status.getAll_ticket_number() >= 0)
                                            model.setAll_ticket_number(String.valueOf(status.getAll_ticket_number()));
                                    }
                                });
                                showRewardDialog(status.getDiamond(), status.getNum());
                            } else {
                                showSuccessDialog();
                            }
                        }

                    });
        } else {
            // A lost round offers a retry and still reports the end to the server.
            showRetryDialog();
            reportGameEnd();
        }
        // Reached on both outcomes, so the machine gets the idle action (2) whether or not the
        // round was won.
        isBetting = false;
        reportIdle();

    }

    /**
     * Tells the server the round ended, including whether screen capture was running. The reply's
     * handler is empty, and errors are only printed.
     */
    private void reportGameEnd() {
        apiService.reportGameEnd(dbManager.getEntity(Session.class).getLiveToken(),
                String.valueOf(liveId), Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isScreenCaptureOn ? "1" : "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatus((Status) o);
                    }

                    public void handleStatus(final Status status) {
                    }

                });
    }

    /**
     * Binds most views, injects dependencies, wires the panel toggle and recording service, and
     * sets up the comment helper and ad. The more detailed UI wiring is in initUIandEvent, which
     * reads views bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and removed at the end of onDestroy.
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_live_room);
        memberCountText = (TextView) findViewById(R.id.tv_num);
        datelineLayout = (LinearLayout) findViewById(R.id.ll_dateline);
        leftTimeText = (StrokeTextView) findViewById(R.id.tv_left_time);
        secondaryDanmakuView = (master.flame.danmaku.ui.widget.DanmakuView) findViewById(R.id.danmakuView2);
        adView = (TMAwView) findViewById(R.id.TMAw2);
        limitChargeLayout = (FrameLayout) findViewById(R.id.fl_limit_charge);
        hourText = (TextView) findViewById(R.id.tv_hour);
        minuteText = (TextView) findViewById(R.id.tv_mins);
        secondText = (TextView) findViewById(R.id.tv_second);
        timerText = (TextView) findViewById(R.id.tv_time);
        ticketText = (TextView) findViewById(R.id.tv_quan);
        avatar1 = (ImageView) findViewById(R.id.iv_1);
        avatar2 = (ImageView) findViewById(R.id.iv_2);
        startImage = (ImageView) findViewById(R.id.iv_start_im);
        maintenanceImage = (ImageView) findViewById(R.id.iv_maintenance);
        avatar3 = (ImageView) findViewById(R.id.iv_3);
        playingAvatar = (CircleImageView) findViewById(R.id.iv_playing);
        // The three avatar slots stay hidden until refreshMemberAvatars has data.
        avatar1.setVisibility(View.GONE);
        avatar2.setVisibility(View.GONE);
        avatar3.setVisibility(View.GONE);
        limitChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LiveRoomActivity.this, LimitRechargeActivity.class);
                startActivity(intent);
            }
        });

        // apiService, dbManager and ffmpegLoader are null until this call returns.
        App.getInstance().getAppComponent().injectLiveRoomActivity(this);



        changeButton = (ImageView) findViewById(R.id.iv_change);
        bottomLayout = (FrameLayout) findViewById(R.id.fl_bottom);
        scrollView = (ScrollView) findViewById(R.id.sl);
        // Consuming every touch stops manual scrolling; the panel moves only through the scrollTo
        // calls in changeButton.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset equals the video frame height without the status bar: screen height
                // minus 220dp plus 40dp. On a 1920px screen at density 3 that is 1920 - 660 + 120
                // = 1380. The opposite branch asks for -1380, which ScrollView clamps to 0,
                // returning to the top.
                if (isPanelCollapsed) {
                    scrollView.scrollTo(0, (DensityUtils.getScreenHeight(App.getInstance().getContext()) - (DensityUtils.dp2px(App.getInstance().getContext(), 220))) + (DensityUtils.dp2px(App.getInstance().getContext(), 40)));
                } else {
                    scrollView.scrollTo(0, -(DensityUtils.getScreenHeight(App.getInstance().getContext()) - (DensityUtils.dp2px(App.getInstance().getContext(), 220))) - (DensityUtils.dp2px(App.getInstance().getContext(), 40)));
                }
                isPanelCollapsed = !isPanelCollapsed;
                // Keeps ActionHelper's reversed flag in step with the panel state; both values
                // flip together on each click.
                isFrontCameraOn = !isFrontCameraOn;
                changeButton.setImageResource(isPanelCollapsed ? R.drawable.game_btn_change_nor : R.drawable.game_btn_change_pre);
                gameController.setReversed(isFrontCameraOn);
            }
        });
        // Recording is set up only when AppConfig.isRadioAvailable() is true. Binding is
        // asynchronous, so recordService stays null until recordConnection is called back.
        if (AppConfig.isRadioAvailable()) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            bindService(new Intent(this, RecordService.class), recordConnection, Context.BIND_AUTO_CREATE);
        }
        danmakuHelper = new DanmakuHelper(this);
        danmakuHelper.attachView(secondaryDanmakuView);
        setupRoomAd();
        // The limited recharge entry starts visible only when the stored "limit_status" is "1";
        // the "show_limit" bus event can change it later.
        limitChargeLayout.setVisibility("1".equals(ConfigUtils.get(this, "limit_status")) ? View.VISIBLE : View.GONE);

    }

    /**
     * Resumes comments and restarts background music if onStop stopped it. bgmIndex is chosen once
     * from millisecond parity and kept, so the same track returns on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        danmakuHelper.resume();
        if (bgmIndex < 0) bgmIndex = System.currentTimeMillis() % 2;
        if (bgmPlayer == null) {
            bgmPlayer = new SoundPlayer(this);
        }
        if (!bgmPlayer.isPlaying()) {
            bgmPlayer.play(bgmIndex == 0 ? R.raw.beijing_1 : R.raw.beijing_2, true);
        }
        // The watcher records keyboard state and hides the input row whenever the keyboard closes,
        // so a half-typed message row does not stay on screen.
        new KeyboardWatcher(findViewById(R.id.activity_main_layout))
                .setListener(new KeyboardWatcher.OnKeyboardListener() {
                    @Override
                    public void onKeyboardShown(int visibleHeight) {
                        isKeyboardShown = true;
                    }

                    @Override
                    public void onKeyboardHidden() {
                        isKeyboardShown = false;
                        if (inputLayout != null)
                            inputLayout.setVisibility(View.GONE);
                    }
                });
        //友盟计数
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        danmakuHelper.pause();
    }

    /**
     * Returning false means no options menu is shown; the next method likewise handles no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Compares against the RTC engine's broadcaster role constant; every other role counts as
     * audience.
     */
    private boolean isBroadcasterRole(int role) {
        return role == io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean isLocalBroadcaster() {
        return isBroadcasterRole(getUserConfig().clientRole);
    }

    /**
     * Reads every room parameter from the launching intent, starts the optional deadline
     * countdown, joins chat and video, and wires all controls. The sound players and both event
     * registrations come first because later callbacks depend on them.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initUIandEvent() {
        effectPlayer = new SoundPlayer(this);
        timeSoundPlayer = new SoundPlayer(this);
        getEventDispatcher().register(this);
        BusProvider.getInstance().register(this);

        Intent i = getIntent();
        int role = i.getIntExtra("C_Role", 0);
        // A missing "C_Role" extra reads as 0, and the activity stops with an exception instead of
        // joining with an unknown role.
        if (role == 0) {
            throw new RuntimeException("Should not reach here");
        }
        channelName = i.getStringExtra("ecHANEL");
        channelToken = i.getStringExtra("ecHANELt");
        roomKey = i.getStringExtra("key");
        roomPassword = i.getStringExtra("pas");
        playerName = i.getStringExtra("puname");
        mainType = i.getStringExtra("main");
        // mainType has to be present in the intent, because equals is called on it directly; "2"
        // shows the maintenance image.
        maintenanceImage.setVisibility(mainType.equals("2") ? View.VISIBLE : View.GONE);
        roomId = i.getStringExtra("roomid");
        giftId = i.getStringExtra("giftid");
        Log.e("LiveRoomActivity", "initUIandEvent: " + giftId);

        roomType = i.getStringExtra("roomtype");
        liveId = i.getIntExtra("id", 0);
        imageUrl = i.getStringExtra("img");
        cost = i.getIntExtra("cost", 0);
        // Only timed rooms parse "dateline"; a missing or non-numeric value throws
        // NumberFormatException here.
        if ("2".equals(roomType)) {
            deadline = Long.parseLong(i.getStringExtra("dateline"));
            datelineLayout.setVisibility(View.VISIBLE);
            limitTimerSub = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("LiveRoomActivity", "onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            // Seconds left, for example deadline - now = 3725 gives hour 1, minute
                            // (3725 % 3600) / 60 = 2, second 5, shown as "01:02:05".
                            long time = (deadline - System.currentTimeMillis() / 1000);
                            if (time > 0) {
                                long hour = time / (60 * 60);
                                long minute = (time % (60 * 60)) / 60;
                                long second = time % (60);

                                StringBuilder sb = new StringBuilder();
                                sb.append(String.format("%02d", hour))
                                        .append(":")
                                        .append(String.format("%02d", minute))
                                        .append(":")
                                        .append(String.format("%02d", second));
                                leftTimeText.setText(sb.toString());
                            } else {
                                datelineLayout.setVisibility(View.GONE);
                                roomType = "0";
                                costText.setVisibility(View.VISIBLE);
                                ticketCostText.setVisibility(View.GONE);
                                if (limitTimerSub != null)
                                    limitTimerSub.unsubscribe();
                            }
                        }
                    });
        } else {
            datelineLayout.setVisibility(View.GONE);
        }
        // The chat room is joined before the video engine is configured; on success it loads
        // members and announces entry.
        joinChatRoom();

        boolean isBroadcaster = isBroadcasterRole(role);
        // The engine role and profile must be set before the local renderer is created and before
        // joinChannel runs.
        configureEngine(role);


        progressBar = (CircularProgressBar) findViewById(R.id.circularProgress);
        waitingImage = (ImageView) findViewById(R.id.iv_waiting);
        // Starts full; progressTicker lowers it as the round runs.
        progressBar.setProgress(100);
        progressBar.setProgressWidth(DensityUtils.dp2px(this, 7));
        progressBar.setColors(getResources().getColor(R.color.color_start), getResources().getColor(R.color.color_proout));
        progressBar.setIndeterminate(false);
        progressBar.setShowProgressText(false);
        inputLayout = (LinearLayout) findViewById(R.id.ll_input);
        messageInput = (EditText) findViewById(R.id.et_text);
        // The ticket balance label is shown only in timed rooms.
        ticketText.setVisibility("2".equals(roomType) ? View.VISIBLE : View.GONE);

        ImageView right = (ImageView) findViewById(R.id.img_right);
        imageContainer = (LinearLayout) findViewById(R.id.ll_img);
        right.setImageDrawable(getResources().getDrawable(R.drawable.nav_rec));
        // Opens the game log page. The configured URL template is filled with the user's uid and
        // live token.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LiveRoomActivity.this, WebViewActivity.class);
                intent.putExtra("url", AppConfig.transformString(ConfigUtils.get(LiveRoomActivity.this, "game_log_url"),
                        dbManager.getEntity(UserInfo.class).getUid(), dbManager.getEntity(Session.class).getLiveToken()));
                startActivity(intent);
            }
        });
        // Builds "nickname:text", shows it locally as a comment and sends it to the chat room. The
        // send callbacks are empty, so a failed send only shows locally. Empty input does nothing.
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(messageInput.getText().toString())) {
                    String chatLine = dbManager.getEntity(UserInfo.class).getNickname() + ":" + messageInput.getText().toString();
                    DanmakuItem item = new DanmakuItem(LiveRoomActivity.this, chatLine, danmakuView.getWidth());
                    item.setTextSize(15);
                    item.setSpeedFactor(2.0f);
                    danmakuView.addItem(item);
                    TextMessage textMessage = TextMessage.obtain(chatLine);
                    RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, roomId, textMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    inputLayout.setVisibility(View.GONE);
                    // The keyboard is toggled only if the watcher saw it open, with a 200 ms delay
                    // after the input row is hidden.
                    if (isKeyboardShown) {
                        messageInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }, 200);
                    }
                    // Clearing the field after sending means the next quick phrase starts on an
                    // empty line.
                    messageInput.setText("");
                }
            }
        });
        // Shows the input row and focuses the field; the soft keyboard is toggled 200 ms later,
        // after the focus request.
        findViewById(R.id.iv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputLayout.setVisibility(View.VISIBLE);
                messageInput.requestFocus();
                messageInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 200);
            }
        });
        findViewById(R.id.iv_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LiveRoomActivity.this, RechargeActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
        // Each quick-phrase button appends a fixed string to the current text and moves the cursor
        // to the end, so several phrases can be chained before sending.
        findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageInput.setText(messageInput.getText().toString() + "666");
                messageInput.setSelection(messageInput.getText().toString().length());
            }
        });
        findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageInput.setText(messageInput.getText().toString() + "棒棒哒");
                messageInput.setSelection(messageInput.getText().toString().length());
            }
        });
        findViewById(R.id.tv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageInput.setText(messageInput.getText().toString() + "让一让");
                messageInput.setSelection(messageInput.getText().toString().length());
            }
        });
        findViewById(R.id.tv_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageInput.setText(messageInput.getText().toString() + "\u9db8");
                messageInput.setSelection(messageInput.getText().toString().length());
            }
        });
        ((TextView) findViewById(R.id.tv_5)).setText("\t\uD83C\uDF89");
        findViewById(R.id.tv_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageInput.setText(messageInput.getText().toString() + "\t\uD83C\uDF89");
                messageInput.setSelection(messageInput.getText().toString().length());
            }
        });
        findViewById(R.id.tv_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageInput.setText(messageInput.getText().toString() + "23333");
                messageInput.setSelection(messageInput.getText().toString().length());
            }
        });
        danmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        danmakuView.show();


        videoGrid = (GridVideoViewContainer) findViewById(R.id.grid_video_view_container);
        // Consuming every touch on the grid keeps taps from reaching the video views.
        videoGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        unstartLayout = (LinearLayout) findViewById(R.id.ll_unstart);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        ImageView left = (ImageView) findViewById(R.id.img_left);

        costText = (TextView) findViewById(R.id.tv_cost);
        ticketCostText = (TextView) findViewById(R.id.tv_quan_cost);
        coinText = (TextView) findViewById(R.id.tv_coin);
        // The cost label uses the per-round cost from the intent and the balance from the stored
        // user row.
        costText.setText(cost + " 娃娃币/次");
        coinText.setText("余额：   " + dbManager.getEntity(UserInfo.class).getDiamond());
        ticketText.setText("强爪券: " + dbManager.getEntity(UserInfo.class).getAll_ticket_number());
        // Ticket pricing applies only in timed rooms when the stored ticket count parses to more
        // than zero; the stored value has to be numeric or parseInt throws.
        if ("2".equals(roomType) && (Integer.parseInt(dbManager.getEntity(UserInfo.class).getAll_ticket_number()) > 0)) {
            costText.setVisibility(View.GONE);
            ticketCostText.setVisibility(View.VISIBLE);
        } else {
            costText.setVisibility(View.VISIBLE);
            ticketCostText.setVisibility(View.GONE);
        }
        left.setImageDrawable(getResources().getDrawable(R.drawable.nav_back_selector));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Video frame height is screen - 220dp - status bar + 40dp, and the bottom panel takes
        // what is left after the action bar. With a 1920px screen, density 3, a 72px status bar
        // and a 168px action bar: video = 1920 - 660 - 72 + 120 = 1308, bottom = 1920 - 72 - 1308
        // - 168 = 372.
        FrameLayout layout = (FrameLayout) findViewById(R.id.fl_video);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = DensityUtils.getScreenHeight(App.getInstance().getContext()) - (DensityUtils.dp2px(App.getInstance().getContext(), 220)) - DensityUtils.getStatusBarHeight(this) + DensityUtils.dp2px(this, 40);
        layout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutParams.height = DensityUtils.getScreenHeight(this) - DensityUtils.getStatusBarHeight(this) - layoutParams.height - getActionBarHeight();
        bottomLayout.setLayoutParams(bottomLayoutParams);
        videoGrid.requestLayout();
        // Grid item clicks are only logged.
        videoGrid.setItemEventHandler(new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object item) {
                LOG.debug("onItemDoubleClick " + v + " " + item);
            }
        });
        startButton = (ImageView) findViewById(R.id.iv_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStart();
            }
        });
        // These three buttons are the broadcaster controls: role toggle, camera switch and audio
        // mute.
        ImageView btn1 = (ImageView) findViewById(R.id.btn_1);
        ImageView btn2 = (ImageView) findViewById(R.id.btn_2);
        ImageView btn3 = (ImageView) findViewById(R.id.btn_3);


        // A broadcaster previews its own camera. The view is stored under key 0 because the real
        // uid is only known once onJoinChannelSuccess re-keys it.
        if (isBroadcaster) {
            // Prepare local broadcaster view
            SurfaceView view = RtcEngine.CreateRendererView(getApplicationContext());
            RtcEngine rtcEngine = getRtcEngine();

            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            // Both z-order calls put the preview surface above the other views in the window.
            view.setZOrderOnTop(true);
            view.setZOrderMediaOverlay(true);

            // Add to the local container
            remoteViews.put(0, view);
            videoGrid.setVideoViews(getApplicationContext(), 0, remoteViews);

            getAgoraManager().preview(true, view, 0);

            bindCameraControls(btn1, btn2, btn3);
        } else {
            // An audience member keeps the role toggle but loses the camera and mute buttons.
            unbindCameraControls(btn1, btn2, btn3);
        }

        // Joins with the uid from the user config; the assigned uid arrives later through
        // onJoinChannelSuccess.
        getAgoraManager().joinChannel(channelName, getUserConfig().uid);

        final TextView roomNameText = (TextView) findViewById(R.id.room_name);
        roomNameText.setText(channelName);
        rightArrow = (ImageView) findViewById(R.id.iv_right);
        bottomArrow = (ImageView) findViewById(R.id.iv_bottom);
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        topArrow = (ImageView) findViewById(R.id.iv_top);
        // Press-and-hold steering: ACTION_DOWN sends one left action at once, then an interval
        // repeats it every repeatInterval ms until UP, CANCEL or OUTSIDE. With 300 ms, a
        // one-second hold sends actions at 0, 300, 600 and 900 ms. onBackpressureDrop discards
        // ticks the main thread cannot handle yet, and returning true keeps the later events
        // coming to this listener.
        leftArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onLeftArrowPressed(view, false);
                    leftPressSub = Observable.interval(repeatInterval, repeatInterval, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            onLeftArrowPressed(view, false);
                        }
                    });
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                        || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Each DOWN overwrites leftPressSub, so only the latest repeat is cancelled
                    // here; settleRound also cancels it.
                    if (leftPressSub != null) leftPressSub.unsubscribe();
                }
                return true;
            }
        });
        // Same hold-to-repeat pattern as the left arrow, sending the right action.
        rightArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onRightArrowPressed(view, false);
                    rightPressSub = Observable.interval(repeatInterval, repeatInterval, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("LiveRoomActivity", "onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            Log.e("LiveRoomActivity", "aLongonNext: " + o);
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            onRightArrowPressed(view, false);
                        }
                    });
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                        || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (rightPressSub != null) rightPressSub.unsubscribe();
                }
                return true;
            }
        });
        // Same hold-to-repeat pattern, sending the bottom action.
        bottomArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onBottomArrowPressed(view, false);
                    bottomPressSub = Observable.interval(repeatInterval, repeatInterval, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            onBottomArrowPressed(view, false);
                        }
                    });
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                        || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (bottomPressSub != null) bottomPressSub.unsubscribe();
                }
                return true;
            }
        });

        // Same hold-to-repeat pattern, sending the top action.
        topArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onTopArrowPressed(view, false);
                    topPressSub = Observable.interval(repeatInterval, repeatInterval, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            onTopArrowPressed(view, false);
                        }
                    });
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                        || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (topPressSub != null) topPressSub.unsubscribe();
                }
                return true;
            }
        });
        // Ends the round early with the drop command, just as the ticker does when time runs out.
        findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settleRound();
            }
        });
        // Created last, with the room key and password from the intent. Handlers that call it,
        // including changeButton from onCreate, rely on it being set by the time they run.
        gameController = new ActionHelper(roomKey, roomPassword, this, isFrontCameraOn, false);

    }


    /**
     * Action codes sent by the arrow methods: top 6, bottom 5, right 4, left 3. Each one also
     * plays the move sound and bounces the pressed view.
     */
    private void onTopArrowPressed(View view, boolean anim) {
        effectPlayer.play(R.raw.move1, false, anim);
        bounceView(view);
        gameController.performAction(6);
    }

    private void onBottomArrowPressed(View view, boolean anim) {
        effectPlayer.play(R.raw.move1, false, anim);
        bounceView(view);
        gameController.performAction(5);
    }

    private void onRightArrowPressed(View view, boolean anim) {
        effectPlayer.play(R.raw.move1, false, anim);
        bounceView(view);
        gameController.performAction(4);
    }

    /**
     * Same as the other arrows, with the bounce before the sound; sends action 3.
     */
    private void onLeftArrowPressed(View view, boolean anim) {
        bounceView(view);
        effectPlayer.play(R.raw.move1, false, anim);
        gameController.performAction(3);
    }

    /**
     * Ends the current round. It first cancels all four arrow repeats so a held arrow cannot keep
     * moving after the drop, stops the warning sound, shows the waiting state, marks isBetting,
     * and removes progressTicker so the ticker cannot settle a second time. Then it sends action
     * 7. It is reached from the go button and from progressTicker at 30 seconds.
     */
    private void settleRound() {
        isRoundEnded = false;
        if (leftPressSub != null) leftPressSub.unsubscribe();
        if (rightPressSub != null) rightPressSub.unsubscribe();
        if (bottomPressSub != null) bottomPressSub.unsubscribe();
        if (topPressSub != null) topPressSub.unsubscribe();
        effectPlayer.play(R.raw.take, true, true);
        timeSoundPlayer.stop();
        timerText.setVisibility(View.GONE);
        showWaitingDialog();
        isBetting = true;
        // Twenty-second timer whose tick handler is empty; it is stored so onDestroy can cancel
        // it.
        settleTimerSub = Observable.timer(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(Long aLong) {
                    }
                });
        if (progressBar != null) {
            progressBar.removeCallbacks(progressTicker);
        }
        gameController.performAction(7);
    }

    /**
     * Asks the server to start a paid round and branches on the numeric status. Only status 1
     * starts play; every other status hides the waiting image, and most also show a toast.
     */
    private void requestStart() {
        if (waitingImage != null) {
            waitingImage.setVisibility(View.VISIBLE);
            waitingImage.setImageResource(R.drawable.status2);
        }
        apiService.startGame(dbManager.getEntity(Session.class).getLiveToken(), String.valueOf(liveId), giftId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LiveRoomActivity", "onError: " + e);
                        ToastUtils.show(LiveRoomActivity.this, "连机失败");
                        if (waitingImage != null) waitingImage.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatus((Status) o);
                    }

                    public void handleStatus(final Status status) {
                        switch (status.getStatus()) {
                            // Success: broadcasts "3" so other viewers disable their start button,
                            // stores the new coin and ticket balances, records the server start
                            // time, sends the server-supplied action to the machine and disables
                            // the local start button.
                            case 1:
                                sendRoomMessage("3");
                                progressBar.setProgress(100);
                                dbManager.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        UserInfo model = realm.where(UserInfo.class)
                                                .findFirst();
                                        model.setDiamond(status.getDiamond());
                                        if (status.getAll_ticket_number() >= 0)
                                            model.setAll_ticket_number(String.valueOf(status.getAll_ticket_number()));
                                    }
                                });
                                if (coinText != null)
                                    coinText.setText("余额：   " + String.valueOf(status.getDiamond()));
                                if (ticketText != null && status.getAll_ticket_number() >= 0)
                                    ticketText.setText("强爪券: " + status.getAll_ticket_number());
                                if ("2".equals(roomType) && (Integer.parseInt(dbManager.getEntity(UserInfo.class).getAll_ticket_number()) > 0)) {
                                    costText.setVisibility(View.GONE);
                                    ticketCostText.setVisibility(View.VISIBLE);
                                } else {
                                    costText.setVisibility(View.VISIBLE);
                                    ticketCostText.setVisibility(View.GONE);
                                }
                                // Saved before anything else needs it: the result and refund
                                // signatures and the recording start read this value.
                                serverStartTime = status.getStime();
                                // The action arrives as a string and is parsed to an int; a
                                // non-numeric value throws here.
                                gameController.performAction(Integer.parseInt(status.getAction()));
                                if (startButton != null) {
                                    startButton.setImageResource(R.drawable.game_btn_start_dis);
                                    startButton.setClickable(false);
                                    Drawable drawable = getResources().getDrawable(R.drawable.game_icon_coin_gray);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    costText.setCompoundDrawables(drawable, null, null, null);
                                    costText.setTextColor(Color.parseColor("#eaeaea"));
                                }
                                if ("2".equals(roomType) && (Integer.parseInt(dbManager.getEntity(UserInfo.class).getAll_ticket_number()) > 0)) {
                                    costText.setVisibility(View.GONE);
                                    ticketCostText.setVisibility(View.VISIBLE);
                                } else {
                                    costText.setVisibility(View.VISIBLE);
                                    ticketCostText.setVisibility(View.GONE);
                                }

                                // Marks the progress bar with the start color, shows the start
                                // image and sends action 1.
                                showGameStarted();
                                break;
                            case -1:
                                ToastUtils.show(LiveRoomActivity.this, "参数错误");
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);

                                break;
                            case -2:
                                ToastUtils.show(LiveRoomActivity.this, "房间信息错误");
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                                break;
                            // Status -3 also opens the recharge screen after the toast.
                            case -3:
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                                ToastUtils.show(LiveRoomActivity.this, "娃娃币不足，请充值");
                                Intent intent = new Intent(LiveRoomActivity.this, RechargeActivity.class);
                                startActivity(intent);
                                break;
                            case -4:
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                                ToastUtils.show(LiveRoomActivity.this, "别人正在玩");
                                break;
                            case -5:
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                                ToastUtils.show(LiveRoomActivity.this, "娃娃机维护中");
                                break;
                            case -6:
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                                ToastUtils.show(LiveRoomActivity.this, "开始加锁失败");
                                break;
                            case -7:
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                                ToastUtils.show(LiveRoomActivity.this, "扣钱失败");
                                break;
                            case -8:
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                                ToastUtils.show(LiveRoomActivity.this, "扣钱失败");
                                break;
                            // Unknown statuses hide the waiting image without any message.
                            default:
                                if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                                break;
                        }
                    }

                });
    }

    private void showGameStarted() {
        progressBar.setProgressColor(getResources().getColor(R.color.color_start));
        startImage.setVisibility(View.VISIBLE);
        gameController.performAction(1);
    }

    /**
     * Handles the screen-capture permission result for request code 20, sent by setGameStarted. It
     * needs Lollipop or later, an accepted result and a bound service; then recording starts with
     * the round's server start time, and isScreenCaptureOn turns on, which changes the flag sent
     * in result and end reports.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && requestCode == 20 && resultCode == Activity.RESULT_OK && recordService != null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recordService.setProjection(mediaProjection);
            recordService.startRecording(serverStartTime);
            isScreenCaptureOn = true;
        }
    }

    /**
     * Reacts to the machine connection reported through onConnectionChanged. On connect: optional
     * screen capture, play layout, start sound and start animation; at 2600 ms the images in the
     * play layout bounce; at 3200 ms the round begins. On disconnect: the start button is
     * re-enabled and the server is asked for a refund.
     */
    private void setGameStarted(final Boolean connected) {
        isLive = connected;
        if (isLive) {
            if (AppConfig.isRadioAvailable()){
                startActivityForResult(
                        projectionManager.createScreenCaptureIntent(), 20);
            }
            unstartLayout.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);
            if (waitingImage != null) {
                waitingImage.setVisibility(View.VISIBLE);
                waitingImage.setImageResource(R.drawable.connect_2);
            }
            bgmPlayer.stop();
            effectPlayer.play(R.raw.start, false);
            // The animation handle is stopped in the 3200 ms timer's onCompleted.
            final AnimatorHelper.AnimatorHandle handle = AnimatorHelper.getInstance().bind(startImage);
            handle.start();
            // Fires once after 2600 ms; the bounce is skipped if the connection dropped in the
            // meantime.
            Observable.timer(2600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("LiveRoomActivity", "onError: " + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    onTick((Long) o);
                }

                public void onTick(Long aLong) {
                    if (isLive) {
                        animateAllImages(startLayout);
                    }
                }
            });
            // Observable.timer emits once and then completes, so onCountdownEnd runs first, and
            // onCompleted then stops the animation and hides the waiting image.
            Observable.timer(3200, TimeUnit.MILLISECONDS).map(new rx.functions.Func1<Long, Boolean>() {
                @Override
                public Boolean call(Long aLong) {
                    return true;
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public void onCompleted() {
                    handle.stop();
                    if (waitingImage != null) waitingImage.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("LiveRoomActivity", "onError: " + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    onCountdownEnd((Boolean) o);
                }


                public void onCountdownEnd(Boolean aBoolean) {
                    effectPlayer.stop();

                    // Leaves the start image hidden with game_text_start3 set.
                    if (startImage != null) {
                        startImage.setImageResource(R.drawable.game_text_start0);
                        startImage.setVisibility(View.GONE);
                        startImage.setImageResource(R.drawable.game_text_start3);
                    }
                    // If the connection was lost during the countdown, isLive is false and the
                    // round does not start.
                    if (isLive) {
                        unstartLayout.setVisibility(View.GONE);
                        startLayout.setVisibility(View.VISIBLE);
                        // Reset so the ticker counts the new round from zero; its first run is one
                        // second later.
                        secondsElapsed = 0;
                        timerText.setText(roundSeconds + "\"");
                        timerText.setVisibility(View.VISIBLE);
                        progressBar.postDelayed(progressTicker, 1000);
                        if (playingAvatar != null) {
                            playingAvatar.setVisibility(View.VISIBLE);
                            ThreeImageLoader.load(App.getInstance().getContext(), dbManager.getEntity(UserInfo.class).getIcon(), playingAvatar, R.drawable.default_load_icon);
                        }
                        isGameRunning = true;
                    }


                }

            });
        } else {

            // Disconnected: restores the enabled start button and coin icon, then requests a
            // refund.
            if (waitingImage != null) waitingImage.setVisibility(View.GONE);
            if (startButton != null) {
                startButton.setImageDrawable(getResources().getDrawable(R.drawable.game_btn_start_selector));
                startButton.setClickable(true);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_coin);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                costText.setCompoundDrawables(drawable, null, null, null);
                costText.setTextColor(Color.parseColor("#ffffff"));
            }
            // Signed the same way as the result request, from serverStartTime, liveId and the uid;
            // the reply refreshes the stored and shown balances.
            apiService.refundGame(dbManager.getEntity(Session.class).getLiveToken(),
                    String.valueOf(liveId), SignUtil.sign(SignUtil.sign(serverStartTime, true) + "|" + liveId + "|" + "YOUR_SIGN_SECRET" + "|" + dbManager.getEntity(UserInfo.class).getUid(),
                            true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.e("LiveRoomActivity", "onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleStatus((Status) o);
                        }

                        public void handleStatus(final Status status) {
                            if (startImage != null)
                                startImage.setVisibility(View.GONE);
                            ToastUtils.show(LiveRoomActivity.this, "连接失败，已返还您的娃娃币");
                            //更新本地数据
                            dbManager.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo model = realm.where(UserInfo.class)
                                            .findFirst();
                                    model.setDiamond(status.getDiamond());
                                    if (status.getAll_ticket_number() >= 0)
                                        model.setAll_ticket_number(String.valueOf(status.getAll_ticket_number()));
                                }
                            });
                            if (coinText != null)
                                coinText.setText("余额：   " + String.valueOf(status.getDiamond()));
                            if (ticketText != null && status.getAll_ticket_number() >= 0)
                                ticketText.setText("强爪券: " + status.getAll_ticket_number());
                            if ("2".equals(roomType) && (Integer.parseInt(dbManager.getEntity(UserInfo.class).getAll_ticket_number()) > 0)) {
                                costText.setVisibility(View.GONE);
                                ticketCostText.setVisibility(View.VISIBLE);
                            } else {
                                costText.setVisibility(View.VISIBLE);
                                ticketCostText.setVisibility(View.GONE);
                            }

                        }

                    });
        }
    }

    /**
     * Depth-first walk: nested groups are searched recursively, and each ImageView leaf gets a
     * bounce. Other leaf views are left alone.
     */
    private void animateAllImages(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                animateAllImages((ViewGroup) child);
            } else if (child instanceof ImageView) {
                bounceViewWithDuration(child, 400);
            }
        }
    }

    /**
     * Picks the video profile: the stored index, or DEFAULT_PROFILE_INDEX when none is stored or
     * when the stored one is above MAX_PROFILE_INDEX. For example, with five profiles MAX is 4, so
     * a stored 6 falls back to 2.
     */
    private void configureEngine(int role) {
        int index = DEFAULT_PROFILE_INDEX;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        index = pref.getInt(PREFERRED_PROFILE_KEY, index);
        if (index > MAX_PROFILE_INDEX)
            index = DEFAULT_PROFILE_INDEX;

        int profile = ProfileConfig.values[index];
        getAgoraManager().configEngine(role, profile);
    }

    /**
     * Wires the broadcaster controls. btn1 carries TRUE as its tag, so its click switches to
     * audience; btn2 switches the camera; btn3 toggles the mute state kept in its tag.
     */
    private void bindCameraControls(ImageView btn1, ImageView btn2, ImageView btn3) {
        btn1.setTag(Boolean.TRUE);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && (boolean) tag) {
                    switchToBroadcaster(false);
                } else {
                    switchToBroadcaster(true);
                }
            }
        });
        btn1.setColorFilter(getResources().getColor(R.color.agora_blue),
                PorterDuff.Mode.MULTIPLY);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAgoraManager().getRtcEngine().switchCamera();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click: tag null gives enabled = true, so local audio is muted and the
                // button is tinted. Second click: tag true gives false, which unmutes and clears
                // the tint.
                Object tag = v.getTag();
                boolean enabled = !(tag != null && (boolean) tag);
                getAgoraManager().getRtcEngine().muteLocalAudioStream(enabled);
                ImageView iv = (ImageView) v;
                iv.setTag(enabled);
                if (enabled) {
                    iv.setColorFilter(getResources().getColor(R.color.agora_blue),
                            PorterDuff.Mode.MULTIPLY);
                } else {
                    iv.clearColorFilter();
                }
            }
        });
    }

    /**
     * Resets the controls for audience. btn1's tag becomes null, so its next click switches to
     * broadcaster; the camera and mute buttons are hidden and their state cleared.
     */
    private void unbindCameraControls(ImageView btn1, ImageView btn2, ImageView btn3) {
        btn1.setTag(null);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && (boolean) tag) {
                    switchToBroadcaster(false);
                } else {
                    switchToBroadcaster(true);
                }
            }
        });
        btn1.clearColorFilter();
        btn2.setVisibility(View.GONE);
        btn3.setTag(null);
        btn3.setVisibility(View.GONE);
        btn3.clearColorFilter();
    }

    /**
     * Leaves the channel before unregistering from events and dropping every surface reference.
     */
    @Override
    protected void deInitUIandEvent() {
        leaveAgoraChannel();
        getEventDispatcher().unregister(this);
        remoteViews.clear();
    }

    /**
     * The local preview is stopped only when this client is broadcasting, because only then was it
     * started.
     */
    private void leaveAgoraChannel() {
        getAgoraManager().leaveChannel(getUserConfig().channel);
        if (isLocalBroadcaster()) {
            getAgoraManager().preview(false, null, 0);
        }
    }

    public void onClickClose(View view) {
        finish();
    }

    /**
     * Flips the boolean in the view's tag. The first click finds no tag and passes true, and
     * setControlsVisible(true) makes the controls INVISIBLE, so true hides and false shows.
     */
    public void onShowHideClicked(View view) {
        boolean toVisible = false;
        Object tag = view.getTag();
        if (tag != null && (boolean) tag) {
            toVisible = false;
        } else {
            toVisible = true;
        }
        view.setTag(toVisible);
        setControlsVisible(toVisible);
    }

    /**
     * The camera and mute buttons can reappear only for a broadcaster; an audience member always
     * gets them INVISIBLE.
     */
    private void setControlsVisible(boolean toVisible) {
        findViewById(R.id.top_area).setVisibility(toVisible ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.btn_1).setVisibility(toVisible ? View.INVISIBLE : View.VISIBLE);

        View btn2 = findViewById(R.id.btn_2);
        View btn3 = findViewById(R.id.btn_3);
        if (isLocalBroadcaster()) {
            btn2.setVisibility(toVisible ? View.INVISIBLE : View.VISIBLE);
            btn3.setVisibility(toVisible ? View.INVISIBLE : View.VISIBLE);
        } else {
            btn2.setVisibility(View.INVISIBLE);
            btn3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {

    }

    /**
     * Changes the local role. The engine is reconfigured right away, and the local video is shown
     * and the controls rebuilt one second later. currentHostCount is only logged here and passed
     * on to switchToAudience.
     */
    private void switchToBroadcaster(boolean broadcaster) {
        final int currentHostCount = remoteViews.size();
        final int localUid = getUserConfig().uid;

        LOG.debug("doSwitchToBroadcaster " + currentHostCount + " " + (localUid & 0xFFFFFFFFL) + " " + broadcaster);

        if (broadcaster) {
            // Config engine for host role
            configureEngine(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderRemoteVideo(localUid);

                    ImageView btn1 = (ImageView) findViewById(R.id.btn_1);
                    ImageView btn2 = (ImageView) findViewById(R.id.btn_2);
                    ImageView btn3 = (ImageView) findViewById(R.id.btn_3);

                    bindCameraControls(btn1, btn2, btn3);

                    setControlsVisible(false);
                }
            }, 1000);
        } else {
            switchToAudience(currentHostCount, localUid);
        }
    }

    /**
     * Reconfigures the engine as audience, then after one second removes the local view and resets
     * the controls to audience state.
     */
    private void switchToAudience(int currentHostCount, final int localUid) {
        configureEngine(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeRemoteVideo(localUid);

                ImageView btn1 = (ImageView) findViewById(R.id.btn_1);
                ImageView btn2 = (ImageView) findViewById(R.id.btn_2);
                ImageView btn3 = (ImageView) findViewById(R.id.btn_3);

                unbindCameraControls(btn1, btn2, btn3);

                setControlsVisible(false);
            }
        }, 1000);
    }

    /**
     * Adds or replaces the surface for uid on the UI thread, skipped while finishing. The local
     * uid is bound as local video and any other as remote. Grid mode rebuilds the whole grid;
     * small-view mode keeps the current large uid and refreshes the dock.
     */
    private void renderRemoteVideo(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;

                SurfaceView view = RtcEngine.CreateRendererView(getApplicationContext());
                view.setZOrderOnTop(true);
                view.setZOrderMediaOverlay(true);

                remoteViews.put(uid, view);

                if (getUserConfig().uid == uid) {
                    getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                } else {
                    getRtcEngine().setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
                if (viewMode == 0) {
                    // default mode, just add to grid view container
                    LOG.debug("doRenderRemoteUi VIEW_TYPE_DEFAULT " + (uid & 0xFFFFFFFFL));

                    refreshVideoLayout();
                } else {
                    int bigBgUid = smallVideoAdapter.getMainUid();
                    LOG.debug("doRenderRemoteUi VIEW_TYPE_SMALL " + (uid & 0xFFFFFFFFL) + " " + (bigBgUid & 0xFFFFFFFFL));
                    showSmallVideo(bigBgUid);
                }
            }
        });
    }

    /**
     * Runs on the UI thread. A uid already in the map is ignored. Otherwise the assigned uid is
     * saved in the engine config, and the preview stored under key 0 is moved to that uid so later
     * lookups by uid find it.
     */
    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;

                if (remoteViews.containsKey(uid)) {
                    LOG.debug("already added to UI, ignore it " + (uid & 0xFFFFFFFFL) + " " + remoteViews.get(uid));
                    return;
                }

                boolean broadcaster = isLocalBroadcaster();
                LOG.debug("onJoinChannelSuccess " + channel + " " + uid + " " + elapsed + " " + broadcaster);

                getAgoraManager().getEngineConfig().uid = uid;

                SurfaceView surface = remoteViews.remove(0);
                if (surface != null) {
                    remoteViews.put(uid, surface);
                }
            }
        });
    }

    /**
     * Removing the view also rebuilds the layout through removeRemoteVideo.
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        LOG.debug("onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason);

        removeRemoteVideo(uid);
    }

    @Override
    public void onRemoteUserJoined(final int uid, int elapsed) {
        renderRemoteVideo(uid);
    }

    /**
     * After 500 ms, gives the high-quality stream to the tallest non-local view and the low stream
     * to the others. With heights A=100, B=300, C=200 visited in that order: A becomes max, B
     * replaces it and A is set low, C is set low, and B gets high. A tie sets the later view low.
     * Key 0 never gets the high stream, and HashMap order decides which view wins among equal
     * heights.
     */
    private void requestRemoteStreamType(final int currentHostCount) {
        Log.e("LiveRoomActivity", "requestRemoteStreamType() called with: " + "currentHostCount = [" + currentHostCount + "]");
        LOG.debug("requestRemoteStreamType " + currentHostCount);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // the tallest remote view gets the high stream, all others the low stream
                Map.Entry<Integer, SurfaceView> maxSurface = null;

                for (Map.Entry<Integer, SurfaceView> item : remoteViews.entrySet()) {
                    LOG.debug("requestRemoteStreamType " + currentHostCount
                            + " local " + (getUserConfig().uid & 0xFFFFFFFFL)
                            + " " + (item.getKey() & 0xFFFFFFFFL)
                            + " " + item.getValue().getHeight()
                            + " " + item.getValue().getWidth());

                    if (item.getKey() != getUserConfig().uid && (maxSurface == null || maxSurface.getValue().getHeight() < item.getValue().getHeight())) {
                        if (maxSurface != null) {
                            getRtcEngine().setRemoteVideoStreamType(maxSurface.getKey(), io.agora.rtc.Constants.VIDEO_STREAM_LOW);
                            LOG.debug("setRemoteVideoStreamType switch highest VIDEO_STREAM_LOW " + currentHostCount
                                    + " " + (maxSurface.getKey() & 0xFFFFFFFFL)
                                    + " " + maxSurface.getValue().getWidth()
                                    + " " + maxSurface.getValue().getHeight());
                        }
                        maxSurface = item;
                    } else if (item.getKey() != getUserConfig().uid && maxSurface != null && maxSurface.getValue().getHeight() >= item.getValue().getHeight()) {
                        getRtcEngine().setRemoteVideoStreamType(item.getKey(), io.agora.rtc.Constants.VIDEO_STREAM_LOW);
                        LOG.debug("setRemoteVideoStreamType VIDEO_STREAM_LOW " + currentHostCount
                                + " " + (item.getKey() & 0xFFFFFFFFL)
                                + " " + item.getValue().getWidth()
                                + " " + item.getValue().getHeight());
                    }
                }

                if (maxSurface != null && maxSurface.getKey() != 0) {
                    getRtcEngine().setRemoteVideoStreamType(maxSurface.getKey(), io.agora.rtc.Constants.VIDEO_STREAM_HIGH);
                    LOG.debug("setRemoteVideoStreamType VIDEO_STREAM_HIGH " + currentHostCount
                            + " " + (maxSurface.getKey() & 0xFFFFFFFFL)
                            + " " + maxSurface.getValue().getWidth()
                            + " " + maxSurface.getValue().getHeight());
                }
            }
        }, 500);
    }


    /**
     * Drops the uid's surface on the UI thread, skipped while finishing. bigBgUid is -1 without an
     * adapter. The full grid is rebuilt in grid mode or when the removed uid was the large view;
     * otherwise the small-view layout keeps its current large view.
     */
    private void removeRemoteVideo(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;

                remoteViews.remove(uid);

                int bigBgUid = -1;
                if (smallVideoAdapter != null) {
                    bigBgUid = smallVideoAdapter.getMainUid();
                }

                LOG.debug("doRemoveRemoteUi " + (uid & 0xFFFFFFFFL) + " " + (bigBgUid & 0xFFFFFFFFL));
                if (viewMode == 0 || uid == bigBgUid) {
                    refreshVideoLayout();
                } else {
                    showSmallVideo(bigBgUid);
                }
            }
        });
    }

    /**
     * The ticker is removed so it cannot settle a round after finish, and the comment view is
     * hidden.
     */
    @Override
    public void finish() {
        super.finish();
        if (progressBar != null) {
            progressBar.removeCallbacks(progressTicker);
        }
        if (danmakuView != null) danmakuView.hide();
    }

    /**
     * Action 2 is the idle state sent after a result and in onDestroy when no round is running.
     */
    private void reportIdle() {
        gameController.performAction(2);
    }

    /**
     * Paired with onResume, which restarts the music.
     */
    @Override
    protected void onStop() {
        super.onStop();
        bgmPlayer.stop();
    }

    /**
     * Marks the session not live, cancels the stored timers, stops music and the ad, cancels
     * recording and unbinds. A running round is reported as ended and sent action 7; otherwise the
     * idle action is sent. The chat leave message and quitChatRoom are wrapped in try so an
     * exception there does not skip unregistering and super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        isLive = false;
        for (Subscription s : new Subscription[]{limitTimerSub, countdownSub, dialogTimerSub, successTimerSub, settleTimerSub}) {
            if (s != null) {
                s.unsubscribe();
            }
        }
        bgmPlayer.stop();
        if (adView != null) adView.destroy();
        if (recordService != null) {
            recordService.cancelRecording();
            unbindService(recordConnection);
        }
        danmakuHelper.release();
        if (isGameRunning) {
            reportGameEnd();
            gameController.performAction(7);
        } else {
            reportIdle();
        }

        gameController.release();
        try {
            sendRoomMessage("2");
            RongIMClient.getInstance().quitChatRoom(roomId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BusProvider.getInstance().unregister(this);

        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    /**
     * Switches to grid mode: hides the dock, shows every surface, and asks for the high stream
     * from the first four non-local grid items. With six views, only grid items 0 to 3 are
     * upgraded.
     */
    private void refreshVideoLayout() {
        if (smallVideoDock != null)
            smallVideoDock.setVisibility(View.GONE);

        videoGrid.setVideoViews(getApplicationContext(), getUserConfig().uid, remoteViews);


        viewMode = 0;

        int currentHostCount = remoteViews.size();
        int count = currentHostCount > 4 ? 4 : currentHostCount;
        for (int i = 0; i < count; i++) {
            int uid = videoGrid.getVideoItem(i).uid;

            if (getUserConfig().uid != uid) {
                getRtcEngine().setRemoteVideoStreamType(uid, io.agora.rtc.Constants.VIDEO_STREAM_HIGH);
                LOG.debug("setRemoteVideoStreamType VIDEO_STREAM_HIGH " + remoteViews.size() + " " + (uid & 0xFFFFFFFFL));
            }
        }
    }

    /**
     * Small-view mode: the grid gets a one-entry map holding only the large uid, the dock lists
     * the rest, and stream quality is rebalanced by height.
     */
    private void showSmallVideo(int bigBgUid) {
        Map<Integer, SurfaceView> newSet = new HashMap<>(1);
        newSet.put(bigBgUid, remoteViews.get(bigBgUid));
        videoGrid.setVideoViews(getApplicationContext(), bigBgUid, newSet);

        setupSmallVideoView(bigBgUid);

        viewMode = 1;

        requestRemoteStreamType(remoteViews.size());
    }

    /**
     * Builds or refreshes the dock: the ViewStub is inflated once, the adapter is created once
     * with the current map, and three columns are laid out vertically. Clicking a dock item goes
     * back to the full grid.
     */
    private void setupSmallVideoView(int bigBgUid) {
        // create small video preview dock
        if (smallVideoDock == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.small_video_view_dock);
            smallVideoDock = (RelativeLayout) vs.inflate();
        }

        // create small video list view
        RecyclerView listView = (RecyclerView) findViewById(R.id.small_video_view_container);

        // create adapter for the video list
        boolean create = false;
        if (smallVideoAdapter == null) {
            create = true;
            smallVideoAdapter = new SurfaceAdapter(this, bigBgUid, remoteViews, new ItemClickListener() {
                @Override
                public void onItemClick(View v, Object item) {
                    refreshVideoLayout();
                }
            });
            // set has stable ids
            smallVideoAdapter.setHasStableIds(true);
        }

        // set layout manager, 3 items in one row
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        listView.setAdapter(smallVideoAdapter);
        listView.setDrawingCacheEnabled(true);
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        // A new adapter was just built from the current map, so only an existing adapter needs
        // onUiChanged.
        if (!create) {
            smallVideoAdapter.onUiChanged(remoteViews, bigBgUid, null, null);
        }

        listView.setVisibility(View.VISIBLE);
        smallVideoDock.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a presence code to the chat room with the user's icon and uid. The codes this activity
     * sends are "1" enter, "2" leave, "3" start and "4" end, as read by message(). Only enter and
     * leave get an extra line, and only "1" is also shown locally, because other viewers show it
     * from the incoming message.
     */
    public void sendRoomMessage(String content) {
        CustomRoomMessage message = new CustomRoomMessage();
        message.setContent(content);
        message.setIcon(dbManager.getEntity(UserInfo.class).getIcon());
        message.setUid(dbManager.getEntity(UserInfo.class).getUid());
        if ("1".equals(content)) {
            message.setExtra(dbManager.getEntity(UserInfo.class).getNickname() + "    进入房间");
        } else if ("2".equals(content)) {
            message.setExtra(dbManager.getEntity(UserInfo.class).getNickname() + "    离开房间");
        }
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, roomId, message, null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        if (content.equals("1")) {
            DanmakuItem item = new DanmakuItem(this, message.getExtra(), danmakuView.getWidth());
            item.setTextColor(R.color.color_in);
            item.setTextSize(15);
            item.setSpeedFactor(2.0f);
            danmakuView.addItem(item);
        }


    }

    /**
     * Seeded from the chat room total and then changed by one on each enter or leave message.
     */
    int memberCount;
    /**
     * Makes sure the room status is fetched only on the first successful chat room info callback.
     */
    boolean isMemberListLoaded;

    /**
     * Asks for the room info with up to three members, newest first. On the first success it sends
     * their user ids to getRoomStatus, whose reply fills wallet values, share text, preview
     * images, start button state and the avatar list.
     */
    private void loadChatRoomMembers() {
        RongIMClient.getInstance().getChatRoomInfo(roomId, 3, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleChatRoomInfo((ChatRoomInfo) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("LiveRoomActivity", "onError: " + errorCode);
            }

            public void handleChatRoomInfo(ChatRoomInfo chatRoomInfo) {
                if (memberCountText != null) {
                    memberCount = chatRoomInfo.getTotalMemberCount();
                    memberCountText.setText(memberCount + "人");
                    if (!isMemberListLoaded) {
                        List<ChatRoomMemberInfo> list = chatRoomInfo.getMemberInfo();

                        for (int i = 0; i < list.size(); i++) {
                            // Takes at most three ids even if the list holds more.
                            if (i == 3) break;
                            memberUserIds.add(list.get(i).getUserId());
                        }
                        isMemberListLoaded = !isMemberListLoaded;
                        apiService.getRoomStatus(dbManager.getEntity(Session.class).getLiveToken(),
                                String.valueOf(liveId), memberUserIds, giftId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("LiveRoomActivity", "onError() called with: " + "e = [" + e + "]");
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handleRoomStatus((RoomStatusBean) o);
                                    }

                                    public void handleRoomStatus(final RoomStatusBean status) {

                                        //更新本地数据
                                        dbManager.getRealm().executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                UserInfo model = realm.where(UserInfo.class)
                                                        .findFirst();
                                                model.setDiamond(status.getDiamond());
                                                if (status.getAll_ticket_number() >= 0)
                                                    model.setAll_ticket_number(String.valueOf(status.getAll_ticket_number()));
                                            }
                                        });
                                        if (coinText != null)
                                            coinText.setText("余额：   " + String.valueOf(status.getDiamond()));
                                        if (ticketText != null && status.getAll_ticket_number() >= 0)
                                            ticketText.setText("强爪券: " + status.getAll_ticket_number());
                                        if ("2".equals(roomType) && (Integer.parseInt(dbManager.getEntity(UserInfo.class).getAll_ticket_number()) > 0)) {
                                            costText.setVisibility(View.GONE);
                                            ticketCostText.setVisibility(View.VISIBLE);
                                        } else {
                                            costText.setVisibility(View.VISIBLE);
                                            ticketCostText.setVisibility(View.GONE);
                                        }

                                        shareMsg = status.getShare_msg();
                                        shareTitle = status.getShare_title();
                                        shareUrl = status.getShare_url();
                                        List<String> urls = status.getPreview_list();
                                        loadPreviewImages(urls);

                                        // Any room status other than 1 disables the start button
                                        // and greys the cost icon; 1 enables both.
                                        if (status.getRoom_status() != 1) {
                                            if (startButton != null) {
                                                startButton.setImageResource(R.drawable.game_btn_start_dis);
                                                startButton.setClickable(false);
                                                Drawable drawable = getResources().getDrawable(R.drawable.game_icon_coin_gray);
                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                costText.setCompoundDrawables(drawable, null, null, null);
                                                costText.setTextColor(Color.parseColor("#eaeaea"));
                                            }

                                        } else {
                                            if (startButton != null) {
                                                startButton.setImageDrawable(getResources().getDrawable(R.drawable.game_btn_start_selector));
                                                startButton.setClickable(true);
                                                Drawable drawable = getResources().getDrawable(R.drawable.icon_coin);
                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                costText.setCompoundDrawables(drawable, null, null, null);
                                                costText.setTextColor(Color.parseColor("#ffffff"));
                                            }
                                        }
                                        memberList = status.getList();
                                        // A null list becomes empty so refreshMemberAvatars and
                                        // updateMemberList can iterate it.
                                        if (memberList == null) memberList = new ArrayList<>();
                                        refreshMemberAvatars();
                                    }

                                });
                    }
                }
            }
        });
    }

    /**
     * Adds one inflated preview row per URL with 9dp margins and a red background until the bitmap
     * arrives; the list must not be null. Glide loads each URL as a bitmap, and the image is set
     * through post on the row's view.
     */
    private void loadPreviewImages(List<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            View itemView = App.getInstance().getLayoutInflater().inflate(R.layout.item_introduce, null);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_item);
            imageView.setBackgroundColor(Color.RED);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            params.setMargins(DensityUtils.dp2px(App.getInstance().getContext(), 9),
                    DensityUtils.dp2px(App.getInstance().getContext(), 9),
                    DensityUtils.dp2px(App.getInstance().getContext(), 9),
                    DensityUtils.dp2px(App.getInstance().getContext(), 9));
            imageContainer.addView(itemView, params);


            Glide.with(App.getInstance().getContext())
                    .load(urls.get(i))
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            if (imageView != null)
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                });
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });
        }

    }

    /**
     * Shows as many avatar slots as there are members, up to three. For a list of two, slots 1 and
     * 2 load the first two icons and slot 3 is hidden. An empty list returns early and leaves the
     * slots as they were.
     */
    private void refreshMemberAvatars() {
        if (avatar1 == null || avatar2 == null || avatar3 == null) return;
        if (memberList.size() == 0) return;
        if (memberList.size() == 1) {
            avatar2.setVisibility(View.GONE);
            avatar3.setVisibility(View.GONE);
            avatar1.setVisibility(View.VISIBLE);
            ThreeImageLoader.load(App.getInstance().getContext(), memberList.get(0).getIcon(), avatar1, R.drawable.default_load_icon);
        } else if (memberList.size() == 2) {
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.GONE);
            avatar1.setVisibility(View.VISIBLE);
            ThreeImageLoader.load(App.getInstance().getContext(), memberList.get(0).getIcon(), avatar1, R.drawable.default_load_icon);
            ThreeImageLoader.load(App.getInstance().getContext(), memberList.get(1).getIcon(), avatar2, R.drawable.default_load_icon);
        } else if (memberList.size() >= 3) {
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.VISIBLE);
            avatar1.setVisibility(View.VISIBLE);
            ThreeImageLoader.load(App.getInstance().getContext(), memberList.get(0).getIcon(), avatar1, R.drawable.default_load_icon);
            ThreeImageLoader.load(App.getInstance().getContext(), memberList.get(1).getIcon(), avatar2, R.drawable.default_load_icon);
            ThreeImageLoader.load(App.getInstance().getContext(), memberList.get(2).getIcon(), avatar3, R.drawable.default_load_icon);
        }
    }

    /**
     * On success, members are loaded and entry is announced; a failure is only logged, so the room
     * runs without chat presence.
     */
    private void joinChatRoom() {
        RongIMClient.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                loadChatRoomMembers();
                sendRoomMessage("1");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("LiveRoomActivity", "onError: " + errorCode);

            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or outside touch; dismissWaitingDialog closes it when
     * the result arrives.
     */
    public void showWaitingDialog() {
        if (waitingImage != null) {
            waitingImage.setVisibility(View.VISIBLE);
            waitingImage.setImageResource(R.drawable.status_3);
        }
        waitingDialog = new LoadingDialog(this, R.style.WaitingDialog, R.layout.dialog_waiting);
        waitingDialog.show();
        waitingDialog.setCancelable(false);
        waitingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds a new dialog only when none is showing. The interval emits 0 after one second, so the
     * label reads "(5)", then "(1)" at tick 4, and at tick 5 it reads "(0)" and the dialog closes,
     * about six seconds after opening. Restart starts a new paid round through requestStart.
     */
    public void showRetryDialog() {
        if (retryDialog == null || !retryDialog.isShowing()) {
            retryDialog = new LoadingDialog(this, R.style.LoadingDialog, R.layout.get_failed);
            retryDialog.show();
            TextView coin = (TextView) retryDialog.findViewById(R.id.tv_coin_left);
            coin.setText("你还有" + dbManager.getEntity(UserInfo.class).getDiamond() + "个娃娃币" + ("2".equals(roomType) ? "," + dbManager.getEntity(UserInfo.class).getAll_ticket_number() + "张强爪券" : "") + "\n 是否再来一局");
            TextView cancel = (TextView) retryDialog.findViewById(R.id.tv_cancel);
            final TextView restart = (TextView) retryDialog.findViewById(R.id.tv_restart);
            dialogTimerSub = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("LiveRoomActivity", "onError: " + e.getMessage());

                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            if (restart != null) {
                                restart.setText("再来一局" + "(" + (5 - aLong) + ")");
                                if (aLong >= 5 && retryDialog != null) {
                                    retryDialog.dismiss();
                                    if (dialogTimerSub != null)
                                        dialogTimerSub.unsubscribe();
                                }
                            }

                        }
                    });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (retryDialog != null) retryDialog.dismiss();
                    if (dialogTimerSub != null && !dialogTimerSub.isUnsubscribed())
                        dialogTimerSub.unsubscribe();
                }
            });
            restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (retryDialog != null)
                        retryDialog.dismiss();

                    requestStart();
                    if (dialogTimerSub != null && !dialogTimerSub.isUnsubscribed())
                        dialogTimerSub.unsubscribe();

                }
            });

            retryDialog.setCancelable(false);
            retryDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * number is shown as text, and times picks the multiplier image for "4", "5" or "6", with
     * every other value getting the "3" image. Cancel opens the share dialog, and the restart
     * label counts down and closes the dialog after tick 5, as in the retry dialog.
     */
    public void showRewardDialog(String number, String times) {
        if (rewardDialog == null || !rewardDialog.isShowing()) {
            rewardDialog = new LoadingDialog(this, R.style.LoadingDialog, R.layout.view_fd);
            rewardDialog.show();
            TextView cancel = (TextView) rewardDialog.findViewById(R.id.tv_cancel);
            ImageView multipleImage = (ImageView) rewardDialog.findViewById(R.id.iv_bei);
            final TextView numberText = (TextView) rewardDialog.findViewById(R.id.tv_number);
            numberText.setText(number);
            if ("4".equals(times)) {
                multipleImage.setImageResource(R.drawable.game_img_act_fudai_4);
            } else if ("5".equals(times)) {
                multipleImage.setImageResource(R.drawable.game_img_act_fudai_5);
            } else if ("6".equals(times)) {
                multipleImage.setImageResource(R.drawable.game_img_act_fudai_6);
            } else {
                multipleImage.setImageResource(R.drawable.game_img_act_fudai_3);
            }
            final TextView restart = (TextView) rewardDialog.findViewById(R.id.tv_restart);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rewardDialog != null) rewardDialog.dismiss();
                    if (countdownSub != null && !countdownSub.isUnsubscribed())
                        countdownSub.unsubscribe();

                    // Share dialog: the first button sends to a WeChat chat, the second to the
                    // timeline, and the third just closes it.
                    final LoadingDialog shareDialog = new LoadingDialog(LiveRoomActivity.this, R.style.LoadingDialog, R.layout.success_share, true);
                    ImageView weChat = (ImageView) shareDialog.findViewById(R.id.iv_we);
                    ImageView moment = (ImageView) shareDialog.findViewById(R.id.iv_mom);
                    TextView cal = (TextView) shareDialog.findViewById(R.id.tv_cal);
                    weChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (shareDialog != null) shareDialog.dismiss();
                            shareWechat(false);
                        }
                    });
                    moment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (shareDialog != null) shareDialog.dismiss();
                            shareWechat(true);
                        }
                    });
                    cal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (shareDialog != null) shareDialog.dismiss();
                        }
                    });
                    shareDialog.show();
                }
            });
            countdownSub = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            Log.e("LiveRoomActivity", "onNext: " + aLong);
                            if (restart != null) {
                                restart.setText("再来一局" + "(" + (5 - aLong) + ")");
                                if (aLong == 5) {
                                    if (rewardDialog != null) rewardDialog.dismiss();
                                }
                                if (aLong == 5) {
                                    if (countdownSub != null) countdownSub.unsubscribe();
                                }
                            }

                        }
                    });
            restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rewardDialog != null) rewardDialog.dismiss();
                    if (countdownSub != null && !countdownSub.isUnsubscribed())
                        countdownSub.unsubscribe();
                    requestStart();

                }
            });

            rewardDialog.setCancelable(false);
            rewardDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Shows the name and image from the launching intent, with the same cancel-to-share and
     * five-step auto-dismiss behavior as the reward dialog.
     */
    public void showSuccessDialog() {
        if (successDialog == null || !successDialog.isShowing()) {
            successDialog = new LoadingDialog(this, R.style.LoadingDialog, R.layout.get_success);
            successDialog.show();
            CircleImageView icon = (CircleImageView) successDialog.findViewById(R.id.cv_img);
            TextView name = (TextView) successDialog.findViewById(R.id.tv_name);
            name.setText(playerName);
            TextView cat_name = (TextView) successDialog.findViewById(R.id.tv_content);
            TextView cancel = (TextView) successDialog.findViewById(R.id.tv_cancel);
            final TextView restart = (TextView) successDialog.findViewById(R.id.tv_restart);
            ThreeImageLoader.load(this, imageUrl, icon, R.drawable.default_load_icon);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (successDialog != null) successDialog.dismiss();
                    if (successTimerSub != null && !successTimerSub.isUnsubscribed())
                        successTimerSub.unsubscribe();

                    final LoadingDialog shareDialog = new LoadingDialog(LiveRoomActivity.this, R.style.LoadingDialog, R.layout.success_share, true);
                    ImageView weChat = (ImageView) shareDialog.findViewById(R.id.iv_we);
                    ImageView moment = (ImageView) shareDialog.findViewById(R.id.iv_mom);
                    TextView cal = (TextView) shareDialog.findViewById(R.id.tv_cal);
                    weChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (shareDialog != null) shareDialog.dismiss();
                            shareWechat(false);
                        }
                    });
                    moment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (shareDialog != null) shareDialog.dismiss();
                            shareWechat(true);
                        }
                    });
                    cal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (shareDialog != null) shareDialog.dismiss();
                        }
                    });
                    shareDialog.show();
                }
            });
            successTimerSub = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            Log.e("LiveRoomActivity", "onNext: " + aLong);
                            if (restart != null) {
                                restart.setText("再来一局" + "(" + (5 - aLong) + ")");
                                if (aLong == 5) {
                                    if (successDialog != null) successDialog.dismiss();
                                }
                                if (aLong == 5) {
                                    if (successTimerSub != null) successTimerSub.unsubscribe();
                                }
                            }

                        }
                    });
            restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (successDialog != null) successDialog.dismiss();
                    if (successTimerSub != null && !successTimerSub.isUnsubscribed())
                        successTimerSub.unsubscribe();
                    requestStart();

                }
            });

            successDialog.setCancelable(false);
            successDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Closes the latest waiting dialog and hides the waiting image; both may already be gone.
     */
    public void dismissWaitingDialog() {
        if (waitingDialog != null) waitingDialog.dismiss();
        if (waitingImage != null) waitingImage.setVisibility(View.GONE);
    }

    /**
     * Bus event carrying a ready-made balance string for the coin label.
     */
    @Subscribe(tags = {@Tag("update_good_luck")})
    public void updateGoodLuck(String content) {
        if (coinText != null)
            coinText.setText("余额：   " + content);
    }

    @Subscribe(tags = {@Tag("update_quan")})
    public void updateQuan(String content) {
        if (ticketText != null)
            ticketText.setText("强爪券：" + content);
    }


    /**
     * Chat messages from the bus are handled on the UI thread; only chat-room messages for this
     * roomId count, and roomId must be non-null. Plain text becomes a comment. Custom codes mean:
     * "1" entry (comment, count up, avatars), "3" or "5" someone started (start button disabled,
     * player avatar shown), "4" or "6" ended (button restored), "2" exit (count down, comment,
     * avatars).
     */
    @Subscribe(tags = {@Tag("live_message")})
    public void message(final Message message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message != null && roomId.equals(message.getTargetId())) {
                    if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                        if (message.getObjectName().equals("RC:TxtMsg")) {
                            TextMessage content = (TextMessage) message.getContent();
                            if (content.getContent() != null) {
                                DanmakuItem item = new DanmakuItem(LiveRoomActivity.this, content.getContent(), danmakuView.getWidth());
                                item.setTextSize(15);
                                item.setSpeedFactor(2.0f);
                                danmakuView.addItem(item);

                            }

                        } else if (message.getObjectName().equals("ZWW:RoomMsg")) {
                            CustomRoomMessage content = (CustomRoomMessage) message.getContent();

                            if ("1".equals(content.getContent()) && content.getExtra() != null) {

                                //进入房间
                                DanmakuItem item = new DanmakuItem(LiveRoomActivity.this, content.getExtra(), danmakuView.getWidth());
                                item.setTextColor(R.color.color_in);
                                item.setTextSize(15);
                                item.setSpeedFactor(2.0f);
                                danmakuView.addItem(item);
                                // Counts on top of the total fetched at join time, so the number
                                // stays in step without re-querying.
                                memberCount++;
                                if (memberCountText != null)
                                    memberCountText.setText(memberCount + "人");
                                updateMemberList(content.getUid(), content.getIcon(), true);
                                refreshMemberAvatars();
                            } else if ("3".equals(content.getContent()) || "5".equals(content.getContent())) {
                                //开始
                                if (startButton != null) {
                                    startButton.setImageResource(R.drawable.game_btn_start_dis);
                                    startButton.setClickable(false);
                                    Drawable drawable = getResources().getDrawable(R.drawable.game_icon_coin_gray);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    costText.setCompoundDrawables(drawable, null, null, null);
                                    costText.setTextColor(Color.parseColor("#eaeaea"));
                                }
                                if (playingAvatar != null) {
                                    playingAvatar.setVisibility(View.VISIBLE);
                                    String icon = content.getIcon();
                                    ThreeImageLoader.load(App.getInstance().getContext(), icon, playingAvatar, R.drawable.default_load_icon);
                                }

                            } else if ("4".equals(content.getContent()) || "6".equals(content.getContent())) {
                                //结束
                                if (startButton != null) {
                                    startButton.setImageDrawable(getResources().getDrawable(R.drawable.game_btn_start_selector));
                                    startButton.setClickable(true);
                                    Drawable drawable = getResources().getDrawable(R.drawable.icon_coin);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    costText.setCompoundDrawables(drawable, null, null, null);
                                    costText.setTextColor(Color.parseColor("#ffffff"));
                                }
                                if (playingAvatar != null)
                                    playingAvatar.setVisibility(View.GONE);
                            } else if ("2".equals(content.getContent())) {
                                //离开
                                memberCount--;
                                if (memberCountText != null) memberCountText.setText(memberCount + "人");
                                DanmakuItem item = new DanmakuItem(LiveRoomActivity.this, content.getExtra(), danmakuView.getWidth());
                                item.setTextColor(R.color.color_out);
                                item.setTextSize(15);
                                item.setSpeedFactor(2.0f);
                                danmakuView.addItem(item);
                                updateMemberList(content.getUid(), content.getIcon(), false);
                                refreshMemberAvatars();
                            }
                        }
                    }
                }

            }
        });

    }


    /**
     * Applies one presence change. An entering uid is added at the front only if it is absent, a
     * leaving uid is removed only if present, and the list is cut to 20 entries. Null uid or icon
     * is ignored, and uid must parse as an int. For example, entry of uid "42" into [7, 9] gives
     * [42, 7, 9].
     */
    private void updateMemberList(String uid, String icon, boolean push) {
        if (uid == null || icon == null || memberList == null) return;
        int index = -1;
        for (int i = 0; i < memberList.size(); i++) {
            if (memberList.get(i).getUid() == Integer.parseInt(uid)) {
                index = i;
                break;
            }
        }
        RoomStatusBean.ListBean item = new RoomStatusBean.ListBean();
        item.setIcon(icon);
        item.setUid(Integer.parseInt(uid));
        if (push && index == -1) memberList.add(0, item);
        if (!push && index != -1) memberList.remove(index);
        if (memberList.size() > 20) {
            memberList = memberList.subList(0, 20);
        }

    }

    /**
     * Sends the share title, message and URL as a web page. The app is registered on every call,
     * and a toast ends the call when WeChat is not installed. The thumbnail is the launcher icon,
     * and toMoment picks the timeline scene over a chat.
     */
    private void shareWechat(boolean toMoment) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, AppConfig.getWechatAppId(this));
        msgApi.registerApp(AppConfig.getWechatAppId(this));
        if (msgApi != null && !msgApi.isWXAppInstalled()) {
            ToastUtils.show(this, "未安装微信");
            return;
        }
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = shareTitle;
        msg.description = shareMsg;
        msg.thumbData = bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = msg;
        req.scene = toMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        msgApi.sendReq(req);
    }

    /**
     * Encodes as JPEG at quality 100; with needRecycle the bitmap is recycled right after
     * compressing, so callers must not use it again.
     */
    private byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prefixes the current milliseconds with the type, for example "webpage" followed by the
     * digits; a null type gives only the digits.
     */
    private String generateTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Scales the view up by 10% on both axes over 200 ms, with one repeat.
     */
    private void bounceView(View view) {
        ObjectAnimator o1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        o1.setDuration(200);
        o1.setRepeatCount(1);

        ObjectAnimator o2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        o2.setRepeatCount(1);
        o2.setDuration(200);
        o1.start();
        o2.start();
    }

    private void bounceViewWithDuration(View view, int duration) {
        ObjectAnimator o1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        o1.setDuration(200);
        o1.setRepeatCount(1);

        ObjectAnimator o2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        o2.setRepeatCount(1);
        o2.setDuration(300);
        o1.start();
        o2.start();
    }

    /**
     * The machine's connection state decides whether the round starts or is refunded.
     */
    @Override
    public void onConnectionChanged(boolean connected) {
        setGameStarted(connected);
    }

    /**
     * onGameResult runs first so its reports still see isScreenCaptureOn as true; only then is the
     * recording stopped with the outcome and the flag cleared.
     */
    @Override
    public void onFetchResult(boolean won) {
        onGameResult(won);
        if (AppConfig.isRadioAvailable()) {
            if (recordService != null && isScreenCaptureOn) {
                recordService.stopRecording(won);
                isScreenCaptureOn = false;
            }
        }
    }

    /**
     * Resolves the theme's actionBarSize to pixels, 0 when the theme does not define it; the array
     * is recycled after the read.
     */
    public int getActionBarHeight() {
        TypedArray array = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) array.getDimension(0, 0.0f);
        array.recycle();
        return height;
    }

    /**
     * Runs once a second during a round. First tick: secondsElapsed 1, label 29", progress 29 *
     * 100 / 30 = 96 with integer division. From 20 seconds on (10" left) every tick plays the
     * timeout sound and recolors the bar. At 30 it clears itself, sets progress 0 and settles the
     * round.
     */
    Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (progressBar == null)
                return;
            secondsElapsed = secondsElapsed + 1;
            timerText.setText((roundSeconds - secondsElapsed) + "\"");
            progressBar.setProgress((roundSeconds - secondsElapsed) * 100 / roundSeconds);
            if (secondsElapsed >= 20) {
                timeSoundPlayer.play(R.raw.time_out, false);
                progressBar.setProgressColor(getResources().getColor(R.color.color_timeout));
            }
            if (secondsElapsed != roundSeconds) {
                progressBar.postDelayed(this, 1000);
            } else {
                progressBar.removeCallbacks(this);
                progressBar.setProgress(0);
                settleRound();
            }
        }
    };


    /**
     * When the chat input row is open, back only hides it and returns without calling
     * super.onKeyDown; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
                inputLayout.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Code "7" messages carry JSON with time, nickName, giftName and extraTxt, shown as one styled
     * line in the secondary comment view. The offsets count the characters of the fixed text:
     * nickName starts at time.length() + 4 and giftName at time.length() + 4 + nickName.length() +
     * extraTxt.length() + 2. With time of length 5, nickname length 3 and extraTxt length 4, the
     * name spans 9 to 12 and the gift starts at 18. Bad JSON is printed and dropped.
     */
    @Subscribe(tags = {@Tag("catch_message")})
    public void messageContent(Message message) {
        if (message.getTargetId().equals(roomId)) {
            CustomRoomMessage content = (CustomRoomMessage) message.getContent();
            if ("7".equals(content.getContent())) {
                String json = content.getJsonContent();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String time = jsonObject.optString("time");
                    String nickName = jsonObject.optString("nickName");
                    String giftName = jsonObject.optString("giftName");
                    String extraTxt = jsonObject.optString("extraTxt").trim();

                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    StyleSpan span2 = new StyleSpan(Typeface.BOLD);
                    SpannableString sb = new SpannableString(time + " 恭喜 " + nickName + " " + extraTxt + " " + giftName + "  ");
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fff100")), time.length() + 4, time.length() + 4 + nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    sb.setSpan(span, time.length() + 4, time.length() + 4 + nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fff100")),
                            time.length() + 4 + nickName.length() + extraTxt.length() + 2,
                            time.length() + 4 + nickName.length() + extraTxt.length() + 2 + giftName.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    sb.setSpan(span2, time.length() + 4 + nickName.length() + extraTxt.length() + 2,
                            time.length() + 4 + nickName.length() + extraTxt.length() + 2 + giftName.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The first two constructor arguments are passed as 0 and 3, with the launcher
                    // icon and the styled text.
                    Danmu danmu = new Danmu(0, 3, "Comment", R.mipmap.ic_launcher, sb);
                    danmakuHelper.addDanmu(danmu);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the three timer labels from a seconds string. For example, "3725" shows 01, 02, 05.
     * Zero or negative leaves the labels unchanged, and a non-numeric string throws.
     */
    @Subscribe(tags = {@Tag("limit_left_time")})
    public void limitTime(String time) {
        if (hourText != null && minuteText != null && secondText != null) {
            int duration = Integer.parseInt(time);
            if (duration > 0) {
                long hour = duration / (60 * 60);
                long minute = (duration % (60 * 60)) / 60;
                long second = duration % (60);
                hourText.setText(String.format("%02d", hour));
                minuteText.setText(String.format("%02d", minute));
                secondText.setText(String.format("%02d", second));
            }
        }
    }

    /**
     * The ad shows only when the stored "is_roomad" is "1" and the app is in normal mode; every
     * listener callback is empty.
     */
    private void setupRoomAd() {
        if ("1".equals(ConfigUtils.get(this, "is_roomad")) && AppConfig.isNormalMode()) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(AppConfig.getFloatLiveAdId(this));
            adView.setAdListener(new TmListener() {
                @Override
                public void onReceiveAd() {

                }

                @Override
                public void onFailedToReceiveAd() {

                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onCloseClick() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdExposure() {

                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }

    }

    /**
     * Bus event that shows or hides the limited recharge entry; "1" shows it.
     */
    @Subscribe(tags = {@Tag("show_limit")})
    public void limitStatus(String status) {
        if (limitChargeLayout != null)
            limitChargeLayout.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
    }

    /**
     * True from settleRound until onGameResult clears it.
     */
    boolean isBetting;
    boolean isRoundEnded;
    private MediaProjection mediaProjection;
    /**
     * True only while recording that onActivityResult started; it sets the "1" capture flag in
     * result and end reports.
     */
    private boolean isScreenCaptureOn;
    /**
     * Three separate players, so the warning, the background music and effects can stop without
     * cutting each other off.
     */
    SoundPlayer timeSoundPlayer;
    SoundPlayer bgmPlayer;
    SoundPlayer effectPlayer;
    /**
     * The chat room id from the intent; message() calls equals on it, so it must be set.
     */
    private String roomId;
    /**
     * Filled once with up to three member ids and sent to getRoomStatus.
     */
    private List<String> memberUserIds = new ArrayList<>();
    private String roomKey;
    private String roomPassword;

    /**
     * The hold-to-repeat subscriptions of the four arrows; settleRound cancels them all.
     */
    Subscription leftPressSub;
    Subscription rightPressSub;
    Subscription bottomPressSub;
    Subscription topPressSub;
    /**
     * -1 means no track chosen yet; onResume sets it to 0 or 1 once.
     */
    public long bgmIndex = -1;
    /**
     * Null until recordConnection connects; every use checks for null first.
     */
    private RecordService recordService;
    private ActionHelper gameController;
    private TMAwView adView;
    private FrameLayout limitChargeLayout;

    @Inject
    DataStore dbManager;

    @Inject
    FFmpeg ffmpegLoader;

    /**
     * When the bound service connects, the binder gives the service instance, which gets fixed
     * capture parameters (320, 560, 1) and the injected FFmpeg loader.
     */
    private ServiceConnection recordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获取屏幕分辨率
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            RecordService.LocalBinder binder = (RecordService.LocalBinder) service;
            recordService = binder.getService();
            recordService.setDisplayParams(320, 560, 1);
            recordService.setFfmpeg(ffmpegLoader);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
