/*
 * Wraps each OkHttp call in a retry loop: the request is sent once, then re-sent up to
 * executionCount more times, with a fixed sleep before each retry, while the result is null,
 * unsuccessful or has no body. doRequest turns network failures into null responses, except on the
 * final allowed attempt, where the IOException reaches intercept and is kept. If every attempt
 * fails, the CacheManager entry for the request is returned instead; with no entry, the kept
 * exception is thrown.
 */
package com.zm.common.repository.http;

import android.content.Context;

import com.zm.common.util.LogUtils;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.CacheManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;

public class RetryInterceptor implements Interceptor {
    /**
     * Number of retries after the first call; also the attempt index at which doRequest stops
     * swallowing IOException.
     */
    public int executionCount;
    private long retryInterval;
    private Context context;

    RetryInterceptor(Builder builder, Context context) {
        executionCount = builder.executionCount;
        retryInterval = builder.retryInterval;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();

        response = doRequest(chain, request, 0);
        // Stays this empty exception when every attempt returned a failing response instead of
        // throwing.
        IOException exception = new IOException();
        int tryCount = 0;
        String url = request.url().url().toString();
        // With the defaults (3 retries, 1000 ms), a request that keeps failing is sent 4 times and
        // sleeps about 3000 ms in total.
        while (isFail(response) && tryCount < executionCount) {
            LogUtils.INSTANCE.tag("HttpCore").d("intercept Request is not successful, url : " + url + "retry : " + tryCount);
            long waitTime = getRetryInterval();
            try {
                LogUtils.INSTANCE.tag("HttpCore").d("Wait for = " + waitTime);
                // Blocks the OkHttp calling thread for the whole interval.
                Thread.sleep(waitTime);
                tryCount++;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // 如果发生异常,中断当前线程,这样任然可以正常判断当前请求状态
                throw new InterruptedIOException();   // 并且返回异常以便正常走错误请求逻辑(发生异常之后会抛出异常,走catch代码块)
            }
            try {
                // The previous response is closed before the next attempt so its connection is
                // released.
                if (response != null)
                    response.close();
                else
                    LogUtils.INSTANCE.tag("HttpCore").d("response == null , url = " + url);
                response = doRequest(chain, request, tryCount);
            } catch (IOException e) {
                exception = e;
            }
        }
        // The cached response is used only after all retries have failed; the last failed response
        // is closed first.
        if (isFail(response)) {
            if (response != null)
                response.close();
            Response cached = getCacheResponse(request);
            if (cached == null)
                throw exception;
            else
                response = cached;
        }

        return response;
    }

    private Response getCacheResponse(Request request) {
        return CacheManager.getInstance(context).getCache(request);
    }

    private boolean isFail(Response response) {
        // A 2xx response with no body, such as a 204 or a HEAD reply, also counts as a failure
        // here.
        return response == null || !response.isSuccessful() || !HttpHeaders.hasBody(response);
    }

    // Only the last attempt propagates the IOException; earlier failures yield null
    private Response doRequest(Chain chain, Request request, int attempt) throws IOException {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // With executionCount 0 the first attempt rethrows, so intercept fails before any
            // retry or cache lookup.
            if (attempt == executionCount)
                throw e;
        }
        return response;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public static final class Builder {
        private int executionCount = 3;
        private long retryInterval = 1000;

        public Builder() {

        }

        public Builder executionCount(int val) {
            executionCount = val;
            return this;
        }

        public Builder retryInterval(long val) {
            retryInterval = val;
            return this;
        }

        public RetryInterceptor build(Context context) {
            return new RetryInterceptor(this, context);
        }

    }
}
