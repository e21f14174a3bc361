/*
 * Write-only request body for a new route with car IDs, a departure, a destination list and a
 * special flag. It has only setters, so its fields can only be read reflectively.
 */
package com.prisavel.app.wanhua.model.payload;

import java.util.List;

/**
 * 新增线路
 */
public class AddRoutePayload {

    private List<Long> carIds;

    private String departure;

    private List<String> destinations;

    /**
     * Defaults to false when never set.
     */
    private boolean special;

    public void setCarIds(List<Long> carIds) {
        this.carIds = carIds;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setDestinations(List<String> destinations) {
        this.destinations = destinations;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

}
