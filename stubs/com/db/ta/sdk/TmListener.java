// Stand-in for the Tuia ad SDK's com.db.ta.sdk.TmListener: events of a floating ad view.
package com.db.ta.sdk;

public interface TmListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
