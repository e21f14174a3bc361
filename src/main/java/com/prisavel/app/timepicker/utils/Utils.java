/*
 * View helpers and a prefix comparison of a WheelCalendar against year, month, day and hour
 * values.
 */
package com.prisavel.app.timepicker.utils;

import android.view.View;

import com.prisavel.app.timepicker.data.WheelCalendar;

public class Utils {

	/**
	 * A null array or any null element throws NullPointerException.
	 */
	public static void hideViews(View... views) {
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Compares only as many leading fields as values are passed, year first: one value checks the
	 * year, four check through the hour. Zero or more than four values return false.
	 */
	public static boolean isTimeEquals(WheelCalendar calendar, int... dates) {
		int length = dates.length;
		switch (length) {
			case 1:
				if (calendar.year != dates[0])
					return false;
				break;
			case 2:
				if (calendar.year != dates[0] || calendar.month != dates[1])
					return false;
				break;
			case 3:
				if (calendar.year != dates[0] || calendar.month != dates[1] || calendar.day != dates[2])
					return false;
				break;
			case 4:
				if (calendar.year != dates[0] || calendar.month != dates[1] || calendar.day != dates[2]
						|| calendar.hour != dates[3])
					return false;
				break;
			default:
				return false;
		}
		return true;
	}

}
