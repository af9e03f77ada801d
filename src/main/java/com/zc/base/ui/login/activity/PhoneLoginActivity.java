/*
 * Phone-number login screen. The send button asks the presenter for a verification code, and the
 * login button sends the number, password and the area code shown in tv_urlencode. When the
 * presenter reports success through showSuccess, a 60-second resend countdown starts, and its end
 * time (in seconds) and the number are saved through ConfigUtils. On the next start,
 * restoreCountdown resumes the countdown from that saved end time. initEventAndData runs
 * initViews, restoreCountdown and initExtra in that order, and subclasses supply the layout, login
 * button text and extra setup through getLayout, getLoginButtonText and initExtra.
 */
package com.zc.base.ui.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.home.LoginPresenter;
import com.zc.base.recharge.view.LoginView;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.dialog.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 手机号密码登陆
 */

public class PhoneLoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.pl_et_tel)
    EditText pl_et_tel;
    @BindView(R.id.pl_btn_send)
    Button pl_btn_send;
    @BindView(R.id.pl_et_psw)
    EditText pl_et_psw;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_urlencode)
    TextView tv_urlencode;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.iv_check)
    ImageView iv_check;
	private TextView areaText;
    /**
     * Agreement checkbox state; it starts true to match the selected image set in initViews, and
     * WechatLoginActivity checks it before logging in.
     */
    boolean agreeChecked=true;

    /**
     * Number typed at the send click; startCountdown saves it as "mobileNumber" so initViews can
     * prefill it next time.
     */
    private String phoneNumber;

    @Inject
    LoginPresenter presenter;
    /**
     * 验证码重新获取倒计时时间
     */
    private int countdownSeconds;
    private final int countdownTotal = 60;
    /**
     * Seconds still to show on the send button; decremented once per tick on the UI thread.
     */
    private int remainingSeconds;
    /**
     * True while a countdown runs; the text watcher won't enable the send button while it is set.
     */
    private Boolean sending = false;
    private TimerTask countdownTask;
    private Timer countdownTimer;
    private LoadingDialog loadingDialog;


    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initInject() {
        getActivityComponent().injectPhoneLoginActivity(this);
    }

    @Override
    protected void initEventAndData() {
        initViews();
        // Runs after initViews because it disables the send button and moves focus, overriding the
        // prefill state initViews just set.
        restoreCountdown();
        initExtra();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initExtra() {}


    public void initViews() {
        iv_check.setImageResource(R.drawable.login_chb_sel);
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeChecked=!agreeChecked;
                iv_check.setImageResource(agreeChecked?R.drawable.login_chb_sel:R.drawable.login_chb_bg);
            }
        });
        tv_content.setText("©ClawPlay");
        tv_agree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
        // 1 设置保存的数据
        String savePhoneNum = ConfigUtils.get(this, "mobileNumber");
        // With a saved number, send is enabled only if the number is non-empty and passes
        // isValidPhone. With no saved number, send stays disabled and focus goes to the phone
        // field.
        if (savePhoneNum != null && pl_et_tel.getText() != null) {
            pl_et_tel.setText(savePhoneNum);
            if (savePhoneNum.length() < 1 || !isValidPhone(savePhoneNum.trim())) {
                pl_btn_send.setEnabled(false);
            } else {
                pl_btn_send.setEnabled(true);
            }

        } else {
            pl_btn_send.setEnabled(false);
            pl_et_tel.requestFocus();
            pl_et_psw.clearFocus();
        }
        // 2 设置光标
        if (pl_et_tel.getText() instanceof Spannable) {
            Spannable spanText = pl_et_tel.getText();
            Selection.setSelection(spanText, pl_et_tel.getText().length());
        }


        // 点击发送
        pl_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 3 发送验证码
                if (tv_urlencode.getText().equals("+86")) {
                    // For the +86 area code only the number is sent; any other code goes through
                    // requestVerifyCode with the code as a third argument.
                    presenter.sendVerifyCode(PhoneLoginActivity.this, pl_et_tel.getText().toString());
                } else {
                    presenter.requestVerifyCode(PhoneLoginActivity.this, pl_et_tel.getText().toString(), tv_urlencode.getText().toString());
                }

                // Recorded on every send click, but only saved when startCountdown runs.
                phoneNumber =pl_et_tel.getText().toString();
            }
        });

        // 点击登录
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first check catches an empty number with its own message. The second check
                // can then only fail on an empty password, since the number is known to be
                // non-empty.
                if(TextUtils.isEmpty(pl_et_tel.getText())){
                    ToastUtils.show(PhoneLoginActivity.this, getString(R.string.tip_input_telnum));
                    return;
                }else if (TextUtils.isEmpty(pl_et_tel.getText().toString())
                        || TextUtils.isEmpty(pl_et_psw.getText().toString())) {
                    ToastUtils.show(PhoneLoginActivity.this, getString(R.string.tip_input_psw));
                    return;
                }
                // 关闭键盘
                closeSoftKeyboard(PhoneLoginActivity.this);
                // 显示加载圈圈
                showLoadingDialog();

                // 6 登陆接口

                presenter.loginWithMobile(PhoneLoginActivity.this,pl_et_tel.getText().toString(), pl_et_psw.getText().toString(),tv_urlencode.getText().toString());

            }
        });

        // 7 监听输入内容
        pl_et_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Under +86 the number must be exactly 11 characters, so 10 or 12 keep send
                // disabled; other area codes need at least one character.
                if (tv_urlencode.getText().toString().equals("+86")) {
                    if (s.length() != 11 || !isValidPhone(s.toString())) {
                        pl_btn_send.setEnabled(false);
                    } else if (!sending) {
                        pl_btn_send.setEnabled(true);
                    }
                } else {
                    if (s.length() < 1 || !isValidPhone(s.toString())) {
                        pl_btn_send.setEnabled(false);
                    } else if (!sending) {
                        pl_btn_send.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

	    // Looked up by id rather than bound, so it may be null on layouts without pl_tv_area;
	    // onActivityResult checks for that.
	    areaText = (TextView) findViewById(R.id.pl_tv_area);
        btn_login.setText(getLoginButtonText());
    }

    public void restoreCountdown() {
        // The stored value is an end time in epoch seconds. For example, an end time 45 seconds
        // ahead gives second = 45, which is inside 1..59, so the countdown resumes at 45. An end
        // time 60 or more seconds ahead, or already passed, starts nothing.
        Long ct = ConfigUtils.getLong(this, "countdown");
        if (ct != null) {
            if (ct > System.currentTimeMillis() / 1000) {
                int second = (int) (ct - System.currentTimeMillis() / 1000);
                if (second > 0 && second < countdownTotal) {
                    countdownSeconds = second;
                    startCountdown(countdownSeconds > 0 ? countdownSeconds :countdownTotal);
                }
            }
        }
    }

    // 8 手机号验证
    private boolean isValidPhone(String phoneNumber) {
        return true;
    }

    // 加载圈圈
    public void showLoadingDialog() {
        // An earlier dialog still showing is dismissed first, as only the last one is kept.
        hideLoading();
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses the dialog but keeps the reference; showLoadingDialog then replaces it with a new
     * one.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        // Stops the ticking task and its timer so it no longer posts UI updates after the activity
        // is gone.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12 carries a country name and dial code when RESULT_OK. The dial code goes
        // into tv_urlencode, which decides which presenter call the send button uses and what
        // login sends.
        switch (requestCode) {
            case 12:
                if (resultCode == RESULT_OK) {

                    Bundle extras = data.getExtras();

                    String countryName = extras.getString("countryName");

                    String countryNumber = extras.getString("countryNumber");

                    if(null!=tv_urlencode)tv_urlencode.setText(countryNumber);

                    if(null!=areaText)areaText.setText(countryName);

                }

                break;

            default:

                break;

        }
        // Every result, including code 12, is also forwarded to the presenter.
        presenter.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void showSuccess() {
        // Starts the full 60-second resend countdown.
        startCountdown(countdownTotal);
    }

    @Override
    public void showLoginStatus(int traced, boolean initiated) {
    }

    @Override
    public void showFailure() {
        // Only dismisses the loading dialog.
        hideLoading();
    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Moves focus to the password field, disables send and sets sending before the ticks start.
     */
    public void startCountdown(int seconds) {

        if(null != pl_et_psw )pl_et_psw.requestFocus();
        if(null != pl_et_tel)pl_et_tel.clearFocus();
        pl_btn_send.setEnabled(false);
        sending = true;

        // Zero or negative seconds fall back to 60 for the display, while the stored end time
        // still uses the seconds passed in.
        remainingSeconds = seconds > 0 ? seconds : countdownTotal;

        // With 60 passed at time T, T + 60 is stored, which lets restoreCountdown resume it if the
        // screen is reopened before then.
        ConfigUtils.putLong(this, "countdown", System.currentTimeMillis() / 1000 + seconds); // 保存计时间隔
        if (phoneNumber !=null) {
            ConfigUtils.put(this, "mobileNumber", phoneNumber);
        }

        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                if (PhoneLoginActivity.this != null) {
                    // Timer runs its tasks on its own thread, so the button changes are posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With 60 seconds, the first tick runs at once and shows "60s", then
                            // "59s" and so on down to "1s". The 61st tick, about 60 seconds later,
                            // re-enables send if isValidPhone passes, restores the label, clears
                            // sending and cancels the timer.
                            if (remainingSeconds <= 0) {
                                if (isValidPhone(pl_et_tel.getText().toString())) {
                                    pl_btn_send.setEnabled(true);
                                }
                                pl_btn_send.setText(R.string.btn_txt_obtain_vercode);
                                sending = false;
                                countdownTimer.cancel();
                            } else {
                                pl_btn_send.setText(remainingSeconds + "s");
                            }
                            remainingSeconds--;
                        }
                    });

                }
            }
        };
        // A new Timer thread is created each time; it ends with the count.
        countdownTimer.schedule(countdownTask, 0, 1000);

    }


    /**
     * Default label is an empty string; WechatLoginActivity returns txt_login.
     */
    protected String getLoginButtonText() {
        return "";
    }
}
