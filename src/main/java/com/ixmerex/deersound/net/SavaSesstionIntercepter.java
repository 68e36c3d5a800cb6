/*
 * OkHttp interceptor that, after each response, stores the name=value part of every Set-Cookie
 * header under the key cookiesVerificationCode.
 */
package com.ixmerex.deersound.net;

import com.ixmerex.deersound.utils.SPUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/*
保存服务器返回的会话Cookie(验证码会话)，AddsesstionIntercpt 在之后的请求中带回
 */
public class SavaSesstionIntercepter implements Interceptor {
    private static final String TAG = "SavaSesstionIntercepter";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        if (!cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (String header : cookies) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                // Attributes after the first semicolon are dropped and the cookies are joined with
                // "; ". For example, headers a=1; Path=/ and b=2 store a=1; b=2, replacing any
                // earlier value; a response without cookies leaves the stored value untouched.
                cookie.append(header.split(";")[0]);
            }
            SPUtils.put("cookiesVerificationCode", cookie.toString());
        }
        return response;
    }
}
