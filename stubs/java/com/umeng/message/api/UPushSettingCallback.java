// Stand-in for the Umeng push SDK's UPushSettingCallback (not served by any registry here).
package com.umeng.message.api;

public interface UPushSettingCallback {

    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
