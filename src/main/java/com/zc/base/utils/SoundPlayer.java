package com.zc.base.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time; a new sound replaces the one playing.
 */
public class SoundPlayer {
    private final Context context;
    private MediaPlayer player;
    private int playingRes;

    public SoundPlayer(Context context) {
        // The application context, so a player that outlives a screen does not hold on to that
        // screen.
        this.context = context.getApplicationContext();
    }

    public void play(int rawRes, boolean loop) {
        play(rawRes, loop, true);
    }

    /**
     * @param restart false leaves the same sound playing on if it already is (a held arrow repeats
     *                its move sound without cutting it)
     */
    public void play(int rawRes, boolean loop, boolean restart) {
        // playingRes is 0 after stop(), so once stopped the same sound starts again even without
        // restart.
        if (!restart && rawRes == playingRes && isPlaying()) return;
        play(rawRes, loop, (MediaPlayer.OnCompletionListener) null);
    }

    public void play(int rawRes, boolean loop, MediaPlayer.OnCompletionListener onCompletion) {
        // The previous player is released first, so at most one sound ever plays.
        stop();
        player = MediaPlayer.create(context, rawRes);
        // create() returns null when the resource can't be played. Nothing plays then, and
        // playingRes stays 0.
        if (player == null) return;
        playingRes = rawRes;
        player.setLooping(loop);
        if (onCompletion != null) player.setOnCompletionListener(onCompletion);
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        // 0 means nothing is playing.
        playingRes = 0;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
