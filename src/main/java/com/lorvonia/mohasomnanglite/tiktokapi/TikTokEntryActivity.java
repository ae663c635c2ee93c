/*
 * Receives the result of a TikTok authorization and reports it to a static callback. onCreate
 * hands the launching intent to the SDK, which calls back onReq, onResp or onErrorIntent. An
 * authorization response is mapped by error code to success, cancel or failure, and the activity
 * finishes after any response or intent error. setTikTokCallback must be called before
 * authorization starts, because every reporting path calls the callback without a null check.
 */
package com.lorvonia.mohasomnanglite.tiktokapi;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.util.Logger;

public class TikTokEntryActivity extends BaseActivity implements IApiEventHandler {
    private TikTokOpenApi ttOpenApi;
    private String TAG = getClass().getSimpleName();

    /**
     * Static so that the caller can register it before this activity exists; it stays set after
     * the activity finishes.
     */
    private static TikTokCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tik_tok_entry);
        initData();
    }

    private void initData(){
        ttOpenApi = TikTokOpenApiFactory.create(this);
        // The launching intent carries TikTok's response; handleIntent parses it and calls one of
        // the IApiEventHandler methods on this activity.
        ttOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.print(TAG,"---->onReq ");
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof Authorization.Response) {
            Authorization.Response authResp = (Authorization.Response) resp;
            Logger.print(TAG,"--->onResp " + " code："+authResp.errorCode +
                    " errorMessage："+authResp.errorMsg +
                    "   authCode:"+ authResp.authCode+
                    "   grantedPermissions："+ authResp.grantedPermissions+
                    "   state:"+ authResp.state);
            // Code 0 carries the authorization code, -2 means the user cancelled, and every other
            // code is reported as a failure with the SDK's message.
            if (authResp.errorCode == 0) {
                mCallback.onTikTokSuccess(authResp.authCode);
            }else if (authResp.errorCode == -2){
                mCallback.onTikTokCancel();
            }else{
                mCallback.onTikTokFailure(authResp.errorMsg);
            }
            finish();
        } else {
            // Responses that are not authorization responses are not reported to the callback.
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        Logger.print(TAG,"---->onErrorIntent");
        mCallback.onTikTokFailure("Intent Error");
        finish();
    }

    public static void setTikTokCallback(TikTokCallback callback){
        mCallback = callback;
    }

    public interface TikTokCallback{
        void onTikTokSuccess(String authCode);
        void onTikTokCancel();
        void onTikTokFailure(String errorMsg);
    }
}
