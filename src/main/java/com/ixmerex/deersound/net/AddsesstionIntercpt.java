/*
 * OkHttp interceptor that copies the saved cookiesVerificationCode preference into a Cookie header
 * on every outgoing request; Api installs it on the type-2 client.
 */
package com.ixmerex.deersound.net;

import com.ixmerex.deersound.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddsesstionIntercpt implements Interceptor {
    private static final String TAG = "AddsesstionIntercpt";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String cookiesVerificationCode = (String) SPUtils.get("cookiesVerificationCode", "");
        // An empty value, which is also the default, means nothing was saved, so the request is
        // sent without that header.
        if (!cookiesVerificationCode.equals("")) {
            builder.addHeader("Cookie", cookiesVerificationCode);
        }
        Request compressedRequest = builder.build();
        return chain.proceed(compressedRequest);
    }
}
