/*
 * Keeps the signed-in user's messages in a local greenDAO table and syncs that table with the
 * server. The constructor builds reusable queries, and each method re-binds their parameters to
 * the current uid and the requested type before running them. listMyMessage fetches messages newer
 * than the highest stored id and, in the same round trip, the ids the server has withdrawn since
 * the last recorded time. It writes both results locally before the view is told. The unread
 * counts and readMessages share the Read column, where null counts as unread.
 */
package com.prisavel.app.wanhua.presenter;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.MessageContract;
import com.prisavel.app.wanhua.entity.LoginInfo;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.entity.MessageDao;
import com.prisavel.app.wanhua.entity.enums.MessageType;
import com.prisavel.app.wanhua.model.MessageService;
import com.prisavel.app.wanhua.model.payload.ListMyMessagePayload;
import com.prisavel.app.wanhua.model.payload.MyCancelMessagePayload;
import com.prisavel.app.wanhua.util.CollectionUtils;
import com.prisavel.app.wanhua.util.LoginManager;
import com.prisavel.app.wanhua.util.MySharedPreferences;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MessagePresenter extends MessageContract.Presenter {

    private MessageDao messageDao = App.getInstance().getDaoSession().getMessageDao();
    private MessageService messageService;
    private Query<Message> messagesByTypeQuery;
    private Query<Message> lastMessageByTypeQuery, lastMessageQuery;
    private CountQuery<Message> unreadMessageByTypeCountQuery, unreadMessageCountQuery;
    private Disposable listMyMessageDisposable;

    public MessagePresenter(MessageContract.View view) {
        super(view);
        // The uid and SYSTEM_MESSAGE values bound here only fill the parameter slots, which are
        // numbered in the order their conditions are added. Uid is slot 0 and type is slot 1 in
        // the type queries. In the unread builder, the Read = false value takes slot 1, so type
        // lands at slot 2.
        final WhereCondition uidCondition = MessageDao.Properties.UserId.eq(getUid());
        final WhereCondition typeCondition = MessageDao.Properties.Type.eq(MessageType.SYSTEM_MESSAGE.getValue());
        lastMessageQuery = messageDao.queryBuilder().where(uidCondition).orderDesc(MessageDao.Properties.Id).limit(1).build();
        final QueryBuilder<Message> queryBuilder = messageDao.queryBuilder().where(uidCondition, typeCondition).orderDesc(MessageDao.Properties.PublishTime);
        messagesByTypeQuery = queryBuilder.build();
        // limit(1) is applied after messagesByTypeQuery was built, so that query still returns
        // every row while this one returns only the newest by publish time.
        lastMessageByTypeQuery = queryBuilder.limit(1).build();
        final QueryBuilder<Message> unreadMessageQueryBuilder = messageDao.queryBuilder().where(uidCondition)
                .whereOr(MessageDao.Properties.Read.isNull(), MessageDao.Properties.Read.eq(false));
        unreadMessageCountQuery = unreadMessageQueryBuilder.buildCount();
        // This is built after the plain count, so unreadMessageCountQuery covers all types and
        // this one adds the type filter to the same uid and unread conditions.
        unreadMessageByTypeCountQuery = unreadMessageQueryBuilder.where(typeCondition).buildCount();
        messageService = createService(MessageService.class);
    }

    /**
     * Returns "" rather than null when nobody is logged in, so the queries then match rows stored
     * with an empty user id.
     */
    private String getUid() {
        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        return loginInfo == null || loginInfo.getUid() == null ? "" : loginInfo.getUid();
    }

    @Override
    public long countUnreadMessageByType(MessageType type) {
        // A null type counts unread messages of every type.
        if (type == null) {
            return unreadMessageCountQuery.setParameter(0, getUid()).count();
        } else {
            return unreadMessageByTypeCountQuery.setParameter(0, getUid()).setParameter(2, type.getValue()).count();
        }

    }

    @Override
    public void readMessages(List<Message> messages) {
        // Marks each message read in memory, then writes them all in one transaction.
        for (Message message : messages) {
            message.setRead(true);
        }
        messageDao.saveInTx(messages);
    }

    @Override
    public List<Message> getLocalMessagesByType(MessageType type) {
        // type must be non-null; results come newest publish time first.
        return messagesByTypeQuery.setParameter(0, getUid()).setParameter(1, type.getValue()).list();
    }

    @Override
    public Message getLocalLastMessageByType(MessageType type) {
        return CollectionUtils.firstElementOf(lastMessageByTypeQuery.setParameter(0, getUid()).setParameter(1, type.getValue()).list());
    }


    private Message getLocalLastMessage() {
        // Only this query goes through forCurrentThread(), which gives a copy bound to the calling
        // thread. It orders by highest id across all types, not by latest publish time.
        return CollectionUtils.firstElementOf(lastMessageQuery.forCurrentThread().setParameter(0, getUid()).list());
    }


    @Override
    public void listMyMessage() {
        final Message lastMessage = getLocalLastMessage();
        // With no stored message the request asks from id 0, that is, the full history.
        final long lastId = lastMessage == null ? 0 : lastMessage.getId();
        ListMyMessagePayload payload = new ListMyMessagePayload();
        payload.setLastId(lastId);
        RequestBody<ListMyMessagePayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);

        SharedPreferences sharedPreferences = MySharedPreferences.getSharedPreferences(App.getInstance(), Const.SP_NAME_MESSAGE_HOLD);
        long lastTime = sharedPreferences.getLong(Const.SP_KEY_LAST_TIME, 0);
        final MyCancelMessagePayload lastTimePayload = new MyCancelMessagePayload();
        // A stored time of 0 means no successful cancel sync yet, so lastTime is left unset in the
        // payload.
        if (lastTime > 0) {
            lastTimePayload.setLastTime(new Date(lastTime));
        }
        // The time is taken before the requests go out, so a withdrawal made while they are in
        // flight falls after the saved time and is asked for again on the next sync.
        final long finalLastTimeMillis = System.currentTimeMillis();
        RequestBody<MyCancelMessagePayload> cancelBody = new RequestBody<>();
        cancelBody.setData(lastTimePayload);
        // zip waits for both responses. If either request fails, nothing is saved and lastTime is
        // not advanced; neither is it when the cancel request answers with another code than "0".
        Observable.zip(
                initThread(messageService.listMine(requestBody)),
                initThread(messageService.myCancel(cancelBody)),
                new BiFunction<ResponseBody<List<Message>>, ResponseBody<List<Long>>, ResponseBody<Void>>() {
                    @Override
                    public ResponseBody<Void> apply(ResponseBody<List<Message>> listResponseBody, ResponseBody<List<Long>> longResponseBody) throws Exception {
                        // lastId == 0 means the local table was empty, so everything fetched on
                        // this first sync is stored as already read.
                        saveMessages(listResponseBody.getData(), lastId == 0);
                        cancelMessages(longResponseBody.getData());
                        if ("0".equals(longResponseBody.getCode())) {
                            MySharedPreferences.getSharedPreferences(App.getInstance(), Const.SP_NAME_MESSAGE_HOLD).edit()
                                    .putLong(Const.SP_KEY_LAST_TIME, finalLastTimeMillis).apply();
                        }
                        ResponseBody<Void> body = new ResponseBody<>();
                        // The combined code is "0" when at least one of the two calls answered
                        // "0", and null otherwise.
                        body.setCode("0".equals(listResponseBody.getCode()) || "0".equals(longResponseBody.getCode()) ? "0" : null);
                        return body;
                    }
                }
        ).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                listMyMessageDisposable = d;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> response) {
                if (isViewAlive()) {
                    mViewRef.get().onListMyMessageSuccess();
                }
            }
        });
    }

    private void cancelMessages(List<Long> ids) {
        // Ids are message keys; ids with no local row delete nothing.
        if (ids != null && ids.size() > 0) {
            messageDao.deleteByKeyInTx(ids);
        }
    }


    private void saveMessages(List<Message> messages, boolean isForBootStart) {
        if (messages != null && messages.size() > 0) {
            final String uid = getUid();
            for (Message message : messages) {
                // Stamping the current uid lets the per-user queries find these rows.
                // insertOrReplaceInTx overwrites any row with the same id, including its read
                // flag.
                message.setUserId(uid);
                message.setRead(isForBootStart);
            }
            messageDao.insertOrReplaceInTx(messages);
        }
    }

    @Override
    public void disposeLoading() {
        disposeLoading(listMyMessageDisposable);
    }
}
