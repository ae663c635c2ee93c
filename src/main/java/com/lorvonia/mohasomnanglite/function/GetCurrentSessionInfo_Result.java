/*
 * Fetches the current session result with Retrofit and passes it to a Handler as a Message whose
 * what is WHAT and whose obj is a Bundle. The Bundle always carries KEY_STATUS: STATUS_SUCCESS
 * when the server returned a body, and STATUS_FAIL on a network failure or an empty body. It holds
 * the response bean under KEY only when the bean's code is "_0000", and otherwise stores the
 * server message under KEY_MESSAGE. Nothing is sent when the handler is null or
 * isRequestOpenResult is true. JumpToBet2DFragment.jump is the reader of this Bundle.
 */
package com.lorvonia.mohasomnanglite.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorvonia.mohasomnanglite.api.GetNowSessionResult;
import com.lorvonia.mohasomnanglite.api.bean.GetNowSessionResultBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCurrentSessionInfo_Result
{
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;
    public static final String KEY = "CurrentSessionInfo";
    public static final int WHAT = 888;
    public static final String KEY_STATUS = "status";
    public static final String KEY_MESSAGE = "message";

    public static void getCurrentSessionInfo_Result(final Handler handler, final boolean isRequestOpenResult)
    {
        // The request sends two fixed strings plus Constants.APPLanguage, which
        // SaveLanguageInfo.setAPPLanguage fills in.
        RetrofitCreateHelper.createApi(GetNowSessionResult.class)
                .commit("2", "1.3",Constants.APPLanguage)
                .enqueue(new Callback<GetNowSessionResultBean>()
                {
                    @Override
                    public void onResponse(Call<GetNowSessionResultBean> call, Response<GetNowSessionResultBean> response)
                    {
                        // An empty body, for example from an HTTP 500 reply, is passed on to
                        // onFailure, so the receiver sees STATUS_FAIL and not a null bean marked
                        // as success.
                        if (response.body() == null)
                        {
                            onFailure(call, new Throwable("HTTP " + response.code()));
                            return;
                        }
                        if (handler != null && !isRequestOpenResult)
                        {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            // Any code other than "_0000" still counts as STATUS_SUCCESS, so the
                            // receiver tells a rejection apart by the null bean under KEY and then
                            // reads KEY_MESSAGE.
                            if (response.body().getCode().equals("_0000"))
                            {
                                bundle.putSerializable(KEY, response.body());
                            }
                            else
                            {
                                bundle.putSerializable(KEY, null);
                                bundle.putString(KEY_MESSAGE, response.body().getMessage());
                            }
                            bundle.putInt(KEY_STATUS, STATUS_SUCCESS);
                            message.obj = bundle;
                            message.what = WHAT;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetNowSessionResultBean> call, Throwable t)
                    {
                        if (handler != null && !isRequestOpenResult)
                        {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(KEY, null);
                            bundle.putInt(KEY_STATUS, STATUS_FAIL);
                            message.obj = bundle;
                            message.what = WHAT;
                            handler.sendMessage(message);
                        }
                    }
                });
    }
}
