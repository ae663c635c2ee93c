package com.lorvonia.mohasomnanglite.contsants;

/**
 * App-wide settings and run-time flags.
 */
public class Constants {

    /**
     * The setting that names the backend. Its value is an address such as http://127.0.0.1:8080,
     * without a trailing slash; the start and the tests point it at the stand-in backend.
     */
    public static final String BASE_URL_SETTING = "mohasomnang.base_url";

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, "http://127.0.0.1:8080");
    }

    /**
     * Language code sent with every request: "en", "zn" or "khr" (SaveLanguageInfo.setAPPLanguage).
     */
    public static String APPLanguage = "en";

    /**
     * Help pages: URL_DISCOVER + two-letter language + one of the page paths.
     */
    public static String URL_DISCOVER = getBaseUrl() + "/frontend/discover/";
    public static String URL_HOW_TO_PLAY = "/how_to_play";
    public static String URL_LEVEL_DESCRIPTION = "/level_description";
    public static String URL_POINT_DESCRIPTION = "/point_description";
    public static String URL_WITHDRAW_DESCRIPTION = getBaseUrl() + "/frontend/discover/en/withdraw_description";

    /**
     * Draw polling: the last POLLING_TIME seconds before a draw are polled, DELY_TIME more after it.
     */
    public static int POLLING_TIME = 180;
    public static int DELY_TIME = 60;

    /**
     * 1 while the app is in the background or exiting, 0 in the foreground.
     */
    public static int EXIT = 0;
    public static int FLAG_Screen_Off = 0;

    public static boolean isJumpToBetFromOtherActivity = false;
    public static boolean isLeaveBetToNextFragment = false;

    public static String channel_id = "1";
    public static String channel_id_self_server = "1";

    /**
     * Push and analytics keys of the app's own accounts.
     */
    public static String appkey = "YOUR_UMENG_APPKEY";
    public static String pushScretkey = "YOUR_UMENG_PUSH_SECRET";
    public static String channel = "google";

    /**
     * Heights, in percent of the screen, of the title bars on systems without a translucent
     * status bar.
     */
    public static int height_percent_top_title = 8;
    public static int height_percent_top_sign = 30;
    public static int height_percent_top_level = 30;
}
