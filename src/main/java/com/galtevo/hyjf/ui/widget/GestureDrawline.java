/*
 * Touch view for a 3x3 gesture pattern. onSizeChanged fixes a centered square grid, and touches
 * append dot indices 0–8 to chosen. onDraw paints the dots, the joining lines and a line to the
 * finger. Lifting the finger turns chosen into a digit string, which is either compared with
 * passWord or passed to the callback. clearDrawlineState resets the path, optionally after showing
 * it in the error color and ignoring touches in the meantime.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码绘制层：3x3九宫格，手指经过的点依次连线，抬起时回调输入的数字串(1-9)
 */
public class GestureDrawline extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the selected dot indices in the order entered, each at most once; index i is row i/3,
     * column i%3.
     */
    private final List<Integer> chosen = new ArrayList<>();
    private boolean isVerify;
    private String passWord;
    private GestureCallBack callBack;
    private float curX, curY, cell, ox, oy;
    /**
     * drawing enables the line to the finger, error switches to the error color, and locked makes
     * onTouchEvent ignore input until clearTask runs.
     */
    private boolean drawing, error, locked;
    /**
     * clearTask is shared by the immediate and the delayed reset paths, and it is removed before
     * being posted again, so at most one reset is ever pending.
     */
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            chosen.clear();
            error = false;
            locked = false;
            invalidate();
        }
    };

    public GestureDrawline(Context context) {
        super(context);
    }

    public GestureDrawline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
    }

    private float cx(int i) {
        return ox + cell * (i % 3 + 0.5f);
    }

    private float cy(int i) {
        return oy + cell * (i / 3 + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The grid is a centered square on the shorter side. For example, 900x1200 gives cell 300,
        // ox 0 and oy 150, which places dot 4 at (450, 600).
        cell = Math.min(w, h) / 3f;
        ox = (w - cell * 3) / 2;
        oy = (h - cell * 3) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? 0xFFE94115 : 0xFF2D7FF9;
        // The ring radius is 0.28 cell, just under the 0.3 cell hit radius in hit; with cell 300,
        // a ring of 84 px is drawn and touches within 90 px are accepted.
        float r = cell * 0.28f;
        paint.setStrokeWidth(cell / 30);
        for (int i = 0; i < 9; i++) {
            boolean on = chosen.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? color : 0xFFBBBBBB);
            canvas.drawCircle(cx(i), cy(i), r, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx(i), cy(i), r / 3, paint);
            }
        }
        paint.setColor(color);
        paint.setStrokeWidth(cell / 20);
        for (int k = 1; k < chosen.size(); k++) {
            int a = chosen.get(k - 1), b = chosen.get(k);
            canvas.drawLine(cx(a), cy(a), cx(b), cy(b), paint);
        }
        if (drawing && !chosen.isEmpty()) {
            int last = chosen.get(chosen.size() - 1);
            canvas.drawLine(cx(last), cy(last), curX, curY, paint);
        }
    }

    /**
     * Adds at most one new dot per touch event: the first unchosen dot within 0.3 cell of (x, y).
     * Dots already chosen are never added again.
     */
    private void hit(float x, float y) {
        for (int i = 0; i < 9; i++) {
            if (!chosen.contains(i) && Math.hypot(x - cx(i), y - cy(i)) < cell * 0.3f) {
                if (!chosen.isEmpty()) {
                    int last = chosen.get(chosen.size() - 1);
                    //跨过中间点时补上中间点
                    if ((last / 3 + i / 3) % 2 == 0 && (last % 3 + i % 3) % 2 == 0) {
                        // The row sums and the column sums are both even only when the new dot
                        // lies two steps from the last one along a row, column or diagonal, so
                        // their halves give the skipped dot. For example, 0 to 8 adds 4, 3 to 5
                        // adds 4 and 0 to 2 adds 1, while 0 to 5 adds nothing.
                        int mid = (last / 3 + i / 3) / 2 * 3 + (last % 3 + i % 3) / 2;
                        if (!chosen.contains(mid)) chosen.add(mid);
                    }
                }
                chosen.add(i);
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a delayed reset is pending, all touches are consumed and ignored.
        if (locked) return true;
        curX = event.getX();
        curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearTask);
                chosen.clear();
                error = false;
                drawing = true;
                hit(curX, curY);
                break;
            case MotionEvent.ACTION_MOVE:
                hit(curX, curY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                if (!chosen.isEmpty() && callBack != null) {
                    StringBuilder code = new StringBuilder();
                    // Each digit is the index plus one, so the path 0, 4, 8 becomes "159"; a null
                    // passWord always fails verification.
                    for (int i : chosen) code.append(i + 1);
                    if (isVerify) {
                        if (code.toString().equals(passWord)) callBack.checkedSuccess();
                        else callBack.checkedFail();
                    } else {
                        callBack.onGestureCodeInput(code.toString());
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    /*清除连线：delay大于0时先以错误颜色显示delay毫秒*/
    public void clearDrawlineState(long delay) {
        // A positive delay shows the path in the error color and blocks input for delay
        // milliseconds before clearing; zero or a negative delay clears at once on the calling
        // thread.
        removeCallbacks(clearTask);
        if (delay > 0) {
            error = true;
            locked = true;
            invalidate();
            postDelayed(clearTask, delay);
        } else {
            clearTask.run();
        }
    }

    /**
     * Exactly one method is called per finished, non-empty gesture: onGestureCodeInput when not
     * verifying, otherwise checkedSuccess or checkedFail.
     */
    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);

        void checkedSuccess();

        void checkedFail();
    }
}
