/*
 * Custom View that draws a five-row number wheel and changes its value by drag or tap. The value
 * always stays between minValue and maxValue. setRange clamps it silently, while setValue clamps
 * it and then notifies the change listener only when the value really changed. Each full row
 * height of drag is one step; a release without any step counts as a tap on a row.
 */
package com.prisavel.app.timepicker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.prisavel.app.timepicker.utils.PickerContants;

import java.util.Locale;

/**
 * 数字滚轮：上下拖动或点击上下的项选择 minValue 到 maxValue 之间的一个值
 */
public class WheelView extends View {

    /**
     * Kept odd so that VISIBLE_ITEMS / 2 rows, here two, show on each side of the selected row.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;
    private int minValue, maxValue, value;
    private String unit = "";

    private OnWheelChangedListener changedListener;
    private OnWheelClickedListener clickedListener;
    private OnWheelScrollListener scrollListener;

    /**
     * Y position where the last step was applied, not of the last event, so drags shorter than a
     * row add up across events.
     */
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    /**
     * @param textSize 单位 sp
     */
    public void setTextSize(int textSize) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        // Row height is 2.4 times the text size in pixels. For example, 16 sp at density 2 is 32
        // px of text, which gives 76 px rows.
        itemHeight = (int) (paint.getTextSize() * 2.4f);
        requestLayout();
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /**
     * 修改范围时当前值被限制在范围内，不触发 OnWheelChangedListener
     */
    public void setRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * Clamps first, so a value outside the range lands on the nearest end. For example, asking for
     * 13 with range 1 to 12 and 12 already selected does nothing and notifies no one.
     */
    public void setValue(int newValue) {
        newValue = Math.max(minValue, Math.min(maxValue, newValue));
        if (newValue == value) {
            return;
        }
        int oldValue = value;
        value = newValue;
        invalidate();
        if (changedListener != null) {
            changedListener.onChanged(this, oldValue, newValue);
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public void setOnWheelClickedListener(OnWheelClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    public void setOnWheelScrollListener(OnWheelScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five row heights, e.g. 380 px for 76 px rows. resolveSize lets an exact size
        // from the parent win.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the middle row's text on the
        // view.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        // Draws value - 2 to value + 2 and skips rows outside the range, so the ends of the range
        // show empty rows.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int itemValue = value + i;
            if (itemValue < minValue || itemValue > maxValue) {
                continue;
            }
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(String.format(Locale.CHINA, PickerContants.FORMAT, itemValue) + unit,
                    centerX, baseline + i * itemHeight, paint);
        }
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指上移一项的高度，值加一
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        if (scrollListener != null) {
                            scrollListener.onScrollingStarted(this);
                        }
                    }
                    // Only whole steps are taken from lastY. For example, a 160 px upward drag
                    // with 76 px rows gives 2 steps and leaves 8 px toward the next one. Downward
                    // drags give negative steps.
                    lastY -= steps * itemHeight;
                    setValue(value + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that stepped at least once ends as a scroll, never as a tap. A CANCEL
                // without any scrolling does nothing.
                if (scrolling) {
                    scrolling = false;
                    if (scrollListener != null) {
                        scrollListener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Gets the row offset from the centre, rounded. For example, with height 380
                    // and 76 px rows, a tap at y 300 gives (300 - 190) / 76 = 1.45, which selects
                    // value + 1.
                    int clickedValue = value + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (clickedValue >= minValue && clickedValue <= maxValue) {
                        if (clickedListener != null) {
                            // The click listener gets the offset from the start of the range, not
                            // the value, e.g. 5 for value 2025 when minValue is 2020.
                            clickedListener.onItemClicked(this, clickedValue - minValue);
                        }
                        setValue(clickedValue);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

}
