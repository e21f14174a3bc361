/*
 * Tests the order screens end to end against a running backend. Each test first builds a real
 * order through the server's HTTP API with order(): the shipper creates an inquiry and invites
 * company 2, the carrier quotes, and the shipper chooses the quote. The test then logs a member
 * in, drives Robolectric activities with clicks and typed text, and checks both the views and the
 * server's copy of the order read by server(). Nothing is launched automatically, so one screen's
 * started intent is replayed to build the next screen, and results are handed back with giveBack
 * or receiveResult. Data that loads asynchronously is awaited with waitFor on Callable conditions.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.ui.activity.AddressInfoActivity;
import com.prisavel.app.wanhua.ui.activity.ChooseCarActivity;
import com.prisavel.app.wanhua.ui.activity.ChooseCarrierActivity;
import com.prisavel.app.wanhua.ui.activity.KeepCarriageActivity;
import com.prisavel.app.wanhua.ui.activity.OrderCarActivity;
import com.prisavel.app.wanhua.ui.activity.OrderDetailActivity;
import com.prisavel.app.wanhua.ui.activity.OrderListActivity;
import com.prisavel.app.wanhua.ui.activity.ViewImageActivity;
import com.prisavel.app.wanhua.ui.adapter.PhotoAdapter;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Orders: the shipper's and the carrier's lists, the detail, the shipper's addresses, the
 * carrier's cars, loading and unloading. Each order comes from a chosen quotation, set up through
 * the server's HTTP API.
 */
public class OrderJobTest extends JobTest {

    /**
     * Lenient JSON fragment, with unquoted keys, that assigns car 201 with contacts 23 and 24 to
     * an order. It is spliced into fillCarInfo bodies, and later asserts expect contact 24 in the
     * contacts2 slot.
     */
    private static final String CARS = "cars:[{carId:201,contacts1Id:23,contacts2Id:24}]";

