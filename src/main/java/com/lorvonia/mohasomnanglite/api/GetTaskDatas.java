/*
 * Defines a Retrofit form POST of phone, ver, lang and token to task/GetData, with the reply
 * converted into TaskDatasBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.TaskDatasBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetTaskDatas {
    @FormUrlEncoded
    @POST("task/GetData")
    Call<TaskDatasBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token);
}
