/*
 * Checks how HttpManager reports server replies to its listener: a code of zero is success, and
 * any other code fails with the server's code and message, also shown as a toast. Replies records
 * each callback as a string so the order and content can be asserted after waiting. Going past the
 * stub server's free SMS limit yields code 666, and an HTTP 401 broadcasts the local
 * error_to_login action instead of calling the listener.
 */
package com.galtevo.hyjf.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.AppTest;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HttpManagerTest extends AppTest {

    /** Records each callback as "ok" or the code and message the listener got. */
    static class Replies implements HttpManager.HttpListener {
        /**
         * Filled from the listener callbacks, so tests wait on its size rather than on a fixed
         * delay.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onHttpSuccess(int requestId, String result, int id) {
            got.add("ok");
        }

        @Override
        public void onHttpFail(int requestId, int errorid, String message) {
            // Fails are written as the code, a space and the message, for example 1003 followed by
            // the server's text.
            got.add(errorid + " " + message);
        }
    }

    private static PostFormBuilder smsRequest(String mobile) {
        // Picture code and uuid are sent empty, as for a first request with no picture check.
        return new PostFormBuilder().addParams("mobile", mobile).addParams("picCode", "").addParams("picUuid", "");
    }

    @Test
    public void codeZeroSucceedsAndOtherCodesFailWithTheServersMessage() {
        HttpManager http = new HttpManager(app);
        Replies replies = new Replies();
        String mobile = newMobile();
        http.AsynPost(replies, API.getSmsCode, smsRequest(mobile));
        waitUntil(() -> replies.got.size() == 1);
        assertEquals("ok", replies.got.get(0));

        http.AsynPost(replies, API.patternLogin2, new PostFormBuilder().addParams("mobile", mobile).addParams("pattern", "x"));
        waitUntil(() -> replies.got.size() == 2);
        // A wrong pattern reaches the listener as code 1003 with the server's message, and the
        // same message also appears as a toast.
        assertEquals("1003 手势密码错误", replies.got.get(1));
        assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureCodeRequestsReachTheListenerAs666() {
        HttpManager http = new HttpManager(app);
        Replies replies = new Replies();
        String mobile = newMobile();
        // Sends one request more than the server's free limit, waiting for each reply so the
        // replies stay in request order.
        for (int i = 1; i <= server.smsFreeLimit + 1; i++) {
            http.AsynPost(replies, API.getSmsCode, smsRequest(mobile));
            // The lambda needs an effectively final copy of the loop counter.
            int n = i;
            waitUntil(() -> replies.got.size() == n);
        }
        // The request at the limit still succeeds, and the one just past it asks for a picture
        // code.
        assertEquals("ok", replies.got.get(server.smsFreeLimit - 1));
        assertEquals("666 需要请求图形验证码", replies.got.get(server.smsFreeLimit));
    }

    @Test
    public void http401SendsTheAppToLogin() {
        List<String> heard = new ArrayList<>();
        // Listens on the local broadcast manager, which is where the 401 handling is expected to
        // announce the login redirect.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("error_to_login"));
        Replies replies = new Replies();
        // No sign-in precedes this call, so the server answers this authenticated path with 401.
        new HttpManager(app).AsynGet(replies, API.getAuthStage, API.BASE_HOST + API.getAuthStage.allName);
        waitUntil(() -> !heard.isEmpty());
        // A 401 only broadcasts and calls neither listener method.
        assertTrue(replies.got.isEmpty());
    }
}
