package com.zc.base;

import android.content.Context;
import android.os.Build;

import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.thirdplatform.App;

/**
 * The app's settings: fixed ones from the manifest's meta-data, the others from what the server
 * sent at login (ConfigUtils).
 */
public class AppConfig {
    /**
     * Set once the FFmpeg binary is loaded; screen recording needs it.
     */
    public static boolean ffmpegLoaded;

    private static String meta(String key) {
        return ConfigUtils.getMetaData(App.getInstance().getContext(), key);
    }

    /**
     * False while the app is under store review (the server's "isreview" answer, or no answer).
     */
    public static boolean isNormalMode() {
        // Only the exact string "1" means review; any other value, null included, gives normal
        // mode.
        return !"1".equals(ConfigUtils.get(App.getInstance().getContext(), "isreview"));
    }

    public static boolean isRadioAvailable() {
        // All three must hold: FFmpeg loaded, API 21 or later, and the server's is_radio equal to
        // "1".
        return ffmpegLoaded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && "1".equals(ConfigUtils.get(App.getInstance().getContext(), "is_radio"));
    }

    /**
     * The screen ad's slot id, as the server sent it at login ("openscreen_id").
     */
    public static int getSplashAdId(Context context) {
        // Throws NumberFormatException when the value is missing or not a number.
        return Integer.parseInt(ConfigUtils.get(context, "openscreen_id"));
    }

    public static int getFloatLiveAdId(Context context) {
        String id = ConfigUtils.getMetaData(context, "FLOAT_LIVE_AD_ID");
        // Missing meta-data gives 0, but a present non-numeric value throws.
        return id == null ? 0 : Integer.parseInt(id);
    }

    /**
     * The url with the user's id and live token added as query parameters.
     */
    public static String transformString(String url, String uid, String token) {
        // Uses & when the url already has a query, so "a?x=1" with uid 5 and token t gives
        // "a?x=1&uid=5&token=t". Values go in as given, without encoding.
        return url + (url.contains("?") ? "&" : "?") + "uid=" + uid + "&token=" + token;
    }

    public static String getWechatAppId(Context context) {
        return ConfigUtils.getMetaData(context, "WECHAT_APP_ID");
    }

    public static String getPlatformId(Context context) {
        return ConfigUtils.getMetaData(context, "PLATFORM_ID");
    }

    public static String getPayUrl(Context context) {
        return ConfigUtils.getMetaData(context, "PAY_URL");
    }

    public static String getChannel() {
        return meta("UMENG_CHANNEL");
    }

    public static String getChannelCode() {
        return meta("CHANNEL_CODE");
    }

    public static String getAppPackage() {
        return App.getInstance().getContext().getPackageName();
    }

    public static String getAppCode() {
        return meta("APP_CODE");
    }

    public static String getAppSecret() {
        return meta("APP_SECRET");
    }
}
