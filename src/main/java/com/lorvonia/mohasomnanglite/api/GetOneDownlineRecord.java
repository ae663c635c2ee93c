/*
 * Defines a Retrofit form POST to offline/record that sends user_id together with limit and
 * last_id. The reply becomes a GetOneDownlineRecordBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetOneDownlineRecordBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetOneDownlineRecord {
    /**
     * All seven values are Strings, so callers must format numbers such as limit before passing
     * them.
     */
    @FormUrlEncoded
    @POST("offline/record")
    Call<GetOneDownlineRecordBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                          @Field("token") String token, @Field("user_id") String user_id,
                                          @Field("limit") String limit, @Field("last_id") String last_id);
}
