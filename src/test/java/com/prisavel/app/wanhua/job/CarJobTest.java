/*
 * Exercises a carrier admin's car screens against the test backend, checking each step both on
 * screen and in the server's car list fetched with the session token. Field screens for type,
 * size, weight, allow type and licences are opened from the detail with open(), and their results
 * are carried back with giveBack(), so a field screen must finish before the detail is read. The
 * plate is typed on a popup keyboard whose keys are found by their text. Photos go through a pick
 * or capture intent answered by hand, after which the test waits until the licence screen sets a
 * new result.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.AllowTypeActivity;
import com.prisavel.app.wanhua.ui.activity.CarDetailActivity;
import com.prisavel.app.wanhua.ui.activity.CarListActivity;
import com.prisavel.app.wanhua.ui.activity.CarSizeActivity;
import com.prisavel.app.wanhua.ui.activity.CarTypeActivity;
import com.prisavel.app.wanhua.ui.activity.LicenseActivity;
import com.prisavel.app.wanhua.ui.activity.ViewImageActivity;
import com.prisavel.app.wanhua.ui.activity.WeightCapacityActivity;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Cars of carrier company 2 (seed cars 201 沪A12345, 202 沪B67890, 203 苏E24680) kept by its admin:
 * the list with search and delete, adding a car through its field screens, editing one.
 */
public class CarJobTest extends JobTest {

    @Test
    public void listSearchesAndDeletesWithConfirm() throws Exception {
        login(CARRIER_ADMIN);
        final CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv_car_list);
        // The list loads from the backend; the test waits until all three seed cars are shown.
        waitFor(count(rv, 3));

        // The filter applies at once without any server wait. "沪" keeps the two plates that
        // contain it.
        type(list, R.id.et_plate_number, "沪");
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("沪B67890", text(row(rv, 0), R.id.tv_plate_number));

        // A long press asks for confirmation naming the plate. Once the car is deleted, the
        // filtered list drops to one row and the server no longer has that car.
        row(rv, 0).performLongClick();
        confirm("您确定要删除车辆[沪B67890]吗？");
        waitFor(count(rv, 1));
        assertFalse(serverCars().contains("沪B67890"));
        // Clearing the filter shows two rows: the three seed cars minus the deleted one.
        type(list, R.id.et_plate_number, "");
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void addsCarThroughFieldScreens() throws Exception {
        login(CARRIER_ADMIN);
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        click(list, R.id.btn_add_car);
        CarDetailActivity detail = open(list, CarDetailActivity.class);

        plate(detail, "京A54321");
        // Saving with only a plate filled is refused with a toast; the required fields below come
        // first.
        click(detail, R.id.tv_header_right_1);
        assertEquals("请补充必要的车辆信息", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.item_car_type);
        final CarTypeActivity carType = open(detail, CarTypeActivity.class);
        final RecyclerView types = carType.findViewById(R.id.rv_car_type);
        waitFor(count(types, 5));
        // Row 1 of the five types is picked, and giveBack returns the choice to the detail screen.
        click(row(types, 1));
        giveBack(detail, carType);
        assertEquals("厢式车", text(detail, R.id.tv_car_type));

        click(detail, R.id.item_car_size);
        CarSizeActivity size = open(detail, CarSizeActivity.class);
        type(size, R.id.et_length, "4.2");
        type(size, R.id.et_width, "1.8");
        click(size, R.id.tv_header_right_1);
        // Size needs length, width and height. With height missing the save is refused; once all
        // three are filled, the detail shows them joined by ×.
        assertEquals("请正确输入车辆规格", ShadowToast.getTextOfLatestToast());
        type(size, R.id.et_height, "2.0");
        click(size, R.id.tv_header_right_1);
        giveBack(detail, size);
        assertEquals("4.2×1.8×2.0", text(detail, R.id.tv_car_size));

        click(detail, R.id.item_weight_capacity);
        WeightCapacityActivity weight = open(detail, WeightCapacityActivity.class);
        click(weight, R.id.tv_header_right_1);
        assertEquals("请正确输入承载重量", ShadowToast.getTextOfLatestToast());
        type(weight, R.id.et_weight_capacity, "10");
        click(weight, R.id.tv_header_right_1);
        giveBack(detail, weight);
        // An empty weight is refused; 10 then shows on the detail with the 吨 suffix.
        assertEquals("10吨", text(detail, R.id.tv_weight_capacity));

        click(detail, R.id.item_allow_type);
        AllowTypeActivity allow = open(detail, AllowTypeActivity.class);
        click(allow, R.id.tv_header_right_1);
        assertEquals("请选择准运类型", ShadowToast.getTextOfLatestToast());
        RecyclerView allowTypes = allow.findViewById(R.id.rv_allow_type);
        // Row 6 is refused with a toast. Tapping rows 2 and then 0 shows 一类/三类 and is sent as
        // allowTypes [1,3], so both follow row order rather than tap order.
        click(row(allowTypes, 6));
        assertEquals("暂不支持放射性危险品", ShadowToast.getTextOfLatestToast());
        click(row(allowTypes, 2));
        click(row(allowTypes, 0));
        click(allow, R.id.tv_header_right_1);
        giveBack(detail, allow);
        assertEquals("一类/三类", text(detail, R.id.tv_allow_type));

        // Each licence gets two gallery photos before the final save.
        license(detail, R.id.item_driving_license);
        license(detail, R.id.item_transport_license);
        assertEquals("已拍照", text(detail, R.id.tv_driving_license));
        assertEquals("已拍照", text(detail, R.id.tv_transport_license));

        click(detail, R.id.tv_header_right_1);
        // In add mode the car reaches the server only on save, and the detail then finishes with
        // RESULT_OK. The server's JSON must hold the plate, the size string, the allow types and
        // the home and second photo entries.
        waitFor(finished(detail));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        String cars = serverCars();
        assertTrue(cars, cars.contains("\"no\":\"京A54321\"") && cars.contains("4.2×1.8×2.0")
                && cars.contains("\"allowTypes\":[1,3]") && cars.contains("home") && cars.contains("second"));
    }

