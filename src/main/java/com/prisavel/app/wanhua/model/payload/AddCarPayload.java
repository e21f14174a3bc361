/*
 * Request data for adding a car: plate number, type id, allowed type codes, size and capacity, and
 * two licence fields. It is a plain holder with getters and setters; nothing is checked, converted
 * or copied.
 */
package com.prisavel.app.wanhua.model.payload;

import java.util.List;

public class AddCarPayload {
    private String no;
    private Long type;
    /**
     * Allowed types as integer codes; the list reference is stored as given.
     */
    private List<Integer> allowTypes;
    /**
     * Length and weight capacity are kept as text and are never parsed here.
     */
    private String length;
    private String weightCapacity;
    /**
     * The licence fields are plain strings that this class never reads or checks.
     */
    private String drivingLicense;
    private String operatingLicense;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public List<Integer> getAllowTypes() {
        return allowTypes;
    }

    public void setAllowTypes(List<Integer> allowTypes) {
        this.allowTypes = allowTypes;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWeightCapacity() {
        return weightCapacity;
    }

    public void setWeightCapacity(String weightCapacity) {
        this.weightCapacity = weightCapacity;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getOperatingLicense() {
        return operatingLicense;
    }

    public void setOperatingLicense(String operatingLicense) {
        this.operatingLicense = operatingLicense;
    }
}
