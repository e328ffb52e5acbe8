/*
 * Shows a slider puzzle in a non-modal window and reports the result to the caller. On creation it
 * requests a background image, a cut-out block and a vertical offset for the mobile number from
 * the intent. Dragging the seek bar moves the block across the background; releasing it posts the
 * x position, the stored y and the mobile number for checking. A passing check returns x and y
 * with RESULT_OK and closes the activity, while a rejected or failed check loads a new puzzle.
 * Both requests come back through onHttpSuccess or onHttpFail, told apart by action id.
 */
package com.galtevo.hyjf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyActivity extends Activity implements HttpManager.HttpListener {

    ImageView imgBg, imgVerify;
    SeekBar sb;

    /**
     * captchaY is set from the loaded puzzle and captchaX on each slider release; both are sent
     * for checking and returned to the caller.
     */
    int captchaY = 0, captchaX = 0;
    String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        // Touches outside the window pass through to the windows behind it, and
        // setFinishOnTouchOutside(false) keeps such a touch from closing this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setFinishOnTouchOutside(false);
        init();
        loadData();
    }

    private void init() {
        mobile = getIntent().getStringExtra("mobile");
        imgBg = findViewById(R.id.verify_bg);
        imgVerify = findViewById(R.id.verify_img);
        sb = findViewById(R.id.seek_bar);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The submitted x depends on progress alone, not on view sizes: progress 50 gives
                // 50*200/100 = 100.0, and minus 17 gives captchaX 83; progress 0 gives -17.
                float px = (float) (seekBar.getProgress() * 200) / 100;
                captchaX = (int) (px - 17);
                verifyImg(captchaX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                // Only moves the block on screen, by progress/100 of the free width: with a 300 px
                // background and a 60 px block, progress 50 puts the block 120 px right of the
                // background's left edge.
                float px = ((float) progress / 100) * (imgBg.getWidth() - imgVerify.getWidth());
                imgVerify.setX(imgBg.getX() + px);

            }
        });
    }

    private void verifyImg(int x) {
        JSONObject params = new JSONObject();
        try {
            params.put("x", String.valueOf(x));
            params.put("y", String.valueOf(captchaY));
            params.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Happ.netManager.PostJson(API.verifySlideCaptchaUrl, params.toString(), this);
    }

    /**
     * The mobile number is added straight to the query string; it comes from the starting intent's
     * "mobile" extra.
     */
    private void loadData() {
        Happ.netManager.AsynGet(this, API.getSlideCaptchaUrl,
                API.BASE_HOST + API.getSlideCaptchaUrl.allName + "?mobile=" + mobile);
    }

    @Override
    public void onHttpSuccess(int action, String result, int id) {
        if (action == API.verifySlideCaptchaUrl.id) {
            try {
                JSONObject json = new JSONObject(result);
                // Success needs both code 0 and result true. A rejection shows a toast, and a
                // parse error only prints its trace; both then fall through to loadData, so a
                // fresh puzzle replaces the used one.
                if (json.getInt("code") == 0 && json.getBoolean("result")) {
                    Intent data = new Intent();
                    data.putExtra("x", captchaX);
                    data.putExtra("y", captchaY);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    return;
                }
                ToastUtils.showToast(this, "验证失败");

            } catch (Exception e) {
                e.printStackTrace();
            }
            loadData();
        } else if (action == API.getSlideCaptchaUrl.id) {
            try {
                JSONObject json = new JSONObject(result);
                // Each part is applied only if it is present, so a response that lacks one keeps
                // the previous image or y; a missing result object throws and is only printed.
                JSONObject captcha = json.getJSONObject("result");
                if (captcha.has("markedOriginalImage"))
                    imgBg.setBackground(base64ToDrawable(captcha
                            .getString("markedOriginalImage")));
                if (captcha.has("croppedBlock"))
                    imgVerify.setBackground(base64ToDrawable(captcha
                            .getString("croppedBlock")));
                if (captcha.has("captchaY")) {
                    int height = imgBg.getHeight(), vHeight = imgVerify.getHeight();
                    captchaY = captcha.getInt("captchaY");
                    // The server's y is scaled by the background's current height over 133: a 266
                    // px background and captchaY 40 give py 80. If layout has not happened yet the
                    // height is 0, which puts the block at 0.
                    float py = ((float) height / 133) * captchaY;
                    Log.v("py", "py=" + py + ",height=" + height + "y=" + captchaY + ",vH=" + vHeight);
                    imgVerify.setY(py);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onHttpFail(int action, int statusCode, String msg) {
        // A failed check loads a new puzzle; a failed load only shows a toast and leaves the
        // current views as they are.
        if (action == API.verifySlideCaptchaUrl.id) {
            loadData();
        } else if (action == API.getSlideCaptchaUrl.id) {
            ToastUtils.showToast(this, "加载验证码错误");
        }
    }

    /**
     * Decodes the Base64 text to bytes and then to a bitmap; BitmapFactory returns null for bytes
     * it cannot decode.
     */
    public Drawable base64ToDrawable(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        @SuppressWarnings("deprecation")
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;
    }
}
