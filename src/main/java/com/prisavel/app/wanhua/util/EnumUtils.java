/*
 * Finds the first ValuedType in arr whose Integer value equals the given one; a null value or no
 * match gives null.
 */
package com.prisavel.app.wanhua.util;

import com.prisavel.app.wanhua.base.ValuedType;

public class EnumUtils {

    public static <E extends ValuedType<Integer>> E findEnumByValue(Integer value, E[] arr){
        if (value != null) {
            for (E e : arr) {
                if (e.getValue().equals(value)) {
                    return e;
                }
            }
        }
        return null;
    }

}
