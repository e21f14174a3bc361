/*
 * Price inquiry tying a route, cargo lines and timing to a status, the quotations received, a
 * company list, the resulting order and the member. Route, cargo, note, status and ID have
 * setters; creation time, quotations, companies, order and member are read-only, so they can only
 * be filled reflectively. Quotation points back to its Inquiry, so the two form a cycle when both
 * links are set.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.entity.enums.InquiryStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 询价
 */
public class Inquiry implements Serializable {

    private Long id;

    private Date date;

    private Date arrivalTime;

    private String departure;

    private String destination;

    private List<Cargo> items;

    private String note;

    /**
     * InquiryStatus holds only MATCHING, SUCCESS and CANCEL; null means no status was set.
     */
    private InquiryStatus status;

    private Date creationTime;

    private List<Quotation> quotations;

    private List<Company> companies;

    /**
     * This class does not keep the order in step with the status, so a caller must check it for
     * null.
     */
    private Order order;

    private Member member;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public InquiryStatus getStatus() {
        return status;
    }

    public void setStatus(InquiryStatus status) {
        this.status = status;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public List<Quotation> getQuotations() {
        return quotations;
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public Order getOrder() {
        return order;
    }

    public Member getMember() {
        return member;
    }

}
