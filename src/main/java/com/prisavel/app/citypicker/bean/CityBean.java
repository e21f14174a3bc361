/*
 * City entry read from the city data JSON, holding its id, its name and the districts listed under
 * it.
 */
package com.prisavel.app.citypicker.bean;

import java.util.ArrayList;

public class CityBean {

    private String id;
    private String name;
    /**
     * 该市的区县
     */
    private ArrayList<DistrictBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

}
