/*
 * Checks that a phone number is exactly 11 digits starting with 1, so "13800000000" matches and
 * "+8613800000000" does not.
 */
package com.prisavel.app.wanhua.util;

import java.util.regex.Pattern;

public class NumberUtils {

    private static final String PATTERN = "^1\\d{10}$";

    public static boolean isTelCorrect(String tel) {
        return Pattern.compile(PATTERN).matcher(tel).matches();
    }
}
