/*
 * Write-only request filling an order's sender and receiver addresses; id names the order,
 * matching the two settable Address fields of Order.
 */
package com.prisavel.app.wanhua.model.payload;

import com.prisavel.app.wanhua.entity.Address;

/**
 * 填写订单收发货地址
 */
public class FillAddressInfoPayload {

    private Long id;

    private Address senderAddress;

    private Address receiverAddress;

    public void setId(Long id) {
        this.id = id;
    }

    public void setSenderAddress(Address senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setReceiverAddress(Address receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

}
