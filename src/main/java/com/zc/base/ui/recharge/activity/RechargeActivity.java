/*
 * Lets the user pick a recharge tier from a list and pays for it through the same external payment
 * flow as LimitRechargeActivity. setupViews fills the list and shows the current balances. Tapping
 * a row records the selection and creates the order at once. The confirm button reuses the last
 * selection or, if there is none, shows an informational dialog. Leaving by cancel, close or back
 * also opens the limited offer when the presenter's limit reports open state "1".
 */
package com.zc.base.ui.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.bean.uc.UCResponse;
import com.zc.base.home.RechargePresenter;
import com.zc.base.recharge.view.PayResultView;
import com.zc.base.ui.recharge.RechargeAdapter;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.CenteredDialog;
import com.zc.base.widget.dialog.LoadingDialog;
import com.zennetro.three.bus.BusProvider;
import com.zennetro.three.pay.IAppPayManager;

import java.util.List;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements PayResultView {

  @BindView(R.id.gv_money)
  ListView gv_money;
	@BindView(R.id.tv_confirm)
	TextView tv_confirm;
	@BindView(R.id.tv_str_coin)
	TextView tv_str_coin;
	@BindView(R.id.tv_own_money)
	TextView tv_own_money;
  @BindView(R.id.iv_close)
  ImageView iv_close;
  private List<RechargeBean> rechargeBeans;
  /**
   * The 1-based index of the chosen row, sent as the order id. 0 means nothing has been chosen
   * yet.
   */
  private int selectedPosition;
  private LoadingDialog loadingDialog;
  /**
   * The open flag of the recharge limit as text. Only "1" makes leaving this screen open
   * LimitRechargeActivity.
   */
  private String openState="";
  @Override
  protected void initInject() {
    this.getActivityComponent().injectRechargeActivity(this);
  }

  @Override
  protected int getLayout() {

    return R.layout.activity_recharge;
  }

  @Override
  protected void initEventAndData() {
    setupViews();
  }

  @Override
  public void showError(String message) {

  }


  private void setupViews() {
    rechargeBeans = mPresenter.getRechargeBeans();
    // String.valueOf makes the later check a text comparison, e.g. an int 1 becomes "1".
    openState=String.valueOf(mPresenter.getRechargeLimit().getOpen());
    gv_money.setAdapter(new RechargeAdapter(RechargeActivity.this, rechargeBeans));
    gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Row 0 is sent as "1" and row 2 as "3", which keeps 0 free as the no-selection marker
          // that recharge tests.
          selectedPosition=position+1;
          loadingDialog = new LoadingDialog(RechargeActivity.this,
            R.style.LoadingDialog);
          loadingDialog.show();
          loadingDialog.setCanceledOnTouchOutside(false);
          loadingDialog.setCancelable(false);
          mPresenter.createOrder(""+selectedPosition,
            "alipay", 4);
      }
    });
	  tv_own_money.setText(mPresenter.getUserInfo().getDiamond());
	  tv_str_coin.setText(mPresenter.getUserInfo().getAll_ticket_number());
  }
  @OnClick(R.id.tv_confirm)
  void recharge(){
    // Until a row has been tapped, selectedPosition is still 0 and only the wallet dialog shows.
    // After a tap, confirm creates another order for the same row.
    if(selectedPosition==0)
      showWalletDialog();
    else{
      loadingDialog = new LoadingDialog(RechargeActivity.this,
        R.style.LoadingDialog);
      loadingDialog.show();
      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.setCancelable(false);
      mPresenter.createOrder(""+selectedPosition,
        "alipay", 4);
    }
  }
  @Override
  protected void onStop() {
    overridePendingTransition(0, 0);
    super.onStop();
  }
  @Override
  public void showOrder(UCResponse<AiBeiBean> response) {
    // Same flow as LimitRechargeActivity: the transid becomes the payment request, and request
    // code 18 ties this call to onActivityResult.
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
    // Updates the balance labels, posts them on the bus and finishes. Unlike
    // LimitRechargeActivity, it posts no show_limit event.
    hideLoading();
    tv_own_money.setText(diamond);
    tv_str_coin.setText(ticket);
    BusProvider.getInstance().post("update_good_luck", ""+diamond);
    BusProvider.getInstance().post("update_quan","" + ticket);
    this.finish();
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 0 starts polling with the dialog still showing. Code 2 and any other code show a tip
    // and dismiss the dialog. Results with another request code or null data are ignored.
    if (requestCode == 18 && data != null) {
      Bundle extras = data.getExtras();
      int payResultCode = extras.getInt("code");
      String transResult = extras.getString("result");
      String transMsg = extras.getString("msg");

      if (payResultCode == 0) {
        mPresenter.startOrderPolling(RechargeActivity.this);
      } else if (payResultCode == 2) {

        ToastUtils.showToast(RechargeActivity.this,getString(R.string.tip_cancel_pay));
        hideLoading();
      } else {

        ToastUtils.showToast(RechargeActivity.this,
          getString(R.string.tip_uninstall_plug) + "-" + payResultCode + " -"
            + transResult + "-" + transMsg);

        hideLoading();
      }
    }
  }

  /**
   * Shows a cancellable dialog with a tip message whose single button only dismisses it. It
   * creates no order.
   */
  public void showWalletDialog(){
    final CenteredDialog centerDialog = new CenteredDialog (this, R.layout.view_registration_dialog, R.style.dialog_tran);
    centerDialog.show();
    centerDialog.setCancelable(true);
    Button registration = centerDialog.findViewById(R.id.btn_pos);
    TextView title = centerDialog.findViewById(R.id.txt_title);
    TextView txtmsg= centerDialog.findViewById(R.id.txt_msg);
    txtmsg.setText(getString(R.string.tips_wallet_dialog));
    title.setText(R.string.tip_tip);
    registration.setText(R.string.ysf_ok);
    View.OnClickListener cancelClick = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        centerDialog.dismiss();
      }
    };
    registration.setOnClickListener(cancelClick);
  }
  @OnClick(R.id.tv_cancel)
  void tv_cancel(){
    // finish does not return early, so the bus post and startActivity below still run, and with
    // openState "1" the limit screen opens as this one closes.
    this.finish();
    if("1".equals(openState)){
      BusProvider.getInstance().post("show_limit","1");
      Intent intent=new Intent(this,LimitRechargeActivity.class);
      startActivity(intent);
    }
  }
  @OnClick(R.id.iv_close)
  void iv_close(){
    // Same exit path as tv_cancel: finish, then open the limit screen when openState is "1".
    this.finish();
    if("1".equals(openState)){
      BusProvider.getInstance().post("show_limit","1");
      Intent intent=new Intent(this,LimitRechargeActivity.class);
      startActivity(intent);
    }
  }
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back takes the same exit path as cancel and close, and returns false instead of passing
		// the key on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
      if("1".equals(openState)){
        BusProvider.getInstance().post("show_limit","1");
        Intent intent=new Intent(this,LimitRechargeActivity.class);
        startActivity(intent);
      }
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
