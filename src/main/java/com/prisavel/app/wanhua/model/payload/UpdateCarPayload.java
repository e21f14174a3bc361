/*
 * Request body for editing one car. The id picks the car, and every other field carries a new
 * value for it. The class has setters only, so nothing in it reads or checks the values it holds.
 */
package com.prisavel.app.wanhua.model.payload;

import java.util.List;

/**
 * 修改车辆；type 为车型 ID，allowTypes 为允许运输类型的值。
 */
public class UpdateCarPayload {

    private Long id;

    private String no;

    /**
     * The type field is a Long id, not an enum, so any number can be set here.
     */
    private Long type;

    /**
     * This list may be null or empty, because the setter stores whatever list it is given.
     */
    private List<Integer> allowTypes;

    /**
     * Length and weight capacity are kept as text, so no number format or unit is checked here.
     */
    private String length;

    private String weightCapacity;

    /**
     * Both license fields are plain strings, and this class enforces no format on them.
     */
    private String drivingLicense;

    private String operatingLicense;

    public void setId(Long id) {
        this.id = id;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setAllowTypes(List<Integer> allowTypes) {
        this.allowTypes = allowTypes;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setWeightCapacity(String weightCapacity) {
        this.weightCapacity = weightCapacity;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public void setOperatingLicense(String operatingLicense) {
        this.operatingLicense = operatingLicense;
    }

}
