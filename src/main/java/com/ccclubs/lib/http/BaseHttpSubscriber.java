/*
 * RxJava observer that sorts envelope replies by outcome, so subclasses implement only _onNext and
 * _onError. The API-error path and the 401 path reach _onError through overridable hooks, so a
 * subclass can step in on either before the generic handling.
 */
package com.ccclubs.lib.http;

import com.ccclubs.lib.bean.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for an envelope: success goes to _onNext, an API error code to handleApiException, an HTTP 401 to
 * handleErrorHttp401 and any other failure to _onError with ERROR_NETWORK.
 */
public abstract class BaseHttpSubscriber<T extends BaseResponse> implements Observer<T> {

    private static final String MESSAGE_NETWORK = "网络异常，请稍后重试";
    private static final String MESSAGE_401 = "登录已失效，请重新登录";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t.isSuccess()) {
            _onNext(t);
        } else {
            handleApiException(new BaseApiException(t.getCode(), t.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only HTTP 401 gets its own message; every other throwable, parse errors included,
        // becomes ERROR_NETWORK with the fixed network text.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            handleErrorHttp401();
        } else {
            _onError(MESSAGE_NETWORK, BaseErrorCode.ERROR_NETWORK);
        }
    }

    @Override
    public void onComplete() {
    }

    public void handleErrorHttp401() {
        _onError(MESSAGE_401, 401);
    }

    public void handleApiException(BaseApiException e) {
        _onError(e.getMessage(), e.getCode());
    }

    public abstract void _onNext(T t);

    public abstract void _onError(String message, int code);
}
