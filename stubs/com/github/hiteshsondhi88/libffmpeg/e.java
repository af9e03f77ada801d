// Stand-in for FFmpeg-Android-Java's FFmpeg loader (scrambled name
// com.github.hiteshsondhi88.libffmpeg.e, members as the app calls them): a(k) loads the binary and
// reports it ready on the main looper (there is nothing to load in process); a() stops running
// ffmpeg processes, of which the stand-in never starts any.
package com.github.hiteshsondhi88.libffmpeg;

import android.os.Handler;
import android.os.Looper;

public class e {

    public void a(final k handler) throws com.github.hiteshsondhi88.libffmpeg.a.b_2 {
        new Handler(Looper.getMainLooper()).post(handler::d);
    }

    /** Returns whether a running process was stopped. */
    public boolean a() {
        return false;
    }
}
