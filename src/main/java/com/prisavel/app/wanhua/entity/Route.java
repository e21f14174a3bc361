/*
 * A company's transport route from one departure to several destinations, with its cars, busy
 * dates, allowed cargo types and counts. Departure, destinations, special flag, cars and ID can be
 * set, mirroring AddRoutePayload. Company, counts, busy dates, allowed types and update time are
 * read-only.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 线路；destinations 为目的地地区 ID。
 */
public class Route implements Serializable {

    private Long id;

    private String departure;

    /**
     * Order and Inquiry hold a single destination, but a route holds a list of them.
     */
    private List<String> destinations;

    /**
     * Primitive boolean, so a missing value reads as false.
     */
    private boolean special;

    private List<Car> cars;

    private Company company;

    /**
     * orderCount and totalMileage are boxed and may be null, so unboxing either without a check
     * throws.
     */
    private Integer orderCount;

    private Integer totalMileage;

    private List<BusyDate> busyDates;

    private List<AllowType> allowTypes;

    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public List<String> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<String> destinations) {
        this.destinations = destinations;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public List<Car> getCars() {
        return cars;
    }

    public void setCars(List<Car> cars) {
        this.cars = cars;
    }

    public Company getCompany() {
        return company;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public Integer getTotalMileage() {
        return totalMileage;
    }

    public List<BusyDate> getBusyDates() {
        return busyDates;
    }

    public List<AllowType> getAllowTypes() {
        return allowTypes;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

}
