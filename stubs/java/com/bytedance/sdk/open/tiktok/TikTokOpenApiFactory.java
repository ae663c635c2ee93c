// Stand-in for the TikTok open SDK's TikTokOpenApiFactory (not served by any registry here).
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {

    private static TikTokOpenConfig sConfig;

    public static void init(TikTokOpenConfig config) {
        sConfig = config;
    }

    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi(activity, sConfig);
    }
}
