/*
 * Loads a bundled province/city/district JSON into one static map from area id to name, and
 * derives the id or name to store for a picked location. init must run before getAreaMap or
 * getCityNameById, which read the map it builds; province entries themselves are never put in the
 * map.
 */
package com.prisavel.app.wanhua.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavel.app.citypicker.bean.CityBean;
import com.prisavel.app.citypicker.bean.DistrictBean;
import com.prisavel.app.citypicker.bean.ProvinceBean;
import com.prisavel.app.citypicker.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressUtils {

    private static Map<String, String> areaMap;

    public static Map<String, String> getAreaMap() {
        return areaMap;
    }

    public static void init(Context context) {
        // A fresh map is made on each call, so calling init again rebuilds from the file instead
        // of merging.
        areaMap = new HashMap<>();
        String cityDataJson = Utils.getJson(context, "china_city_data.json");
        Type type = new TypeToken<ArrayList<ProvinceBean>>() {
        }.getType();
        Gson parser = new Gson();
        ArrayList<ProvinceBean> provinceList = parser.fromJson(cityDataJson, type);
        if (provinceList != null && provinceList.size() > 0) {
            for (ProvinceBean province : provinceList) {
                ArrayList<CityBean> cityList = province.getCityList();
                if (cityList != null && cityList.size() > 0) {
                    for (CityBean city : cityList) {
                        // Cities and districts share the map, so a district id equal to a city id
                        // overwrites the city name.
                        areaMap.put(city.getId(), city.getName());
                        ArrayList<DistrictBean> districtList = city.getCityList();
                        if (districtList != null && districtList.size() > 0) {
                            for (DistrictBean district : districtList) {
                                areaMap.put(district.getId(), district.getName());
                            }
                        }
                    }
                }
            }
        }
    }

    public static String getCityNameById(String cityId) {
        return areaMap.get(cityId);
    }

    public static String getAreaId(ProvinceBean province, CityBean city, DistrictBean district) {
        // A missing district, or one with id "0", means the choice stops at city level, so the
        // city's id is returned; otherwise the district id. The province argument is not read, and
        // getAreaName below applies the same rule to names.
        if (district == null || "0".equals(district.getId())) {
            return city.getId();
        }
        return district.getId();
    }

    public static String getAreaName(ProvinceBean province, CityBean city, DistrictBean district) {
        if (district == null || "0".equals(district.getId())) {
            return city.getName();
        }
        return district.getName();
    }

}
