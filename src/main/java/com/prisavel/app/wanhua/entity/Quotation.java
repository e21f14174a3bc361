/*
 * A company's price quote on an inquiry, with a status, an amount and a note. Amount, note,
 * status, company and ID can be set, while the inquiry link is read-only.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.entity.enums.QuotationStatus;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 报价
 */
public class Quotation implements Serializable {

    private Long id;

    /**
     * Points back to the Inquiry that lists this quotation, forming a cycle when both links are
     * set.
     */
    private Inquiry inquiry;

    private Company company;

    private QuotationStatus status;

    /**
     * BigDecimal keeps the quoted price exact; it may be null until set.
     */
    private BigDecimal amount;

    private String note;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Inquiry getInquiry() {
        return inquiry;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public QuotationStatus getStatus() {
        return status;
    }

    public void setStatus(QuotationStatus status) {
        this.status = status;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
