/*
 * Draws a number above a SeekBar's progress position, taking text size and colour from XML
 * attributes, with 14sp and black as defaults. The constructor reads the attributes before
 * building the paint, because initPaint uses the values read. Every draw recomputes the text and
 * its x position from the current progress. Each touch forces a redraw so the label follows the
 * thumb while dragging.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.galtevo.hyjf.R;

/**
 * @description 自定义SeekBar支持显示当前进度值
 */

public class CustomSeekBar extends SeekBar {

    private Paint mPaint;

    /**
     * 进度数字的大小
     */
    private int numTextSize;

    /**
     * 进度默认颜色
     */
    private int numTextColor;

    /**
     * 用来承装SeekBar的矩形
     */
    private Rect rect_seek;

    /**
     * 字号改了之后要重新测量一遍，获得字的宽度和高度
     */
    private Paint.FontMetrics fm;

    /**
     * 当前拖动的说明文本
     */
    private String numText;

    /**
     * 当前拖动说明文本的长度（宽度），照着他就能知道居中画的起点位置
     */
    private float numTextWidth;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initPaint();
    }

    /**
     * 初始化自定义属性，获得自定义属性集合并赋值
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        //获得自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);

        //如果在xml文件中没有设置，那就设置为默认值；索引1为文字大小，索引0为文字颜色
        numTextSize = ta.getDimensionPixelSize(R.styleable.CustomSeekBar_numTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        numTextColor = ta.getColor(R.styleable.CustomSeekBar_numTextColor, Color.BLACK);

        // The TypedArray goes back to the system pool here, so no attribute may be read after this
        // line.
        ta.recycle();
    }

    /**
     * 画笔的最基本的参数设置
     */
    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextSize(numTextSize);
        mPaint.setColor(numTextColor);
    }

    /**
     * 在View上绘制文字
     *
     * @param canvas 画布
     */
    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        fm = mPaint.getFontMetrics();
        // The label is (progress + 5) * 100; for example, progress 0 shows 500 and progress 10
        // shows 1500.
        numText = String.valueOf((getProgress() + 5) * 100).trim();
        numTextWidth = mPaint.measureText(numText);
        rect_seek = getProgressDrawable().getBounds();

        //避免除0异常
        int max = getMax();
        int maxNums = max == 0 ? 1 : max;

        // The division is done in integers before the float conversion: width 600, progress 3 and
        // max 10 give 1800 / 10 = 180.
        float numTextCenterX = rect_seek.width() * getProgress() / maxNums;
        // The x origin shifts right by 12dp and back by half the text width so the text is centred
        // on that point; the y of 12dp is the text baseline.
        canvas.drawText(numText, numTextCenterX + dp2px(12) - numTextWidth / 2, dp2px(12), mPaint);

    }

    /**
     * dp像素转换成px
     *
     * @param dp 值
     * @return
     */
    private int dp2px(int dp) {
        // Uses the system display metrics rather than this view's resources.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        invalidate();
        return super.onTouchEvent(event);
    }
}
