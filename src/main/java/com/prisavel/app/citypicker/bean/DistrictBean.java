/*
 * Leaf entry of the city data JSON, holding only a district id and name.
 */
package com.prisavel.app.citypicker.bean;

public class DistrictBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
