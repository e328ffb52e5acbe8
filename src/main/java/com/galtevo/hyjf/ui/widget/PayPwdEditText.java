/*
 * Hides a full-size EditText inside the box and paints the input over it. The child's text is
 * transparent, and dispatchDraw splits the width into pwdLength equal cells, draws dividers
 * between them and one filled dot per entered character. Each edit triggers a redraw and, once the
 * length reaches pwdLength, hands the whole string to the listener. initStyle sets the cell count
 * and the matching input length cap together; until it runs there are 6 cells and no cap.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 密码输入框：第一个子View为EditText，按位数画出方格与圆点，输满后回调
 */
public class PayPwdEditText extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EditText editText;
    private int pwdLength = 6, splitColor = 0xFFCCCCCC, pwdColor = 0xFF333333;
    private float splitWidth = 1, dotRadius;
    private OnTextFinishListener listener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        editText = new EditText(context);
        editText.setBackground(null);
        // Text and cursor are hidden, so only the dots drawn in dispatchDraw show what was typed.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires on every change that lands exactly on pwdLength characters. With the
                // LengthFilter from initStyle, the text can't go past that length.
                if (s.length() == pwdLength && listener != null) {
                    listener.onFinish(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param bgRes 背景  @param len 密码位数  @param splitWidth 分隔线宽(dp)
     * @param splitColorRes 分隔线颜色  @param pwdColorRes 圆点颜色  @param textSize 圆点大小(sp)
     */
    public void initStyle(int bgRes, int len, float splitWidth, int splitColorRes, int pwdColorRes, int textSize) {
        float density = getResources().getDisplayMetrics().density;
        if (bgRes != 0) setBackgroundResource(bgRes);
        pwdLength = len;
        this.splitWidth = splitWidth * density;
        // Both colours are looked up as colour resource ids, so resource ids must be passed here,
        // not ARGB values.
        splitColor = getResources().getColor(splitColorRes);
        pwdColor = getResources().getColor(pwdColorRes);
        // Example: textSize 20 at density 2 gives a dot radius of 8 px.
        dotRadius = textSize * density / 5;
        // Replaces any existing input filters on the EditText with a single length cap equal to
        // the cell count.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    public void clearText() {
        // Runs through afterTextChanged, which redraws with no dots. The listener isn't called
        // unless pwdLength is 0.
        editText.setText("");
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the dividers and dots land on top of the EditText.
        super.dispatchDraw(canvas);
        float w = getWidth() / (float) pwdLength, h = getHeight();
        paint.setColor(splitColor);
        paint.setStrokeWidth(splitWidth);
        for (int i = 1; i < pwdLength; i++) {
            canvas.drawLine(w * i, 0, w * i, h, paint);
        }
        paint.setColor(pwdColor);
        // Uses dotRadius when initStyle set it, otherwise a sixth of the cell width, and never
        // more than a third of the cell's shorter side. For example, a 600x90 view with 6 cells
        // gives w=100 and r=min(16.7, 30)=16.7.
        float r = Math.min(dotRadius > 0 ? dotRadius : w / 6, Math.min(w, h) / 3);
        for (int i = 0; i < editText.length(); i++) {
            canvas.drawCircle(w * (i + 0.5f), h / 2, r, paint);
        }
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
