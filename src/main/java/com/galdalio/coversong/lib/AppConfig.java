package com.galdalio.coversong.lib;

/**
 * App-wide settings: service keys, preference keys, fonts and feature switches.
 */
public final class AppConfig {

    /**
     * Sent as "apikey" with every request to the feed host.
     */
    public static String apiKey = "coversong-demo-key";

    /**
     * Key handed to Apptentive when the application starts.
     */
    public static String signatureHash = "coversong-apptentive-key";

    /**
     * Name of the SharedPreferences file holding every saved preference.
     */
    public static String prefsName = "coversong_prefs";

    public static String defaultCategory = "pop";
    /**
     * This is a separate field holding the same string; later reassigning defaultCategory does not
     * change it.
     */
    public static String DEFAULT_CATEGORY = defaultCategory;

    /**
     * Fonts are files under assets/fonts/, except the system font which loads nothing.
     */
    public static String fontKey = "font";
    public static String systemFont = "System";
    /**
     * The default is the system font, so no asset font is loaded until the user picks one.
     */
    public static String defaultFont = "System";
    public static String[] fonts = {"System", "DejaVuSans.ttf", "DejaVuSerif.ttf"};

    /**
     * alarmSetKey records that the refresh alarm was scheduled; ALARM_KEY holds the user's on/off
     * choice ("true" unless set).
     */
    public static String alarmSetKey = "alarm_set";
    public static String ALARM_KEY = "alarm_enabled";

    public static boolean nativeAdsEnabled = true;
    public static boolean adsEnabled = true;
    public static boolean addOnBarEnabled = true;

    /**
     * List positions, counted from 0, where native ads are inserted.
     */
    public static int[] AD_POSITIONS = {2, 9};

    /**
     * Load task states; fragments compare them by reference.
     */
    public static String STATUS_DONE = "done";
    public static String STATUS_ALERT = "alert";

    /**
     * Price of a free add-on.
     */
    public static String FREE = "0";

    public static String adFreeSku = "coversong.adfree";
    public static String adFreeKey = "ad_free";
    public static String unlockKey = "unlocked";

    /**
     * KEY_INVITE_COUNT holds a count as a decimal string, e.g. "3", which InviteDialog reads with
     * Integer.parseInt.
     */
    public static String KEY_PENDING_ADDON = "pending_addon";
    public static String KEY_HIDE_INVITE = "hide_invite";
    public static String KEY_IS_FREE = "is_free";
    public static String KEY_INVITE_COUNT = "invite_count";
    public static String KEY_FEATURE_UNLOCKED = "feature_unlocked";
}
