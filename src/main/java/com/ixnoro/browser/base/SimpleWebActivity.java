/*
 * Shows a web page in a WebView whose title, URL and back-button flag arrive as intent extras.
 * initView reads the extras, sets up the title bar and share menu, configures the WebView and
 * installs two clients, then loads the URL with public header params. ProtocolWebViewClient checks
 * each navigation: URLs recognised as a JS protocol go to handleJsProtocal, which runs a matching
 * bean and reports success or error back to the page. Other URLs record the page being left in
 * history and move currentUrl forward. Page start, finish and error callbacks share loadError to
 * switch the progress bar and loading layout, and page titles flow from onPageFinished through
 * updatePageTitle to the title listener.
 */
package com.ixnoro.browser.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ccclubs.lib.annotation.BindEventBus;
import com.ccclubs.lib.event.MessageEvent;
import com.ccclubs.lib.util.NetworkUtil;
import com.ccclubs.lib.util.LogUtil;
import com.ccclubs.lib.util.StringUtil;
import com.ccclubs.lib.widget.WebView4Scroll;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.util.CallUtil;
import com.ixnoro.browser.dialog.ShareCommonDialog;
import com.ixnoro.browser.http.HttpManager;
import com.ixnoro.browser.ui.history.HistoryRecorder;
import com.ixnoro.browser.webjs.bean.CallPhoneJsBean;
import com.ixnoro.browser.webjs.bean.GetShareJsBean;
import com.ixnoro.browser.webjs.bean.JsProtocal;
import com.ixnoro.browser.webjs.bean.NavigateToBrowser;
import com.ixnoro.browser.webjs.bean.OpenWebJsBean;

