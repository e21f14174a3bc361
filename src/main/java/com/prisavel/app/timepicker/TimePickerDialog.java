/*
 * Bottom dialog with number wheels for year, month and day, plus hour and minute unless the type
 * is YEAR_MONTH_DAY. Builder copies its settings into the fragment's fields. onCreateView builds
 * the toolbar and the wheels, then initWheels sets the bounds and the starting time. Every wheel
 * reports its changes here, and onChanged reruns updateRanges so each lower wheel's range follows
 * the values above it and the min and max times. Confirm reads the wheels, clamps the time and
 * passes it to the callback before dismissing.
 */
package com.prisavel.app.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavel.app.timepicker.data.Type;
import com.prisavel.app.timepicker.data.WheelCalendar;
import com.prisavel.app.timepicker.listener.OnDateSetListener;
import com.prisavel.app.timepicker.utils.PickerContants;
import com.prisavel.app.timepicker.utils.Utils;
import com.prisavel.app.timepicker.wheel.OnWheelChangedListener;
import com.prisavel.app.timepicker.wheel.WheelView;

import java.util.Calendar;

/**
 * 底部弹出的年月日（时分）选择框，只能通过 Builder 创建。点击确定时回调选中的时间，结果限制在最小和最大时间之间。
 */
public class TimePickerDialog extends DialogFragment implements OnWheelChangedListener {

    private Type type = Type.ALL;
    private String title;
    private OnDateSetListener callBack;
    /**
     * Raw bounds from Builder, in milliseconds. A value of 0 or below means unset, and initWheels
     * then uses a default.
     */
    private long minMillseconds;
    private long maxMillseconds;
    private int wheelItemTextSize = 16;

    /**
     * Bounds actually in force once defaults are applied. onConfirm clamps to min and max, and the
     * WheelCalendar copies give updateRanges its per-field limits.
     */
    private long min, max;
    private WheelCalendar minCalendar, maxCalendar;
    private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is reshaped in onStart, once the dialog exists, to span the screen width and
        // sit at the bottom.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvCancel = createText(context, "取消", 0xFF999999);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvTitle = createText(context, title, 0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        TextView tvConfirm = createText(context, "确定", 0xFF2F80ED);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        toolbar.addView(tvCancel);
        toolbar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(tvConfirm);
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(context);
        yearWheel = createWheel(wheels, "年");
        monthWheel = createWheel(wheels, "月");
        dayWheel = createWheel(wheels, "日");
        hourWheel = createWheel(wheels, "时");
        minuteWheel = createWheel(wheels, "分");
        // The hidden hour and minute wheels still get ranges and values; onConfirm simply does not
        // read them for this type.
        if (type == Type.YEAR_MONTH_DAY) {
            Utils.hideViews(hourWheel, minuteWheel);
        }
        root.addView(wheels);

