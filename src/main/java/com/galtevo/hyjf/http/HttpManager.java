/*
 * Sends HTTP requests through OkHttpUtils with the saved access token and turns the replies into
 * calls on a HttpListener or an AddBankCardActivity. Each public method reads the "access_token"
 * preference at call time and sends it as the Access-Token header, then handles the result in an
 * anonymous StringCallback. Every callback closes the shared LoadingUtil dialog. Errors become a
 * toast, or, when the message matches "401", a local "error_to_login" broadcast. In most methods a
 * JSON reply's "code" is sorted: 0 is success, the ranges 2060–2069 and 2090–2099 map to fixed
 * fail ids 666 and 888, and other codes toast the server's "msg" and report failure. The token and
 * intent fields are overwritten by later calls rather than kept per request.
 */
package com.galtevo.hyjf.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.activity.AddBankCardActivity;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.SystemUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    /**
     * The Context is used to read the token preference and the app version name, and to show
     * toasts; it is held for the whole life of the manager.
     */
    private Context mContext;
    /**
     * Written only by AsynGet and AsynGetUrl just before they build their request; the other
     * methods read the preference directly and leave this field alone.
     */
    private String token;
    private LocalBroadcastManager broadcastManager;
    /**
     * Replaced with a fresh Intent on every 401 error, so it only holds the most recent login
     * broadcast.
     */
    private Intent intent;

    public HttpManager(Context context) {
        mContext = context;
        // A LocalBroadcastManager delivers only inside this app process, so "error_to_login"
        // reaches only receivers registered with this same manager instance.
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Sends a GET to the full url given by the caller, with no API.BASE_HOST prefix, so any query
     * string must already be in url; action supplies only the id passed back to the listener and
     * the name used in logs.
     */
    public void AsynGet(final HttpListener listener, final API.ApiAction action, String url) {
        // The token is read fresh on each call, so a token saved after this manager was
        // constructed is still sent.
        token = SpUtils.getString(mContext, "access_token");
        LogUtil.log("url=" + url);
        //  添加token到请求头
        OkHttpUtils.get()
                .url(url)
                .addHeader("Access-Token", token)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.log("error:" + e.getMessage());
                        LoadingUtil.getInstance().closeLoading();

                        // A null or empty exception message is always shown as the timeout toast
                        // (系统超时); only non-empty messages are checked for status codes.
                        if (TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(mContext, "系统超时");
                        } else {
                            // Status is recognised from the message text via ParseUtils.isInClude,
                            // testing "401" before "403", so a message that matches both is
                            // handled as 401. A 401 sends the login broadcast without a toast; 403
                            // shows the no-permission toast; anything else shows the busy toast.
                            // The listener is never told about errors.
                            if (ParseUtils.isInClude(e.getMessage(), "401")) {
                                //处理token失效情况, 广播通知跳到登陆页面
                                intent = new Intent();
                                intent.setAction("error_to_login");
                                broadcastManager.sendBroadcast(intent);
                            } else if (ParseUtils.isInClude(e.getMessage(), "403")) {
                                ToastUtils.showToast(mContext, "无操作权限");
                            } else {
                                ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtil.log("method:" + action.allName + "\nresult:" + response);
                        // The dialog is closed before any parsing, so it still goes away when the
                        // body is not valid JSON and the catch below is reached.
                        LoadingUtil.getInstance().closeLoading();


                        try {
                            JSONObject object;
                            int code;
                            // Arrays, non-object text and objects without "code" all go straight
                            // to onHttpSuccess unparsed, so listeners of this method must cope
                            // with any body shape.
                            if (response.startsWith("[")) {
                                listener.onHttpSuccess(action.id, response, id);
                                return;
                            }
                            if (!response.startsWith("{")) {
                                listener.onHttpSuccess(action.id, response, id);
                                return;
                            }
                            object = new JSONObject(response);
                            if (!object.has("code")) {
                                listener.onHttpSuccess(action.id, response, id);
                                return;
                            }
                            // getInt throws JSONException when "code" is neither a number nor a
                            // numeric string. That ends in the catch, and the listener is not
                            // called.
                            code = object.getInt("code");
                            // Example: code 2065 falls in 2060–2069 and becomes
                            // onHttpFail(action.id, 666, "need graphic captcha"). Code 2093
                            // becomes 888 with "request the code again". In both cases the
                            // server's msg is dropped and no toast is shown.
                            if (code == 0) {
                                listener.onHttpSuccess(action.id, response, id);
                            } else if (code >= 2060 && code <= 2069) {
                                listener.onHttpFail(action.id, 666, "需要请求图形验证码");
                            } else if (code >= 2090 && code <= 2099) {
                                listener.onHttpFail(action.id, 888, "需要重新请求验证码");
                            } else {
                                //   如果不是判断列表 直接弹出错误信息
                                if (!url.contains(API.isHasShowDate.allName)) {
                                    ToastUtils.showToast(mContext, object.getString("msg"));
                                }
                                listener.onHttpFail(action.id, code, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed. No listener callback follows, so a
                            // caller waiting on this request gets neither success nor failure.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The HTTP verb comes from how the caller created the OtherRequestBuilder. This method only
     * sets the url to API.BASE_HOST plus action.allName and adds the token header.
     */
    public void AsynDelete(final HttpListener listener, final API.ApiAction action, OtherRequestBuilder builder) {

        builder
                .url(API.BASE_HOST + action.allName)
                //  添加token到请求头
                .addHeader("Access-Token", SpUtils.getString(mContext, "access_token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingUtil.getInstance().closeLoading();
                        LogUtil.log("error:" + e.getMessage());
                        if (TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(mContext, "系统超时");
                        } else {
                            if (ParseUtils.isInClude(e.getMessage(), "401")) {
                                //处理token失效情况, 广播通知跳到登陆页面
                                intent = new Intent();
                                intent.setAction("error_to_login");
                                broadcastManager.sendBroadcast(intent);
                            } else if (ParseUtils.isInClude(e.getMessage(), "403")) {
                                ToastUtils.showToast(mContext, "无操作权限");
                            } else {
                                ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingUtil.getInstance().closeLoading();

                        JSONObject object;
                        try {
                            // The body is parsed before it is logged, so a non-JSON response is
                            // never logged here and goes straight to the catch.
                            object = new JSONObject(response);
                            LogUtil.log("method:" + action.allName + "\nresult:" + response);

                            // A JSON object without "code" produces no listener call at all,
                            // unlike AsynGet, which treats such a body as success.
                            if (object.has("code")) {
                                int code = object.getInt("code");
                                if (code == 0) {
                                    listener.onHttpSuccess(action.id, response, id);
                                } else if (code >= 2060 && code <= 2069) {
                                    listener.onHttpFail(action.id, 666, "需要请求图形验证码");
                                } else if (code >= 2090 && code <= 2099) {
                                    listener.onHttpFail(action.id, 888, "需要重新请求验证码");
                                } else {
                                    // Unlike AsynGet, every other nonzero code toasts the server
                                    // msg unconditionally before reporting failure.
                                    ToastUtils.showToast(mContext, object.getString("msg"));
                                    listener.onHttpFail(action.id, code, object.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Public entry point for form POSTs; it hands straight to AsynInit, so both behave
     * identically.
     */
    public void AsynPost(final HttpListener listener, final API.ApiAction action, final PostFormBuilder builder) {
        AsynInit(listener, action, builder);
    }

    /**
     * 异步POST请求
     */
    private void AsynInit(final HttpListener listener, final API.ApiAction action, final PostFormBuilder builder) {

        // Any exception thrown while building or dispatching, for example from the version-name
        // lookup, is caught and dropped. In that case no callback runs and this method does not
        // close the loading dialog.
        try {
            // Every form POST carries two extra form fields alongside the caller's params:
            // appVersion from SystemUtils.getVersionName and mobileType "Android".
            builder
                    .url(API.BASE_HOST + action.allName)
                    //  添加token到请求头
                    .addHeader("Access-Token", SpUtils.getString(mContext, "access_token"))
                    .addParams("appVersion", SystemUtils.getVersionName(mContext))
                    .addParams("mobileType", "Android")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoadingUtil.getInstance().closeLoading();
                            LogUtil.log("error:" + action.allName + e.getMessage());
                            if (TextUtils.isEmpty(e.getMessage())) {
                                ToastUtils.showToast(mContext, "系统超时");
                            } else {
                                if (ParseUtils.isInClude(e.getMessage(), "401")) {
                                    //处理token失效情况, 广播通知跳到登陆页面
                                    intent = new Intent();
                                    intent.setAction("error_to_login");
                                    broadcastManager.sendBroadcast(intent);
                                } else if (ParseUtils.isInClude(e.getMessage(), "403")) {
                                    ToastUtils.showToast(mContext, "无操作权限");
                                } else {
                                    ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                                }
                            }
                        }


                        @Override
                        public void onResponse(String response, int id) {

                            LoadingUtil.getInstance().closeLoading();

                            JSONObject object;
                            try {
                                // Parsing comes first, so array or plain-text bodies land in the
                                // catch without being logged and without any callback.
                                object = new JSONObject(response);
                                LogUtil.log("method:" + action.allName + "\nresult:" + response);

                                if (object.has("code")) {
                                    int code = object.getInt("code");
                                    if (code == 0) {
                                        listener.onHttpSuccess(action.id, response, id);
                                    } else if (code >= 2060 && code <= 2069) {
                                        listener.onHttpFail(action.id, 666, "需要请求图形验证码");
                                    } else if (code >= 2090 && code <= 2099) {
                                        listener.onHttpFail(action.id, 888, "需要重新请求验证码");
                                    } else {
                                        ToastUtils.showToast(mContext, object.getString("msg"));
                                        listener.onHttpFail(action.id, code, object.getString("msg"));
                                    }
                                } else {
                                    //   /biz/credit/gxdUruleContacts  地址通讯录提交接口返回数据中没有code字段
                                    if (object.has("isSuccess") && ("/biz/credit/gxdUruleContacts".equals(action.allName) || API.ApplyForPolicyEngine.allName.equals(action.allName))) {
                                        listener.onHttpSuccess(action.id, response, id);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {

        }
    }

    /**
     * Uses the caller's OtherRequestBuilder like AsynDelete, so the verb is whatever that builder
     * was created with. Result handling matches AsynDelete apart from code 2000.
     */
    public void AsynPut(final HttpListener listener, final API.ApiAction action, OtherRequestBuilder builder) {
        builder
                .url(API.BASE_HOST + action.allName)
                //  添加token到请求头
                .addHeader("Access-Token", SpUtils.getString(mContext, "access_token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.log("" + e.getMessage());
                        LoadingUtil.getInstance().closeLoading();
                        if (TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(mContext, "系统超时");

                        } else {
                            if (ParseUtils.isInClude(e.getMessage(), "401")) {
                                //处理token失效情况, 广播通知跳到登陆页面
                                intent = new Intent();
                                intent.setAction("error_to_login");
                                broadcastManager.sendBroadcast(intent);
                            } else if (ParseUtils.isInClude(e.getMessage(), "403")) {
                                ToastUtils.showToast(mContext, "无操作权限");
                            } else {
                                ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingUtil.getInstance().closeLoading();
                        JSONObject object;
                        try {
                            object = new JSONObject(response);
                            LogUtil.log("method:" + action.allName + "\nresult:" + response);

                            if (object.has("code")) {
                                int code = object.getInt("code");
                                if (code == 0) {
                                    listener.onHttpSuccess(action.id, response, id);
                                } else if (code >= 2060 && code <= 2069) {
                                    listener.onHttpFail(action.id, 666, "需要请求图形验证码");
                                } else if (code >= 2090 && code <= 2099) {
                                    listener.onHttpFail(action.id, 888, "需要重新请求验证码");
                                } else if (code == 2000) {
                                    listener.onHttpFail(action.id, 2000, "新旧密码相同");
                                } else {
                                    ToastUtils.showToast(mContext, object.getString("msg"));
                                    listener.onHttpFail(action.id, code, object.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts json as a raw application/json body in UTF-8. Unlike the form POSTs, it adds no
     * appVersion or mobileType fields. Note the parameter order: action, json, listener.
     */
    public void PostJson(final API.ApiAction action, String json, final HttpListener listener) {
        // The full request body is logged under the "PostJson" tag before sending, including any
        // credentials it holds.
        LogUtil.log("PostJson", "json=" + json);
        OkHttpUtils
                .postString()
                .url(API.BASE_HOST + action.allName)
                .addHeader("Access-Token", SpUtils.getString(mContext, "access_token"))
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingUtil.getInstance().closeLoading();
                        LogUtil.log("onError" + e.getMessage());
                        if (TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(mContext, "系统超时");
                        } else {
                            if (ParseUtils.isInClude(e.getMessage(), "401")) {
                                //处理token失效情况, 广播通知跳到登陆页面
                                intent = new Intent();
                                intent.setAction("error_to_login");
                                broadcastManager.sendBroadcast(intent);
                            } else if (ParseUtils.isInClude(e.getMessage(), "403")) {
                                ToastUtils.showToast(mContext, "无操作权限");
                            } else {
                                ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The dialog is closed inside the try, but before parsing, so it still
                            // closes for malformed bodies.
                            LoadingUtil.getInstance().closeLoading();
                            JSONObject object = new JSONObject(response);
                            LogUtil.log("method:" + action.allName + "\nresult:" + response);

                            if (object.has("code")) {
                                int code = object.getInt("code");
                                if (code == 0) {
                                    listener.onHttpSuccess(action.id, response, id);
                                } else if (code >= 2060 && code <= 2069) {
                                    listener.onHttpFail(action.id, 666, "需要请求图形验证码");
                                } else if (code >= 2090 && code <= 2099) {
                                    listener.onHttpFail(action.id, 888, "需要重新请求验证码");
                                } else {
                                    ToastUtils.showToast(mContext, object.getString("msg"));
                                    listener.onHttpFail(action.id, code, object.getString("msg"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Mirrors AsynGet but calls back into an AddBankCardActivity directly and never reports
     * failure. Every successfully parsed body goes to onHttpSuccess whatever its code, so the
     * activity must inspect the code itself.
     */
    public void AsynGetUrl(final AddBankCardActivity listener, final API.ApiAction action, String url) {
        token = SpUtils.getString(mContext, "access_token");
        LogUtil.log("url=" + url);
        OkHttpUtils.get()
                .url(url)
                .addHeader("Access-Token", token)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.log("error:" + e.getMessage());
                        LoadingUtil.getInstance().closeLoading();
                        if (TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(mContext, "系统超时");
                        } else {
                            if (ParseUtils.isInClude(e.getMessage(), "401")) {
                                //处理token失效情况, 广播通知跳到登陆页面
                                intent = new Intent();
                                intent.setAction("error_to_login");
                                broadcastManager.sendBroadcast(intent);
                            } else if (ParseUtils.isInClude(e.getMessage(), "403")) {
                                ToastUtils.showToast(mContext, "无操作权限");
                            } else {
                                ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.log("method:" + action.allName + "\nresult:" + response);
                        LoadingUtil.getInstance().closeLoading();

                        try {
                            JSONObject object;
                            if (response.startsWith("[")) {
                                listener.onHttpSuccess(action.id, response, id);
                                return;
                            }
                            if (!response.startsWith("{")) {
                                listener.onHttpSuccess(action.id, response, id);
                                return;
                            }
                            object = new JSONObject(response);
                            if (!object.has("code")) {
                                listener.onHttpSuccess(action.id, response, id);
                                return;
                            }

                            // The value read here selects no branch. A code that is not numeric
                            // throws JSONException and skips the success call below.
                            object.getInt("code");
                            listener.onHttpSuccess(action.id, response, id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Form POST with the same extra fields as AsynInit but a looser result rule. Any body with
     * "code", including nonzero codes, goes to onHttpSuccess, so the listener must check the code
     * itself. A body without "code" only shows the busy toast.
     */
    public void AsynPostTip(final HttpListener listener, final API.ApiAction action, final PostFormBuilder builder) {

        // As in AsynInit, an exception while building or dispatching is dropped, with no callback
        // and no dialog close.
        try {
            builder
                    .url(API.BASE_HOST + action.allName)
                    //  添加token到请求头
                    .addHeader("Access-Token", SpUtils.getString(mContext, "access_token"))
                    .addParams("appVersion", SystemUtils.getVersionName(mContext))
                    .addParams("mobileType", "Android")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoadingUtil.getInstance().closeLoading();
                            LogUtil.log("error:" + e.getMessage());
                            if (TextUtils.isEmpty(e.getMessage())) {
                                ToastUtils.showToast(mContext, "系统超时");
                            } else {

                                if (ParseUtils.isInClude(e.getMessage(), "401")) {
                                    //处理token失效情况, 广播通知跳到登陆页面
                                    intent = new Intent();
                                    intent.setAction("error_to_login");
                                    broadcastManager.sendBroadcast(intent);
                                } else if (ParseUtils.isInClude(e.getMessage(), "403")) {
                                    ToastUtils.showToast(mContext, "无操作权限");
                                } else {
                                    ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LoadingUtil.getInstance().closeLoading();

                            JSONObject object;
                            try {
                                // Non-object bodies such as arrays fail to parse here and end in
                                // the catch, with no toast and no callback.
                                object = new JSONObject(response);
                                LogUtil.log("method:" + action.allName + "\nresult:" + response);

                                if (object.has("code")) {
                                    listener.onHttpSuccess(action.id, response, id);
                                } else {
                                    ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) { }
    }

    /**
     * Callback contract for the methods above. requestId is the request's action.id, result is the
     * raw response text, and id is the request id OkHttpUtils hands to its callback.
     */
    public interface HttpListener {

        void onHttpSuccess(int requestId, String result, int id);

        /**
         * errorid is the server code or a substitute: 666 for codes 2060–2069, 888 for 2090–2099,
         * and 2000 from AsynPut. message is the server msg or a fixed Chinese text for those
         * substitutes. Network errors handled in onError never reach this method.
         */
        void onHttpFail(int requestId, int errorid, String message);

    }

}
