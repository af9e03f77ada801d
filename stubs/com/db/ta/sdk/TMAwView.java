// Stand-in for the Tuia ad SDK's com.db.ta.sdk.TMAwView (a floating ad view): a plain empty view
// with no ad service behind it; loadAd tells the listener (the one set when the answer comes, on
// the main looper) that no ad was received.
package com.db.ta.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TMAwView extends View {

    private TmListener listener;
    private boolean destroyed;

    public TMAwView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(TmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int adId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onFailedToReceiveAd();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
