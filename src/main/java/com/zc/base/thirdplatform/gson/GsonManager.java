package com.zc.base.thirdplatform.gson;

import com.google.gson.Gson;

/**
 * Hands out one shared default Gson.
 */
public class GsonManager {
    /**
     * Created eagerly when the class loads; Gson itself is thread-safe.
     */
    private static final GsonManager INSTANCE = new GsonManager();
    private final Gson gson = new Gson();

    public static GsonManager getInstance() {
        return INSTANCE;
    }

    public Gson getGsonDefault() {
        return gson;
    }
}
