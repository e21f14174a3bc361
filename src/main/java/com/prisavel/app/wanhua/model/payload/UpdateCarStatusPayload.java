/*
 * Applies one CarStatus to a batch of cars at once: every id in carIds gets the same status value
 * in a single request.
 */
package com.prisavel.app.wanhua.model.payload;

import com.prisavel.app.wanhua.entity.enums.CarStatus;

import java.util.List;

/**
 * 车辆上线、下线
 */
public class UpdateCarStatusPayload {

    private List<Long> carIds;

    private CarStatus status;

    public void setCarIds(List<Long> carIds) {
        this.carIds = carIds;
    }

    public void setStatus(CarStatus status) {
        this.status = status;
    }

}
