// Stand-in for the TikTok open SDK's Authorization request and response models (not served by any
// registry here).
package com.bytedance.sdk.open.tiktok.authorize.model;

import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class Authorization {

    public static class Request extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Response extends BaseResp {
        /** Intent extras carrying TikTok's answer to the entry activity (int, then Strings). */
        public static final String EXTRA_ERROR_CODE = "tiktok_auth_error_code";
        public static final String EXTRA_ERROR_MSG = "tiktok_auth_error_msg";
        public static final String EXTRA_AUTH_CODE = "tiktok_auth_code";
        public static final String EXTRA_STATE = "tiktok_auth_state";
        public static final String EXTRA_GRANTED_PERMISSIONS = "tiktok_auth_granted_permissions";

        public String authCode;
        public String state;
        public String grantedPermissions;
    }
}
