// Stand-in for the Tuia ad SDK's com.db.ta.sdk.TMShTmView (a splash-screen ad view): a plain empty
// view with no ad service behind it. loadAd tells the listener that no ad was received and, the
// splash ad being over, opens the target screen set by setTargetClass and finishes the activity
// that showed it, as the SDK does when its ad ends.
package com.db.ta.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

public class TMShTmView extends View {

    private TMShTmListener listener;
    private Context targetContext;
    private Intent targetIntent;

    public TMShTmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetClass(Context context, Class<?> target, Intent intent) {
        targetContext = context;
        targetIntent = intent.setClass(context, target);
    }

    public void setAdListener(TMShTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int adId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFailedToReceiveAd();
                if (targetIntent != null) {
                    targetContext.startActivity(targetIntent);
                    if (targetContext instanceof Activity) ((Activity) targetContext).finish();
                }
            }
        });
    }
}
