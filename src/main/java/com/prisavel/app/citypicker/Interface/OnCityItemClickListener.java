/*
 * Callback through which the city picker returns the chosen province and city, plus the district
 * when district selection is on.
 */
package com.prisavel.app.citypicker.Interface;

import com.prisavel.app.citypicker.bean.CityBean;
import com.prisavel.app.citypicker.bean.DistrictBean;
import com.prisavel.app.citypicker.bean.ProvinceBean;

/**
 * 城市选择结果，未启用区县选择时 district 为 null
 */
public interface OnCityItemClickListener {

    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

}
