/*
 * Shows one limited recharge offer from the presenter and pays for it through an external payment
 * activity. initEventAndData loads the offer and renders it. The confirm button opens a loading
 * dialog and asks the presenter to create an order, whose response comes back in showOrder and
 * launches the payment screen. The payment result arrives in onActivityResult, which either starts
 * presenter polling or dismisses the dialog. showDiamondAndTicket posts the new balances on the
 * bus and closes the screen.
 */
package com.zc.base.ui.recharge.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.bean.RechargeLimit;
import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.uc.UCResponse;
import com.zc.base.home.RechargePresenter;
import com.zc.base.recharge.view.PayResultView;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.dialog.LoadingDialog;
import com.zennetro.three.bus.BusProvider;
import com.zennetro.three.pay.IAppPayManager;

public class LimitRechargeActivity extends BaseActivity<RechargePresenter> implements PayResultView {

  @BindView(R.id.tv_msg)
  TextView tv_msg;
  private String orderId;
  private LoadingDialog loadingDialog;
  /**
   * Loaded in initEventAndData and read by showOrderInfo, which also sets the orderId that
   * recharge sends.
   */
  RechargeLimit limit;

  @Override
  protected void initInject() {
    this.getActivityComponent().injectLimitRechargeActivity(this);
  }

  @Override
  protected int getLayout() {

    return R.layout.activity_recharge_limit;
  }

  @Override
  protected void initEventAndData() {
    // Must run before showOrderInfo, which reads the order id, amount and diamond from this
    // object.
    limit=mPresenter.getRechargeLimit();
    showOrderInfo();
  }

  @Override
  public void showError(String message) {

  }

  private void showOrderInfo(){
    orderId=limit.getOrderid();
    String amount=String.valueOf(limit.getAmount());
    String diamond=String.valueOf(limit.getDiamond());
    SpannableString ss = new SpannableString(amount+"元="+diamond+"娃娃币");
    ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#f84040"));
    ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#f84040"));
    // The second span starts after the two characters "元="
    ss.setSpan(fcs1, 0, amount.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // With amount "6" and diamond "60", the first colour span covers [0,1) and this one covers
    // [3,5), skipping the two separator characters.
    ss.setSpan(fcs2, amount.length()+2, amount.length()+2+diamond.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // Both numbers are also set to 30 density-independent pixels over the same ranges as the
    // colour spans.
    ss.setSpan(new AbsoluteSizeSpan(30, true), 0, amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    ss.setSpan(new AbsoluteSizeSpan(30, true), amount.length()+2, amount.length()+2+diamond.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    tv_msg.setText(ss);
  }

  @OnClick(R.id.tv_confirm)
  void recharge(){
    Log.e("RechargePresenter", "recharge: "+orderId );
    loadingDialog = new LoadingDialog(LimitRechargeActivity.this,
      R.style.LoadingDialog);
    loadingDialog.show();
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.setCancelable(false);
    mPresenter.createOrder(""+orderId,
      "alipay", 4);
  }

  @Override
  protected void onStop() {
    overridePendingTransition(0, 0);
    super.onStop();
  }
  @Override
  public void showOrder(UCResponse<AiBeiBean> response) {
    // Builds the payment request from the transid in the order response and starts the payment
    // activity by class name. Request code 18 is the one onActivityResult checks for.
    String transid = response.getData().getRequestParam().getTransid();
    String requestparam = "transid=" + transid
      + "&appid=" + "YOUR_IAPPPAY_APP_ID";
    Intent intent = new Intent();
    intent.setClassName(this, "com.zennetro.three.pay.IAppPayActivity");
    intent.putExtra("screenOrientation", IAppPayManager.PORTRAIT);
    intent.putExtra("iapppayAppId", "YOUR_IAPPPAY_APP_ID");
    intent.putExtra("requestParam", requestparam);
    startActivityForResult(intent, 18);
  }

  @Override
  public void hideLoading() {
    loadingDialog.dismiss();
  }

  @Override
  public void showDiamondAndTicket(String diamond, String ticket) {
    hideLoading();
    // Balances are posted as strings under fixed bus keys. Here "show_limit" carries "0", while
    // RechargeActivity posts "1" before it opens this screen.
    BusProvider.getInstance().post("update_good_luck", ""+diamond);
    BusProvider.getInstance().post("update_quan","" + ticket);
    BusProvider.getInstance().post("show_limit","0");
    this.finish();
  }
  @OnClick(R.id.iv_close)
  void iv_close(){
    this.finish();
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the screen and returns false instead of passing the key to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results with request code 18 and non-null data are handled. Code 0 starts polling and
    // leaves the dialog up. Code 2 shows a cancel tip. Any other code shows a tip with the code,
    // result and message; both of these dismiss the dialog.
    if (requestCode == 18 && data != null) {
      Bundle extras = data.getExtras();
      int payResultCode = extras.getInt("code");
      String transResult = extras.getString("result");
      String transMsg = extras.getString("msg");

      if (payResultCode == 0) {
        mPresenter.startOrderPolling(LimitRechargeActivity.this);
      } else if (payResultCode == 2) {

        ToastUtils.showToast(LimitRechargeActivity.this,getString(R.string.tip_cancel_pay));
        hideLoading();
      } else {

        ToastUtils.showToast(LimitRechargeActivity.this,
          getString(R.string.tip_uninstall_plug) + "-" + payResultCode + " -"
            + transResult + "-" + transMsg);

        hideLoading();
      }
    }
  }
}
