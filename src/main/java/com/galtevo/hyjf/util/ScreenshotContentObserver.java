/*
 * Watches the shared images collection and reports new screenshots. startObserve creates and
 * registers the single instance once; later calls return that same instance. On each change
 * notification, onChange reads the newest image row. It calls the one listener only if the image
 * was added within 10 seconds, differs from the last reported path, and its lower-cased path
 * contains a screenshot keyword.
 */
package com.galtevo.hyjf.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 监听媒体库新增图片，发现截屏时回报其路径
 */
public class ScreenshotContentObserver extends ContentObserver {
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "截屏"};
    private static ScreenshotContentObserver instance;
    private final Context context;
    private OnReportListener listener;
    private String lastPath;

    public interface OnReportListener {
        void doReport(String path);
    }

    private ScreenshotContentObserver(Context context) {
        // A main-looper handler makes onChange, and therefore the listener, run on the main
        // thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public static ScreenshotContentObserver startObserve(Context context) {
        if (instance == null) {
            // The application context keeps the static instance from holding an activity. The
            // first caller's context is the one used for good.
            instance = new ScreenshotContentObserver(context.getApplicationContext());
            // true also delivers changes for rows under this URI, not only the collection itself.
            instance.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, instance);
        }
        return instance;
    }

    public void setOnReportListener(OnReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (c == null || !c.moveToFirst()) {
                return;
            }
            String path = c.getString(0);
            // DATE_ADDED is in seconds, which is why currentTimeMillis is divided by 1000 below.
            long added = c.getLong(1);
            // 只认 10 秒内新增、路径像截屏且未报过的图片
            if (path == null || path.equals(lastPath) || Math.abs(System.currentTimeMillis() / 1000 - added) > 10) {
                return;
            }
            String lower = path.toLowerCase();
            for (String k : KEYWORDS) {
                if (lower.contains(k)) {
                    // Remembered so that repeated notifications for the same file report it only
                    // once.
                    lastPath = path;
                    if (listener != null) {
                        listener.doReport(path);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
