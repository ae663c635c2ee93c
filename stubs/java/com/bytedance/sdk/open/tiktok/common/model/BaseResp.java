// Stand-in for the TikTok open SDK's BaseResp (not served by any registry here): 0 is success,
// -2 is cancelled by the user.
package com.bytedance.sdk.open.tiktok.common.model;

public class BaseResp {
    public int errorCode;
    public String errorMsg;
}
