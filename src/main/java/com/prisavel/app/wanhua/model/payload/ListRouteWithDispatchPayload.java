/*
 * Write-only search filter for routes with dispatch, combining cargo types, car type IDs, a date,
 * and a departure and destination.
 */
package com.prisavel.app.wanhua.model.payload;

import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.util.Date;
import java.util.List;

/**
 * 车源搜索条件；carTypes 为车型 ID。
 */
public class ListRouteWithDispatchPayload {

    private List<AllowType> allowTypes;

    private List<Long> carTypes;

    private Date date;

    private String departure;

    /**
     * Takes a single destination, while Route holds a list of them.
     */
    private String destination;

    public void setAllowTypes(List<AllowType> allowTypes) {
        this.allowTypes = allowTypes;
    }

    public void setCarTypes(List<Long> carTypes) {
        this.carTypes = carTypes;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

}
