/*
 * Lazily builds a single Retrofit client for HttpApi and hands it out through getApi(). The
 * constructor configures Gson with a fixed date pattern and reads the base URL from the app
 * config. It also installs an OkHttp client with a disk cache, an interceptor that adds the public
 * parameters, the persisting cookie jar, request logging and 20-second timeouts. The static
 * helpers produce the same public parameters for code that appends them to a URL string itself.
 */
package com.ixnoro.browser.http;

import android.text.TextUtils;

import com.ccclubs.lib.http.interceptor.LoggingInterceptor;
import com.ccclubs.lib.http.interceptor.PublicUrlParamInterceptor;
import com.ccclubs.lib.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnoro.browser.app.App;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.CustomConverterFactory;

public class HttpManager {
    /**
     * Pattern Gson uses to read and write Date fields in request and response bodies.
     */
    private static final String GSON_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String HTTP_CLIENT_CACHE_DIR = "acmeCache";
    /**
     * 100 * 1024 * 1024 is 104,857,600 bytes, computed in int range and then widened to long.
     */
    private static final long HTTP_CLIENT_CACHE_SIZE = 100 * 1024 * 1024;        // 100MB

    private HttpApi mHttpApi;
    /**
     * Declared volatile so that a thread passing the unlocked first check with a non-null value
     * also sees the instance's fully built fields.
     */
    private static volatile HttpManager sInstance;

    /**
     * Reachable only through getInstance(). App.getConfig() and App.getContext() must be ready
     * before the first call, because the base URL and the cache directory are both read here.
     */
    private HttpManager() {
        Gson gson = new GsonBuilder()
                .setDateFormat(GSON_DATE_FORMAT)
                .create();
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(App.getConfig().getBaseUrl())
                .client(createOkHttpClient())
                .addConverterFactory(CustomConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mHttpApi = retrofit.create(HttpApi.class);
    }

    public static HttpManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from building two clients.
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpManager();
                }
            }
        }
        return sInstance;
    }

    public static HttpApi getApi() {
        return getInstance().mHttpApi;
    }

    public OkHttpClient createOkHttpClient() {
        // The cache sits in a subdirectory of the app's external cache directory, and OkHttp
        // evicts entries once it grows past 100MB.
        Cache cache = new Cache(new File(App.getContext().getExternalCacheDir(), HTTP_CLIENT_CACHE_DIR), HTTP_CLIENT_CACHE_SIZE);
        CookieManager cookieManager = new CookieManager();
        //设置默认cookie策略为支持全部cookie
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        PublicUrlParamInterceptor urlParamInterceptor = new PublicUrlParamInterceptor();
        // The public parameters are computed once here, so the version name stays fixed for the
        // lifetime of this client.
        urlParamInterceptor.setPublicParams(getPublicParams());
        //创建CookieJar对象
        CookieJar cookieJar = new MyJavaNetCookieJar();
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor receives the request after the public-parameter interceptor has handled it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(urlParamInterceptor)
                .cookieJar(cookieJar)
                .addInterceptor(new LoggingInterceptor().getLogging())
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        return okHttpClient;
    }

    /**
     * Null or empty input returns an empty string. A URL that already contains plat=android&ver is
     * returned unchanged, so repeated calls do not add the parameters twice. With version 1.2, a/b
     * becomes a/b?plat=android&ver=1.2, and a/b?x=1 becomes a/b?x=1&plat=android&ver=1.2.
     */
    public static String getPublicParamsUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("plat=android&ver")) return url;
        StringBuilder params = new StringBuilder();
        if (url.contains("?")) {
            params.append(url);
            params.append("&");
        } else {
            params.append(url);
            params.append("?");
        }

        // 拼接公共参数
        StringBuilder arg = new StringBuilder();
        for (Map.Entry<String, String> entry : getPublicParams().entrySet()) {
            arg.append(entry.getKey());
            arg.append("=");
            arg.append(entry.getValue());
            arg.append("&");
        }

        // 去掉最后一个&
        params.append(arg.toString().substring(0, arg.length() - 1));
        // Removes every space in the whole result, including spaces in the original URL, not only
        // those in the appended values.
        return params.toString().replace(" ", "");
    }

    public static Map<String, String> getPublicParams() {
        // LinkedHashMap keeps plat ahead of ver, which is the order the already-added check in
        // getPublicParamsUrl looks for.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("plat", "android");
        map.put("ver", AppUtil.getVersionName(App.getContext()));
        return map;
    }

    public static Map<String, String> getHeaderPublicParams() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("qx_user_agent", "acmebro_android");
        return map;
    }
}
