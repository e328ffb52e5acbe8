// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer): opens a PDF, counts its pages, reports load and page changes, draws only a page label.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount, currentPage;
    private boolean swipeHorizontal, enableSwipe = true;
    private float downX, downY;
    private OnPageChangeListener onPageChangeListener;
    private OnDrawListener onDrawListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public class Configurator {
        private final String assetName;
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnDrawListener onDraw;
        private boolean annotationRendering, horizontal, swipe = true;

        private Configurator(String assetName, File file) {
            this.assetName = assetName;
            this.file = file;
        }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }

        public Configurator onPageChange(OnPageChangeListener listener) { onPageChange = listener; return this; }

        public Configurator onLoad(OnLoadCompleteListener listener) { onLoad = listener; return this; }

        public Configurator onDraw(OnDrawListener listener) { onDraw = listener; return this; }

        /**
         * Stored but never used in this stub; the library draws PDF annotations when this is on.
         */
        public Configurator enableAnnotationRendering(boolean enable) { annotationRendering = enable; return this; }

        public Configurator swipeHorizontal(boolean horizontal) { this.horizontal = horizontal; return this; }

        public Configurator enableSwipe(boolean enable) { swipe = enable; return this; }

        public void load() {
            byte[] data;
            try {
                InputStream in = file != null ? new FileInputStream(file) : getContext().getAssets().open(assetName);
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    data = out.toByteArray();
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.e("PDFView", "cannot open " + (file != null ? file : assetName), e);
                return;
            }
            // Counts pages by matching page dictionaries in the raw bytes, rather than parsing the
            // document as the library's engine does; a count of 0 is raised to 1.
            Matcher m = PAGE.matcher(new String(data, java.nio.charset.StandardCharsets.ISO_8859_1));
            int count = 0;
            while (m.find()) count++;
            pageCount = Math.max(1, count);
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            swipeHorizontal = horizontal;
            enableSwipe = swipe;
            onPageChangeListener = onPageChange;
            onDrawListener = onDraw;
            // Called before load() returns here, while the library calls it later, once decoding
            // on a background task has finished.
            if (onLoad != null) onLoad.loadComplete(pageCount);
            if (onPageChange != null) onPageChange.onPageChanged(currentPage, pageCount);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSwipe || pageCount == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float d = swipeHorizontal ? downX - event.getX() : downY - event.getY();
            int page = currentPage + (d > 50 * getResources().getDisplayMetrics().density ? 1
                    : d < -50 * getResources().getDisplayMetrics().density ? -1 : 0);
            page = Math.max(0, Math.min(page, pageCount - 1));
            if (page != currentPage) {
                currentPage = page;
                if (onPageChangeListener != null) onPageChangeListener.onPageChanged(currentPage, pageCount);
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) return;
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        // Gets the view's size rather than the rendered page's size, which the library passes.
        if (onDrawListener != null) onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
    }
}
