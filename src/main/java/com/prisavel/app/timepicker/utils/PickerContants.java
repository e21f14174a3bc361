/*
 * Shared constants for the time picker: a zero-padded two-digit format string plus year, month,
 * day, hour and minute bounds.
 */
package com.prisavel.app.timepicker.utils;

public class PickerContants {
	public static final String FORMAT = "%02d";

	public final static int DEFAULT_MIN_YEAR = 2015;
	public static final int YEAR_COUNT = 50;

	public final static int MIN_MONTH = 1;
	public final static int MAX_MONTH = 12;
	public final static int MIN_DAY = 1;
	public final static int MIN_HOUR = 0;
	public final static int MAX_HOUR = 23;
	public final static int MIN_MINUTE = 0;
	public final static int MAX_MINUTE = 59;

}
