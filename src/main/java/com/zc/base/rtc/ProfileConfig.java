package com.zc.base.rtc;

/**
 * The video profiles the room may pick by index (default index 2): the engine's 120p, 180p, 240p,
 * 360p, 480p and 720p profile ids.
 */
public class ProfileConfig {
    /**
     * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] values = {0, 10, 20, 30, 40, 50};
}
