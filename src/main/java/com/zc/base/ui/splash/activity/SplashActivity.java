/*
 * Splash screen that decides where the app goes after launch. When it is opened as the ad's
 * target, it goes straight on to main. Otherwise it starts the presenter's tracking report and
 * review check, then either shows a full-screen ad or moves on to main or account switching.
 * Navigation is posted on the app-wide handler after presenter.getSplashDelay(). Some paths leave
 * the splash open rather than finishing it.
 */
package com.zc.base.ui.splash.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.db.ta.sdk.TMShTmListener;
import com.db.ta.sdk.TMShTmView;
import com.zc.base.AppConfig;
import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.home.LoginPresenter;
import com.zc.base.recharge.view.LoginView;
import com.zc.base.thirdplatform.App;
import com.zc.base.utils.ActivityUtils;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity<LoginPresenter> implements LoginView {
    /**
     * Set by onResume and cleared by onPause. onResume moves on to main only when it finds this
     * flag still set from an earlier resume with no pause in between.
     */
    public boolean resumed = false;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.splash_container)
    ViewGroup container;
    @BindView(R.id.TMSh_container)
    TMShTmView mTMShTmView;
    @BindView(R.id.splash_holder)
    ImageView splashHolder;
    @Inject
    LoginPresenter presenter;

    @Override
    protected void initInject() {
        getActivityComponent().injectSplashActivity(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        // The is_target extra is added by the ad's target intent in dismissDialog. A launch from
        // the ad therefore skips tracking and the review check and calls proceedToMain directly.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("is_target"))) {
            proceedToMain();
        } else {
            presenter.reportIosTrack();
            presenter.checkReviewStatus();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showLoginStatus(final int status, final boolean switchAccountActivty) {
        // Navigation waits presenter.getSplashDelay() on the app-wide handler; the runnable
        // holds this activity until it runs.
        App.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Status 1 with switchAccountActivty true opens account switching. Status 1 with
                // false does nothing here and leaves the splash open. Any other status, e.g. 0,
                // opens main.
                if (status == 1) {
                    if (switchAccountActivty) {
                        ActivityUtils.startSwitchAccount(SplashActivity.this);
                        finish();
                    }
                } else {
                    ActivityUtils.startMain(SplashActivity.this);
                    finish();
                }
            }
        }, presenter.getSplashDelay());
    }

    /**
     * When autoLogin returns false, main is opened after the splash delay; when it returns true,
     * this method does nothing further.
     */
    public void proceedToMain() {
        if (!presenter.autoLogin()) {
            finishAfterDelay();
        }
    }

    private void finishAfterDelay() {
        App.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.startMain(SplashActivity.this);
                finish();
            }
        }, presenter.getSplashDelay());
    }

    @Override
    public void showFailure() {

    }

    @Override
    public void dismissDialog() {
        // The ad is shown only when the stored is_tuia_screen_ad value is exactly "1" and the app
        // is in normal mode. A missing value fails the equals check and falls through to
        // proceedToMain.
        if ("1".equals(ConfigUtils.get(this, "is_tuia_screen_ad"))
                && AppConfig.isNormalMode()) {
            mTMShTmView.setVisibility(View.VISIBLE);
            // set target activity
            Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
            intent.putExtra("is_target", "1");
            mTMShTmView.setTargetClass(SplashActivity.this,
                    SplashActivity.class, intent); // class target TM广告进入的页面
            // Each ad callback, including timeout and load failure, only logs, so none of them
            // moves the splash on by itself.
            mTMShTmView.setAdListener(new TMShTmListener() {

                @Override
                public void onTimeOut() {
                    Log.e("SplashActivity", "onTimeOut: ");
                }

                @Override
                public void onReceiveAd() {
                    Log.e("SplashActivity", "onReceiveAd: ");
                }

                @Override
                public void onFailedToReceiveAd() {
                    Log.e("SplashActivity", "onFailedToReceiveAd: ");
                }

                @Override
                public void onLoadFailed() {
                    Log.e("SplashActivity", "onLoadFailed: ");
                }

                @Override
                public void onCloseClick() {
                    Log.e("SplashActivity", "onCloseClick: ");
                }

                @Override
                public void onAdClick() {
                    Log.e("SplashActivity", "onAdClick: ");
                }

                @Override
                public void onAdExposure() {
                    Log.e("SplashActivity", "onAdExposure: ");
                }
            });
            mTMShTmView.loadAd(AppConfig.getSplashAdId(SplashActivity.this));
        } else {
            proceedToMain();
        }

    }

    @Override
    public void showError(String message) {
    }

    /**
     * Calls proceedToMain when the flag is already set; otherwise it only sets the flag.
     */
    private void proceedOnResume() {
        if (resumed) {
            proceedToMain();
        } else {
            resumed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onPause the flag is false, so a normal pause and resume cycle only sets it.
        // proceedOnResume runs only when onResume sees the flag already true.
        if (resumed) {
            proceedOnResume();
        }
        resumed = true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home presses are consumed by returning true, so they skip the default handling
        // and back does not close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
