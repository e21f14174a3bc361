/*
 * Read-only company profile with no setters, so its values can only come in reflectively. Logo and
 * business licence are JSON text rather than file objects and must be parsed before use.
 */
package com.prisavel.app.wanhua.entity;

import java.io.Serializable;

/**
 * 公司；logo、businessLicense 为 FileInfo 列表的 JSON。
 */
public class Company implements Serializable {

    private Long id;

    private String name;

    private String intro;

    private String logo;

    private String businessLicense;

    /**
     * Boxed Double, so a company with no score yields null rather than 0.
     */
    private Double score;

    private String serviceTel;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public Double getScore() {
        return score;
    }

    public String getServiceTel() {
        return serviceTel;
    }

}
