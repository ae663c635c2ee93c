// Stand-in for the TikTok open SDK's BaseReq (not served by any registry here).
package com.bytedance.sdk.open.tiktok.common.model;

public class BaseReq {
}
