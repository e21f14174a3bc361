/*
 * Robolectric test that drives the JDCityPicker through its popup by tapping names in the popup's
 * list, then checks what the selection listener received. The listener folds the province name,
 * city id and district id into one string in picked, so one assertEquals covers the whole
 * selection. pick finds the latest popup's ListView and taps each name on it in turn. The same
 * picker is shown twice, first without districts and then with them, which shows that
 * setDistrictEnabled changes where a selection ends.
 */
package com.prisavel.app.citypicker.cityjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prisavel.app.citypicker.Interface.OnCityItemClickListener;
import com.prisavel.app.citypicker.bean.CityBean;
import com.prisavel.app.citypicker.bean.DistrictBean;
import com.prisavel.app.citypicker.bean.ProvinceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Province, city and (when enabled) district are picked in turn from the popup's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JDCityPickerTest {

    /**
     * A bare activity hosts the picker's popup. JUnit creates a new test instance per test, so
     * each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Written only by the listener, so it stays null until a selection completes.
     */
    private String picked;

    @Test
    public void reportsDistrictOnlyWhenEnabled() {
        JDCityPicker picker = new JDCityPicker();
        picker.init(activity);
        picker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A null district adds the text "null", so the expected "江苏省320500null" means the
                // listener was called with no district.
                picked = province.getName() + city.getId() + (district == null ? null : district.getId());
            }
        });

        picker.showCityPicker();
        PopupWindow popup = pick("江苏省", "苏州市");
        assertEquals("江苏省320500null", picked);
        // With districts off, the city tap ends the selection, and the popup has closed by then.
        assertFalse(popup.isShowing());

        // Once districts are enabled, the city tap no longer ends the selection. A third tap on a
        // district does, and its id follows the city id in picked.
        picker.setDistrictEnabled(true);
        picker.showCityPicker();
        pick("广东省", "深圳市", "南山区");
        assertEquals("广东省440300440305", picked);
    }

    /**
     * Taps the names in order on the one list, which only works if the list reloads with the next
     * level after each tap. A name that is not found is skipped silently, leaving picked unchanged
     * and failing the later assertion.
     */
    private PopupWindow pick(String... names) {
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i))) {
                    // performItemClick with a null view still calls the list's item listener with
                    // position and id i.
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        return popup;
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf view, so
        // getChildCount is called only on view groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
