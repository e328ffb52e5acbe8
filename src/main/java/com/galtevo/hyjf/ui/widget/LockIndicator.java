/*
 * Draws a 3x3 grid of dots, scaled to fit the view's shorter side and centred in it. setPath
 * stores the path and asks for a redraw. onDraw then fills each dot whose digit appears in the
 * path and outlines the others, so an empty path shows all nine outlined.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码缩略图：3x3小圆点，已连接的点高亮
 */
public class LockIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float ox = (getWidth() - cell * 3) / 2, oy = (getHeight() - cell * 3) / 2;
        paint.setStrokeWidth(cell / 12);
        for (int i = 0; i < 9; i++) {
            // Dot i is on when the character '1'+i appears anywhere in the path, so order and
            // repeats don't matter. For example, "159" fills the top-left dot (i=0), the centre
            // dot (i=4: column 1, row 1) and the bottom-right dot (i=8).
            boolean on = path.indexOf((char) ('1' + i)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? 0xFF2D7FF9 : 0xFF999999);
            canvas.drawCircle(ox + cell * (i % 3 + 0.5f), oy + cell * (i / 3 + 0.5f), cell / 4, paint);
        }
    }
}
