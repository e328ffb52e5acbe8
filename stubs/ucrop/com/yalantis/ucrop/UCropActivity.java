// Stand-in for com.yalantis.ucrop.UCropActivity: centre-crops the input image to the aspect ratio, writes the output and returns its Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ax = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ay = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            Bitmap source;
            InputStream in = "file".equals(input.getScheme()) ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input);
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (source == null) throw new IllegalArgumentException("not an image: " + input);
            int w = source.getWidth(), h = source.getHeight(), cw = w, ch = h;
            // Crops the centre at once with no screen, unlike uCrop, where the user picks the
            // frame.
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) cw = Math.max(1, Math.round(h * ax / ay));
                else ch = Math.max(1, Math.round(w * ay / ax));
            }
            Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
            OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            Log.e("UCropActivity", "crop failed", e);
            // Failure gives RESULT_CANCELED, unlike uCrop, which returns UCrop.RESULT_ERROR with
            // the error attached.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
