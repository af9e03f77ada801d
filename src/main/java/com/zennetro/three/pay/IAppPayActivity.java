/*
 * Runs one IAppPay payment in its own screen: reads orientation, app id and request parameter from
 * the launching Intent's extras, starts checkout, and finishes itself once the payment reports
 * back.
 */
package com.zennetro.three.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 爱贝支付回调后需要主动关闭的Activity
 */

public class IAppPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getExtras();
        int orientation = data.getInt("screenOrientation");
        String iapppayAppId = data.getString("iapppayAppId");
        String requestParam = data.getString("requestParam");

        IAppPayManager.getInstance().init(this, orientation, iapppayAppId);
        IAppPayManager.getInstance().pay(this, requestParam, new IAppPayResponse<String>() {
            @Override
            public void onResponse(int errorCode, String resultInfo, String signValue) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("code", errorCode);
                bundle.putString("msg", resultInfo);
                bundle.putString("result", signValue);
                intent.putExtras(bundle);
                // RESULT_OK is set for every outcome, success or failure, so the caller must read
                // the "code" extra to learn what happened.
                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }
}
