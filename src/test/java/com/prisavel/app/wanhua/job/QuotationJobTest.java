/*
 * Drives the carrier's quotation screens under Robolectric and checks them against the server.
 * Each test first builds server state through the shipper's API, which creates an inquiry with
 * company 2 invited. It then logs in the carrier admin, clicks through the list or detail
 * activity, and checks both the screens and the server's answers. Server answers arrive
 * asynchronously, so the tests poll conditions with waitFor instead of asserting at once.
 * shipperToken is set by the first invitedInquiry call and then reused by inquiry, shipperMessages
 * and the direct cancel and choose calls, so those only work after an inquiry was made in the same
 * test.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.QuotationDetailActivity;
import com.prisavel.app.wanhua.ui.activity.QuotationListActivity;
import com.prisavel.app.wanhua.ui.activity.ViewImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * A carrier's quotations: the list in four tabs (quote in place, cancel, MSDS), the detail with
 * its result, and the price rule of the quote dialog. The shipper's inquiry and invitation are
 * made through the server's HTTP API.
 */
public class QuotationJobTest extends JobTest {

    /**
     * One MSDS file as a JSON array string, stored as the cargo's msds field so that the row's
     * MSDS dialog has exactly one entry to click.
     */
    private static final String MSDS = "[{\"fileName\":\"msds.jpg\",\"fileUrl\":\"http://127.0.0.1/files/msds.jpg\"}]";

    /**
     * Null at the start of every test, since JUnit builds a new instance per test method;
     * invitedInquiry fills it, and inquiry() and shipperMessages() depend on that having happened.
     */
    private String shipperToken;

