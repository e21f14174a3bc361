/*
 * Serializable, read-only holder for one java.util.Date, with only a getter.
 */
package com.prisavel.app.wanhua.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 车源忙碌日期
 */
public class BusyDate implements Serializable {

    private Date day;

    public Date getDay() {
        return day;
    }

}
