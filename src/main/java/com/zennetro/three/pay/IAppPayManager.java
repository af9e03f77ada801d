/*
 * Single shared wrapper around the IAppPay SDK: init hands the host Activity, a screen orientation
 * and the app id to IAppPay.init, and pay opens checkout through IAppPay.startPay and relays the
 * outcome to an IAppPayResponse. Callers run init before pay, as IAppPayActivity does; apart from
 * the singleton the manager keeps no state.
 */
package com.zennetro.three.pay;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

/**
 * 爱贝支付管理器
 * @des :爱贝支付管理器
 */

public class IAppPayManager {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 2;
    public static final int PAY_FAIL_DEFAULT = 999;
    public static final int PAY_ERROR = 3;
    public static final int PAY_ING=4;

    public static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    public static final int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static final int SENSOR_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    private static IAppPayManager instance;

    private static Object INSTANCE_LOCK = new Object();

    private IAppPayManager(){}

    /**
     * Double-checked locking: the unlocked null check skips the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating a
     * manager.
     */
    public static IAppPayManager getInstance(){
        if(instance == null) {
            synchronized (INSTANCE_LOCK) {
                if(instance == null) {
                    instance = new IAppPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     * @param orientation  支付时屏幕显示方向
     * @param iapppayAppId 您的IAPPPAY_APP_ID。
     */
    public void init(Activity activity, int orientation, String iapppayAppId){
        // Only the three listed orientation constants reach IAppPay.init; any other value, such as
        // SCREEN_ORIENTATION_UNSPECIFIED, matches no case and the SDK is not initialised.
        switch (orientation){
            case LANDSCAPE:
                IAppPay.init(activity, LANDSCAPE,				//横屏方向
                        iapppayAppId);
                break;
            case PORTRAIT:
                IAppPay.init(activity, PORTRAIT,				//竖屏方向
                        iapppayAppId);
                break;
            case SENSOR_LANDSCAPE:
                IAppPay.init(activity, SENSOR_LANDSCAPE,				//随重力感应方向
                        iapppayAppId);
                break;
        }
    }

    /**   启动收银台
     * @param activity       Activity
     * @param requestParam   业务传递过来的请求参数
     * @param appPayResponse 爱贝支付结果返回
     */
    public void pay(Activity activity, String requestParam, final IAppPayResponse<String> appPayResponse){

        IAppPay.startPay(activity, //这个参数是一个Activity
                requestParam, //这个参数是一个字符串参数
                new IPayResultCallback(){   //这个是一个监听器
                    @Override
                    public void onPayResult(int resultCode, String signValue, String errorMsg) {
                        Log.e("sampleco","errorCode: "+resultCode+";resultInfo: "+errorMsg+";signvalue: "+signValue);

                        // The SDK reports (resultCode, signValue, errorMsg) but the response takes
                        // (code, msg, result), so errorMsg becomes msg and signValue becomes
                        // result.
                        appPayResponse.onResponse(resultCode,errorMsg,signValue);
                    }
                } ) ;
    }
}