        initWheels();
        return root;
    }

    private TextView createText(Context context, String text, int color) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    /**
     * Every wheel shares this dialog as its change listener, so any value change runs
     * updateRanges. Equal weights give the wheels equal widths.
     */
    private WheelView createWheel(LinearLayout parent, String unit) {
        WheelView wheel = new WheelView(parent.getContext());
        wheel.setTextSize(wheelItemTextSize);
        wheel.setUnit(unit);
        wheel.setOnWheelChangedListener(this);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * 未设置最小时间时从 DEFAULT_MIN_YEAR 年起，未设置最大时间时共 YEAR_COUNT 年；初始选中当前时间
     */
    private void initWheels() {
        // The default max is one minute before the start of the year YEAR_COUNT years after the
        // min year: for a min in year Y that is 23:59 on 31 December of Y + YEAR_COUNT - 1.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(PickerContants.DEFAULT_MIN_YEAR, 0, 1);
        // Only positive values are taken, so a min at or before the epoch falls back to the
        // default.
        min = minMillseconds > 0 ? minMillseconds : calendar.getTimeInMillis();
        minCalendar = new WheelCalendar(min);
        calendar.clear();
        calendar.set(minCalendar.year + PickerContants.YEAR_COUNT, 0, 1);
        max = maxMillseconds > 0 ? maxMillseconds : calendar.getTimeInMillis() - 60 * 1000;
        maxCalendar = new WheelCalendar(max);

        WheelCalendar current = new WheelCalendar(Math.max(min, Math.min(max, System.currentTimeMillis())));
        // The year range must be set before updateRanges, because that method reads the year
        // wheel. The start time is now, clamped into min to max.
        yearWheel.setRange(minCalendar.year, maxCalendar.year);
        updateRanges();
        // Each setValue that changes a value fires onChanged, so the lower ranges are recomputed
        // before the next wheel is set. For example, setting the max year narrows the month range
        // before the month is set.
        yearWheel.setValue(current.year);
        monthWheel.setValue(current.month);
        dayWheel.setValue(current.day);
        hourWheel.setValue(current.hour);
        minuteWheel.setValue(current.minute);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateRanges();
    }

    /**
     * 选中的年（月、日、时）等于最小或最大时间的年（月、日、时）时，下一级滚轮从该时间的值开始或到该值为止
     */
    private void updateRanges() {
        // Works from the top down. Each setRange clamps its wheel without firing a listener, and
        // that clamped value feeds the next level. For example, with 31 March selected, moving to
        // April makes the day range 1 to 30 and the day becomes 30.
        int year = yearWheel.getValue();
        monthWheel.setRange(Utils.isTimeEquals(minCalendar, year) ? minCalendar.month : PickerContants.MIN_MONTH,
                Utils.isTimeEquals(maxCalendar, year) ? maxCalendar.month : PickerContants.MAX_MONTH);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The wheels count months from 1 but Calendar counts from 0, hence month - 1.
        // getActualMaximum then gives the length of the month, e.g. 29 for February 2024.
        calendar.set(year, month - 1, 1);
        dayWheel.setRange(Utils.isTimeEquals(minCalendar, year, month) ? minCalendar.day : PickerContants.MIN_DAY,
                Utils.isTimeEquals(maxCalendar, year, month) ? maxCalendar.day : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        int day = dayWheel.getValue();
        hourWheel.setRange(Utils.isTimeEquals(minCalendar, year, month, day) ? minCalendar.hour : PickerContants.MIN_HOUR,
                Utils.isTimeEquals(maxCalendar, year, month, day) ? maxCalendar.hour : PickerContants.MAX_HOUR);
        int hour = hourWheel.getValue();
        minuteWheel.setRange(Utils.isTimeEquals(minCalendar, year, month, day, hour) ? minCalendar.minute : PickerContants.MIN_MINUTE,
                Utils.isTimeEquals(maxCalendar, year, month, day, hour) ? maxCalendar.minute : PickerContants.MAX_MINUTE);
    }

    private void onConfirm() {
        // clear zeroes seconds and milliseconds, so before clamping the time always falls on a
        // whole minute.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        // 只选年月日时取当天零点
        if (type != Type.YEAR_MONTH_DAY) {
            calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
            calendar.set(Calendar.MINUTE, minuteWheel.getValue());
        }
        // 滚轮不含秒，同一分钟内仍可能早于最小时间
        callBack.onDateSet(this, Math.max(min, Math.min(max, calendar.getTimeInMillis())));
        dismiss();
    }

    /**
     * Collects settings and copies them into a new dialog on each build. Anything left unset keeps
     * its default: type ALL, text size 16 and no bounds.
     */
    public static class Builder {

        private Type type = Type.ALL;
        private String title;
        private OnDateSetListener callBack;
        private long minMillseconds;
        private long maxMillseconds;
        private int wheelItemTextSize = 16;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * In milliseconds; 0 or less leaves initWheels to use its default min.
         */
        public Builder setMinMillseconds(long minMillseconds) {
            this.minMillseconds = minMillseconds;
            return this;
        }

        /**
         * In milliseconds; 0 or less leaves initWheels to use its default max.
         */
        public Builder setMaxMillseconds(long maxMillseconds) {
            this.maxMillseconds = maxMillseconds;
            return this;
        }

        /**
         * @param wheelItemTextSize 单位 sp
         */
        public Builder setWheelItemTextSize(int wheelItemTextSize) {
            this.wheelItemTextSize = wheelItemTextSize;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.type = type;
            dialog.title = title;
            dialog.callBack = callBack;
            dialog.minMillseconds = minMillseconds;
            dialog.maxMillseconds = maxMillseconds;
            dialog.wheelItemTextSize = wheelItemTextSize;
            return dialog;
        }
    }

}
