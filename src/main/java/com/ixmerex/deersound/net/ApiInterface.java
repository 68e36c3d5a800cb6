/*
 * Retrofit declaration that downloads from a full URL, with the response body streamed instead of
 * buffered.
 */
package com.ixmerex.deersound.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {


    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