import ezy.ui.layout.LoadingLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SimpleWebActivity extends BaseZcActivity {

    /**
     * Fallback title, replaced by a non-empty "title" extra; it stays in the title bar while the
     * WebView has no back history.
     */
    private String defaultTitle = "球迅浏览器";
    @BindView(R.id.progressbar_webview)
    ProgressBar mProgressbar;
    @BindView(R.id.web_view)
    WebView4Scroll mWebView;
    /**
     * Initial URL from the "url" extra; onResume reloads it when needReload is true.
     */
    private String url;
    private String pageTitle;
    /**
     * URL of the page now shown; it moves forward on every non-protocol navigation, and the share
     * button uses it and does nothing while it is empty.
     */
    private String currentUrl;
    private PageTitleListener pageTitleListener;
    private boolean showLeft = true;
    /**
     * Set by onReceivedError and cleared by onPageStarted and by the retry click; onPageFinished
     * shows content only while it is false, so a failed load keeps its error view.
     */
    private boolean loadError = false;
    private String errorUrl = "";
    private boolean needReload = false;
    /**
     * While true, dispatchTouchEvent consumes every touch before any view sees it.
     */
    private boolean touchBlocked = false;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * 设置页面标题改变监听
     */
    public void setOnWebViewPageTitleChangedListener(PageTitleListener pageTitleListener) {
        // Only one listener is held, so a later call replaces the earlier one; initWebSettings
        // installs the one that updates the title bar.
        this.pageTitleListener = pageTitleListener;
    }

    @Override
    public void initExtras() {

    }

    /**
     * 申明页面标题改变接口
     */
    public interface PageTitleListener {
        void onTitleChanged(String title);
    }

    /**
     * 从其它页面跳转启动浏览器
     */
    public static void start(Context context, String title, String url) {
        // Uses the default showLeft of true and launches this class itself.
        startWithClass(context, title, url, true, SimpleWebActivity.class);
    }

    /**
     * Lets a subclass be launched with the same three extras, which initView reads back under the
     * same keys.
     */
    public static void startWithClass(Context context, String title, String url, boolean showLeft, Class<? extends SimpleWebActivity> webActivityClass) {
        Intent intent = new Intent(context, webActivityClass);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("show_left",showLeft);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    public void initView() {
        if (titleBar.isAvailable()) {
            // The button is shown when the extra is missing, because the default is true.
            showLeft = getIntent().getBooleanExtra("show_left",true);
            titleBar.setLeftButton(showLeft, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back first walks the WebView's own history and leaves the screen only when
                    // there is nothing to go back to.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        onBackPressed();
                    }
                }
            },"");
        }

        if (getIntent() != null) {
            // A null or empty title extra keeps defaultTitle.
            if (! StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
                defaultTitle = getIntent().getStringExtra("title");
                if (titleBar.isAvailable()) {
                    titleBar.setTitle(defaultTitle);
                }
            }
            url = getIntent().getStringExtra("url");
        }
        // Both start from the launch values so sharing works before any navigation or title
        // callback.
        currentUrl = url;
        pageTitle = defaultTitle;
        titleBar.setRightIcon(R.drawable.icon_title_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is ignored while no URL is known.
                if (TextUtils.isEmpty(currentUrl))
                    return;
                ShareCommonDialog.newInstance(pageTitle, "球讯浏览器球迷专用浏览器", currentUrl)
                        .show(getSupportFragmentManager(), ShareCommonDialog.TAG);
            }
        });
        // Settings and both clients must be in place before loadUrl, or the first load would skip
        // protocol handling and progress updates.
        initWebSettings();
        // Only this first load sends the public header params; the onResume reload and the error
        // retry call loadUrl without them.
        mWebView.loadUrl(url, HttpManager.getHeaderPublicParams());
    }

    private void initWebSettings() {
        WebSettings settings = mWebView.getSettings();
        //设置默认缩放
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);// 缓存最多8M
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // 设置是否支持变焦 若支持变焦，则显示变焦按钮
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // 有缓存就用缓存没有就上网
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true); //开启js
        mWebView.requestFocus();
        mWebView.setSwipeRefreshLayout(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an HTTPS page may not load HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebChromeClient(new JsDialogChromeClient());
        mWebView.setWebViewClient(new ProtocolWebViewClient());
        // This listener is what updatePageTitle calls.
        setOnWebViewPageTitleChangedListener(new PageTitleListener() {
            @Override
            public void onTitleChanged(String title) {
                // Ignores titles that arrive once the view field has been cleared.
                if (mWebView == null)
                    return;
                pageTitle = title;
                // pageTitle always takes the new title for sharing. On the first page with a
                // non-empty defaultTitle the bar keeps defaultTitle; once there is back history,
                // or no default exists, the page's own title is shown.
                if (mWebView.canGoBack() || TextUtils.isEmpty(defaultTitle)) {

                    if (titleBar.isAvailable())
                        titleBar.setTitle(title);
                } else {
                    if (titleBar.isAvailable()) {
                        titleBar.setTitle(defaultTitle);
                    }
                }
            }
        });
    }

    @Override
    protected int getTitleBarColor() {
        return R.color.webview_title_color;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload sends no public header params, unlike the first load in initView.
        if (needReload && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 定义webview-client 处理协议
     */
    private class ProtocolWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) { // 控制网页在webview中打开
            // Each intercepted navigation sets the left button again when showLeft allows it,
            // using the overload without the text argument.
            if ( titleBar.isAvailable() && showLeft) {
                titleBar.setLeftButton(true, new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            onBackPressed();
                        }
                    }
                });
            }
            LogUtil.log("js to app", url);
            /**
             * 识别协议
             */
            final JsProtocal protocal = new JsProtocal(url, JsProtocal.class);
            if (protocal.isJsProtocal()) {
                // Any exception from a handler is logged and sent back to the page as an error, so
                // a bad payload does not crash the activity.
                try {
                    /**
                     * 处理js协议数据
                     */
                    handleJsProtocal(protocal, url);
                } catch (Exception e) {
                    LogUtil.log("js to app exception", "exception = " + getString(R.string.error_js_to_app_data_exception) + "---" + e.toString());
                    JsProtocal.sendJsError(protocal, mWebView, getString(R.string.error_js_to_app_data_exception));
                }
                // Returning true stops the WebView from navigating to the protocol URL.
                return true;
            }

            /**
             * 其他协议-----交给父类处理
             */
            else {
                /**
                 * 网页跳转
                 */
                HistoryRecorder.record(pageTitle, currentUrl);
                currentUrl = url;
                // The default WebViewClient returns false here, so the WebView loads the URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgressbar != null) {
                mProgressbar.setVisibility(View.VISIBLE);
            }
            // Clears any earlier failure so this load can show its content when it finishes.
            loadError = false;
            if (mLoadingLayout != null) {
                mLoadingLayout.showLoading();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //获得网页的标题
            updatePageTitle(view.getTitle());

            if (mProgressbar != null) {
                mProgressbar.setVisibility(View.GONE);
            }
            if (titleBar != null && titleBar.isAvailable()) {
                // Once there is back history, a close button finishes the activity directly
                // instead of stepping back.
                if (view.canGoBack()) {
                    titleBar.showClose(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else {
                    titleBar.hideClose();
                }
            }
            // After a failed load, loadError is still true here, so the error view is not replaced
            // by content.
            if (!loadError) {
                if (mLoadingLayout != null) {
                    mLoadingLayout.showContent();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
            // Remembered so the retry click reloads the URL that failed rather than the initial
            // one.
            errorUrl = failingUrl;
            mLoadingLayout.showError();
            // Each error sets the click listener again. When there is no network, the click only
            // shows a toast and the error view stays.
            mLoadingLayout.findViewById(R.id.error_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(App.getContext())) {
                        showToast(R.string.http_internet_exception_connect);
                        return;
                    }
                    // onPageStarted clears the flag again when the reload begins.
                    loadError = false;
                    mWebView.loadUrl(errorUrl);
                }
            });

        }
    }

    /**
     * 处理js协议数据
     */
    private void handleJsProtocal(JsProtocal protocal, String url) {
        LogUtil.log(TAG, url);
        /**
         * 根据不同动作类型做相应的处理
         */
        if (TextUtils.equals(protocal.getAction(), "getShare")) { //分享
            GetShareJsBean getShareJsBean = new GetShareJsBean(url);
            // The share call runs before executeDo and whatever its result; the reply to the page
            // depends only on executeDo.
            CallUtil.share(this, getShareJsBean.getTitle(), getShareJsBean.getContent(), getShareJsBean.getLink(), getShareJsBean.getAppid());
            if (getShareJsBean.executeDo(this)) {
                /**
                 * 处理成功
                 */
                JsProtocal.sendJsSuccess(getShareJsBean, mWebView);
            } else {
                /**
                 * 处理失败
                 */
                JsProtocal.sendJsError(getShareJsBean, mWebView, getString(R.string.error_js_call_app_exception));
            }

        } else if (TextUtils.equals(protocal.getAction(), "callPhone")) { //调用手机
            CallPhoneJsBean callPhoneJsBean = new CallPhoneJsBean(url);
            if (callPhoneJsBean.executeDo(this)) {
                /**
                 * 处理成功
                 */
                JsProtocal.sendJsSuccess(callPhoneJsBean, mWebView);
            } else {
                /**
                 * 处理失败
                 */
                JsProtocal.sendJsError(callPhoneJsBean, mWebView, getString(R.string.error_js_call_app_exception));
            }

        } else if (TextUtils.equals(protocal.getAction(), "openWeb")) { //打开网页
            OpenWebJsBean openWebJsBean = new OpenWebJsBean(url);
            if (openWebJsBean.executeDo(this)) {
                /**
                 * 处理成功
                 */
                JsProtocal.sendJsSuccess(openWebJsBean, mWebView);
            } else {
                /**
                 * 处理失败
                 */
                JsProtocal.sendJsError(openWebJsBean, mWebView, getString(R.string.error_js_call_app_exception));
            }

        } else if (TextUtils.equals(protocal.getAction(), "navigateToBrowser")) {
            NavigateToBrowser navigateToBrowser = new NavigateToBrowser(url);
            if (navigateToBrowser.executeDo(this)) {
                /**
                 * 处理成功
                 */
                JsProtocal.sendJsSuccess(navigateToBrowser, mWebView);
            } else {
                /**
                 * 处理失败
                 */
                JsProtocal.sendJsError(navigateToBrowser, mWebView, getString(R.string.error_js_call_app_exception));
            }

        }

    }

    /**
     * 当webview的 页面标题改变时调用
     */
    private void updatePageTitle(String title) {
        // A null or empty title is dropped, so the title bar keeps what it showed.
        if (TextUtils.isEmpty(title))
            return;
        // A blank page's title is replaced with the not-found string before it reaches the
        // listener.
        if (TextUtils.equals("about:blank", title)) {
            title = getString(R.string.not_found_webpage);
        }
        if (null != pageTitleListener) {
            this.pageTitleListener.onTitleChanged(title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(MessageEvent messageEvent) {
        if (messageEvent == null)
            return;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden first and destroyed after super.onDestroy, and must not be used
        // after destroy.
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }

    }

    @Override
    public void finish() {
        // Detaches mWebView from the window's decor view before the activity finishes.
        ViewGroup vg = (ViewGroup) getWindow().getDecorView();
        if (vg != null) {
            if (mWebView != null) {
                vg.removeView(mWebView);
            }
        }
        super.finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 重写试图弹出框的方法
     */
    private class JsDialogChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and feeds the bar directly.
            if (mProgressbar != null)
                mProgressbar.setProgress(newProgress);
        }

        /**
         * 重写确认提示框弹出方法
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // A JS confirm() is shown as this app dialog instead of the WebView's default one.
            AlertDialog.Builder builder = new AlertDialog.Builder(SimpleWebActivity.this,
                    R.style.AlertDialog);
            //获取屏幕宽高
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The dialog is 90% of the screen width, for example 1080 px × 0.9 = 972 px.
            double width = dm.widthPixels * 0.9;
            AlertDialog dialog = builder.setMessage(message)
                    .setPositiveButton(R.string.sure, (confirmDialog, which) -> result.confirm())
                    .setNegativeButton(R.string.cancel, (confirmDialog, which) -> result.cancel())
                    .setOnCancelListener(confirmDialog -> result.cancel())
                    .create();
            dialog.show();
            // The width is applied to the dialog's window after show().
            dialog.getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
            // True tells the WebView the app is handling the dialog and will resolve the result.
            return true;
        }
    }

}
