// Stand-in for the Tuia ad SDK's com.db.ta.sdk.TMShTmListener: events of a splash-screen ad view,
// those of a floating one and a time-out.
package com.db.ta.sdk;

public interface TMShTmListener extends TmListener {
    void onTimeOut();
}
