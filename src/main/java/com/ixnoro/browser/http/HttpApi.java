package com.ixnoro.browser.http;

import com.ccclubs.lib.bean.BaseResponse;
import com.ixnoro.browser.bean.HomeNewsBean;
import com.ixnoro.browser.bean.HomePageBean;
import com.ixnoro.browser.bean.LivesBean;
import com.ixnoro.browser.bean.RecommendAppBean;
import com.ixnoro.browser.bean.SearchHotBean;
import com.ixnoro.browser.bean.UploadBaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service. Paths are relative to the base URL set in HttpManager, and page is sent as a
 * query string. Each response arrives wrapped in the server's BaseResponse envelope; an upload is
 * sent to the URL given as a multipart file part plus a map of extra fields.
 */
public interface HttpApi {

    /**
     * 首页常用网址
     */
    @GET(URLHelper.URL_HOME_PAGE)
    Observable<BaseResponse<HomePageBean>> homePage();

    /**
     * 首页资讯
     */
    @GET(URLHelper.URL_HOME_NEWS)
    Observable<BaseResponse<List<HomeNewsBean>>> homeNews(@Query("page") String page);

    /**
     * 搜索热点
     */
    @GET(URLHelper.URL_SEARCH_HOT)
    Observable<BaseResponse<List<SearchHotBean>>> searchHot();

    /**
     * 直播数据
     */
    @GET(URLHelper.URL_LIVES)
    Observable<BaseResponse<List<LivesBean>>> lives();

    /**
     * 推荐应用
     */
    @GET(URLHelper.URL_RECOMMAND_APP)
    Observable<BaseResponse<List<RecommendAppBean>>> recommendApp();

    /**
     * 上传文件
     */
    @Multipart
    @POST()
    Observable<UploadBaseResponse<String>> uploadImageFile(@Url String url, @Part MultipartBody.Part filePart, @PartMap Map<String, Object> params);
}
