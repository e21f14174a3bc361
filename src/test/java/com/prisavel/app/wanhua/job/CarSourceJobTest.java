/*
 * Tests the car source search from end to end against the seeded backend. Dispatch states and
 * extra routes are set up through the API first. The car source screen is then opened from the
 * main screen, and its list, date filter, city pickers, condition screen and route detail are
 * checked against what the backend returns. Other tests check paging and call the search endpoint
 * directly, comparing route or car ids as bracketed strings. Screen checks poll with waitFor until
 * the expected state shows, because the list only changes when a server answer comes back.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.AllCarSourceActivity;
import com.prisavel.app.wanhua.ui.activity.CarSourceConditionActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.RouteInfoActivity;
import com.prisavel.app.wanhua.util.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The car source: every company's routes with an online car fitting the search (seed: 301 上海 →
 * 苏州/南京 with cars 201 罐式车 三/八类 and 202 厢式车 二/三/四/六/九类; 302 苏州 → 杭州 whose car
 * 203 is offline).
 */
public class CarSourceJobTest extends JobTest {

    @Test
    public void carSourceFiltersByDateCitiesAndConditions() throws Exception {
        // Both of route 301's online cars are made busy tomorrow, so that day drops out of the
        // route's dates, and filtering on it below finds nothing.
        Calendar tomorrow = day(1);
        busy(tomorrow, 201, 202);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_car_source);
        final AllCarSourceActivity source = next(main, AllCarSourceActivity.class);
        final RecyclerView rv = source.findViewById(R.id.rv_car_source);
        // Only route 301 is listed, because route 302's only car, 203, is offline.
        waitFor(count(rv, 1));
        View row = row(rv, 0);
        assertEquals("上海市", text(row, R.id.tv_departure));
        assertEquals("苏州市", text(row, R.id.tv_destination));
        // The allowed types are the union of the two cars' classes: 三/八 from 201 and 二/三/四/六/九
        // from 202 merge into 二/三/四/六/八/九, after a leading space.
        assertEquals(" 二类/三类/四类/六类/八类/九类", text(row, R.id.tv_allow_types));
        assertEquals("万顺危险品运输有限公司", text(row, R.id.tv_company));
        // the day all its cars are busy is left out of the route's dates
        assertTrue(text(row, R.id.tv_dates).startsWith(" " + md(day(0)) + " " + md(day(2))));

