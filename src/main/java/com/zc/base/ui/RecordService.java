/*
 * Bound service that records the screen into an MP4 file in the app's files directory. The binder
 * hands the service itself to the client. The client sets the size and density, passes the
 * projection and calls startRecording. stopRecording keeps the file, while cancelRecording deletes
 * it; cancelRecording also runs when the projection stops. Both go through release, which stops
 * the recorder and frees it and the virtual display.
 */
package com.zc.base.ui;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;
import com.zc.base.thirdplatform.App;

import java.io.File;

/**
 * Records the screen during a round, through the screen-capture projection the player granted,
 * into an MP4 file named after the round's server start time. Bound by the live room.
 */
@TargetApi(21)
public class RecordService extends Service {
    DataStore realmHolder;
    ApiManager uploadApi;

    private MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay display;
    private FFmpeg ffmpeg;
    private File file;
    /**
     * These are the recording size in pixels and the display density. They take effect at the next
     * startRecording, so setDisplayParams must come before it.
     */
    private int width = 720;
    private int height = 1280;
    private int dpi = 1;

    public class LocalBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.getInstance().getAppComponent().injectRecordService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public void setDisplayParams(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public void setFfmpeg(FFmpeg ffmpeg) {
        this.ffmpeg = ffmpeg;
    }

    /** The capture the player granted; when it is stopped, the recording under way is dropped. */
    public void setProjection(MediaProjection projection) {
        this.projection = projection;
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                cancelRecording();
            }
        }, null);
    }

    public void startRecording(String startTime) {
        // Without a projection there is nothing to capture, and a live recorder means a recording
        // is already running; in either case the call does nothing.
        if (projection == null || recorder != null) return;
        file = new File(getFilesDir(), "round_" + startTime + ".mp4");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source first, then format, then the encoder and its
            // settings, then prepare.
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(30);
            // The bit rate is three bits per pixel per second, so 720 × 1280 gives 2,764,800
            // bit/s.
            recorder.setVideoEncodingBitRate(width * height * 3);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            // The virtual display mirrors the screen onto the recorder's input surface, which
            // exists only after prepare.
            display = projection.createVirtualDisplay("round", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
        } catch (Exception ex) {
            // On any failure the recorder and display are freed and the partial file is deleted,
            // and recorder is null again, so a later start can try anew.
            release();
            file.delete();
        }
    }

    /** Ends the recording and keeps it. */
    public void stopRecording(boolean won) {
        // Calls made while no recording is running do nothing.
        if (recorder == null) return;
        release();
    }

    /** Ends the recording and drops it. */
    public void cancelRecording() {
        if (recorder == null) return;
        release();
        file.delete();
    }

    private void release() {
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any frame was written: the file holds nothing to keep
        }
        recorder.release();
        // A null recorder marks that no recording is running, which the start, stop and cancel
        // guards check.
        recorder = null;
        if (display != null) display.release();
        display = null;
    }
}
