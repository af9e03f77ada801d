// Stand-in for the iapppay billing SDK's com.iapppay.sdk.main.IAppPay. There is no cashier and no
// billing service: every payment answers unpaid (result code 3, error) on the main looper. Only a
// test may set another answer, for the next payment alone, with setResultForTest.
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

    private static final int UNPAID = 3;
    private static Object[] nextResult;

    /** Nothing to set up: there is no cashier to open. */
    public static void init(Activity activity, int orientation, String appId) {
    }

    public static void startPay(Activity activity, String requestParam, final IPayResultCallback callback) {
        final Object[] result = nextResult != null ? nextResult : new Object[]{UNPAID, null, "no billing service"};
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult((Integer) result[0], (String) result[1], (String) result[2]);
            }
        });
    }

    /** For tests only (the app never calls it): the answer to the next startPay. */
    public static void setResultForTest(int resultCode, String signValue, String errorMsg) {
        nextResult = new Object[]{resultCode, signValue, errorMsg};
    }
}
