/*
 * Tests the dispatcher's car screen for carrier company 2 against the seeded backend. It covers
 * moving cars offline and online with confirm dialogs, toggling one day's dispatch status,
 * refreshing route 301's dispatch time, and refusing a user who is neither admin nor dispatcher.
 * Screen state is read from the car counts in the tab titles and from each online car's row of
 * days, polled with waitFor. Every action's notice is then checked as the last message in the
 * backend store.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.DispatchListActivity;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import backend.Store;

/**
 * Dispatch of carrier company 2 by its dispatcher 13900000002: seed cars 201 沪A12345 and
 * 202 沪B67890 online on route 301 (上海-苏州), 203 苏E24680 offline.
 */
public class DispatchJobTest extends JobTest {

    private static final String DISPATCHER = "13900000002";
    /**
     * Ids of the company's admin and dispatcher, used only to check message receivers.
     */
    private static final long ADMIN_ID = 21;
    private static final long DISPATCHER_ID = 22;

    @Test
    public void movesCarsOnlineAndOfflineWithConfirm() throws Exception {
        login(DISPATCHER);
        DispatchListActivity screen = Robolectric.buildActivity(DispatchListActivity.class).setup().get();
        // Seed state: 201 and 202 online, 203 offline.
        waitFor(tabs(screen, 2, 1));
        RecyclerView online = screen.findViewById(R.id.rv_on_line);
        View first = row(online, 0);
        assertEquals("沪A12345", text(first, R.id.tv_plate_number));
        assertEquals("罐式车", text(first, R.id.tv_car_type));
        assertEquals("上海市-苏州市", text(first, R.id.tv_routes));

        click(first.findViewById(R.id.btn_off_line));
        confirm("您确定要下线车辆[沪A12345]吗？");
        // Taking 201 offline moves the counts from 2/1 to 1/2.
        waitFor(tabs(screen, 1, 2));
        assertMessage("车辆下线", "沪A12345已下线");

        click(screen, R.id.tv_tab_off_line);
        RecyclerView offline = screen.findViewById(R.id.rv_off_line);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_off_line).getVisibility());
        // Row 1 of the offline list is 203, so the car just taken offline sits in row 0.
        assertEquals("苏E24680", text(row(offline, 1), R.id.tv_plate_number));
        click(row(offline, 1).findViewById(R.id.btn_on_line));
        waitFor(tabs(screen, 2, 1));
        assertMessage("车辆上线", "：苏E24680已上线");

        click(screen, R.id.btn_all_on_line);
        confirm("您确定要上线全部车辆吗？");
        // Putting all cars online empties the offline tab.
        waitFor(tabs(screen, 3, 0));
        assertMessage("车辆上线", "：沪A12345已上线");
    }

    @Test
    public void dispatchesADayAndRefreshesDispatchTime() throws Exception {
        login(DISPATCHER);
        final DispatchListActivity screen = Robolectric.buildActivity(DispatchListActivity.class).setup().get();
        waitFor(tabs(screen, 2, 1));
        RecyclerView online = screen.findViewById(R.id.rv_on_line);
        final RecyclerView days = row(online, 1).findViewById(R.id.rv_date);
        // Each online car shows five days, and day 1 of car 202 starts free.
        assertEquals(5, days.getAdapter().getItemCount());
        assertEquals("空闲", text(row(days, 1), R.id.tv_dispatch_status));

        // Tapping the day marks it busy, and tapping it again frees it. Each state waits for the
        // redrawn row.
        click(row(days, 1));
        waitFor(status(screen, 1, 1, "忙碌"));
        assertMessage("车辆调度", "沪B67890");
        click(row((RecyclerView) row(online, 1).findViewById(R.id.rv_date), 1));
        waitFor(status(screen, 1, 1, "空闲"));

        final String before = routeUpdateTime();
        // Waiting over a second lets the refreshed update time differ from the earlier one when
        // times are written to the second.
        Thread.sleep(1100);
        click(screen, R.id.btn_all_refresh);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !routeUpdateTime().equals(before);
            }
        });
    }

    @Test
    public void dispatchIsForAdminsAndDispatchersOnly() throws Exception {
        // A member of the company who is neither admin nor dispatcher.
        login("13900000003");
        DispatchListActivity screen = Robolectric.buildActivity(DispatchListActivity.class).setup().get();
        waitForToast("没有权限进行此操作");
        // The refused request leaves the online list empty.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_on_line)).getAdapter().getItemCount());
    }

    private static Callable<Boolean> tabs(final DispatchListActivity screen, final int online, final int offline) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches the exact tab titles, with full-width brackets, so a count of 0 must
                // still show as "（0辆）".
                return ("线上车辆（" + online + "辆）").equals(text(screen, R.id.tv_tab_on_line))
                        && ("线下车辆（" + offline + "辆）").equals(text(screen, R.id.tv_tab_off_line));
            }
        };
    }

    private static Callable<Boolean> status(final DispatchListActivity screen, final int car, final int day, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row and its days are looked up on every poll, because views read earlier may
                // have been replaced by a redraw.
                RecyclerView days = row((RecyclerView) screen.findViewById(R.id.rv_on_line), car).findViewById(R.id.rv_date);
                return text.equals(text(row(days, day), R.id.tv_dispatch_status));
            }
        };
    }

    /** The latest message went to the company's admin, not to the dispatcher who acted. */
    private void assertMessage(String title, String content) {
        // Reads the newest entry of the store's message list, so it must run after the action's
        // message has been stored.
        Store.Message message = backend.store().messages.get(backend.store().messages.size() - 1);
        assertEquals(title, message.title);
        assertTrue(message.content, message.content.contains(content));
        assertTrue(message.receivers.contains(ADMIN_ID));
        assertFalse(message.receivers.contains(DISPATCHER_ID));
    }

    /** Route 301's update time, as the car source shows it. */
    private String routeUpdateTime() throws Exception {
        String json = post(LoginManager.getInstance().getAccessToken(), "member/line/detailWithDispatch", "{\"id\":301}");
        // The regex pulls updateTime out of the raw JSON. If there is no match, replaceAll returns
        // the whole body, and since "." skips newlines, a multi-line body would not match either.
        return json.replaceAll(".*\"updateTime\":\"([^\"]+)\".*", "$1");
    }
}
