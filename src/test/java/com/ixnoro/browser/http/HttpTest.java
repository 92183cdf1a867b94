/*
 * Tests the OkHttp client built by HttpManager and the HttpSubscriber callbacks against a
 * MockWebServer and the stub content server. They check that every request and upload carries plat
 * and ver, that cookies outlive the client that received them, and how 401, code 1, other codes
 * and failures reach _onNext or _onError. setUp starts the server and registers this instance on
 * the default EventBus, so onEvent records the codes of posted MessageEvents; tearDown undoes
 * both. searchHot queues one response, runs the call and leaves the outcome in the error field for
 * the assertions.
 */
package com.ixnoro.browser.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;

import com.ccclubs.lib.bean.BaseResponse;
import com.ccclubs.lib.event.MessageEvent;
import com.google.gson.Gson;
import com.ixnoro.browser.R;
import com.ixnoro.browser.Stub;
import com.ixnoro.browser.bean.HomeNewsBean;
import com.ixnoro.browser.bean.SearchHotBean;
import com.ixnoro.browser.sharedpre.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.CustomConverterFactory;

/**
 * Requests and uploads carry plat/ver, cookies persist, and 401 / code 1 / other codes / failures reach the subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in
     * setUp.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Codes of the MessageEvents posted during the current test, in order.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Result of the last searchHot: "ok <item count>" on success, or "<code> <message>" on error.
     */
    private String error;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Without registering, onEvent would receive nothing. Unregistering in tearDown stops an
        // old test instance from staying on the process-wide bus and collecting later tests'
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getCode());
    }

    private HttpApi mockApi() {
        // Uses HttpManager's own client so its interceptors and cookie handling apply.
        // RxJava2CallAdapterFactory.create() makes calls run synchronously on the subscribing
        // thread, so results are in place when subscribe returns.
        return new Retrofit.Builder().baseUrl(server.url("/")).client(HttpManager.getInstance().createOkHttpClient())
                .addConverterFactory(CustomConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(HttpApi.class);
    }

    private void searchHot(MockResponse response) {
        server.enqueue(response);
        // Each call overwrites error, so every assertion sees only the latest outcome.
        mockApi().searchHot().subscribe(new HttpSubscriber<BaseResponse<List<SearchHotBean>>>() {
            @Override
            public void _onNext(BaseResponse<List<SearchHotBean>> r) {
                error = "ok " + r.getData().size();
            }

            @Override
            public void _onError(String message, int code) {
                error = code + " " + message;
            }
        });
    }

    @Test
    public void apiReachesServerWithPublicParamsAndReturnsBeans() throws Exception {
        Stub.server();
        // blockingFirst waits for the first emission; the five items and their non-empty titles
        // come from the data served after Stub.server().
        List<HomeNewsBean> news = HttpManager.getApi().homeNews("3").blockingFirst().getData();
        assertEquals(5, news.size());
        assertTrue(news.get(0).getTitle().length() > 0);

        searchHot(new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":[{\"name\":\"a\"}]}"));
        assertEquals("ok 1", error);
        // The plain GET reaches the server with plat and ver appended to its query.
        assertEquals("/api/v2/search_hot?plat=android&ver=1.0.0", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":\"u.png\"}"));
        // The upload goes to the full URL passed in, as a multipart part named "file", and its
        // path below shows plat and ver are added to uploads too.
        assertEquals("u.png", mockApi().uploadImageFile(server.url("/up").toString(), MultipartBody.Part.createFormData(
                "file", "a.png", RequestBody.create(null, "x")), URLHelper.uploadImageFile()).blockingFirst().getData());
        assertEquals("/up?plat=android&ver=1.0.0", server.takeRequest().getPath());
    }

    @Test
    public void cookiesAreKeptStoredAndSentByANewClient() throws Exception {
        // Three responses set cookies: sid and deviceId without a Domain attribute, and uid with
        // Domain set to the server's host name. Two plain responses follow for the later clients.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "deviceId=d1; Path=/"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "uid=7; Domain=" + server.getHostName()));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        OkHttpClient first = HttpManager.getInstance().createOkHttpClient();
        for (String path : new String[]{"/a", "/b", "/c"}) {
            first.newCall(new Request.Builder().url(server.url(path)).build()).execute().close();
        }
        // Cookies received by the client can be read from Android's CookieManager for the server
        // URL.
        assertTrue(CookieManager.getInstance().getCookie(server.url("/").toString()).contains("deviceId=d1"));
        // The new clients send cookies they never received themselves, so those cookies must come
        // from stored state.
        OkHttpClient second = HttpManager.getInstance().createOkHttpClient();
        second.newCall(new Request.Builder().url(server.url("/d")).build()).execute().close();
        OkHttpClient third = HttpManager.getInstance().createOkHttpClient();
        third.newCall(new Request.Builder().url(server.url("/e").newBuilder().host("127.0.0.1").build()).build()).execute().close();
        // Skips the three requests sent by the first client.
        for (int i = 0; i < 3; i++) server.takeRequest();
        // /d on the original host sends all three cookies.
        assertEquals(Arrays.asList("deviceId=d1", "sid=abc", "uid=7"), sentCookies());
        assertEquals(Arrays.asList("deviceId=d1", "sid=abc"), sentCookies());
    }

    private List<String> sentCookies() throws InterruptedException {
        // The cookies are sorted because the order within the Cookie header is not fixed; a
        // request without that header would throw here.
        List<String> cookies = new ArrayList<>(Arrays.asList(server.takeRequest().getHeader("Cookie").split("; ")));
        Collections.sort(cookies);
        return cookies;
    }

    @Test
    public void notLoggedInClearsLoginFinishesActivitiesAndTellsTheCaller() {
        Context app = RuntimeEnvironment.getApplication();
        String toLogin = app.getString(R.string.to_login);
        // Both forms of "not logged in" are checked: an HTTP 401 and a JSON body with code 1.
        for (MockResponse response : new MockResponse[]{new MockResponse().setResponseCode(401),
                new MockResponse().setBody("{\"code\":1,\"message\":\"x\",\"data\":\"\"}")}) {
            // The token and events are reset each round, so the assertions below show the effect
            // of this response alone.
            app.getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
            events.clear();
            Activity open = Robolectric.buildActivity(com.ixnoro.browser.ui.main.MainActivity.class).create().get();
            searchHot(response);
            // The caller gets code 1 with the to_login string, not the server's message "x".
            assertEquals("1 " + toLogin, error);
            assertEquals("", new UserPrefs(app).getToken());
            // The first MessageEvent posted carries code 18.
            assertEquals(18, events.get(0));
            // The MainActivity opened before the call is being finished.
            assertTrue(open.isFinishing());
        }
    }

    @Test
    public void otherCodesAndFailuresKeepTheirMessage() {
        // For any other business code, the code and the server's message are passed through
        // unchanged.
        searchHot(new MockResponse().setBody("{\"code\":5,\"message\":\"bad\",\"data\":{}}"));
        assertEquals("5 bad", error);
        searchHot(new MockResponse().setResponseCode(500));
        // An HTTP 500 and an unparsable body both give code -1; only the prefix is checked, since
        // the rest of the message comes from the failure.
        assertTrue(error.startsWith("-1 "));
        searchHot(new MockResponse().setBody("not json"));
        assertTrue(error.startsWith("-1 "));
    }
}
