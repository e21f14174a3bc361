/*
 * Robolectric test that builds TimePickerDialogs with a minimum and a maximum, shows each one in a
 * FragmentActivity, sets its wheels, taps the confirm text and checks the milliseconds passed to
 * OnDateSetListener. The listener records both the dialog and the value, so pickAndConfirm can
 * check that the callback came from the dialog just shown and that confirming removed it. Each
 * pickAndConfirm call shows a new dialog from one builder, so later cases reuse the same bounds.
 * Setting the type at the end checks that fewer wheels still give a complete instant.
 */
package com.prisavel.app.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.timepicker.data.Type;
import com.prisavel.app.timepicker.listener.OnDateSetListener;
import com.prisavel.app.timepicker.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The picker reports the wheels' choice on confirm, kept within its min and max. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerDialogTest {

    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private TimePickerDialog reportedDialog;
    private long reportedMillis;

    private final OnDateSetListener callBack = new OnDateSetListener() {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            reportedDialog = timePickerView;
            reportedMillis = millseconds;
        }
    };

    @Test
    public void confirmKeepsChoiceWithinMinAndMax() {
        // The extra 25 seconds give min a non-zero seconds part, so the first assertion also
        // checks that a choice below the bounds comes back as min exactly, seconds included, and
        // not rounded to the minute.
        long min = millis(2030, 6, 15, 10, 30) + 25000;
        // max falls on a whole minute, so a choice past it must come back as 20 September 18:00
        // exactly.
        long max = millis(2030, 9, 20, 18, 0);
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder()
                .setTitleStringId("发货时间")
                .setCallBack(callBack)
                .setMinMillseconds(min)
                .setMaxMillseconds(max)
                .setWheelItemTextSize(14);

        // 1 January 0:00 lies before min and comes back as min. 31 December 23:59 lies after max
        // and comes back as max.
        assertEquals(min, pickAndConfirm(builder.build(), 2030, 1, 1, 0, 0));
        assertEquals(max, pickAndConfirm(builder.build(), 2030, 12, 31, 23, 59));
        // 8 July 9:05 lies between the bounds and comes back unchanged.
        assertEquals(millis(2030, 7, 8, 9, 5), pickAndConfirm(builder.build(), 2030, 7, 8, 9, 5));

        // Only year, month and day are shown: a later day is picked at its start.
        builder.setType(Type.YEAR_MONTH_DAY);
        // YEAR_MONTH_DAY shows three wheels, so only three values are given. The result is
        // midnight of 8 July, with hour and minute both zero.
        assertEquals(millis(2030, 7, 8, 0, 0), pickAndConfirm(builder.build(), 2030, 7, 8));
    }

    /**
     * Shows the dialog and lets the main looper run so its view exists. It then walks the tree in
     * pre-order: the first WheelView takes the first value, and so on (year, month, day, hour,
     * minute), and the TextView reading "确定" is taken as the confirm control.
     */
    private long pickAndConfirm(TimePickerDialog dialog, int... values) {
        dialog.show(activity.getSupportFragmentManager(), null);
        // DialogFragment.show commits its transaction asynchronously, so the looper must run
        // before getView returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        collect(dialog.getView(), views);
        TextView confirm = null;
        int i = 0;
        for (View view : views) {
            // Wheels beyond the values given keep the value the dialog gave them.
            if (view instanceof WheelView && i < values.length) {
                ((WheelView) view).setValue(values[i++]);
            } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                confirm = (TextView) view;
            }
        }
        confirm.performClick();
        // Runs what the confirm tap posted, such as the dismissal, before the checks read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, reportedDialog);
        // isAdded being false shows that confirming also removed the dialog fragment.
        assertFalse(dialog.isAdded());
        return reportedMillis;
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * clear zeroes seconds and milliseconds so results compare exactly. Months are 1-based here
     * and turned into Calendar's 0-based month, so 7 means July. The default time zone is used.
     */
    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }
}