    @Test
    public void listQuotesAnInvitedRowInPlaceAndCancels() throws Exception {
        // The inquiry exists before the carrier logs in, so the list's first load already includes
        // it.
        invitedInquiry(MSDS);
        login(CARRIER_ADMIN);
        final QuotationListActivity activity = fromMineGrid("报价", QuotationListActivity.class);
        final RecyclerView list = visibleList(activity);
        // The list opens on the invited tab; a new invitation shows there with status 待报价.
        assertTrue(activity.findViewById(R.id.tv_tab_invited).isSelected());
        waitFor(rows(list, 1));
        View row = list.getChildAt(0);
        assertEquals("待报价", text(row, R.id.tv_status));

        // With one MSDS file the link opens a dialog listing it; layout is called so the dialog's
        // list has a child view to click.
        click(row.findViewById(R.id.tv_msds));
        RecyclerView msds = dialogWith(R.id.rv_content).findViewById(R.id.rv_content);
        layout(msds);
        click(msds.getChildAt(0));
        // Robolectric does not launch started activities, so the image viewer is only checked as
        // the next queued intent.
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), image.getComponent().getClassName());

        // Quoting in place from the row: 1200.5 with a note, confirmed by the dialog's
        // btn_obvious.
        click(row.findViewById(R.id.tv_quote_now));
        Dialog dialog = dialogWith(R.id.et_amount);
        ((TextView) dialog.findViewById(R.id.et_amount)).setText("1200.5");
        ((TextView) dialog.findViewById(R.id.et_note)).setText("两车");
        click(dialog.findViewById(R.id.btn_obvious));
        // An accepted quote takes the row off the invited tab and notifies the shipper, whose
        // message list must then contain 收到新报价.
        waitFor(rows(list, 0));
        assertTrue(shipperMessages().contains("收到新报价"));

        click(activity.findViewById(R.id.tv_tab_quoted));
        final RecyclerView quoted = visibleList(activity);
        waitFor(rows(quoted, 1));
        row = quoted.getChildAt(0);
        // The stored 1200.5 is shown with two decimals as ¥1200.50.
        assertEquals("¥1200.50", text(row, R.id.tv_quoted_price));
        click(row.findViewById(R.id.tv_cancel_quotation));
        // Cancelling asks for confirmation in a dialog holding tv_content; once confirmed, the
        // quotation leaves the quoted tab and the inquiry comes back on the invited tab.
        click(dialogWith(R.id.tv_content).findViewById(R.id.btn_obvious));
        waitFor(rows(quoted, 0));
        click(activity.findViewById(R.id.tv_tab_invited));
        waitFor(rows(list, 1));
    }

    @Test
    public void detailQuotesRequotesAndShowsTheResult() throws Exception {
        // No MSDS this time, so the detail's MSDS link gives a toast instead of a dialog.
        long inquiryId = invitedInquiry(null);
        login(CARRIER_ADMIN);
        QuotationListActivity listActivity = buildList();
        RecyclerView list = visibleList(listActivity);
        waitFor(rows(list, 1));
        click(list.getChildAt(0));
        // The row click starts the detail for a result; the test builds the activity itself from
        // that intent and reuses the intent later for a second detail.
        Intent intent = shadowOf(listActivity).getNextStartedActivityForResult().intent;
        final QuotationDetailActivity detail = Robolectric.buildActivity(QuotationDetailActivity.class, intent).setup().get();
        // the detail's answer in before the quote's, as the loading dialog keeps a person waiting
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // invitedInquiry's region codes 310100 and 320500 come back as these city names.
        assertEquals("上海市", text(detail, R.id.tv_departure));
        assertEquals("苏州市", text(detail, R.id.tv_destination));

        click(detail.findViewById(R.id.tv_msds));
        assertEquals("没有MSDS报告", ShadowToast.getTextOfLatestToast());

        // Quote, cancel and quote again: each step is done once the other button becomes visible,
        // and 800 is shown as ¥800.00.
        quote(detail, "800");
        waitFor(visible(detail, R.id.tv_cancel_quotation));
        assertEquals("¥800.00", text(detail, R.id.tv_quoted_price));
        click(detail.findViewById(R.id.tv_cancel_quotation));
        click(dialogWith(R.id.tv_content).findViewById(R.id.btn_obvious));
        waitFor(visible(detail, R.id.tv_quote_now));
        quote(detail, "750");
        waitFor(visible(detail, R.id.tv_cancel_quotation));
        // After a quote the detail sets RESULT_OK for the list that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The shipper cancels the inquiry; a fresh detail from the same intent must then show
        // 询价已取消 and hide the quote button.
        api(shipperToken, "member/inquiry/cancel", "{\"id\":" + inquiryId + "}");
        final QuotationDetailActivity again = Robolectric.buildActivity(QuotationDetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "询价已取消".equals(text(again, R.id.tv_status));
            }
        });
        assertEquals(View.GONE, again.findViewById(R.id.tv_quote_now).getVisibility());
    }

    @Test
    public void allTabPagesAndCompleteTabHoldsTheChosen() throws Exception {
        // Twenty-two invited inquiries in all: one to be chosen, one to be cancelled, and twenty
        // more to fill a page.
        long chosen = invitedInquiry(null);
        long canceled = invitedInquiry(null);
        for (int i = 0; i < 20; i++) {
            invitedInquiry(null);
        }
        String carrierToken = token(CARRIER_ADMIN);
        // The invitation itself created the quotation, read here from the shipper's inquiry
        // detail; the carrier prices it at 900 before the shipper chooses it.
        JsonObject quotation = inquiry(chosen).getAsJsonArray("quotations").get(0).getAsJsonObject();
        api(carrierToken, "member/quotation/update", "{\"id\":" + quotation.get("id") + ",\"amount\":900}");
        api(shipperToken, "member/quotation/choose", "{\"id\":" + quotation.get("id") + "}");
        api(shipperToken, "member/inquiry/cancel", "{\"id\":" + canceled + "}");
        login(CARRIER_ADMIN);
        QuotationListActivity activity = buildList();

        click(activity.findViewById(R.id.tv_tab_all));
        final RecyclerView all = visibleList(activity);
        // The all tab's first page holds 20 of the 22; scrolling to the end loads the last 2.
        waitFor(count(all, 20));
        scrollToEnd(all);
        waitFor(count(all, 22));

        click(activity.findViewById(R.id.tv_tab_complete));
        RecyclerView complete = visibleList(activity);
        // Only the chosen quotation is complete; its row shows 匹配成功 and no quote button.
        waitFor(rows(complete, 1));
        assertEquals("匹配成功", text(complete.getChildAt(0), R.id.tv_status));
        assertEquals(View.GONE, complete.getChildAt(0).findViewById(R.id.tv_quote_now).getVisibility());
    }

    @Test
    public void priceMustBeAPositiveNumber() throws Exception {
        long inquiryId = invitedInquiry(null);
        login(CARRIER_ADMIN);
        QuotationListActivity activity = buildList();
        RecyclerView list = visibleList(activity);
        waitFor(rows(list, 1));
        for (String price : new String[]{"", "abc", "0"}) {
            // The toast is cleared each round so that the expected text cannot be left over from
            // the round before.
            ShadowToast.reset();
            click(list.getChildAt(0).findViewById(R.id.tv_quote_now));
            Dialog dialog = dialogWith(R.id.et_amount);
            ((TextView) dialog.findViewById(R.id.et_amount)).setText(price);
            click(dialog.findViewById(R.id.btn_obvious));
            // a number goes to the server, which refuses a price not above zero
            waitForToast("请正确输入报价金额");
            // Only "0" closes the dialog, because it passes the client's check and is refused by
            // the server; "" and "abc" are stopped while the dialog stays open.
            assertEquals(price.equals("0"), !dialog.isShowing());
            // Dismissing leaves no older dialog showing, so dialogWith finds the new one in the
            // next round.
            dialog.dismiss();
        }
        JsonObject quotation = inquiry(inquiryId).getAsJsonArray("quotations").get(0).getAsJsonObject();
        // After three refused prices the quotation's status is still 1, and the shipper has
        // received no message containing 报价.
        assertEquals(1, quotation.get("status").getAsInt());
        assertTrue(!shipperMessages().contains("报价"));
    }

    // ---- helpers

    /** The last dialog shown that holds the view. */
    private static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog back and skips closed ones; if no open dialog
        // holds the view, the test fails.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    private QuotationListActivity buildList() {
        return Robolectric.buildActivity(QuotationListActivity.class).setup().get();
    }

    /** The list of the tab shown. */
    private static RecyclerView visibleList(QuotationListActivity activity) {
        // Each tab has its own rv_quotation, so callers must look up the list again after
        // switching tabs.
        return shownTab(activity).findViewById(R.id.rv_quotation);
    }

    /**
     * Fills in and confirms the quote dialog without waiting; the caller waits on the detail's
     * buttons.
     */
    private void quote(Activity detail, String price) {
        click(detail.findViewById(R.id.tv_quote_now));
        Dialog dialog = dialogWith(R.id.et_amount);
        ((TextView) dialog.findViewById(R.id.et_amount)).setText(price);
        click(dialog.findViewById(R.id.btn_obvious));
    }

    /** A shipper's inquiry Shanghai → Suzhou (cargo type 3) with company 2 invited; its id. */
    private long invitedInquiry(String msds) throws Exception {
        // The token is fetched once per test and shared by all later shipper calls.
        if (shipperToken == null) {
            shipperToken = token(SHIPPER_ADMIN);
        }
        JsonObject cargo = new JsonObject();
        cargo.addProperty("name", "乙醇");
        cargo.addProperty("type", 3);
        cargo.addProperty("weight", 12);
        // A null msds is added as JSON null, so the inquiry carries no MSDS files.
        cargo.addProperty("msds", msds);
        JsonArray items = new JsonArray();
        items.add(cargo);
        JsonObject q = new JsonObject();
        q.addProperty("departure", "310100");
        q.addProperty("destination", "320500");
        q.addProperty("date", "2030-05-01 08:00:00");
        q.addProperty("arrivalTime", "2030-05-02 18:00:00");
        q.add("items", items);
        // The create answer carries the new inquiry's id, which the invitation to company 2 then
        // uses.
        long id = api(shipperToken, "member/inquiry/create", q.toString()).getAsJsonObject().get("id").getAsLong();
        api(shipperToken, "member/quotation/invite", "{\"inquiryId\":" + id + ",\"companyId\":2}");
        return id;
    }

    private JsonObject inquiry(long id) throws Exception {
        return api(shipperToken, "member/inquiry/detail", "{\"id\":" + id + "}").getAsJsonObject();
    }

    private String shipperMessages() throws Exception {
        // The whole answer as JSON text, so callers can only test it with contains.
        return api(shipperToken, "member/message/listMy", "{}").toString();
    }

    private static Callable<Boolean> rows(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays the list out first, then needs both the adapter count and the bound child
                // views to equal count; the adapter count alone can match before any rows exist to
                // click.
                layout(list);
                return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
            }
        };
    }

    private static Callable<Boolean> visible(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }
}
