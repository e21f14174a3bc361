/*
 * Checks the message features under Robolectric against the test backend's store. The tests write
 * messages to that store directly through the message helper, with publish times shifted by hours.
 * Screens then sync from it: the main screen's message tab groups by type with unread counts and a
 * dot, and MessageListActivity lists one type. Push arrivals are fed straight into the push
 * agent's message handler, and the notifications they post are read back by id from Robolectric's
 * NotificationManager. A MessagePresenter built with a null view reads the local store for counts
 * and lookups.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.entity.enums.MessageReceiverType;
import com.prisavel.app.wanhua.entity.enums.MessageScene;
import com.prisavel.app.wanhua.entity.enums.MessageType;
import com.prisavel.app.wanhua.presenter.MessagePresenter;
import com.prisavel.app.wanhua.ui.activity.AboutUsActivity;
import com.prisavel.app.wanhua.ui.activity.DispatchListActivity;
import com.prisavel.app.wanhua.ui.activity.InquiryDetailActivity;
import com.prisavel.app.wanhua.ui.activity.LoginActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.MessageListActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Store;

/**
 * Messages: sync into the local store, the message tab by type with unread counts and the tab's
 * dot, the list per type, push notifications, and messages the server's events leave.
 */
public class MessageJobTest extends JobTest {

    @Test
    public void messageTabSyncsByTypeWithUnreadCountsAndDot() throws Exception {
        // Both messages exist before the login, so they come in the first download, three and two
        // hours old.
        message(SHIPPER_ADMIN, MessageType.QUOTATION_MESSAGE, MessageScene.INQUIRY, 501L, "收到新报价", -3);
        Store.Message loaded = message(SHIPPER_ADMIN, MessageType.LOGISTICS_MESSAGE, MessageScene.SHIPPER_ORDER, 601L, "订单已装货", -2);
        login(SHIPPER_ADMIN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.view_unread_dot);
        final RecyclerView types = messageTab(main);
        // There is one row per type that has messages: quotation and logistics.
        waitFor(count(types, 2));
        // the first download is stored as read
        assertEquals("报价消息", text(row(types, 0), R.id.tv_message_type));
        assertEquals(View.GONE, row(types, 0).findViewById(R.id.tv_unread_count).getVisibility());
        assertEquals("物流消息", text(row(types, 1), R.id.tv_message_type));

        // Two new quotation messages are added after the first sync; the one at hour 0 is the
        // newest.
        message(SHIPPER_ADMIN, MessageType.QUOTATION_MESSAGE, MessageScene.INQUIRY, 501L, "报价已更新", -1);
        message(SHIPPER_ADMIN, MessageType.QUOTATION_MESSAGE, MessageScene.INQUIRY, 502L, "收到新报价", 0);
        // Withdrawing the logistics message removes its type from the next sync, leaving one row.
        backend.store().withdraw(loaded);
        click(main, R.id.rl_tab_home);
        // No dot yet: nothing has been synced since the new messages were added.
        assertEquals(View.GONE, dot.getVisibility());
        click(main, R.id.rl_tab_message);
        waitFor(count(types, 1));
        assertEquals("收到新报价", text(row(types, 0), R.id.tv_message_title));
        // The two unread messages are the quotation messages added after the first download; the
        // row's title is the newest one.
        assertEquals("2", text(row(types, 0), R.id.tv_unread_count));
        // The dot stays hidden while the message tab is open and shows on the home tab while
        // messages are unread.
        assertEquals(View.GONE, dot.getVisibility());
        click(main, R.id.rl_tab_home);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // The row opens the list of its type, passed as the "type" extra.
        row(types, 0).performClick();
        assertEquals(MessageType.QUOTATION_MESSAGE,
                shadowOf(main).getNextStartedActivity().getSerializableExtra("type"));
    }

