// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry here):
// page and session reports are accepted and dropped, since no analytics service is behind it.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode { MANUAL }

    public enum EScenarioType { E_UM_NORMAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
