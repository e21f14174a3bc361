/*
 * Request data that assigns cars to an order. It holds the order id and a list of entries. Each
 * entry links an order car to a transport car and to up to two contact ids, all as nullable Long
 * values.
 */
package com.prisavel.app.wanhua.model.payload;

import java.util.List;

public class FillCarInfoPayload {
    /**
     *    订单ID
     */
    private Long orderId;

    /**
     *    车辆信息
     */
    private List<OrderCarPayload> cars;

    public Long getOrderId() { return orderId; }

    public void setOrderId(Long orderId) { this.orderId = orderId; }

    public List<OrderCarPayload> getCars() { return cars; }

    public void setCars(List<OrderCarPayload> cars) { this.cars = cars; }


    /**
     * One entry per order car; each entry carries only ids, and any of them may be left null.
     */
    public static class OrderCarPayload {

        /**
         *   订单车辆ID
         */
        private Long orderCarId;

        /**
         *   运输车Id
         */
        private Long carId;

        /**
         *   联系人Id
         */
        private Long contacts1Id;
        /**
         *   联系人Id
         */
        private Long contacts2Id;

        public Long getOrderCarId() { return orderCarId; }

        public void setOrderCarId(Long orderCarId) { this.orderCarId = orderCarId; }

        public Long getCarId() { return carId; }

        public void setCarId(Long carId) { this.carId = carId; }

        public Long getContacts1Id() { return contacts1Id; }

        public void setContacts1Id(Long contacts1Id) { this.contacts1Id = contacts1Id; }

        public Long getContacts2Id() { return contacts2Id; }

        public void setContacts2Id(Long contacts2Id) { this.contacts2Id = contacts2Id; }

    }

}
