package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavel.app.timepicker.TimePickerDialog;
import com.prisavel.app.timepicker.wheel.WheelView;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.RouteCarActivity;
import com.prisavel.app.wanhua.ui.activity.RouteDetailActivity;
import com.prisavel.app.wanhua.ui.activity.RouteListActivity;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Routes of carrier company 2 kept by its admin (seed 301 上海 → 苏州/南京 with cars 201, 202;
 * 302 苏州 → 杭州 with car 203): the list, adding, editing and deleting a route.
 */
public class RouteJobTest extends JobTest {

    @Test
    public void listFromMineGridShowsCarsAndDeletesWithConfirm() throws Exception {
        login(CARRIER_ADMIN);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_mine);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = main.findViewById(R.id.rv_function);
                if (grid != null) {
                    layout(grid);
                }
                return grid != null && row(grid, "线路") != null;
            }
        });
        row((RecyclerView) main.findViewById(R.id.rv_function), "线路").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RouteListActivity list = next(main, RouteListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_route_list);
        waitFor(count(rv, 2));
        layout(rv);

        View newest = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("苏州市", text(newest, R.id.tv_departure));
        assertEquals("杭州市", text(newest, R.id.tv_destination));
        assertEquals(View.GONE, newest.findViewById(R.id.tv_special_route).getVisibility());
        View seeded = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("上海市", text(seeded, R.id.tv_departure));
        assertEquals("苏州市", text(seeded, R.id.tv_destination));
        assertEquals(View.VISIBLE, seeded.findViewById(R.id.tv_special_route).getVisibility());
        assertEquals("沪A12345 沪B67890", chips(seeded));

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
        ShadowActivity.IntentForResult request = shadowOf(list).peekNextStartedActivityForResult();
        RouteDetailActivity detail = open(list, RouteDetailActivity.class);
        assertEquals("新增线路", text(detail.getWindow().getDecorView(), R.id.tv_header_title));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_delete_route).getVisibility());

        click(detail, R.id.ll_departure);
        pickCity("山东省", "济南市");
        click(detail, R.id.tv_header_right_1);
        assertEquals("请补充必要的线路信息", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.ll_destination);
        pickCity("广东省", "广州市");
        assertEquals("济南市", text(detail.getWindow().getDecorView(), R.id.tv_departure));
        assertEquals("广州市", text(detail.getWindow().getDecorView(), R.id.tv_destination));
        click(detail, R.id.tv_header_right_1);
        assertEquals("请补充必要的线路信息", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.ll_car);
        ShadowActivity.IntentForResult carRequest = shadowOf(detail).getNextStartedActivityForResult();
        RouteCarActivity cars = Robolectric.buildActivity(RouteCarActivity.class, carRequest.intent).setup().get();
        RecyclerView carList = cars.findViewById(R.id.rv_car_list);
        waitFor(count(carList, 3));
        click(cars, R.id.tv_header_right_1);
        assertEquals("请选择线路车辆", ShadowToast.getTextOfLatestToast());
        assertFalse(cars.isFinishing());
        clickRow(carList, 0);
        click(cars, R.id.tv_header_right_1);
        returnResult(detail, carRequest, cars);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.flex_car).getVisibility());
        assertEquals("苏E24680", chips(detail.getWindow().getDecorView()));
        click(detail, R.id.iv_special_route);
        // nothing is saved before the submit
        assertEquals(2, serverRoutes().size());

        click(detail, R.id.tv_header_right_1);
        waitFor(finished(detail));
        returnResult(list, request, detail);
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
        clickRow(rv, 1);
        ShadowActivity.IntentForResult request = shadowOf(list).peekNextStartedActivityForResult();
        final RouteDetailActivity detail = open(list, RouteDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        assertEquals("线路详情", text(screen, R.id.tv_header_title));
        assertEquals("上海市", text(screen, R.id.tv_departure));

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
        assertEquals("[\"320200\"]", route(301).get("destinations").toString());

        // the car screen saves the route before it hands it back
        click(detail, R.id.ll_car);
        ShadowActivity.IntentForResult carRequest = shadowOf(detail).getNextStartedActivityForResult();
        final RouteCarActivity cars = Robolectric.buildActivity(RouteCarActivity.class, carRequest.intent).setup().get();
        RecyclerView carList = cars.findViewById(R.id.rv_car_list);
        waitFor(count(carList, 3));
        assertEquals("全选", text(cars.getWindow().getDecorView(), R.id.tv_header_right_2));
        clickRow(carList, 1);
        click(cars, R.id.tv_header_right_1);
        waitFor(finished(cars));
        assertEquals(1, route(301).getAsJsonArray("cars").size());
        returnResult(detail, carRequest, cars);
        assertEquals("沪A12345", chips(detail.getWindow().getDecorView()));
        assertFalse(route(301).get("special").getAsBoolean());

        click(detail, R.id.iv_header_back);
        returnResult(list, request, detail);
        final RecyclerView rows = rv;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(rows);
                return "无锡市".equals(text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_destination));
            }
        });
    }

    @Test
    public void serverKeepsRoutesWhole() throws Exception {
        String token = token(backend, CARRIER_ADMIN);
        assertEquals("出发地和目的地不能相同", refusal(backend, token, "member/line/create",
                "{\"departure\":\"320500\",\"destinations\":[\"320500\"],\"carIds\":[201]}"));
        assertEquals("请补充必要的线路信息", refusal(backend, token, "member/line/create",
                "{\"departure\":\"320500\",\"destinations\":[\"\"],\"carIds\":[201]}"));
        assertEquals("不能操作其他公司的线路", refusal(backend, token(backend, SHIPPER_ADMIN), "member/line/delete", "{\"id\":301}"));
        assertEquals("不能操作其他公司的车辆", refusal(backend, token(backend, "13800000002"), "member/line/create",
                "{\"departure\":\"310100\",\"destinations\":[\"320500\"],\"carIds\":[201]}"));
    }

    private JsonArray serverRoutes() throws Exception {
        return api(backend, LoginManager.getInstance().getAccessToken(), "member/line/list", "{}").getAsJsonArray("data");
    }

    private JsonObject route(long id) throws Exception {
        return api(backend, null, "member/line/detailWithDispatch", "{\"id\":" + id + "}").getAsJsonObject("data");
    }

    // ---- helpers (also used by CarSourceJobTest)

    /** Calls the server (token may be null); answers the whole body, which must be a success. */
    static JsonObject api(Backend backend, String token, String path, String data) throws Exception {
        JsonObject answer = call(backend, token, path, data);
        assertEquals(answer.toString(), "0", answer.get("code").getAsString());
        return answer;
    }

    /** The message of a refused call. */
    static String refusal(Backend backend, String token, String path, String data) throws Exception {
        JsonObject answer = call(backend, token, path, data);
        assertFalse("0".equals(answer.get("code").getAsString()));
        return answer.get("message").getAsString();
    }

    private static JsonObject call(Backend backend, String token, String path, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        c.getOutputStream().write(("{\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String token(Backend backend, String mobile) throws Exception {
        return api(backend, null, "member/oauth2/access_token?grant_type=app_password",
                "{\"username\":\"" + mobile + "\",\"password\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> count(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == n;
            }
        };
    }

    static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** Confirms the dialog on screen after checking its text. */
    static void confirm(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(content, text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.btn_obvious).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity the given one started last for a result, as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void returnResult(Activity parent, ShadowActivity.IntentForResult request, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks province, city and district in the popup the city picker opened last. */
    static void pickCity(String... names) {
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) all(popup.getContentView(), ListView.class).get(0);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i))) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        assertFalse(popup.isShowing());
    }

    /** Sets the wheels of the time picker on screen (year, month, day, ...) and confirms. */
    static void pickTime(FragmentActivity activity, int... values) {
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TimePickerDialog && fragment.isAdded()) {
                dialog = (TimePickerDialog) fragment;
            }
        }
        List<View> wheels = all(dialog.getView(), WheelView.class);
        for (int i = 0; i < values.length; i++) {
            ((WheelView) wheels.get(i)).setValue(values[i]);
        }
        for (View view : all(dialog.getView(), TextView.class)) {
            if ("确定".contentEquals(((TextView) view).getText())) {
                shadowOf(Looper.getMainLooper()).idle();
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of the type under the root, depth first. */
    static List<View> all(View root, Class<?> type) {
        List<View> views = new ArrayList<>();
        if (type.isInstance(root)) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return views;
    }

    /** The car chips shown under the root. */
    static String chips(View root) {
        ViewGroup flex = root.findViewById(R.id.flex_car);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < flex.getChildCount(); i++) {
            if (flex.getChildAt(i).getVisibility() == View.VISIBLE) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) flex.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }

    /** The row of a list holding the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (View view : all(list.getChildAt(i), TextView.class)) {
                if (text.contentEquals(((TextView) view).getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }
}
