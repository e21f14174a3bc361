/*
 * Drives the shipper's inquiry screens under Robolectric against the test backend. Each test logs
 * the shipper admin in first, creates inquiries directly through the member API with the fixed
 * INQUIRY body, and then opens the list or detail activities to check what they load and send.
 * Quotations come from a second member: quote takes a token for the carrier admin and answers that
 * carrier's first quotation through the API, so the app's shipper session stays in place.
 * detailIntent opens a detail screen by id alone, so every field the tests read there came back
 * from the server.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.ui.activity.InquiryDetailActivity;
import com.prisavel.app.wanhua.ui.activity.InquiryListActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.OrderDetailActivity;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The shipper's inquiries: list tabs with paging, detail with invite, choose and cancel. */
public class InquiryJobTest extends JobTest {

    /**
     * Every inquiry the tests create uses this one body, so the detail screen's expected texts
     * follow from it. These are the departure code checked as 310101, the date shown as 6月15日
     * 10:30, and the cargo whose weight 2500 shows as 2.5吨.
     */
    private static final String INQUIRY = "{\"date\":\"" + FindCarJobTest.NEXT_YEAR + "-06-15 10:30:00\","
            + "\"departure\":\"310101\",\"destination\":\"320508\","
            + "\"items\":[{\"name\":\"甲醇\",\"type\":3,\"weight\":2500}]}";

    @Before
    public void loginShipper() throws Exception {
        // Runs before every test, so createInquiry and every screen act in the shipper admin's
        // session.
        login(SHIPPER_ADMIN);
    }

