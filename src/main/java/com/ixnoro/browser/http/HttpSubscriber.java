/*
 * A subscriber base for API calls that routes both an HTTP 401 and an API error carrying
 * ERROR_NOT_LOGIN down a single logout path. Any other API error goes to _onError with its own
 * message and code.
 */
package com.ixnoro.browser.http;

import com.ccclubs.lib.bean.BaseResponse;
import com.ccclubs.lib.event.MessageEvent;
import com.ccclubs.lib.app.AppManager;
import com.ccclubs.lib.http.BaseApiException;
import com.ccclubs.lib.http.BaseHttpSubscriber;
import com.ccclubs.lib.util.EventBusHelper;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;

/**
 * HttpSubscriber
 */
public abstract class HttpSubscriber<T extends BaseResponse> extends BaseHttpSubscriber<T> {

    @Override
    public void handleErrorHttp401() {
        beginToLogin();
    }

    /**
     * Login info is cleared before the event is posted, so receivers of the event already find it
     * gone. All activities are then finished, and _onError receives the to-login message with code
     * 1.
     */
    private void beginToLogin() {
        AdvertSharedPref.clearLoginInfo();
        EventBusHelper.post(new MessageEvent(18));
        AppManager.getInstance().finishAllActivity();
        _onError(App.getContext().getString(R.string.to_login), ErrorCode.ERROR_NOT_LOGIN);
    }

    @Override
    public void handleApiException(BaseApiException e) {
        if (e.getCode() == ErrorCode.ERROR_NOT_LOGIN) {
            beginToLogin();
        } else {
            _onError(e.getMessage(), e.getCode());
        }
    }
}