        // Picking tomorrow, when both cars are busy, must show the empty view and hide the list.
        // Picking the day after brings the route back.
        click(source, R.id.tv_date);
        // Calendar.MONTH counts from zero, so one is added to give the picker the calendar month.
        pickTime(source, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DATE));
        assertEquals(md(tomorrow), text(source, R.id.tv_date));
        waitFor(noData(source, true));
        Calendar later = day(2);
        click(source, R.id.tv_date);
        pickTime(source, later.get(Calendar.YEAR), later.get(Calendar.MONTH) + 1, later.get(Calendar.DATE));
        waitFor(noData(source, false));

        click(source, R.id.tv_departure);
        // The dialog must close after this pick before the destination dialog opens, or the next
        // ShadowDialog lookup could find this one.
        pickCity("上海市", "上海市", "黄浦区");
        // its answer in before the next pick's
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(source, R.id.tv_destination);
        pickCity("浙江省", "杭州市", "上城区");
        // 杭州 is served only by route 302, whose car is offline, so the list is empty.
        waitFor(noData(source, true));
        click(source, R.id.tv_destination);
        pickCity("江苏省", "南京市", "玄武区");
        waitFor(noData(source, false));
        // The field shows the picked city, not the 玄武区 district.
        assertEquals("南京市", text(source, R.id.tv_destination));

        // conditions: radioactive goods refused; 八类 in a 罐式车 leaves car 201 only
        click(source, R.id.ll_more);
        CarSourceConditionActivity conditions = open(source, CarSourceConditionActivity.class);
        RecyclerView allowTypes = conditions.findViewById(R.id.rv_allow_type);
        click(row(allowTypes, 6));
        assertEquals("暂不支持放射性危险品", ShadowToast.getTextOfLatestToast());
        click(row(allowTypes, 7));
        RecyclerView carTypes = conditions.findViewById(R.id.rv_car_type);
        // The car type list fills only after a type is chosen, so the test waits for its five
        // rows.
        waitFor(count(carTypes, 5));
        click(row(carTypes, 0));
        click(conditions, R.id.tv_header_right_1);
        // The chosen conditions go back to the car source screen as a result, and a new search is
        // made with them.
        giveBack(source, conditions);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list narrows to route 301 carrying only car 201, whose classes are 三类/八类.
                return rv.getAdapter().getItemCount() == 1 && " 三类/八类".equals(text(row(rv, 0), R.id.tv_allow_types));
            }
        });
        // the conditions travel back into the next choice
        click(source, R.id.ll_more);
        CarSourceConditionActivity again = open(source, CarSourceConditionActivity.class);
        RecyclerView againTypes = again.findViewById(R.id.rv_allow_type);
        assertTrue(row(againTypes, 7).isSelected());
        assertFalse(row(againTypes, 2).isSelected());
        assertFalse(row(againTypes, 6).isActivated());

        // the route info shows the server's detail with all the route's cars
        click(row(rv, 0));
        // Opening the row shows route 301's detail.
        final RouteInfoActivity info = next(source, RouteInfoActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail counts both of the route's cars, not only car 201, which matched the
                // conditions.
                return "(2辆车)".equals(text(info, R.id.tv_car_count));
            }
        });
        assertEquals("万顺危险品运输有限公司", text(info, R.id.tv_company));
        // The detail shows 苏州市 even though the search was narrowed to 南京市.
        assertEquals("苏州市", text(info, R.id.tv_destination));
    }

    @Test
    public void loadsTwentyAPageAsTheListScrolls() throws Exception {
        // The carrier admin creates 25 more routes, each with the online car 201. With 301 that
        // makes 26 routes in the unfiltered list.
        String token = token(CARRIER_ADMIN);
        for (int i = 0; i < 25; i++) {
            api(token, "member/line/create",
                    "{\"departure\":\"370100\",\"destinations\":[\"440100\"],\"carIds\":[201]}");
        }
        AllCarSourceActivity source = Robolectric.buildActivity(AllCarSourceActivity.class).setup().get();
        RecyclerView rv = source.findViewById(R.id.rv_car_source);
        // The first page holds 20 routes. Scrolling to the end loads the other 6, for 26 in all.
        waitFor(count(rv, 20));
        scrollToEnd(rv);
        waitFor(count(rv, 26));
    }

    @Test
    public void searchMatchesAreasWithinEachOtherAndOnlineFittingCars() throws Exception {
        // A province-level departure code still finds route 301.
        assertEquals("[301]", search("{\"departure\":\"310000\"}"));
        // A more specific departure code and destination code, inside route 301's areas, still
        // match it.
        assertEquals("[301]", search("{\"departure\":\"310101\",\"destination\":\"320505\"}"));
        // The 苏州 departure finds nothing while 302's only car is offline.
        assertEquals("[]", search("{\"departure\":\"320500\"}"));
        // Allowed types 3 and 8 leave only car 201 on route 301.
        assertEquals("[201]", cars("{\"allowTypes\":[3,8]}"));
        assertEquals("[202]", cars("{\"carTypes\":[2]}"));
        assertEquals("[]", search("{\"carTypes\":[3]}"));
        // No seeded online car allows type 7.
        assertEquals("[]", search("{\"allowTypes\":[7]}"));
        // a car going online brings its route, updated last, to the top
        api(token(CARRIER_ADMIN), "member/car/updateStatus", "{\"carIds\":[203],\"status\":1}");
        // After the update, route 302 ranks above 301.
        assertEquals("[302, 301]", search("{}"));
        // The destination code matches only route 302.
        assertEquals("[302]", search("{\"destination\":\"330100\"}"));
    }

    // ---- helpers

    private String search(String data) throws Exception {
        // The search is sent with no token. The ids are joined with ", " inside brackets, the same
        // shape as List.toString, so an empty result gives "[]".
        JsonArray routes = api(null, "member/line/listWithDispatch", data).getAsJsonArray();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < routes.size(); i++) {
            ids.append(i == 0 ? "" : ", ").append(routes.get(i).getAsJsonObject().get("id").getAsInt());
        }
        return "[" + ids + "]";
    }

    /** The cars shown for the only route found. */
    private String cars(String data) throws Exception {
        // This fails unless the search returns exactly one route, and then lists that route's cars
        // the same way search lists routes.
        JsonArray routes = api(null, "member/line/listWithDispatch", data).getAsJsonArray();
        assertEquals(1, routes.size());
        JsonArray cars = routes.get(0).getAsJsonObject().getAsJsonArray("cars");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < cars.size(); i++) {
            ids.append(i == 0 ? "" : ", ").append(cars.get(i).getAsJsonObject().get("id").getAsInt());
        }
        return "[" + ids + "]";
    }

    /**
     * Each car gets a dispatch at the day's time, formatted as yyyy-MM-dd HH:mm:ss, with status 2.
     * The first test relies on this making the day busy.
     */
    private void busy(Calendar day, long... cars) throws Exception {
        String token = token(CARRIER_ADMIN);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(day.getTime());
        for (long car : cars) {
            api(token, "member/dispatch/dispatch", "{\"carId\":" + car + ",\"date\":\"" + date + "\",\"status\":2}");
        }
    }

    /**
     * Moves the current time by whole days and keeps the time of day.
     */
    private static Calendar day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, fromToday);
        return calendar;
    }

    /**
     * Uses the app's own month-day format, so expected dates match what the screen renders.
     */
    private static String md(Calendar day) {
        return TimeUtils.format(day.getTime(), TimeUtils.SDF_Md, null);
    }

    /**
     * True only when both views have switched: the empty view's visibility matches shown and the
     * list's does the opposite. A half-updated screen keeps waitFor polling.
     */
    private static Callable<Boolean> noData(final AllCarSourceActivity source, final boolean shown) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (source.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE) == shown
                        && (source.findViewById(R.id.rv_car_source).getVisibility() == View.VISIBLE) != shown;
            }
        };
    }
}
