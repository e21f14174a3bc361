/*
 * Tests the find-car flow on the shipper side. The cargo detail screen collects type, name, weight
 * and an uploaded MSDS picture, and returns a Cargo as its result. The find-car form gathers
 * cities, times, cargos and a note, sends a logged-out user to login before submitting, and keeps
 * a history of deliveries that refills later forms. Results between screens are faked with
 * Robolectric's receiveResult, and saved history is read straight from shared preferences. Helpers
 * build cargos and delivery records and drive the form's add tile.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The find-car form: cities, times, cargo, note, login-gated submit and the delivery history. */
public class FindCarJobTest extends JobTest {

    /**
     * Times picked in next year are always in the future, whatever day the test runs.
     */
    static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Test
    public void cargoDetailCollectsTypeNameWeightAndMsds() throws Exception {
        login(SHIPPER_ADMIN);
        // A null cargo opens the detail screen for a new cargo.
        CargoDetailActivity detail = Robolectric.buildActivity(CargoDetailActivity.class,
                CargoDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), null)).setup().get();

        click(detail, R.id.item_cargo_type);
        CargoTypeActivity types = open(detail, CargoTypeActivity.class);
        // Rows are reached by AllowType ordinal, which relies on the list following the enum's
        // order.
        click(row((RecyclerView) types.findViewById(R.id.rv_cargo_type), AllowType.RADIOACTIVE_SUBSTANCE.ordinal()));
        assertEquals("不支持选择", ShadowToast.getTextOfLatestToast());
        // The refused pick keeps the type screen open.
        assertFalse(types.isFinishing());
        click(row((RecyclerView) types.findViewById(R.id.rv_cargo_type), AllowType.FLAMMABLE_LIQUID.ordinal()));
        giveBack(detail, types);

        click(detail, R.id.item_cargo_name);
        NameActivity name = open(detail, NameActivity.class);
        type(name, R.id.et_name, "甲醇");
        click(name, R.id.tv_header_right_1);
        giveBack(detail, name);

        click(detail, R.id.item_cargo_weight);
        WeightActivity weight = open(detail, WeightActivity.class);
        type(weight, R.id.et_weight, "2.01");
        click(weight, R.id.tv_header_right_1);
        giveBack(detail, weight);
        // The flammable liquid type shows as 三类, and the weight is shown in tonnes as typed.
        assertEquals("三类 2.01吨", text(detail, R.id.tv_cargo_type) + " " + text(detail, R.id.tv_cargo_weight));

        // MSDS: picked from the gallery, uploaded, then viewable
        click(detail, R.id.item_msds);
        // Choosing the gallery must start a request with REQ_GET_PHOTO. The test answers it with a
        // local photo file.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_choose_photo));
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CargoDetailActivity.REQ_GET_PHOTO, pick.requestCode);
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The label switches only once the upload has finished, hence the wait.
        waitFor(() -> "已选择".equals(text(detail, R.id.tv_msds)));
        click(detail, R.id.item_msds);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        // The viewer's image URL answers HTTP 200, which shows the upload reached the server.
        assertEquals(200, ((HttpURLConnection) new URL(view.getStringExtra("image")).openConnection()).getResponseCode());

        click(detail, R.id.tv_header_right_1);
        assertTrue(detail.isFinishing());
        Cargo cargo = (Cargo) shadowOf(detail).getResultIntent().getSerializableExtra(CargoDetailActivity.PARAM_CARGO);
        // The typed 2.01 tonnes is stored as 2010, one thousand times the tonnes.
        assertEquals("甲醇 FLAMMABLE_LIQUID 2010", cargo.getName() + " " + cargo.getType() + " " + cargo.getWeight());
        assertTrue(cargo.getMsds().contains(view.getStringExtra("image")));

        // edited: a new MSDS alone goes back with the cargo
        String before = cargo.getMsds();
        // The detail screen is reopened with the saved cargo to edit it.
        CargoDetailActivity edit = Robolectric.buildActivity(CargoDetailActivity.class,
                CargoDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), cargo)).setup().get();
        click(edit, R.id.item_msds);
        // With an MSDS already set, the tap first starts a request. Its OK result with no data
        // leads to the photo-choice dialog.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_choose_photo));
        shadowOf(edit).receiveResult(forResult(edit).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The result intent is set once the new picture has uploaded, without tapping the header
        // button, and a back press then returns it.
        waitFor(() -> shadowOf(edit).getResultIntent() != null);
        edit.onBackPressed();
        Cargo edited = (Cargo) shadowOf(edit).getResultIntent().getSerializableExtra(CargoDetailActivity.PARAM_CARGO);
        assertEquals("甲醇", edited.getName());
        // The name is kept and only the MSDS changes.
        assertFalse(edited.getMsds().equals(before));
    }

    @Test
    public void findCarAsksLoginThenCreatesInquiryAndKeepsHistory() throws Exception {
        // No login here, so submitting must ask for one.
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
        // The end time is held at the start time rather than saved as the earlier one.
        assertEquals(text(form, R.id.tv_start_time), text(form, R.id.tv_end_time));

        // two cargos through the add tile, the first deleted
        RecyclerView cargos = form.findViewById(R.id.rv_cargo);
        addCargo(form, cargo("硫酸", AllowType.CORROSIVE));
        addCargo(form, cargo("甲醇", AllowType.FLAMMABLE_LIQUID));
        click(row(cargos, 0).findViewById(R.id.iv_delete));
        ((NormalDialog) ShadowDialog.getLatestDialog()).getBtnObvious().performClick();
        // The two count is the one remaining cargo plus the add tile.
        assertEquals(2, cargos.getAdapter().getItemCount());
        assertEquals("甲醇", text(row(cargos, 0), R.id.tv_cargo_name));

        click(form, R.id.ll_note);
        NoteActivity note = open(form, NoteActivity.class);
        type(note, R.id.et_note, "需要押运员");
        click(note, R.id.tv_header_right_1);
        giveBack(form, note);

        click(form, R.id.btn_find_car);
        // Submitting while logged out starts LoginActivity for a result and sends nothing yet.
        ShadowActivity.IntentForResult loginRequest = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), loginRequest.intent.getComponent().getClassName());
        login(SHIPPER_ADMIN);
        // Once logged in, the OK result makes the form submit and finish.
        shadowOf(form).receiveResult(loginRequest.intent, Activity.RESULT_OK, new Intent());
        waitFor(form::isFinishing);
        Inquiry created = (Inquiry) shadowOf(form).getNextStartedActivity().getSerializableExtra("inquiry");
        // Departure and destination are the district codes picked, and only one cargo is left
        // after the delete.
        assertEquals("310101 320508 1 需要押运员", created.getDeparture() + " " + created.getDestination() + " "
                + created.getItems().size() + " " + created.getNote());

        // the next form starts from the history, whose row fills it again; the note is a chip
        FindCarActivity again = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        assertEquals("黄浦区", text(again, R.id.tv_departure));
        RecyclerView history = again.findViewById(R.id.rv_history);
        click(row(history, 0));
        assertEquals("黄浦区", text(again, R.id.tv_departure));
        // History rows are labelled departure district and destination district.
        assertEquals("黄浦区-姑苏区", text(history.findViewHolderForAdapterPosition(0).itemView, R.id.tv_history));
        click(again, R.id.ll_note);
        NoteActivity chips = open(again, NoteActivity.class);
        ((FlexboxLayout) chips.findViewById(R.id.flex_note_history)).getChildAt(0).performClick();
        assertEquals("需要押运员", text(chips, R.id.et_note));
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

        // No screen was started and the server holds no inquiry for this user.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, api(LoginManager.getInstance().getAccessToken(), "member/inquiry/listMy", null)
                .getAsJsonArray().size());
    }

    @Test
    public void historyKeepsOneRecordPerRouteNewestFirst() throws Exception {
        // Two stored records share a departure. Only the second, the 320100 route, has a cargo.
        List<DeliveryRecord> stored = Arrays.asList(record("320500"), record("320100"));
        stored.get(1).setItems(Collections.singletonList(cargo("硫酸", AllowType.CORROSIVE)));
        // commit writes synchronously, so the form created next reads this history.
        MySharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication(), "delivery_record")
                .edit().putString("deliveryRecord", new Gson().toJson(stored)).commit();
        FindCarActivity form = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_history).getVisibility());
        // a record picked, then cargo added to the form
        click(row((RecyclerView) form.findViewById(R.id.rv_history), 1));
        addCargo(form, cargo("甲醇", AllowType.FLAMMABLE_LIQUID));

        Inquiry inquiry = new Inquiry();
        inquiry.setDeparture("310100");
        inquiry.setDestination("320500");
        inquiry.setItems(Collections.singletonList(cargo("甲醇", AllowType.FLAMMABLE_LIQUID)));
        // The success callback is called directly with an inquiry for record 0's route and its own
        // single cargo.
        form.onCreateInquirySuccess(inquiry);
        DeliveryRecord[] kept = new Gson().fromJson(MySharedPreferences.getSharedPreferences(form, "delivery_record")
                .getString("deliveryRecord", ""), DeliveryRecord[].class);
        assertEquals(2, kept.length);
        assertEquals("甲醇", kept[0].getItems().get(0).getName());
        // Record 0's route was replaced and moved first with the new cargo. The other route keeps
        // its place after it, with its one cargo.
        assertEquals("320100", kept[1].getDestination());
        assertEquals(1, kept[1].getItems().size());

    }

    // ---- helpers

    private static Cargo cargo(String name, AllowType type) {
        Cargo cargo = new Cargo();
        cargo.setName(name);
        cargo.setType(type);
        // Every test cargo weighs 1000.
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
        // The add tile is always the list's last row. Tapping it must start a REQ_ADD_CARGO
        // request, which is answered with the cargo as PARAM_CARGO.
        click(row(cargos, cargos.getAdapter().getItemCount() - 1));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(FindCarActivity.REQ_ADD_CARGO, request.requestCode);
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(CargoDetailActivity.PARAM_CARGO, cargo));
    }
}
