// Stand-in for FFmpeg-Android-Java's FFmpeg loader (com.github.hiteshsondhi88.libffmpeg.FFmpeg,
// members as the app calls them): loadBinary(handler) loads the binary and reports it ready on the
// main looper (there is nothing to load in process); killRunningProcesses() stops running ffmpeg
// processes, of which the stand-in never starts any.
package com.github.hiteshsondhi88.libffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

public class FFmpeg {

    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        new Handler(Looper.getMainLooper()).post(handler::onSuccess);
    }

    /** Returns whether a running process was stopped. */
    public boolean killRunningProcesses() {
        return false;
    }
}
