// Part of the device stand-in: counts the app's open xUtils requests, so that the host can wait for them (see the class comment).
package com.obdetec.host;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes the place of the app's xUtils HttpManager and hands each request on to it. A request is
 * open from its start until its callback's onFinished has run on the main thread.
 */
class OpenRequests implements HttpManager {
    private final HttpManager http;
    private final AtomicInteger open = new AtomicInteger();

    private OpenRequests(HttpManager http) {
        this.http = http;
    }

    /** Counts from now on, with a count of its own (a request a former host left open is not counted). */
    static OpenRequests install() {
        HttpManager current = x.http();
        OpenRequests counting = new OpenRequests(current instanceof OpenRequests ? ((OpenRequests) current).http : current);
        x.Ext.setHttpManager(counting);
        return counting;
    }

    int open() {
        return open.get();
    }

    @Override
    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.GET, params, callback);
    }

    @Override
    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.POST, params, callback);
    }

    @Override
    public <T> Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
        open.incrementAndGet();
        return http.request(method, params, callback instanceof Callback.ProgressCallback
                ? new CountedProgress<>((Callback.ProgressCallback<T>) callback) : new Counted<>(callback));
    }

    @Override
    public <T> T getSync(RequestParams params, Class<T> resultType) throws Throwable {
        return http.getSync(params, resultType);
    }

    @Override
    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        return http.postSync(params, resultType);
    }

    @Override
    public <T> T requestSync(HttpMethod method, RequestParams params, Class<T> resultType) throws Throwable {
        return http.requestSync(method, params, resultType);
    }

    @Override
    public <T> T requestSync(HttpMethod method, RequestParams params, Callback.TypedCallback<T> callback) throws Throwable {
        return http.requestSync(method, params, callback);
    }

    /** The app's callback, closing the request once its onFinished has run. */
    private class Counted<T> implements Callback.TypedCallback<T> {
        final Callback.CommonCallback<T> callback;

        Counted(Callback.CommonCallback<T> callback) {
            this.callback = callback;
        }

        /** The result type the app's callback declares, which xUtils would read off it. */
        @Override
        public Type getLoadType() {
            return ParameterizedTypeUtil.getParameterizedType(callback.getClass(), Callback.CommonCallback.class, 0);
        }

        @Override
        public void onSuccess(T result) {
            callback.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            callback.onError(ex, isOnCallback);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            callback.onCancelled(cex);
        }

        @Override
        public void onFinished() {
            try {
                callback.onFinished();
            } finally {
                open.decrementAndGet();
            }
        }
    }

    private class CountedProgress<T> extends Counted<T> implements Callback.ProgressCallback<T> {
        CountedProgress(Callback.ProgressCallback<T> callback) {
            super(callback);
        }

        @Override
        public void onWaiting() {
            ((Callback.ProgressCallback<T>) callback).onWaiting();
        }

        @Override
        public void onStarted() {
            ((Callback.ProgressCallback<T>) callback).onStarted();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            ((Callback.ProgressCallback<T>) callback).onLoading(total, current, isDownloading);
        }
    }
}
