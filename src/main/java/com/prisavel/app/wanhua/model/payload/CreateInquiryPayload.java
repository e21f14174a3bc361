/*
 * Write-only request to publish an inquiry with dates, a route, cargo lines and a note. It mirrors
 * the settable fields of Inquiry but uses its own cargo type.
 */
package com.prisavel.app.wanhua.model.payload;

import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.util.Date;
import java.util.List;

/**
 * 发布询价
 */
public class CreateInquiryPayload {

    private Date date;

    private Date arrivalTime;

    private String departure;

    private String destination;

    /**
     * Holds CargoPayload rather than Cargo, so Cargo lines must be copied field by field to build
     * this list.
     */
    private List<CargoPayload> items;

    private String note;

    public void setDate(Date date) {
        this.date = date;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setItems(List<CargoPayload> items) {
        this.items = items;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 货物；msds 为 FileInfo 列表的 JSON。
     */
    public static class CargoPayload {

        private String name;

        private AllowType type;

        private Integer weight;

        private String msds;

        public void setName(String name) {
            this.name = name;
        }

        public void setType(AllowType type) {
            this.type = type;
        }

        public void setWeight(Integer weight) {
            this.weight = weight;
        }

        public void setMsds(String msds) {
            this.msds = msds;
        }
    }

}
