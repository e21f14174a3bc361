package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavel.app.timepicker.TimePickerDialog;
import com.prisavel.app.timepicker.wheel.WheelView;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.entity.Cargo;
import com.prisavel.app.wanhua.entity.DeliveryRecord;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.ui.activity.CargoDetailActivity;
import com.prisavel.app.wanhua.ui.activity.CargoTypeActivity;
import com.prisavel.app.wanhua.ui.activity.FindCarActivity;
import com.prisavel.app.wanhua.ui.activity.LoginActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.NameActivity;
import com.prisavel.app.wanhua.ui.activity.NoteActivity;
import com.prisavel.app.wanhua.ui.activity.ViewImageActivity;
import com.prisavel.app.wanhua.ui.activity.WeightActivity;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.LoginManager;
import com.prisavel.app.wanhua.util.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;

/** The find-car form: cities, times, cargo, note, login-gated submit and the delivery history. */
public class FindCarJobTest extends JobTest {

    static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Before
    public void freshHistory() throws Exception {
        // the preferences object is cached across tests
        MySharedPreferences.cleareSPCache("delivery_record");
        enableClicks();
    }

    @Test
    public void cargoDetailCollectsTypeNameWeightAndMsds() throws Exception {
        login(SHIPPER_ADMIN);
        CargoDetailActivity detail = Robolectric.buildActivity(CargoDetailActivity.class,
                CargoDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), null)).setup().get();

        click(detail, R.id.item_cargo_type);
        CargoTypeActivity types = child(detail, CargoTypeActivity.class);
        clickRow((RecyclerView) types.findViewById(R.id.rv_cargo_type), AllowType.RADIOACTIVE_SUBSTANCE.ordinal());
        assertEquals("不支持选择", ShadowToast.getTextOfLatestToast());
        assertFalse(types.isFinishing());
        clickRow((RecyclerView) types.findViewById(R.id.rv_cargo_type), AllowType.FLAMMABLE_LIQUID.ordinal());
        returnResult(detail, types);

        click(detail, R.id.item_cargo_name);
        NameActivity name = child(detail, NameActivity.class);
        type(name, R.id.et_name, "甲醇");
        click(name, R.id.tv_header_right_1);
        returnResult(detail, name);

        click(detail, R.id.item_cargo_weight);
        WeightActivity weight = child(detail, WeightActivity.class);
        type(weight, R.id.et_weight, "2.5");
        click(weight, R.id.tv_header_right_1);
        returnResult(detail, weight);
        assertEquals("三类 2.5吨", shown(detail, R.id.tv_cargo_type) + " " + shown(detail, R.id.tv_cargo_weight));

        // MSDS: picked from the gallery, uploaded, then viewable
        click(detail, R.id.item_msds);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.fl_choose_photo);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CargoDetailActivity.REQ_GET_PHOTO, pick.requestCode);
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        waitFor(() -> "已选择".equals(shown(detail, R.id.tv_msds)));
        click(detail, R.id.item_msds);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(200, ((HttpURLConnection) new URL(view.getStringExtra("image")).openConnection()).getResponseCode());

        click(detail, R.id.tv_header_right_1);
        assertTrue(detail.isFinishing());
        Cargo cargo = (Cargo) shadowOf(detail).getResultIntent().getSerializableExtra(CargoDetailActivity.PARAM_CARGO);
        assertEquals("甲醇 FLAMMABLE_LIQUID 2500", cargo.getName() + " " + cargo.getType() + " " + cargo.getWeight());
        assertTrue(cargo.getMsds().contains(view.getStringExtra("image")));
    }

    @Test
    public void findCarAsksLoginThenCreatesInquiryAndKeepsHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_find_car);
        FindCarActivity form = next(main, FindCarActivity.class);

        click(form, R.id.ll_departure);
        pickCity("上海市", "上海市", "黄浦区");
        click(form, R.id.ll_destination);
        pickCity("江苏省", "苏州市", "姑苏区");
        click(form, R.id.tv_start_time);
        pickTime(form, NEXT_YEAR, 6, 15, 10, 30);
        // an arrival before the ship time is kept at the ship time
        click(form, R.id.tv_end_time);
        pickTime(form, NEXT_YEAR, 6, 1, 8, 0);
        assertEquals(shown(form, R.id.tv_start_time), shown(form, R.id.tv_end_time));

        // two cargos through the add tile, the first deleted
        RecyclerView cargos = form.findViewById(R.id.rv_cargo);
        addCargo(form, cargo("硫酸", AllowType.CORROSIVE));
        addCargo(form, cargo("甲醇", AllowType.FLAMMABLE_LIQUID));
        layout(cargos);
        click(cargos.findViewHolderForAdapterPosition(0).itemView, R.id.iv_delete);
        ((NormalDialog) ShadowDialog.getLatestDialog()).getBtnObvious().performClick();
        layout(cargos);
        assertEquals(2, cargos.getAdapter().getItemCount());
        assertEquals("甲醇", text(cargos.findViewHolderForAdapterPosition(0).itemView, R.id.tv_cargo_name));

        click(form, R.id.ll_note);
        NoteActivity note = child(form, NoteActivity.class);
        type(note, R.id.et_note, "需要押运员");
        click(note, R.id.tv_header_right_1);
        returnResult(form, note);

        click(form, R.id.btn_find_car);
        ShadowActivity.IntentForResult loginRequest = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), loginRequest.intent.getComponent().getClassName());
        login(SHIPPER_ADMIN);
        shadowOf(form).receiveResult(loginRequest.intent, Activity.RESULT_OK, new Intent());
        waitFor(form::isFinishing);
        Inquiry created = (Inquiry) shadowOf(form).getNextStartedActivity().getSerializableExtra("inquiry");
        assertEquals("310101 320508 1 需要押运员", created.getDeparture() + " " + created.getDestination() + " "
                + created.getItems().size() + " " + created.getNote());

        // the next form starts from the history, whose row fills it again; the note is a chip
        FindCarActivity again = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        assertEquals("黄浦区", shown(again, R.id.tv_departure));
        RecyclerView history = again.findViewById(R.id.rv_history);
        clickRow(history, 0);
        assertEquals("黄浦区", shown(again, R.id.tv_departure));
        assertEquals("黄浦区-姑苏区", text(history.findViewHolderForAdapterPosition(0).itemView, R.id.tv_history));
        click(again, R.id.ll_note);
        NoteActivity chips = child(again, NoteActivity.class);
        ((FlexboxLayout) chips.findViewById(R.id.flex_note_history)).getChildAt(0).performClick();
        assertEquals("需要押运员", shown(chips, R.id.et_note));
    }

    @Test
    public void missingCitiesTimeOrCargoShowMessagesAndSendNothing() throws Exception {
        login(SHIPPER_ADMIN);
        FindCarActivity form = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        click(form, R.id.btn_find_car);
        assertEquals("请选择出发地和目的地", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ll_departure);
        pickCity("上海市", "上海市", "黄浦区");
        click(form, R.id.btn_find_car);
        assertEquals("请选择出发地和目的地", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ll_destination);
        pickCity("江苏省", "苏州市", "姑苏区");
        click(form, R.id.btn_find_car);
        assertEquals("请选择发货时间", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tv_start_time);
        pickTime(form, NEXT_YEAR, 6, 15, 10, 30);
        click(form, R.id.btn_find_car);
        assertEquals("请添加货物", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, api(backend, LoginManager.getInstance().getAccessToken(), "member/inquiry/listMy", null)
                .getAsJsonArray("data").size());
    }

    @Test
    public void historyKeepsOneRecordPerRouteNewestFirst() throws Exception {
        List<DeliveryRecord> stored = Arrays.asList(record("320500"), record("320100"));
        MySharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication(), "delivery_record")
                .edit().putString("deliveryRecord", new Gson().toJson(stored)).commit();
        FindCarActivity form = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_history).getVisibility());

        Inquiry inquiry = new Inquiry();
        inquiry.setDeparture("310100");
        inquiry.setDestination("320500");
        inquiry.setItems(Collections.singletonList(cargo("甲醇", AllowType.FLAMMABLE_LIQUID)));
        form.onCreateInquirySuccess(inquiry);
        DeliveryRecord[] kept = new Gson().fromJson(MySharedPreferences.getSharedPreferences(form, "delivery_record")
                .getString("deliveryRecord", ""), DeliveryRecord[].class);
        assertEquals(2, kept.length);
        assertEquals("甲醇", kept[0].getItems().get(0).getName());
        assertEquals("320100", kept[1].getDestination());

    }

    // ---- helpers

    /** ButterKnife drops clicks until its posted runnable ran: one left by the last test would drop all. */
    static void enableClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Calls the server as the member with the token; answers the whole body. */
    static JsonObject api(Backend backend, String token, String path, String dataJson) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        c.getOutputStream().write(("{\"data\":" + dataJson + "}").getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        assertEquals(answer.toString(), "0", answer.get("code").getAsString());
        return answer;
    }

    static String token(Backend backend, String mobile) throws Exception {
        return api(backend, null, "member/oauth2/access_token?grant_type=app_password",
                "{\"username\":\"" + mobile + "\",\"password\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static Cargo cargo(String name, AllowType type) {
        Cargo cargo = new Cargo();
        cargo.setName(name);
        cargo.setType(type);
        cargo.setWeight(1000);
        return cargo;
    }

    private static DeliveryRecord record(String destination) {
        DeliveryRecord record = new DeliveryRecord();
        record.setDeparture("310100");
        record.setDestination(destination);
        return record;
    }

    private static void addCargo(FindCarActivity form, Cargo cargo) {
        RecyclerView cargos = form.findViewById(R.id.rv_cargo);
        clickRow(cargos, cargos.getAdapter().getItemCount() - 1);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(FindCarActivity.REQ_ADD_CARGO, request.requestCode);
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(CargoDetailActivity.PARAM_CARGO, cargo));
    }

    /** Builds the screen the activity started for a result last. */
    private static <T extends Activity> T child(Activity parent, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(parent).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the finished child's result back under the request that started it. */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks and lets the posted work run (ButterKnife takes the next click only after that). */
    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Picks province, city and district in the popup the city picker opened last. */
    private static void pickCity(String... names) {
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (View view : all(popup.getContentView())) {
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                for (String name : names) {
                    for (int i = 0; i < list.getCount(); i++) {
                        if (name.equals(list.getItemAtPosition(i))) {
                            list.performItemClick(null, i, i);
                        }
                    }
                }
            }
        }
        assertFalse(popup.isShowing());
    }

    /** Sets the wheels of the time picker on screen (year, month, day, hour, minute) and confirms. */
    private static void pickTime(FragmentActivity activity, int... values) {
        TimePickerDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TimePickerDialog && fragment.isAdded()) {
                dialog = (TimePickerDialog) fragment;
            }
        }
        int i = 0;
        for (View view : all(dialog.getView())) {
            if (view instanceof WheelView) {
                ((WheelView) view).setValue(values[i++]);
            }
        }
        for (View view : all(dialog.getView())) {
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    private static File photo() throws Exception {
        File file = File.createTempFile("msds", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
