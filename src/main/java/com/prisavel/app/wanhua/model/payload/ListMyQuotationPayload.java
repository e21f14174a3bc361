/*
 * Filter for QuotationService.listMine: the QuotationStatus values to match. The list is stored
 * and returned by reference, not copied.
 */
package com.prisavel.app.wanhua.model.payload;

import com.prisavel.app.wanhua.entity.enums.QuotationStatus;

import java.util.List;

public class ListMyQuotationPayload {
    private List<QuotationStatus> status;

    public List<QuotationStatus> getStatus() {
        return status;
    }

    public void setStatus(List<QuotationStatus> status) {
        this.status = status;
    }
}
