// Stand-in for FFmpeg-Android-Java's exception thrown when the ffmpeg binary cannot be loaded on
// this device (scrambled name com.github.hiteshsondhi88.libffmpeg.a.b_2, as the app calls it).
package com.github.hiteshsondhi88.libffmpeg.a;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }
}
