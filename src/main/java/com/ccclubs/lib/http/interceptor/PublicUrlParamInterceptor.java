/*
 * OkHttp interceptor that appends the configured public parameters to every request's query string
 * before it is sent.
 */
package com.ccclubs.lib.http.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求的 URL 加上公共参数；请求里已有的同名参数保持不变。
 */
public class PublicUrlParamInterceptor implements Interceptor {

    private Map<String, String> publicParams = new LinkedHashMap<>();

    public void setPublicParams(Map<String, String> publicParams) {
        this.publicParams = publicParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : publicParams.entrySet()) {
            // Checks the original URL, so a parameter the caller set wins: with public token=a,
            // ?token=b stays token=b, while ?x=1 becomes ?x=1&token=a.
            if (url.queryParameter(entry.getKey()) == null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
