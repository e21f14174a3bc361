/*
 * Loads the city data under a plain Application and checks that a city id and two district ids
 * from different provinces resolve to names, while a province id gives null.
 */
package com.prisavel.app.wanhua.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AddressUtils reads assets/china_city_data.json into one id-to-name map of cities and districts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressUtilsTest {

    @Test
    public void mapsCityAndDistrictIdsToNames() {
        // init must run before any lookup.
        AddressUtils.init(RuntimeEnvironment.getApplication());

        assertEquals("南京市", AddressUtils.getCityNameById("320100"));
        assertEquals("浦东新区", AddressUtils.getCityNameById("310115"));
        assertEquals("南山区", AddressUtils.getCityNameById("440305"));
        // provinces are not in the map
        assertNull(AddressUtils.getCityNameById("320000"));
    }
}
