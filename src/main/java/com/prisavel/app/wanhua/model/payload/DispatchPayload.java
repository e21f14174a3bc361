/*
 * Write-only request to set one car's dispatch on a date, with a status, a backhaul flag, a route
 * and a time window. It matches the fields of Dispatch, plus carId, which picks the car.
 */
package com.prisavel.app.wanhua.model.payload;

import com.prisavel.app.wanhua.entity.enums.DispatchStatus;

import java.util.Date;

/**
 * 调度车辆某日
 */
public class DispatchPayload {

    private Long carId;

    private DispatchStatus status;

    /**
     * Primitive boolean, so leaving it unset sends false.
     */
    private boolean backhaul;

    private Date date;

    private String departure;

    private String destination;

    /**
     * startTime and endTime are set independently, and nothing here checks that the start comes
     * before the end.
     */
    private Date startTime;

    private Date endTime;

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public void setStatus(DispatchStatus status) {
        this.status = status;
    }

    public void setBackhaul(boolean backhaul) {
        this.backhaul = backhaul;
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

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

}
