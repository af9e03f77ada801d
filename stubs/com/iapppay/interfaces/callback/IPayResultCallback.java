// Stand-in for the iapppay billing SDK's com.iapppay.interfaces.callback.IPayResultCallback.
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String errorMsg);
}
