// Stand-in for the TikTok open SDK's TikTokOpenConfig (not served by any registry here).
package com.bytedance.sdk.open.tiktok;

public class TikTokOpenConfig {

    public final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
