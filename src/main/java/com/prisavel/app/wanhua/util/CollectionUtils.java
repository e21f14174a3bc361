/*
 * Returns a list's first element, or null for a null or empty list.
 */
package com.prisavel.app.wanhua.util;

import java.util.List;

public class CollectionUtils {

    public static <T> T firstElementOf(List<T> list){
        return list == null || list.size() == 0 ? null : list.get(0);
    }

}
