// Stand-in for FFmpeg-Android-Java's binary-load response handler (scrambled name
// com.github.hiteshsondhi88.libffmpeg.k): the app overrides d(), called once the binary is ready.
package com.github.hiteshsondhi88.libffmpeg;

public class k {

    public void d() {
    }
}