    @Test
    public void licenseShowsSamplesAndChangesAViewedPhoto() throws Exception {
        login(CARRIER_ADMIN);
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv_car_list);
        waitFor(count(rv, 3));
        click(row(rv, 0));
        CarDetailActivity detail = open(list, CarDetailActivity.class);
        assertEquals("已拍照", text(detail, R.id.tv_driving_license));

        // a fresh licence screen shows the sample images until a photo is picked
        click(detail, R.id.item_driving_license);
        final LicenseActivity license = open(detail, LicenseActivity.class);
        assertEquals("行驶证", text(license, R.id.tv_header_title));
        click(license, R.id.iv_first);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_choose_photo));
        // The gallery pick is a GET_CONTENT request for a result. upload answers it with a local
        // photo file and waits for the screen's new result.
        ShadowActivity.IntentForResult pick = shadowOf(license).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        upload(license, pick, new Intent().setData(Uri.fromFile(photo())));
        // The first upload in this test is stored as files/1001.jpg and the capture below as 1002.
        // The escaped quotes are there because the photo list sits as a JSON string inside the
        // car's JSON.
        assertTrue(serverCars().contains("home\\\",\\\"fileUrl\\\":\\\"" + backend.baseUrl() + "files/1001.jpg"));

        // the filled slot opens the viewer; its change button takes another photo for the slot
        click(license, R.id.iv_first);
        ViewImageActivity view = open(license, ViewImageActivity.class);
        // The viewer's change button finishes it with a result. Giving that result back to the
        // licence screen brings up the photo dialog again for the same slot.
        click(view, R.id.tv_header_right_1);
        giveBack(license, view);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_take_photo));
        ShadowActivity.IntentForResult take = shadowOf(license).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // the camera writes the file the intent names
        photo(new File(new File(license.getExternalFilesDir(null), "Pictures"),
                take.intent.getClipData().getItemAt(0).getUri().getLastPathSegment()));
        upload(license, take, new Intent());
        String cars = serverCars();
        assertTrue(cars, cars.contains("home\\\",\\\"fileUrl\\\":\\\"" + backend.baseUrl() + "files/1002.jpg"));
    }

    @Test
    public void editSavesEachChangeAtOnceAndDeletes() throws Exception {
        login(CARRIER_ADMIN);
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv_car_list);
        waitFor(count(rv, 3));
        click(row(rv, 0));
        final CarDetailActivity detail = open(list, CarDetailActivity.class);
        assertEquals("车辆详情", text(detail, R.id.tv_header_title));
        // Without a filter, row 0 is 苏E24680.
        assertEquals("苏E24680", plateText(detail));

        click(detail, R.id.item_weight_capacity);
        final WeightCapacityActivity weight = open(detail, WeightCapacityActivity.class);
        type(weight, R.id.et_weight_capacity, "28");
        click(weight, R.id.tv_header_right_1);
        waitFor(finished(weight));
        giveBack(detail, weight);
        assertEquals("28吨", text(detail, R.id.tv_weight_capacity));
        // In edit mode the weight is stored on the server as soon as the field screen finishes,
        // kept as the string "28".
        assertTrue(serverCars().contains("\"weightCapacity\":\"28\""));

        // Child 6 is the last plate cell. Deleting it leaves six characters, so 确定 is refused with
        // a toast while the keyboard popup stays open.
        click(((ViewGroup) detail.findViewById(R.id.input_view)).getChildAt(6));
        press(keyboard(), "删除");
        // an incomplete plate is not confirmed: the keyboard stays for the last character
        press(keyboard(), "确定");
        waitForToast("请输入完整的车牌号码");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        press(keyboard(), "1");
        press(keyboard(), "确定");
        // Typing 1 in its place and confirming saves 苏E24681 at once, and the detail's result
        // becomes RESULT_OK.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverCars().contains("苏E24681");
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        click(detail, R.id.btn_delete_car);
        confirm("您确定要删除车辆[苏E24681]吗？");
        waitFor(finished(detail));
        // The shared prefix covers both the old plate and the edited one.
        assertFalse(serverCars().contains("苏E2468"));
    }

    @Test
    public void serverRefusesBadSizeWeightAndTakenPlate() throws Exception {
        login(CARRIER_ADMIN);
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv_car_list);
        waitFor(count(rv, 3));
        click(row(rv, 0));
        CarDetailActivity detail = open(list, CarDetailActivity.class);

        click(detail, R.id.item_car_size);
        CarSizeActivity size = open(detail, CarSizeActivity.class);
        // A zero length is refused with the same toast as a missing field, and the size screen
        // stays open. The test waits for the toast instead of reading it immediately, and a zero
        // weight is handled the same way.
        type(size, R.id.et_length, "0");
        click(size, R.id.tv_header_right_1);
        waitForToast("请正确输入车辆规格");
        assertFalse(size.isFinishing());

        click(detail, R.id.item_weight_capacity);
        WeightCapacityActivity weight = open(detail, WeightCapacityActivity.class);
        type(weight, R.id.et_weight_capacity, "0");
        click(weight, R.id.tv_header_right_1);
        waitForToast("请正确输入承载重量");

        // Seven deletes from the first cell clear the whole plate. Typing another seed car's plate
        // then brings the exists toast, and the server keeps 苏E24680.
        click(((ViewGroup) detail.findViewById(R.id.input_view)).getChildAt(0));
        for (int i = 0; i < 7; i++) {
            press(keyboard(), "删除");
        }
        plate(detail, "沪A12345");
        waitForToast("车牌号已存在");
        assertTrue(serverCars().contains("苏E24680"));
    }

    /**
     * Opens the keyboard from the first plate cell, presses one key per character and confirms,
     * then checks that the cells spell the plate.
     */
    private void plate(CarDetailActivity detail, String plate) {
        click(((ViewGroup) detail.findViewById(R.id.input_view)).getChildAt(0));
        View keyboard = keyboard();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        for (int i = 0; i < plate.length(); i++) {
            press(keyboard, plate.substring(i, i + 1));
        }
        press(keyboard, "确定");
        assertEquals(plate, plateText(detail));
    }

    /**
     * The keyboard is the content of the latest popup window the application has shown, so it is
     * fetched afresh after each opening.
     */
    private static View keyboard() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /**
     * findViewsWithText matches case-insensitive substrings, so the exact-equality check picks the
     * key whose text is the character itself. If no key matches, the test fails.
     */
    private static void press(View keyboard, String key) {
        ArrayList<View> found = new ArrayList<>();
        keyboard.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (key.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    /**
     * Joins the texts of all plate cells in order. Empty cells add nothing, so a plate with one
     * cell cleared reads as six characters.
     */
    private static String plateText(CarDetailActivity detail) {
        ViewGroup input = detail.findViewById(R.id.input_view);
        StringBuilder plate = new StringBuilder();
        for (int i = 0; i < input.getChildCount(); i++) {
            plate.append(((TextView) input.getChildAt(i)).getText());
        }
        return plate.toString();
    }

    /** Fills both photos of a licence through the gallery pick. */
    private void license(CarDetailActivity detail, int item) throws Exception {
        click(detail, item);
        final LicenseActivity license = open(detail, LicenseActivity.class);
        // Fills each slot in turn. The back button then closes the licence screen, and its last
        // result carries the car with both photos.
        for (final int slot : new int[]{R.id.iv_first, R.id.iv_second}) {
            click(license, slot);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_choose_photo));
            upload(license, shadowOf(license).getNextStartedActivityForResult(),
                    new Intent().setData(Uri.fromFile(photo())));
        }
        click(license, R.id.iv_header_back);
        giveBack(detail, license);
    }

    /** Answers the pick or capture as the system would, and waits for the photo's upload. */
    private void upload(Activity screen, ShadowActivity.IntentForResult request, Intent answer) throws Exception {
        final ShadowActivity shadow = shadowOf(screen);
        // Keeps the result intent from before the answer. The upload counts as finished once a
        // different intent object is set, and comparing by identity catches a new result even when
        // its contents are equal.
        final Intent before = shadow.getResultIntent();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
        // the screen hands back a new car once the photo is uploaded (and saved, in edit mode)
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.getResultIntent() != before;
            }
        });
    }

    /** The company's cars as the server keeps them (JSON), asked with the session's token. */
    private String serverCars() throws Exception {
        // Posts an empty JSON body to member/car/list with the current token and returns the raw
        // response text, so every check on it is a substring match on JSON.
        return post(LoginManager.getInstance().getAccessToken(), "member/car/list", "{}");
    }
}
