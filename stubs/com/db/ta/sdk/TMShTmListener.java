// Stand-in for the Tuia ad SDK's com.db.ta.sdk.TMShTmListener: events of a splash-screen ad view.
package com.db.ta.sdk;

public interface TMShTmListener {
    void onTimeOut();

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
