/*
 * A Retrofit interface whose single call GETs the config path and decodes it into a SetBean.
 */
package com.fast.download.okhttp3;

import com.fast.download.untils.SetBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IApiService {

    @GET("config")
    Call<SetBean> getRingtones();
}
