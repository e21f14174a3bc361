/*
 * Mutable delivery record pairing one departure and one destination with a list of Cargo lines.
 */
package com.prisavel.app.wanhua.entity;

import java.util.List;

/**
 * 发货记录
 */
public class DeliveryRecord {

    private String departure;

    private String destination;

    /**
     * The setter stores the given list reference as is, so later changes to that list show here.
     */
    private List<Cargo> items;

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public List<Cargo> getItems() {
        return items;
    }

    public void setItems(List<Cargo> items) {
        this.items = items;
    }

}
