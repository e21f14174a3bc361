/*
 * Top level of the city data JSON: a province name and its cities; the id field has no getter.
 */
package com.prisavel.app.citypicker.bean;

import java.util.ArrayList;

public class ProvinceBean {

    private String id;
    private String name;
    private ArrayList<CityBean> cityList;

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

}
