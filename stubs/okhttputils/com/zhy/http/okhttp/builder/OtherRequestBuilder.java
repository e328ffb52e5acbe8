// Stands in for the okhttputils library (com.zhy), which is not served: a request with another method (PUT, DELETE).
package com.zhy.http.okhttp.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder b) {
        return b.method(method, requestBody);
    }
}
