/*
 * Gets the reply intent WeChat sends back, passes it to the SDK's handleIntent with this activity
 * as the handler, and finishes at once so no screen stays up. Only auth responses reach the bus,
 * through onResp; requests and other response types are dropped.
 */
package com.zc.base.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zc.base.AppConfig;
import com.zennetro.three.bus.BusProvider;

/**
 * Where WeChat answers the app (<package>.wxapi.WXEntryActivity): the auth reply goes on the bus,
 * its code as "wx_login_auth_callback", a refusal or cancel as "wx_login_auth_error".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConfig.getWechatAppId(this), false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Any code other than ERR_OK goes out as its number in text form, e.g. a code of -4 is
            // posted as "-4".
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                BusProvider.getInstance().post("wx_login_auth_callback", ((SendAuth.Resp) resp).code);
            } else {
                BusProvider.getInstance().post("wx_login_auth_error", String.valueOf(resp.errCode));
            }
        }
    }
}
