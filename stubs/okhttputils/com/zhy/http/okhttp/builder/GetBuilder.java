// Stands in for the okhttputils library (com.zhy), which is not served: a GET request.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request.Builder method(Request.Builder b) {
        return b.get();
    }
}
