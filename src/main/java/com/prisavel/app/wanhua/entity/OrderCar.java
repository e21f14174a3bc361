/*
 * Holds one car and two contact members as plain fields, with getters and setters that neither
 * check nor copy, so each field stays null until set.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.base.TraceableEntity;

public class OrderCar extends TraceableEntity {

    private Car car;

    /**
     * The two contacts are independent slots; nothing here requires the second one or keeps the
     * two distinct.
     */
    private Member contacts1;

    private Member contacts2;

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public Member getContacts1() {
        return contacts1;
    }

    public void setContacts1(Member contacts1) {
        this.contacts1 = contacts1;
    }

    public Member getContacts2() {
        return contacts2;
    }

    public void setContacts2(Member contacts2) {
        this.contacts2 = contacts2;
    }

}
