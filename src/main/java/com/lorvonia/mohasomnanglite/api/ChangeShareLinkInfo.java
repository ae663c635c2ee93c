/*
 * Declares a Retrofit form-encoded POST to agent/change that carries only phone, ver, lang and
 * token, and parses the reply into GetShareLinkInfoBean rather than the shared result beans.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetShareLinkInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangeShareLinkInfo {
    @POST("agent/change")
    @FormUrlEncoded
    Call<GetShareLinkInfoBean>commit(@Field("phone")String phone,
                                    @Field("ver")String ver,
                                    @Field("lang")String lang,
                                    @Field("token")String token
    );
}