    @Test
    public void carrierListPagesAndOpensDetail() throws Exception {
        // Twenty-one orders: the first load is expected to show 20 rows, and the 21st appears only
        // after scrolling to the end, so this exercises paging.
        for (int i = 0; i < 21; i++) {
            order();
        }
        login(CARRIER_ADMIN);
        final OrderListActivity list = list(false);
        assertEquals("承运订单", text(list, R.id.tv_header_title));
        final RecyclerView rv = shownTab(list).findViewById(R.id.rv_order);
        waitFor(count(rv, 20));
        // A huge offset reaches the bottom whatever the row height is, and that triggers loading
        // the next page.
        rv.scrollBy(0, 100000);
        waitFor(count(rv, 21));
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list returns to the top and settles before row 0 is read.
        rv.scrollToPosition(0);
        idle();
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("上海市", text(row, R.id.tv_departure));
        click(row);
        // The click only records a started intent, so the test checks the target component instead
        // of a running detail screen.
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        click(list.findViewById(R.id.tv_tab_complete));
        // None of the orders is finished, so the complete tab must show its own RecyclerView, not
        // the in-progress one held in rv, with its empty view visible.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View complete = shownTab(list);
                return complete.findViewById(R.id.rv_order) != rv
                        && complete.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void carrierDetailShowsTheOrder() throws Exception {
        long id = order();
        // As the shipper, fills in both addresses so the detail has sender and receiver data; area
        // codes 310100 and 320500 match the inquiry's departure and destination.
        api(token(SHIPPER_ADMIN), "member/order/fillMissingInfo", "{id:" + id + ","
                + "senderAddress:{areaCode:'310100',name:'张三',phone:'13811112222',address:'浦东新区张江路1号'},"
                + "receiverAddress:{areaCode:'320500',name:'李四',phone:'0512-66668888',address:'工业园区星湖街2号'}}");
        api(token(CARRIER_ADMIN), "member/order/fillCarInfo", "{orderId:" + id + "," + CARS + "}");
        String photo = backend.baseUrl() + "files/load.jpg";
        // photos is a string that holds a JSON array. Each \\\" in the Java source becomes \" in
        // the body, so the value reaches the server as
        // [{"fileName":"load.jpg","fileUrl":"<baseUrl>files/load.jpg"}].
        api(token(CARRIER_ADMIN), "member/order/load", "{id:" + id + ",time:'2030-01-02 09:30:00',"
                + "photos:'[{\\\"fileName\\\":\\\"load.jpg\\\",\\\"fileUrl\\\":\\\"" + photo + "\\\"}]'}");
        login(CARRIER_ADMIN);
        OrderDetailActivity detail = detail(false);
        View root = detail.getWindow().getDecorView();
        // The detail loads asynchronously, so the test waits for the load time. The server time
        // 2030-01-02 09:30:00 is expected as month, day and time, without the year.
        waitFor(shows(root, R.id.tv_load_time, "1月2日 09:30"));
        assertEquals("运输中", text(root, R.id.tv_status));
        assertEquals("甲醇", text(root, R.id.tv_cargo_name));
        assertEquals("上海市", text(root, R.id.tv_departure));
        assertEquals("苏州市", text(root, R.id.tv_destination));
        assertEquals("1月2日 08:00", text(root, R.id.tv_departure_date));
        assertEquals("1月3日 18:00", text(root, R.id.tv_destination_date));
        // The quotation amount 1234.5 set in order() is expected with two decimals and a currency
        // sign.
        assertEquals("¥1234.50", text(root, R.id.tv_amount));
        assertEquals("沪A12345", text(root, R.id.tv_plate_number));
        assertEquals("张三", text(root, R.id.tv_sender_name));
        assertEquals("浦东新区张江路1号", text(root, R.id.tv_sender_address));
        // The receiver city comes from area code 320500, not from the typed address text.
        assertEquals("苏州市", text(root, R.id.tv_receiver_city));
        assertEquals("张华", text(root, R.id.tv_company_name));
        click(root.findViewById(R.id.iv_call_receiver));
        // The call button starts an intent whose tel: URI keeps the landline exactly as stored,
        // dash included.
        assertEquals("tel:0512-66668888", shadowOf(detail).getNextStartedActivity().getDataString());

        // The car row's phones belong to contacts 23 and 24 from CARS; the second call button
        // dials the second contact.
        View car = ((RecyclerView) detail.findViewById(R.id.rv_order_car)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("13900000003", text(car, R.id.tv_phone_1));
        click(car.findViewById(R.id.iv_call_2));
        assertEquals("tel:13900000004", shadowOf(detail).getNextStartedActivity().getDataString());

        RecyclerView photos = detail.findViewById(R.id.rv_load_pic);
        click(photos.findViewHolderForAdapterPosition(0).itemView);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        // The extras are compared as a string, so the test only needs the photo URL to appear
        // somewhere in the bundle.
        assertTrue(view.getExtras().toString().contains(photo));
        // After loading, the unload action is offered and the unload photo grid stays hidden
        // because it has no photos yet.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_unload_cargo).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rv_unload_pic).getVisibility());
    }

    @Test
    public void shipperFillsAddressesFromPastedText() throws Exception {
        long id = order();
        login(SHIPPER_ADMIN);
        // true opens the shipper's list, whose title differs from the carrier's.
        OrderListActivity list = list(true);
        assertEquals("发货订单", text(list, R.id.tv_header_title));
        final RecyclerView rv = shownTab(list).findViewById(R.id.rv_order);
        waitFor(count(rv, 1));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("万顺危险品运输有限公司", text(row, R.id.tv_company_name));
        // The fill-address button shows while the order lacks addresses; the end of this test
        // expects it to be gone afterwards.
        click(row.findViewById(R.id.tv_fill_address_info));
        Intent start = shadowOf(list).getNextStartedActivity();
        // The recorded intent is replayed by hand to build the address screen, because Robolectric
        // does not launch it.
        AddressInfoActivity address = Robolectric.buildActivity(AddressInfoActivity.class, start).setup().get();
        View form = address.getWindow().getDecorView();
        // The sender city is prefilled from the order's departure, 310100.
        assertEquals("上海市", text(form, R.id.tv_sender_city));

        // One pasted line is split into name, mobile and address, and the province and city prefix
        // is dropped from the address.
        type(address, R.id.et_smart_from, "发货人：张三 13811112222 上海市浦东新区张江路1号");
        click(address.findViewById(R.id.tv_resolve_from));
        waitFor(shows(form, R.id.et_sender_name, "张三"));
        assertEquals("13811112222", text(form, R.id.et_sender_phone));
        assertEquals("浦东新区张江路1号", text(form, R.id.et_sender_address));
        // Saving while the receiver is still empty must be refused with a toast.
        click(address.findViewById(R.id.tv_header_right_1));
        waitForToast("请补充必要的信息");

        // no mobile: the landline fills the phone
        type(address, R.id.et_smart_to, "李四，0512-66668888，江苏省苏州市工业园区星湖街2号");
        click(address.findViewById(R.id.tv_resolve_to));
        // In this line the parser finds the name even with Chinese commas as separators.
        waitFor(shows(form, R.id.et_receiver_name, "李四"));
        assertEquals("0512-66668888", text(form, R.id.et_receiver_phone));
        assertEquals("工业园区星湖街2号", text(form, R.id.et_receiver_address));
        click(address.findViewById(R.id.tv_header_right_1));
        waitFor(finished(address));
        // The result intent carries the updated order back to the list.
        Order saved = (Order) shadowOf(address).getResultIntent().getSerializableExtra(AddressInfoActivity.PARAM_ORDER);
        assertEquals("李四", saved.getReceiverAddress().getName());
        // The receiver area code is resolved from the province and city text, giving 320500.
        assertEquals("320500", saved.getReceiverAddress().getAreaCode());
        // The server already holds the sender phone, so the save reached the server before the
        // screen finished.
        assertEquals("13811112222", server(id).getAsJsonObject("senderAddress").get("phone").getAsString());

        // the list reloads: the order has its addresses now
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        // Row 0 losing its fill-address button shows that the list reloaded after the result came
        // back.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View again = rv.findViewHolderForAdapterPosition(0).itemView;
                return again.findViewById(R.id.tv_fill_address_info).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void carrierFillsCarsFromCarsAndContacts() throws Exception {
        long id = order();
        login(CARRIER_ADMIN);
        OrderDetailActivity detail = detail(false);
        // The distribute-car action on the detail opens the car assignment screen.
        click(detail.findViewById(R.id.tv_distribute_car));
        OrderCarActivity cars = open(detail, OrderCarActivity.class);
        RecyclerView rows = cars.findViewById(R.id.rv_order_car);
        // The screen starts with one empty car row.
        assertEquals(1, rows.getAdapter().getItemCount());
        // Saving that empty row must be refused.
        click(cars.findViewById(R.id.tv_header_right_1));
        waitForToast("请将车辆信息补充完整");
        click(cars.findViewById(R.id.tv_add));
        // The first add makes two rows; the second add is refused with the toast, so two rows is
        // the limit here.
        click(cars.findViewById(R.id.tv_add));
        waitForToast("车辆数已满");
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        View delete = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete);
        delete.performClick();
        delete.performClick(); // a second tap before the list is laid out again
        // Still one row: the second tap on the stale holder must not remove row 0 as well.
        assertEquals(1, rows.getAdapter().getItemCount());
        idle();

        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        click(row.findViewById(R.id.ll_car));
        ChooseCarActivity car = open(cars, ChooseCarActivity.class);
        RecyclerView carList = car.findViewById(R.id.rv_car);
        // The car picker is expected to list the company's three cars.
        waitFor(count(carList, 3));
        View first = carList.findViewHolderForAdapterPosition(0).itemView;
        // The plate is kept, because it is compared later on the row, on the server and on the
        // detail.
        String plate = text(first, R.id.tv_plate_number);
        click(first);
        giveBack(cars, car);
        click(row.findViewById(R.id.ll_carrier_1));
        // Contacts are chosen by mobile through the search box, so the test does not depend on the
        // order of the member list.
        giveBack(cars, carrier(open(cars, ChooseCarrierActivity.class), "13900000003"));
        click(row.findViewById(R.id.ll_carrier_2));
        giveBack(cars, carrier(open(cars, ChooseCarrierActivity.class), "13900000004"));
        idle();
        assertEquals(plate, text(row, R.id.tv_car));
        // The contact label ends with the mobile in parentheses.
        assertTrue(text(row, R.id.tv_carrier_2).endsWith("(13900000004)"));

        click(cars.findViewById(R.id.tv_header_right_1));
        waitFor(finished(cars));
        // This is the first car as the server stored it; contacts are saved by member id, and the
        // second contact is expected to be 24.
        JsonObject saved = server(id).getAsJsonArray("cars").get(0).getAsJsonObject();
        assertEquals(plate, saved.getAsJsonObject("car").get("no").getAsString());
        assertEquals(24, saved.getAsJsonObject("contacts2").get("id").getAsInt());
        // the detail asks for the order again
        giveBack(detail, cars);
        waitFor(shows(detail.getWindow().getDecorView(), R.id.tv_plate_number, plate));
        // and tells the list, which reloads
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void aContactPickedReachesTheRowOfARecreatedScreen() throws Exception {
        long id = order();
        login(CARRIER_ADMIN);
        // The car screen is built directly from the server's order, parsed with the app's Gson,
        // through an ActivityController so that it can be recreated.
        ActivityController<OrderCarActivity> controller = Robolectric.buildActivity(OrderCarActivity.class,
                OrderCarActivity.getStartIntent(app(), Backend.GSON.fromJson(server(id), Order.class))).setup();
        click(row((RecyclerView) controller.get().findViewById(R.id.rv_order_car), 0).findViewById(R.id.ll_carrier_1));
        // The pending request is captured so its request code can be replayed on the recreated
        // instance.
        ShadowActivity.IntentForResult request = forResult(controller.get());
        ChooseCarrierActivity chooser = carrier(Robolectric.buildActivity(ChooseCarrierActivity.class, request.intent)
                .setup().get(), "13900000003");
        controller.recreate(); // while the picker is open
        OrderCarActivity cars = controller.get();
        // The result reaches a new instance, so the chosen row must be recovered from state that
        // survived recreation, using the original request code.
        shadowOf(cars).callOnActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        idle();
        assertTrue(text(row((RecyclerView) cars.findViewById(R.id.rv_order_car), 0), R.id.tv_carrier_1).endsWith("(13900000003)"));
    }

    @Test
    public void carrierLoadsAndUnloadsWithTimeAndPhotos() throws Exception {
        long id = order();
        // Cars are assigned first, because loading is refused for an order without cars.
        api(token(CARRIER_ADMIN), "member/order/fillCarInfo", "{orderId:" + id + "," + CARS + "}");
        login(CARRIER_ADMIN);
        OrderDetailActivity detail = detail(false);
        View root = detail.getWindow().getDecorView();
        // The detail waits until it shows the assigned car before the load action is used.
        waitFor(shows(root, R.id.tv_plate_number, "沪A12345"));
        click(detail.findViewById(R.id.tv_load_cargo));
        KeepCarriageActivity load = open(detail, KeepCarriageActivity.class);
        assertEquals("装货留存", text(load, R.id.tv_header_title));
        // Saving with no photo must be refused with a toast.
        click(load.findViewById(R.id.tv_header_right_1));
        waitForToast("请补充必要的照片");

        // the time picker: today at 00:00
        click(load.findViewById(R.id.ll_time));
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, and pickTime is given the month counting from one, hence
        // the + 1.
        pickTime(load, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), 0, 0);
        // The expected label uses the Chinese month-day pattern, so the assertion does not depend
        // on the device locale.
        String day = new SimpleDateFormat("M月d日", Locale.CHINA).format(today.getTime());
        assertEquals(day + " 00:00", text(load, R.id.tv_time));

        RecyclerView photos = load.findViewById(R.id.rv_photos);
        // One camera photo plus one gallery photo, plus the trailing add cell, gives the 3 items
        // awaited below.
        capture(load, photos);
        pick(load, photos);
        waitFor(count(photos, 3));
        // Removing a photo asks for confirmation first; after it, 2 items remain, one photo and
        // the add cell.
        click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        confirm("确定移除图片吗？");
        assertEquals(2, photos.getAdapter().getItemCount());
        click(load.findViewById(R.id.tv_header_right_1));
        waitFor(finished(load));
        giveBack(detail, load);
        idle();
        assertEquals(day + " 00:00", text(root, R.id.tv_load_time));
        assertEquals("运输中", text(root, R.id.tv_status));
        // loaded once: no second loading
        assertEquals(View.GONE, root.findViewById(R.id.tv_load_cargo).getVisibility());
        // The detail shows one load photo entry for the saved load.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_load_pic)).getAdapter().getItemCount());
        JsonObject server = server(id);
        // The server status is 2 after loading and becomes 3 after unloading.
        assertEquals(2, server.get("status").getAsInt());
        // The saved photo points at the uploaded file under the backend's files path.
        assertTrue(server.get("loadPic").getAsString().contains(backend.baseUrl() + "files/"));

        click(detail.findViewById(R.id.tv_unload_cargo));
        KeepCarriageActivity unload = open(detail, KeepCarriageActivity.class);
        assertEquals("卸货留存", text(unload, R.id.tv_header_title));
        RecyclerView unloadPhotos = unload.findViewById(R.id.rv_photos);
        pick(unload, unloadPhotos);
        // One gallery photo plus the add cell gives 2 items.
        waitFor(count(unloadPhotos, 2));
        click(unload.findViewById(R.id.tv_header_right_1));
        waitFor(finished(unload));
        giveBack(detail, unload);
        idle();
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_unload_pic)).getAdapter().getItemCount());
        assertTrue(text(root, R.id.tv_unload_time).startsWith(day));
        assertEquals("已完成", text(root, R.id.tv_status));
        // A finished order leaves the carrier no actions.
        assertEquals(View.GONE, root.findViewById(R.id.ll_function_carrier).getVisibility());
        assertEquals(3, server(id).get("status").getAsInt());
    }

    @Test
    public void tabsFilterOpenAndFinishedOrders() throws Exception {
        long done = order();
        order();
        api(token(CARRIER_ADMIN), "member/order/fillCarInfo", "{orderId:" + done + "," + CARS + "}");
        // The minimal photo list '[{}]' is enough for the server to accept load and unload, which
        // makes this order finished.
        api(token(CARRIER_ADMIN), "member/order/load", "{id:" + done + ",time:'2030-01-02 09:30:00',photos:'[{}]'}");
        api(token(CARRIER_ADMIN), "member/order/unload", "{id:" + done + ",time:'2030-01-03 09:30:00',photos:'[{}]'}");
        login(SHIPPER_ADMIN);
        OrderListActivity list = list(true);
        int[] tabs = {R.id.tv_tab_in_progress, R.id.tv_tab_complete, R.id.tv_tab_all};
        // Each status label is three characters, so length / 3 gives the row count: the all tab's
        // six characters mean 2 rows, the open order first and the finished one second.
        String[] expected = {"待装货", "已完成", "待装货已完成"};
        for (int i = 0; i < tabs.length; i++) {
            click(list.findViewById(tabs[i]));
            idle();
            RecyclerView rv = shownTab(list).findViewById(R.id.rv_order);
            // The test waits for the expected number of rows before it reads each row's status.
            waitFor(count(rv, expected[i].length() / 3));
            idle();
            StringBuilder status = new StringBuilder();
            for (int j = 0; j < rv.getAdapter().getItemCount(); j++) {
                status.append(text(rv.findViewHolderForAdapterPosition(j).itemView, R.id.tv_status));
            }
            assertEquals(expected[i], status.toString());
        }
    }

    @Test
    public void photoGridHoldsNineAtMost() throws Exception {
        long id = order();
        login(CARRIER_ADMIN);
        JsonObject json = server(id);
        // Eight empty photo objects are built as a JSON string, one short of the nine-photo limit.
        StringBuilder eight = new StringBuilder("[{}");
        for (int i = 1; i < 8; i++) {
            eight.append(",{}");
        }
        json.addProperty("loadPic", eight.append("]").toString());
        KeepCarriageActivity load = Robolectric.buildActivity(KeepCarriageActivity.class, KeepCarriageActivity
                .getStartIntent(app(), KeepCarriageActivity.TYPE_LOAD, Backend.GSON.fromJson(json, Order.class)))
                .setup().get();
        RecyclerView photos = load.findViewById(R.id.rv_photos);
        // 8 photos plus the add cell makes 9 items.
        assertEquals(9, photos.getAdapter().getItemCount());

        // two picked where one slot is free: one is taken, and the add cell goes
        click(photos.findViewHolderForAdapterPosition(8).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_choose_photo));
        Intent gallery = shadowOf(load).getNextStartedActivityForResult().intent;
        // The gallery must be asked for a single image; the default of true in the lookup makes a
        // missing extra fail too.
        assertFalse(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        // Two files are returned in ClipData even though only one slot is free.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photo()));
        clip.addItem(new ClipData.Item(Uri.fromFile(photo())));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(load).receiveResult(gallery, Activity.RESULT_OK, picked);
        final PhotoAdapter adapter = (PhotoAdapter) photos.getAdapter();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The data count reaching 9 means exactly one of the two picks was taken.
                return adapter.getDataCount() == 9;
            }
        });
        // With nine photos the add cell is gone, so the item count equals the data count.
        assertEquals(9, adapter.getItemCount());
    }

    @Test
    public void serverRefusalsKeepTheScreenOpen() throws Exception {
        long id = order();
        login(CARRIER_ADMIN);
        JsonObject json = server(id);
        // A photo is set so that the photo check passes and the car check is what refuses the
        // save.
        json.addProperty("loadPic", "[{}]");
        String car = "{car:{id:201,no:'沪A12345'},contacts1:{id:23},contacts2:{id:24}}";
        // The same car 201 appears twice in the local copy of the order.
        json.add("cars", JsonParser.parseString("[" + car + "," + car + "]"));
        // The order is built locally, so the server still has no cars for it.
        Order order = Backend.GSON.fromJson(json, Order.class);

        OrderCarActivity cars = Robolectric.buildActivity(OrderCarActivity.class,
                OrderCarActivity.getStartIntent(app(), order)).setup().get();
        click(cars.findViewById(R.id.tv_header_right_1));
        // The duplicated car is refused, and the screen must stay open so the user can fix it.
        waitForToast("同一车辆不能重复分配");
        assertFalse(cars.isFinishing());

        // a photo is there, but the order has no cars on the server yet
        KeepCarriageActivity load = Robolectric.buildActivity(KeepCarriageActivity.class,
                KeepCarriageActivity.getStartIntent(app(), KeepCarriageActivity.TYPE_LOAD, order)).setup().get();
        click(load.findViewById(R.id.tv_header_right_1));
        // The load save is refused because the server's order has no cars, even though a photo is
        // present.
        waitForToast("请先为订单配车");
        assertFalse(load.isFinishing());
    }

    // ---- the screens

    private OrderListActivity list(boolean shipper) {
        // The flag chooses the shipper's or the carrier's list.
        return Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.getStartIntent(app(), shipper)).setup().get();
    }

    /** The detail of the first order in the member's list, opened from the list. */
    private OrderDetailActivity detail(boolean shipper) throws Exception {
        OrderListActivity list = list(shipper);
        RecyclerView rv = shownTab(list).findViewById(R.id.rv_order);
        // The first order must be listed before its row can be clicked.
        waitFor(count(rv, 1));
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        return next(list, OrderDetailActivity.class);
    }

    /** Picks the company member with this mobile, found through the search box. */
    private ChooseCarrierActivity carrier(ChooseCarrierActivity choose, String mobile) throws Exception {
        final RecyclerView rv = choose.findViewById(R.id.rv_company_member);
        // The test waits until more than one member has loaded, so the search below really filters
        // a full list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() > 1;
            }
        });
        type(choose, R.id.et_search, mobile);
        idle();
        // The mobile must match exactly one member.
        assertEquals(1, rv.getAdapter().getItemCount());
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        return choose;
    }

    /** Takes a photo through the add cell: the camera writes the file it was given. */
    private static void capture(Activity screen, RecyclerView photos) throws Exception {
        // The add cell is always the last item of the grid.
        click(photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_take_photo));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the photo where the camera would: the app's external files directory,
        // under Pictures, with the name taken from the output URI.
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(screen.getExternalFilesDir(null), "Pictures/" + uri.getLastPathSegment()));
        // The camera result carries no data, so the app must read the file it asked the camera to
        // write.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Picks a photo from the gallery through the add cell. */
    private static void pick(Activity screen, RecyclerView photos) throws Exception {
        // As in capture, the add cell is the last item.
        click(photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_choose_photo));
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A gallery pick returns a single URI in the intent's data, not ClipData.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
    }

    private static Callable<Boolean> shows(final View root, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The comparison is exact, so any formatting difference keeps waitFor waiting.
                return text.equals(text(root, id));
            }
        };
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- the server's HTTP API

    /** An order of the shipper admin carried by company 2: inquiry, invitation, quotation, choice. */
    private long order() throws Exception {
        // Both tokens are taken up front: the shipper creates and chooses, and the carrier quotes.
        String shipper = token(SHIPPER_ADMIN);
        String carrier = token(CARRIER_ADMIN);
        // The inquiry goes from 310100 to 320500 with fixed dates and a methanol item; later tests
        // assert these values on screen.
        long inquiry = api(shipper, "member/inquiry/create", "{departure:'310100',destination:'320500',"
                + "date:'2030-01-02 08:00:00',arrivalTime:'2030-01-03 18:00:00',"
                + "items:[{name:'甲醇',type:3,weight:10000}]}").getAsJsonObject().get("id").getAsLong();
        api(shipper, "member/quotation/invite", "{inquiryId:" + inquiry + ",companyId:2}");
        // The first quotation listed for the carrier is taken as the one just created by the
        // invitation.
        long quotation = api(carrier, "member/quotation/listMy", null).getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsLong();
        // The amount 1234.5 is shown later as ¥1234.50.
        api(carrier, "member/quotation/update", "{id:" + quotation + ",amount:1234.5}");
        api(shipper, "member/quotation/choose", "{id:" + quotation + "}");
        // Choosing the quotation creates the order, and its id is read back through the inquiry
        // detail.
        return api(shipper, "member/inquiry/detail", "{id:" + inquiry + "}").getAsJsonObject()
                .getAsJsonObject("order").get("id").getAsLong();
    }

    /** The order as the server keeps it, asked with the app's session. */
    private JsonObject server(long id) throws Exception {
        // This uses the app's own session token, so it works only after login() has run.
        return api(LoginManager.getInstance().getAccessToken(), "member/order/detail", "{id:" + id + "}")
                .getAsJsonObject();
    }
}
