/*
 * OkHttp interceptor that logs the request line and body, passes the request on, then logs the
 * status, the final URL and either the response text or only its media type, and returns the
 * response unchanged.
 */
package com.galtevo.hyjf.http;

import com.galtevo.hyjf.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 打印请求和响应（响应体用 peekBody 读取，不消耗原响应）
 */
public class LogInterceptor implements Interceptor {
    private final String tag;

    public LogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        RequestBody rb = request.body();
        // Multipart bodies are not read and log as empty; any other body is written into an
        // in-memory buffer and read as UTF-8.
        if (rb != null && !(rb instanceof MultipartBody)) {
            Buffer buffer = new Buffer();
            rb.writeTo(buffer);
            body = buffer.readUtf8();
        }
        LogUtil.log(tag, request.method() + " " + request.url() + "\n" + body);
        Response response = chain.proceed(request);
        MediaType type = response.body() == null ? null : response.body().contentType();
        String text = type == null || "text".equals(type.type()) || type.subtype().contains("json")
                ? response.peekBody(1024 * 1024).string() : "(" + type + ")";
        LogUtil.log(tag, response.code() + " " + response.request().url() + "\n" + text);
        return response;
    }
}
