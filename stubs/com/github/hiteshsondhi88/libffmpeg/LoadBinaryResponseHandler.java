// Stand-in for FFmpeg-Android-Java's binary-load response handler
// (com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler): the app overrides onSuccess(),
// called once the binary is ready.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onSuccess() {
    }
}
