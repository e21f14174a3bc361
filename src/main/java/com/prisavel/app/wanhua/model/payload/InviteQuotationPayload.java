/*
 * Request data for QuotationService.invite: the ids of the inquiry and of the company to invite.
 * Both are nullable and unchecked.
 */
package com.prisavel.app.wanhua.model.payload;

public class InviteQuotationPayload {
    private Long inquiryId;
    private Long companyId;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(Long inquiryId) {
        this.inquiryId = inquiryId;
    }
}
