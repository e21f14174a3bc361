/*
 * Quote for the item with this id, with a free-text note. The amount is a BigDecimal so the money
 * value keeps its exact decimal places.
 */
package com.prisavel.app.wanhua.model.payload;

import java.math.BigDecimal;

/**
 * 报价
 */
public class UpdateQuotationPayload {

    private Long id;

    private BigDecimal amount;

    private String note;

    public void setId(Long id) {
        this.id = id;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