    @Test
    public void listShowsOpenInquiriesPagedAndReloadsAfterTheDetail() throws Exception {
        // 21 inquiries are one more than the 20 rows the first page shows, so the second page
        // holds exactly one.
        for (int i = 0; i < 21; i++) {
            createInquiry();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_my_inquiry);
        InquiryListActivity list = next(main, InquiryListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.rv_inquiry);
        // The first load stops at 20 rows although 21 exist.
        waitFor(count(rows, 20));
        // the screen shows a few rows: scrolling to the end loads the next page
        rows.scrollBy(0, 100000);
        waitFor(count(rows, 21));

        // cancelled in the detail: back on the list, the open tab reloads without it
        click(row(rows, 0));
        final InquiryDetailActivity detail = open(list, InquiryDetailActivity.class);
        // A row's click hands the whole Inquiry to the detail screen as the "inquiry" extra,
        // unlike detailIntent, which sets only the id.
        assertEquals("310101", ((Inquiry) detail.getIntent().getSerializableExtra("inquiry")).getDeparture());
        waitFor(count((RecyclerView) detail.findViewById(R.id.rv_matching), 1));
        // Cancelling asks for confirmation; the dialog's obvious button confirms it.
        click(detail, R.id.btn_cancel_inquiry);
        ((NormalDialog) ShadowDialog.getLatestDialog()).getBtnObvious().performClick();
        waitFor(() -> "已取消".equals(text(detail, R.id.tv_status)));
        detail.finish();
        // The list's reload follows the detail's result handed back here; 20 rows are the 21 minus
        // the cancelled one.
        giveBack(list, detail);
        waitFor(count(rows, 20));

        // The finished tab is the second fragment, and its only row is the inquiry cancelled
        // above.
        click(list, R.id.tv_tab_complete);
        waitFor(count((RecyclerView) list.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.rv_inquiry), 1));
    }

    @Test
    public void detailInvitesSuitedCompanyAndChoosesItsQuotation() throws Exception {
        // The same intent opens the detail twice, before and after the carrier's quotation.
        Intent open = detailIntent(createInquiry());
        final InquiryDetailActivity detail = Robolectric.buildActivity(InquiryDetailActivity.class, open).setup().get();
        final RecyclerView companies = detail.findViewById(R.id.rv_matching);
        waitFor(count(companies, 1));
        assertEquals("黄浦区", text(detail, R.id.tv_departure));
        assertEquals("姑苏区", text(detail, R.id.tv_destination));
        assertEquals("6月15日 10:30", text(detail, R.id.tv_departure_date));
        // Name, class and weight come from three views joined with spaces; weight 2500 shows as
        // 2.5吨.
        assertEquals("甲醇 三类 2.5吨", text(detail, R.id.tv_cargo_name) + " " + text(detail, R.id.tv_cargo_type)
                + " " + text(detail, R.id.tv_cargo_weight));
        View row = row(companies, 0);
        assertEquals("万顺危险品运输有限公司", text(row, R.id.tv_company_name));
        assertEquals("邀请报价", text(row, R.id.tv_right));
        // Clicking the row's right-hand area sends the invitation, and its label changes once the
        // server answers.
        click(row.findViewById(R.id.ll_right));
        waitFor(() -> "已邀请".equals(text(row(companies, 0), R.id.tv_right)));
        // The newest message in the backend store must be the invitation, with 21 among its
        // receivers.
        Store.Message invitation = backend.store().messages.get(backend.store().messages.size() - 1);
        assertEquals("报价邀请", invitation.title);
        assertTrue(invitation.receivers.contains(21L));

        // The carrier answers with 3000. The first detail instance does not see it, so a second
        // one is built from the same intent.
        quote("3000");
        InquiryDetailActivity again = Robolectric.buildActivity(InquiryDetailActivity.class, open).setup().get();
        final RecyclerView quoted = again.findViewById(R.id.rv_matching);
        // Both conditions are needed: the row must be loaded and already carry the choose label
        // that a received quotation brings.
        waitFor(() -> quoted.getAdapter().getItemCount() == 1 && "选他承运".equals(text(row(quoted, 0), R.id.tv_right)));
        // Amount 3000 is shown with two decimals as ¥3000.00.
        assertEquals("¥3000.00", text(row(quoted, 0), R.id.tv_quoted_price));
        // Choosing the carrier also goes through a confirm dialog.
        click(row(quoted, 0).findViewById(R.id.ll_right));
        ((NormalDialog) ShadowDialog.getLatestDialog()).getBtnObvious().performClick();
        final InquiryDetailActivity chosen = again;
        waitFor(() -> "匹配成功".equals(text(chosen, R.id.tv_status)));
        assertEquals("¥3000.00", text(again, R.id.tv_quoted_price));
        // RESULT_OK is what the opening screen receives back, as the list test relies on to
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // After the match the detail offers the order; the click only starts OrderDetailActivity,
        // checked by class name.
        click(again, R.id.tv_see_order);
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelMovesInquiryToFinishedAndEndsOpenQuotations() throws Exception {
        long id = createInquiry();
        // The carrier company 2 is invited through the API directly, so the detail opens with one
        // quotation already priced at 2800.
        api(LoginManager.getInstance().getAccessToken(), "member/quotation/invite",
                "{\"inquiryId\":" + id + ",\"companyId\":2}");
        quote("2800");
        final InquiryDetailActivity detail = Robolectric.buildActivity(InquiryDetailActivity.class, detailIntent(id))
                .setup().get();
        waitFor(count((RecyclerView) detail.findViewById(R.id.rv_matching), 1));

        click(detail, R.id.btn_cancel_inquiry);
        ((NormalDialog) ShadowDialog.getLatestDialog()).getBtnObvious().performClick();
        waitFor(() -> "已取消".equals(text(detail, R.id.tv_status)));
        // A cancelled inquiry can't be cancelled again, because its button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel_inquiry).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // reopened: the received quotation with its price, ended with the inquiry
        InquiryDetailActivity again = Robolectric.buildActivity(InquiryDetailActivity.class, detailIntent(id)).setup().get();
        // The quotation shows under the other quotations, keeping its ¥2800.00 and the
        // inquiry-cancelled status.
        final RecyclerView others = again.findViewById(R.id.rv_other_quotation);
        waitFor(count(others, 1));
        View row = row(others, 0);
        assertEquals("¥2800.00", text(row, R.id.tv_quoted_price));
        assertEquals("询价已取消", text(row, R.id.tv_status));
        // On the server the inquiry now counts among the complete ones: listMy with complete true
        // returns exactly it.
        assertEquals(1, api(LoginManager.getInstance().getAccessToken(), "member/inquiry/listMy",
                "{\"complete\":true}").getAsJsonArray().size());
    }

    private long createInquiry() throws Exception {
        // Posts the INQUIRY body with the app's current token and returns the new inquiry's id
        // from the response, so it needs the session loginShipper set.
        return api(LoginManager.getInstance().getAccessToken(), "member/inquiry/create", INQUIRY)
                .getAsJsonObject().get("id").getAsLong();
    }

    /** The carrier's admin quotes for its (only) invitation. */
    private void quote(String amount) throws Exception {
        // token gives the carrier admin a session of its own; the screens that follow still act as
        // the shipper.
        String carrier = token(CARRIER_ADMIN);
        // Takes element 0, so the carrier must hold exactly one quotation; with none, get(0)
        // throws.
        JsonObject quotation = api(carrier, "member/quotation/listMy", null)
                .getAsJsonArray().get(0).getAsJsonObject();
        // The amount goes into the JSON unquoted, so it must be a plain number string such as
        // 3000.
        api(carrier, "member/quotation/update",
                "{\"id\":" + quotation.get("id").getAsLong() + ",\"amount\":" + amount + "}");
    }

    private static Intent detailIntent(long id) {
        // Only the id is set; the detail screen fetches everything else, as the route and cargo
        // checks show.
        Inquiry inquiry = new Inquiry();
        inquiry.setId(id);
        return InquiryDetailActivity.getStartIntent(org.robolectric.RuntimeEnvironment.getApplication(), inquiry);
    }
}
