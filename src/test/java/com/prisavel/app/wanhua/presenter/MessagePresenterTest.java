/*
 * Tests MessagePresenter's local message table and its sync with the server's message list. The
 * first test fills the table directly and switches the logged-in user through LoginInfo, so the
 * counts must follow the current uid. The other two tests run listMyMessage against the server,
 * whose store they change directly through backend.store() to post and withdraw messages. A null
 * view is passed where no callbacks are checked. Syncs counts onStopLoad calls so a test can tell
 * when a sync has ended.
 */
package com.prisavel.app.wanhua.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.contract.MessageContract;
import com.prisavel.app.wanhua.entity.LoginInfo;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.entity.MessageDao;
import com.prisavel.app.wanhua.entity.enums.MessageType;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;

import backend.Store;

/** The local message store: unread counts per user and type, marking read, and the sync's withdrawals. */
public class MessagePresenterTest extends JobTest {

    @Test
    public void countsOnlyTheUsersUnreadMessagesAndMarksThemRead() {
        // User 11 has messages 1 to 4 and user 21 has message 5; the read flags are null, false
        // and true.
        App.getInstance().getDaoSession().getMessageDao().insertInTx(Arrays.asList(
                message(1, "11", MessageType.QUOTATION_MESSAGE, null),
                message(2, "11", MessageType.QUOTATION_MESSAGE, false),
                message(3, "11", MessageType.QUOTATION_MESSAGE, true),
                message(4, "11", MessageType.LOGISTICS_MESSAGE, false),
                message(5, "21", MessageType.QUOTATION_MESSAGE, false)));
        session("11");
        MessagePresenter presenter = new MessagePresenter(null);
        // Messages 1 (read null) and 2 (read false) count as unread and read message 3 does not,
        // so the count is 2; a null type counts every type for the user: 1, 2 and 4 make 3.
        assertEquals(2, presenter.countUnreadMessageByType(MessageType.QUOTATION_MESSAGE));
        assertEquals(1, presenter.countUnreadMessageByType(MessageType.LOGISTICS_MESSAGE));
        assertEquals(0, presenter.countUnreadMessageByType(MessageType.DISPATCH_MESSAGE));
        assertEquals(3, presenter.countUnreadMessageByType(null));
        // The list by type returns read messages too, here all three quotation messages.
        assertEquals(3, presenter.getLocalMessagesByType(MessageType.QUOTATION_MESSAGE).size());

        // Marking the three read leaves only logistics message 4 unread.
        presenter.readMessages(presenter.getLocalMessagesByType(MessageType.QUOTATION_MESSAGE));
        assertEquals(0, presenter.countUnreadMessageByType(MessageType.QUOTATION_MESSAGE));
        assertEquals(1, presenter.countUnreadMessageByType(null));

        // The presenter reads the current user on every call, so after the switch only message 5
        // counts and it is the last quotation message.
        session("21");
        assertEquals(1, presenter.countUnreadMessageByType(null));
        assertEquals(Long.valueOf(5), presenter.getLocalLastMessageByType(MessageType.QUOTATION_MESSAGE).getId());
    }

    @Test
    public void syncStoresTheFirstDownloadReadThenDeletesWithdrawnAndKeepsNewUnread() throws Exception {
        // Two notes go to the shipper and one to the carrier, so the shipper's first sync stores 2
        // rows.
        Store.Message withdrawn = notify(SHIPPER_ADMIN, "收到新报价");
        notify(CARRIER_ADMIN, "报价邀请");
        notify(SHIPPER_ADMIN, "报价已更新");
        login(SHIPPER_ADMIN);
        final MessagePresenter presenter = new MessagePresenter(null);
        final MessageDao dao = App.getInstance().getDaoSession().getMessageDao();
        presenter.listMyMessage();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dao.count() == 2;
            }
        });
        // The first download is stored as already read.
        assertEquals(0, presenter.countUnreadMessageByType(null));

        // After a withdrawal and a new note, the next sync deletes the withdrawn row and stores
        // the new one unread.
        backend.store().withdraw(withdrawn);
        final Store.Message later = notify(SHIPPER_ADMIN, "收到新报价");
        presenter.listMyMessage();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dao.load(later.id) != null;
            }
        });
        assertNull(dao.load(withdrawn.id));
        assertEquals(1, presenter.countUnreadMessageByType(MessageType.QUOTATION_MESSAGE));
    }

    @Test
    public void aRefusedSyncLeavesTheWithdrawalsForTheNextOne() throws Exception {
        Store.Message withdrawn = notify(SHIPPER_ADMIN, "收到新报价");
        login(SHIPPER_ADMIN);
        Syncs syncs = new Syncs();
        final MessagePresenter presenter = new MessagePresenter(syncs);
        final MessageDao dao = App.getInstance().getDaoSession().getMessageDao();
        presenter.listMyMessage();
        waitFor(() -> dao.count() == 1);

        backend.store().withdraw(withdrawn);
        // The store is edited directly, so the sleep makes the withdrawal fall in a later second
        // than the last sync.
        Thread.sleep(1000); // the server counts in seconds
        token(SHIPPER_ADMIN); // a login elsewhere: the next sync is refused
        presenter.listMyMessage();
        // Two ended syncs: the first one and the refused one.
        waitFor(() -> syncs.ended == 2);
        String stale = LoginManager.getInstance().getAccessToken();
        login(SHIPPER_ADMIN);
        // The fresh login must replace the stale token before the next sync, which then applies
        // the withdrawal left over from the refused one.
        waitFor(() -> !stale.equals(LoginManager.getInstance().getAccessToken()));
        presenter.listMyMessage();
        waitFor(() -> dao.load(withdrawn.id) == null);
    }

    /** Counts the ended syncs. */
    private static class Syncs implements MessageContract.View {
        int ended;

        @Override
        public void onStopLoad() {
            ended++;
        }

        @Override
        public boolean isAlive() {
            // Always reports the view alive.
            return true;
        }

        @Override
        public void onListMyMessageSuccess() {
        }

        @Override
        public void onError(String msg) {
        }

        @Override
        public void onStartLoad() {
        }

        @Override
        public void setPresenter(MessageContract.Presenter presenter) {
        }
    }

    private Store.Message notify(String mobile, String title) {
        // Posts one quotation message to the member with that mobile, using the title as text as
        // well.
        return backend.store().notify(Collections.singleton(backend.store().memberByMobile(mobile)),
                MessageType.QUOTATION_MESSAGE, null, null, title, title);
    }

    private static Message message(long id, String uid, MessageType type, Boolean read) {
        // The time is id seconds after the epoch, so a higher id is a later message; message 5 is
        // at 5000 ms.
        return new Message(id, uid, "消息" + id, null, type, null, null, null, null, new Date(id * 1000), read);
    }

    private static void session(String uid) {
        // Only uid and token are set, with the token being "t" plus the uid; no server login
        // happens.
        LoginManager.getInstance().setLoginInfo(new Gson().fromJson("{\"uid\":\"" + uid + "\",\"token\":\"t" + uid + "\"}", LoginInfo.class));
    }
}