    @Test
    public void messageListShowsNewestFirstMarksReadAndOpensItsScreen() throws Exception {
        message(SHIPPER_ADMIN, MessageType.QUOTATION_MESSAGE, MessageScene.INQUIRY, 501L, "收到新报价", -3);
        login(SHIPPER_ADMIN);
        // This first list load downloads the message at -3 hours and leaves it read.
        waitFor(count(openList(MessageType.QUOTATION_MESSAGE), 1));
        // A quotation message with no scene and no business id, two hours old.
        message(SHIPPER_ADMIN, MessageType.QUOTATION_MESSAGE, null, null, "报价提醒", -2);
        message(SHIPPER_ADMIN, MessageType.QUOTATION_MESSAGE, MessageScene.INQUIRY, 503L, "报价已更新", -1);
        // A dispatch message at the same hour, which must stay out of the quotation list.
        message(SHIPPER_ADMIN, MessageType.DISPATCH_MESSAGE, MessageScene.DISPATCH, 201L, "车辆调度", -1);

        RecyclerView list = openList(MessageType.QUOTATION_MESSAGE);
        // Rows come newest first by publish time: -1, -2, then -3 hours.
        waitFor(count(list, 3));
        assertEquals("报价已更新", text(row(list, 0), R.id.tv_message_title));
        assertEquals("报价提醒", text(row(list, 1), R.id.tv_message_title));
        assertEquals("收到新报价", text(row(list, 2), R.id.tv_message_title));
        // The row without a scene hides its detail link.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_message_detail).getVisibility());
        // With a null view the presenter reads only the local store. Opening the quotation list
        // made its unread count 0, while asking with null finds 1, the dispatch message still
        // unread.
        MessagePresenter presenter = new MessagePresenter(null);
        assertEquals(0, presenter.countUnreadMessageByType(MessageType.QUOTATION_MESSAGE));
        assertEquals(1, presenter.countUnreadMessageByType(null));

        Activity activity = (Activity) list.getContext();
        row(list, 1).findViewById(R.id.ll_message_content).performClick();
        // A message without a scene opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(list, 0).findViewById(R.id.ll_message_content).performClick();
        // The INQUIRY scene opens the inquiry detail.
        assertEquals(InquiryDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RecyclerView dispatches = openList(MessageType.DISPATCH_MESSAGE);
        waitFor(count(dispatches, 1));
        row(dispatches, 0).findViewById(R.id.ll_message_content).performClick();
        // The DISPATCH scene opens the dispatch list.
        assertEquals(DispatchListActivity.class.getName(), shadowOf((Activity) dispatches.getContext())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushRefreshesMessagesAndNotifiesWithTheListOfItsType() throws Exception {
        message(SHIPPER_ADMIN, MessageType.LOGISTICS_MESSAGE, MessageScene.SHIPPER_ORDER, 601L, "订单已装货", -2);
        login(SHIPPER_ADMIN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The logistics message comes in the first sync and is read, so the home tab shows no dot.
        waitFor(count(messageTab(main), 1));
        click(main, R.id.rl_tab_home);
        final View dot = main.findViewById(R.id.view_unread_dot);
        assertEquals(View.GONE, dot.getVisibility());

        Store.Message quoted = message(SHIPPER_ADMIN, MessageType.QUOTATION_MESSAGE, MessageScene.INQUIRY, 501L, "收到新报价", 0);
        // The push's extras carry the type, the new message's id and a receiver type, all as
        // strings.
        push("收到新报价", "万顺危险品运输有限公司为您的询价报价", "type", "2", "id", String.valueOf(quoted.id),
                "receiverType", "2");
        // The dot shows on the home tab once the pushed message is stored unread.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        // The notification is posted under the message id, so each message gets its own.
        Notification notification = notification(quoted.id.intValue());
        assertEquals("收到新报价", notification.extras.getString(Notification.EXTRA_TITLE));
        // on a channel that exists, or the system does not show it
        assertNotNull(((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId()));
        // The notification's PendingIntent opens the list of the pushed type.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MessageType.QUOTATION_MESSAGE, intent.getSerializableExtra("type"));

        // A push with no id is posted under id -1 and opens AboutUsActivity.
        push("新版本", "新版本已发布", "type", "8");
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(notification(-1).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushWithoutSessionShowsOnlyAllCustomerAndOpensThroughMainAfterLogin() throws Exception {
        // This test has no session, and a push meant for particular members posts no notification.
        Store.Message targeted = message(SHIPPER_ADMIN, MessageType.QUOTATION_MESSAGE, MessageScene.INQUIRY, 501L, "收到新报价", -1);
        push("收到新报价", "报价", "type", "2", "id", String.valueOf(targeted.id), "receiverType", "2");
        assertNull(notification(targeted.id.intValue()));

        final Store.Message all = message(SHIPPER_ADMIN, MessageType.OPERATION_MESSAGE, null, null, "平台公告", 0);
        // The store's copy is set to ALL_CUSTOMER before its push.
        all.receiverType = MessageReceiverType.ALL_CUSTOMER;
        push("平台公告", "春节期间正常接单", "type", "5", "id", String.valueOf(all.id), "receiverType", "1");
        final MessagePresenter presenter = new MessagePresenter(null);
        // Waits for the operation message to reach the local store; the member's quotation message
        // stays out of it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return presenter.getLocalLastMessageByType(MessageType.OPERATION_MESSAGE) != null;
            }
        });
        assertTrue(presenter.getLocalMessagesByType(MessageType.QUOTATION_MESSAGE).isEmpty());
        Context app = RuntimeEnvironment.getApplication();
        // Without a session the notification opens the app's launch activity instead of the list,
        // and MainActivity is flagged as needing a login first.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(notification(all.id.intValue()).contentIntent).getSavedIntent().getComponent());
        assertTrue(MainActivity.intentNeedLogin);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(MainActivity.openIntent);
        // the permission request started last, the login before it
        Intent loginIntent = forResult(main).intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        login(SHIPPER_ADMIN);
        // Once the login result comes back, main starts the list of the pushed type.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(MessageType.OPERATION_MESSAGE, list.getSerializableExtra("type"));
    }

    @Test
    public void serverEventsLeaveMessagesForTheMembersConcerned() throws Exception {
        // the dispatcher takes a car offline: the rest of the carrier's crew is told
        api(token("13900000002"), "member/car/updateStatus", "{\"carIds\":[201],\"status\":2}");

        // The carrier admin sees the dispatcher's name and the plate in the dispatch message.
        login(CARRIER_ADMIN);
        RecyclerView list = openList(MessageType.DISPATCH_MESSAGE);
        waitFor(count(list, 1));
        assertEquals("赵磊：沪A12345已下线", text(row(list, 0), R.id.tv_message_content));
    }

    // ---- helpers

    private Store.Message message(String mobile, MessageType type, MessageScene scene, Long businessId,
                                  String title, int hours) {
        // Creates the message in the backend store for the one member with that mobile; its
        // content is the title plus 。.
        Store.Message message = backend.store().notify(
                Collections.singleton(backend.store().memberByMobile(mobile)), type, scene, businessId, title, title + "。");
        // Shifts the publish time by whole hours from now, and the long literal keeps the product
        // in long. For -3 it is 3 × 3,600,000 = 10,800,000 ms earlier.
        message.publishTime = new Date(System.currentTimeMillis() + hours * 3600000L);
        return message;
    }

    private static RecyclerView messageTab(MainActivity main) {
        // Switching to the message tab makes it sync, so each call reloads the type list.
        click(main, R.id.rl_tab_message);
        return main.findViewById(R.id.rv_message_type);
    }

    private RecyclerView openList(MessageType type) {
        // Each call builds a new list activity, which loads and shows that type's messages.
        Intent intent = MessageListActivity.getStartIntent(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get().findViewById(R.id.rv_message);
    }

    private static void push(String title, String text, String... keyValues) {
        Map<String, String> extra = new HashMap<>();
        // Keys and values alternate, so an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            extra.put(keyValues[i], keyValues[i + 1]);
        }
        Context app = RuntimeEnvironment.getApplication();
        // The message reaches the push agent's handler as a notification message.
        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, new UMessage(title, text, extra));
    }

    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow returns the notification posted under that id, or null when there
        // is none.
        return shadowOf(manager).getNotification(id);
    }
}
