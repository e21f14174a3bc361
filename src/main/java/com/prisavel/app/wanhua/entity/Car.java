/*
 * Serializable car record that gets its id from TraceableEntity. no, type, allowed types, length,
 * weight capacity and the two license strings have getters and setters. status, lines and
 * dispatches only have getters.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.base.TraceableEntity;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.entity.enums.CarStatus;

import java.util.List;

/**
 * 车辆；type 为服务端车型，drivingLicense、operatingLicense 为 FileInfo 列表的 JSON。
 */
public class Car extends TraceableEntity {

    private String no;

    private CarType type;

    /**
     * List fields are stored and returned as the same references, not copies, so callers share
     * them with this object.
     */
    private List<AllowType> allowTypes;

    /**
     * Length and weight capacity are strings, so any unit or number format passes through as given
     * and nothing here parses them.
     */
    private String length;

    private String weightCapacity;

    private String drivingLicense;

    private String operatingLicense;

    /**
     * There is no setter for this field, nor for lines and dispatches, so this class offers no way
     * to change them; they keep whatever value the object was filled with.
     */
    private CarStatus status;

    private List<Route> lines;

    private List<Dispatch> dispatches;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public CarType getType() {
        return type;
    }

    public void setType(CarType type) {
        this.type = type;
    }

    public List<AllowType> getAllowTypes() {
        return allowTypes;
    }

    public void setAllowTypes(List<AllowType> allowTypes) {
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

    public CarStatus getStatus() {
        return status;
    }

    public List<Route> getLines() {
        return lines;
    }

    public List<Dispatch> getDispatches() {
        return dispatches;
    }

}
