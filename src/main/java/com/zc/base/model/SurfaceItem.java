package com.zc.base.model;

import android.view.SurfaceView;

/**
 * One video view of a room user, as the video adapters list them.
 */
public class SurfaceItem {
    public int uid;
    public SurfaceView view;

    /**
     * status and volume are accepted but not stored.
     */
    public SurfaceItem(int uid, SurfaceView view, int status, int volume) {
        this.uid = uid;
        this.view = view;
    }
}
