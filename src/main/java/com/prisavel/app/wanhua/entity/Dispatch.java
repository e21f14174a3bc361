/*
 * One vehicle's dispatch for a day: a date, a free or busy status, a backhaul flag, a route and a
 * start and end time. Only the date and status have setters, and the remaining fields are
 * read-only.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.entity.enums.DispatchStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆某日的调度
 */
public class Dispatch implements Serializable {

    private Date date;

    private DispatchStatus status;

    /**
     * Primitive boolean, so an absent value reads as false.
     */
    private boolean backhaul;

    private String departure;

    private String destination;

    private Date startTime;

    private Date endTime;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public DispatchStatus getStatus() {
        return status;
    }

    public void setStatus(DispatchStatus status) {
        this.status = status;
    }

    public boolean isBackhaul() {
        return backhaul;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDestination() {
        return destination;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

}
