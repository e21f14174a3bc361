/*
 * Transport order carrying its route, dates, cargo items, assigned cars, company, member, status,
 * amount, both addresses, and load and unload records. Only the ID, status, the two addresses and
 * the load and unload times and photos have setters. The route, items, cars, company, member and
 * amount are read-only and can only be filled reflectively.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.entity.enums.OrderStatus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 订单；loadPic、unloadPic 为 FileInfo 列表的 JSON。
 */
public class Order implements Serializable {

    private Long id;

    private String departure;

    private String destination;

    private Date date;

    private Date arrivalTime;

    private List<OrderItem> items;

    private List<OrderCar> cars;

    private Company company;

    private Member member;

    /**
     * The setter checks nothing, so any OrderStatus value, including null, can be stored in any
     * sequence.
     */
    private OrderStatus status;

    /**
     * BigDecimal keeps the money amount exact; compare with compareTo, since equals also checks
     * scale, so 10.0 and 10.00 are not equal.
     */
    private BigDecimal amount;

    private Address senderAddress;

    private Address receiverAddress;

    /**
     * Paired with loadPic; KeepCarriagePayload carries the same time-and-photos shape.
     */
    private Date loadTime;

    private String loadPic;

    /**
     * unloadTime and unloadPic mirror the load pair for the unloading step.
     */
    private Date unloadTime;

    private String unloadPic;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDestination() {
        return destination;
    }

    public Date getDate() {
        return date;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public List<OrderCar> getCars() {
        return cars;
    }

    public Company getCompany() {
        return company;
    }

    public Member getMember() {
        return member;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Address getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(Address senderAddress) {
        this.senderAddress = senderAddress;
    }

    public Address getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(Address receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public Date getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(Date loadTime) {
        this.loadTime = loadTime;
    }

    public String getLoadPic() {
        return loadPic;
    }

    public void setLoadPic(String loadPic) {
        this.loadPic = loadPic;
    }

    public Date getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(Date unloadTime) {
        this.unloadTime = unloadTime;
    }

    public String getUnloadPic() {
        return unloadPic;
    }

    public void setUnloadPic(String unloadPic) {
        this.unloadPic = unloadPic;
    }

}
