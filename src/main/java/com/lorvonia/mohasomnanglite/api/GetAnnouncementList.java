/*
 * Declares a Retrofit form-encoded POST to message/getAnnouncementList that pages with last_id and
 * limit, and maps the reply to GetAnnouncementListBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetAnnouncementListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetAnnouncementList {
    /**
     * token comes last here, so callers must pass the arguments in this order even though other
     * requests put token fourth.
     */
    @POST("message/getAnnouncementList")
    @FormUrlEncoded
    Call<GetAnnouncementListBean>commit(@Field("phone")String phone,
                                        @Field("ver")String ver,
                                        @Field("lang")String lang,
                                        @Field("last_id")String last_id,
                                        @Field("limit")String limit,
                                        @Field("token") String token

    );
}
