/*
 * Tests company 2's route screens through Robolectric activities and checks each step against the
 * server's member/line endpoints. The tests move between the list, the detail and the car picker
 * with JobTest's open and giveBack. Saves and reloads are asynchronous, so the tests poll for
 * their results. When a route is added, nothing reaches the server until the header's submit. When
 * a route is edited, each change is saved as soon as it is made. serverKeepsRoutesWhole skips the
 * screens and posts straight to the endpoints to check the server's own refusals.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.RouteCarActivity;
import com.prisavel.app.wanhua.ui.activity.RouteDetailActivity;
import com.prisavel.app.wanhua.ui.activity.RouteListActivity;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Routes of carrier company 2 kept by its admin (seed 301 上海 → 苏州/南京 with cars 201, 202;
 * 302 苏州 → 杭州 with car 203): the list, adding, editing and deleting a route.
 */
public class RouteJobTest extends JobTest {

    @Test
    public void listFromMineGridShowsCarsAndDeletesWithConfirm() throws Exception {
        login(CARRIER_ADMIN);
        RouteListActivity list = fromMineGrid("线路", RouteListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_route_list);
        waitFor(count(rv, 2));

        // Rows come newest first: row 0 is route 302 with no special tag, and row 1 is the seeded
        // 301 with the tag and both of its cars.
        View newest = row(rv, 0);
        assertEquals("苏州市", text(newest, R.id.tv_departure));
        assertEquals("杭州市", text(newest, R.id.tv_destination));
        assertEquals(View.GONE, newest.findViewById(R.id.tv_special_route).getVisibility());
        View seeded = row(rv, 1);
        assertEquals("上海市", text(seeded, R.id.tv_departure));
        assertEquals("苏州市", text(seeded, R.id.tv_destination));
        assertEquals(View.VISIBLE, seeded.findViewById(R.id.tv_special_route).getVisibility());
        // chips joins the visible plates with single spaces; cars 201 and 202 give two plates.
        assertEquals("沪A12345 沪B67890", chips(seeded));

        // A long click asks to confirm the delete; after that the server keeps only route 301.
        newest.performLongClick();
        confirm("您确定要删除此线路吗？");
        waitFor(count(rv, 1));
        JsonArray routes = serverRoutes();
        assertEquals(1, routes.size());
        assertEquals(301, routes.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void addsRouteWithCitiesCarsAndSwitch() throws Exception {
        login(CARRIER_ADMIN);
        RouteListActivity list = Robolectric.buildActivity(RouteListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_route_list);
        waitFor(count(rv, 2));
        click(list, R.id.btn_add_route);
        RouteDetailActivity detail = open(list, RouteDetailActivity.class);
        assertEquals("新增线路", text(detail, R.id.tv_header_title));
        // Add mode has its own title and hides the delete button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_delete_route).getVisibility());

        click(detail, R.id.ll_departure);
        pickCity("山东省", "济南市");
        // Submitting with only a departure is refused with a toast; it is refused again after both
        // cities are set, because there is still no car.
        click(detail, R.id.tv_header_right_1);
        assertEquals("请补充必要的线路信息", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.ll_destination);
        pickCity("广东省", "广州市");
        assertEquals("济南市", text(detail, R.id.tv_departure));
        assertEquals("广州市", text(detail, R.id.tv_destination));
        click(detail, R.id.tv_header_right_1);
        assertEquals("请补充必要的线路信息", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.ll_car);
        RouteCarActivity cars = open(detail, RouteCarActivity.class);
        RecyclerView carList = cars.findViewById(R.id.rv_car_list);
        // The picker lists the company's three cars and will not close with none selected.
        waitFor(count(carList, 3));
        click(cars, R.id.tv_header_right_1);
        assertEquals("请选择线路车辆", ShadowToast.getTextOfLatestToast());
        assertFalse(cars.isFinishing());
        // The first row is car 203, as the chip 苏E24680 and the saved route show.
        click(row(carList, 0));
        click(cars, R.id.tv_header_right_1);
        giveBack(detail, cars);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.flex_car).getVisibility());
        assertEquals("苏E24680", chips(detail.getWindow().getDecorView()));
        click(detail, R.id.iv_special_route);
        // nothing is saved before the submit
        assertEquals(2, serverRoutes().size());

        click(detail, R.id.tv_header_right_1);
        waitFor(finished(detail));
        giveBack(list, detail);
        // Submit finishes the detail; once the result is handed back the list reloads with 3
        // routes, and the server lists the new one first with departure 370100, destination
        // 440100, special on and car 203.
        waitFor(count(rv, 3));
        JsonObject created = serverRoutes().get(0).getAsJsonObject();
        assertEquals("370100", created.get("departure").getAsString());
        assertEquals("440100", created.getAsJsonArray("destinations").get(0).getAsString());
        assertTrue(created.get("special").getAsBoolean());
        assertEquals(203, created.getAsJsonArray("cars").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void editSavesEachChangeAtOnce() throws Exception {
        login(CARRIER_ADMIN);
        RouteListActivity list = Robolectric.buildActivity(RouteListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_route_list);
        waitFor(count(rv, 2));
        // Row 1 is the seeded route 301.
        click(row(rv, 1));
        final RouteDetailActivity detail = open(list, RouteDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        assertEquals("线路详情", text(screen, R.id.tv_header_title));
        assertEquals("上海市", text(screen, R.id.tv_departure));

        // The special switch saves at once; the seed had it on, so the server's copy must turn
        // false.
        click(detail, R.id.iv_special_route);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !route(301).get("special").getAsBoolean();
            }
        });
        click(detail, R.id.ll_destination);
        pickCity("江苏省", "无锡市");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "无锡市".equals(text(screen, R.id.tv_destination));
            }
        });
        // Picking 无锡市 replaces the destinations with the single code 320200.
        assertEquals("[\"320200\"]", route(301).get("destinations").toString());

        // the car screen saves the route before it hands it back
        click(detail, R.id.ll_car);
        final RouteCarActivity cars = open(detail, RouteCarActivity.class);
        RecyclerView carList = cars.findViewById(R.id.rv_car_list);
        waitFor(count(carList, 3));
        assertEquals("全选", text(cars, R.id.tv_header_right_2));
        // Route 301 starts with two cars selected, and clicking row 1 unselects one, leaving
        // 沪A12345.
        click(row(carList, 1));
        click(cars, R.id.tv_header_right_1);
        waitFor(finished(cars));
        assertEquals(1, route(301).getAsJsonArray("cars").size());
        giveBack(detail, cars);
        assertEquals("沪A12345", chips(detail.getWindow().getDecorView()));
        // The route saved from the car screen still has special off, so the save keeps the change
        // made earlier.
        assertFalse(route(301).get("special").getAsBoolean());

        // Going back returns to the list, whose row 1 must reload to show the new destination.
        click(detail, R.id.iv_header_back);
        giveBack(list, detail);
        final RecyclerView rows = rv;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "无锡市".equals(text(row(rows, 1), R.id.tv_destination));
            }
        });
    }

    @Test
    public void serverKeepsRoutesWhole() throws Exception {
        String token = token(CARRIER_ADMIN);
        // Refusals: the same city as departure and destination, an empty destination, a shipper
        // deleting company 2's route, and a member of another company using car 201.
        assertEquals("出发地和目的地不能相同", refusal(token, "member/line/create",
                "{\"departure\":\"320500\",\"destinations\":[\"320500\"],\"carIds\":[201]}"));
        assertEquals("请补充必要的线路信息", refusal(token, "member/line/create",
                "{\"departure\":\"320500\",\"destinations\":[\"\"],\"carIds\":[201]}"));
        assertEquals("不能操作其他公司的线路", refusal(token(SHIPPER_ADMIN), "member/line/delete", "{\"id\":301}"));
        assertEquals("不能操作其他公司的车辆", refusal(token("13800000002"), "member/line/create",
                "{\"departure\":\"310100\",\"destinations\":[\"320500\"],\"carIds\":[201]}"));
    }

    private JsonArray serverRoutes() throws Exception {
        // Uses the app's current token, so the routes belong to whoever is logged in at the time.
        return api(LoginManager.getInstance().getAccessToken(), "member/line/list", "{}").getAsJsonArray();
    }

    private JsonObject route(long id) throws Exception {
        // Read with no token at all.
        return api(null, "member/line/detailWithDispatch", "{\"id\":" + id + "}").getAsJsonObject();
    }

    // ---- helpers

    /** The message of a refused call. */
    private String refusal(String token, String path, String data) throws Exception {
        // post gives the raw body; a code of "0" would mean the call was accepted, which fails the
        // test.
        JsonObject answer = JsonParser.parseString(post(token, path, data)).getAsJsonObject();
        assertFalse("0".equals(answer.get("code").getAsString()));
        return answer.get("message").getAsString();
    }

    /** The car chips shown under the root. */
    private static String chips(View root) {
        ViewGroup flex = root.findViewById(R.id.flex_car);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < flex.getChildCount(); i++) {
            // Hidden chips are skipped. A space goes only between plates, so two visible chips
            // give "沪A12345 沪B67890".
            if (flex.getChildAt(i).getVisibility() == View.VISIBLE) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) flex.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }
}
