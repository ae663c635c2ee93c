// Stand-in for the TikTok open SDK's TikTokOpenApi (not served by any registry here): no TikTok
// app is installed, so authorize starts nothing; handleIntent reads an authorization answer that a
// test puts into the intent with the Authorization.Response.EXTRA_* keys.
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;

public class TikTokOpenApi {

    private final Activity activity;
    private final TikTokOpenConfig config;

    public TikTokOpenApi(Activity activity, TikTokOpenConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /** Returns whether the TikTok app was asked to authorize: never here. */
    public boolean authorize(Authorization.Request request) {
        return false;
    }

    /** Returns whether the intent carried an authorization answer. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(Authorization.Response.EXTRA_ERROR_CODE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.errorCode = intent.getIntExtra(Authorization.Response.EXTRA_ERROR_CODE, 0);
        response.errorMsg = intent.getStringExtra(Authorization.Response.EXTRA_ERROR_MSG);
        response.authCode = intent.getStringExtra(Authorization.Response.EXTRA_AUTH_CODE);
        response.state = intent.getStringExtra(Authorization.Response.EXTRA_STATE);
        response.grantedPermissions = intent.getStringExtra(Authorization.Response.EXTRA_GRANTED_PERMISSIONS);
        handler.onResp(response);
        return true;
    }
}
