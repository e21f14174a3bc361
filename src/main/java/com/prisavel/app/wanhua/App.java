/*
 * Application subclass that sets up process-wide services at startup and turns Umeng push messages
 * into system notifications. onCreate stores the singleton, then init reads api.properties from
 * assets to configure the content URL, an OkHttp client that adds bearer-token and imsi-port
 * headers, Gson, Retrofit, the kicked-out handler and the greenDAO session. autoLogin then
 * restores the saved session before the presenter, notification channel, push and feedback SDKs
 * start. Each push asks the message presenter to reload, and a successful reload is passed to
 * every registered MessageCallback. Tapping a notification opens its target screen directly, or
 * through the launcher when no activity is running.
 */
package com.prisavel.app.wanhua;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prisavel.app.wanhua.base.ApiInvocationException;
import com.prisavel.app.wanhua.base.EnumTypeAdapter;
import com.prisavel.app.wanhua.base.ValuedType;
import com.prisavel.app.wanhua.contract.MessageContract;
import com.prisavel.app.wanhua.entity.DaoMaster;
import com.prisavel.app.wanhua.entity.DaoSession;
import com.prisavel.app.wanhua.entity.enums.MessageReceiverType;
import com.prisavel.app.wanhua.entity.enums.MessageType;
import com.prisavel.app.wanhua.presenter.MessagePresenter;
import com.prisavel.app.wanhua.service.DownloadService;
import com.prisavel.app.wanhua.ui.activity.AboutUsActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.MessageListActivity;
import com.prisavel.app.wanhua.util.ActivityManager;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.EnumUtils;
import com.prisavel.app.wanhua.util.LogUtils;
import com.prisavel.app.wanhua.util.LoginManager;
import com.prisavel.app.wanhua.util.MySharedPreferences;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.greendao.database.Database;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends MultiDexApplication implements MessageContract.View {

    /**
     * Assigned in onCreate; getInstance and isAlive see null until then.
     */
    private static App myApplication;
    private Retrofit retrofit;

    public static final String TAG = App.class.getName();
    /**
     * Used both as the SharedPreferences file name and as the key inside it, here and in the
     * request interceptor.
     */
    private static final String PORT = "port";

    /**
     * Set through setPresenter; the push handler calls it without a null check, so the presenter
     * must exist before initUmeng registers that handler.
     */
    private MessageContract.Presenter messagePresenter;
    /**
     * Plain LinkedList: duplicates are kept, null is accepted and skipped on dispatch, and
     * registering or unregistering from inside onListMessageByNotificationSuccess makes the
     * dispatch loop throw ConcurrentModificationException.
     */
    private List<MessageCallback> messageCallbacks = new LinkedList<>();

    /**
     * Assigned in initUmeng; the tag and alias methods dereference it, so they must not be called
     * before onCreate has finished.
     */
    private PushAgent mPushAgent;

    public static App getInstance() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so that anything it starts which calls getInstance() gets this object
        // instead of null.
        this.myApplication = this;

        // init runs first so the Retrofit client, DAO session and kicked-out listener exist before
        // the saved session is restored.
        init();
        autoLogin();

        // the presenter hands itself back through setPresenter
        new MessagePresenter(this);

        // Push and update-download notifications both post on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(DownloadService.APP_NAME, "通知", NotificationManager.IMPORTANCE_LOW));
        }

        // Push setup comes after the presenter is created because the message handler it registers
        // calls messagePresenter.
        initUmeng();
        initAliYun();
    }

    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "wanhua_android", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        mPushAgent = PushAgent.getInstance(this);
        // The registration result is only logged; the device token is not kept.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.i(TAG, "友盟推送注册成功：deviceToken：---> " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.i(TAG, "友盟推送注册失败：---> " + "s:" + s + "，s1:" + s1);
            }
        });

        // Overriding dealWithNotificationMessage replaces the SDK's own display of notification
        // messages with the notification built below.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The reload runs for every incoming message, before parsing and even when the
                // message is then dropped; its success reaches callbacks through
                // onListMyMessageSuccess.
                messagePresenter.listMyMessage();
                long id = 0;
                Intent i = null;
                // Any missing or non-numeric extra is caught and logged. The notification is then
                // still built, with id 0 and no content intent.
                try {
                    int typeValue = Integer.parseInt(uMessage.extra.get("type"));
                    // Type 8 opens About Us under notification id -1; any other type opens the
                    // message list filtered by the matching MessageType under the message's own
                    // id.
                    if (typeValue == 8) {
                        // 点击跳转到关于我们界面
                        id = -1;
                        i = getSafeIntent(AboutUsActivity.getStartIntent(context, true), true);
                    } else {
                        // Without a receiverType extra the message counts as targeted; only
                        // ALL_CUSTOMER makes it a broadcast.
                        boolean isTargeted = true;
                        String receiverTypeStr = uMessage.extra.get("receiverType");
                        if (receiverTypeStr != null) {
                            MessageReceiverType receiverType = EnumUtils.findEnumByValue(Integer.parseInt(receiverTypeStr),
                                    MessageReceiverType.values());
                            isTargeted = receiverType != MessageReceiverType.ALL_CUSTOMER;
                        }
                        // A targeted message with no access token returns before any notification
                        // is posted, so a message lacking receiverType is dropped while logged
                        // out; broadcasts are still shown.
                        if (isTargeted && TextUtils.isEmpty(LoginManager.getInstance().getAccessToken())) {
                            return;
                        }
                        // This long is later cast to int for the notification id, keeping the low
                        // 32 bits: 4294967297 becomes 1, so two messages can share a slot and
                        // replace each other.
                        id = Long.parseLong(uMessage.extra.get("id"));
                        MessageType type = EnumUtils.findEnumByValue(typeValue,
                                MessageType.values());
                        i = getSafeIntent(MessageListActivity.getStartIntent(context, type),
                                true);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "通知参数错误：" + e.getMessage());
                }
                // Posts on the channel created in onCreate. The time-based request code keeps each
                // PendingIntent distinct, so FLAG_CANCEL_CURRENT does not cancel an earlier
                // notification's intent unless the codes coincide.
                Notification notification = new NotificationCompat.Builder(context, DownloadService.APP_NAME)
                        .setAutoCancel(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(uMessage.title)
                        .setContentText(uMessage.text)
                        .setContentIntent(i == null ? null : PendingIntent.getActivity(context, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_CANCEL_CURRENT))
                        .build();
                // notify replaces any showing notification with the same id; all About Us pushes
                // share -1 and all unparsable ones share 0.
                NotificationManagerCompat.from(context).notify((int) id, notification);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
    }

    /**
     * When no activity is tracked, the real target and its login flag are parked in static
     * MainActivity fields and the app's launch intent, started as a new task, is returned in its
     * place; otherwise the intent comes back unchanged. A missing launch intent yields null,
     * leaving the notification with no tap action.
     */
    private Intent getSafeIntent(Intent i, boolean needLogin) {
        if (ActivityManager.countActivity() == 0) {
            MainActivity.intentNeedLogin = needLogin;
            MainActivity.openIntent = i;
            i = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (i != null) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return i;
    }

    private void initAliYun() {
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
    }

    private void init() {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream; a missing or unreadable api.properties
        // aborts startup with a RuntimeException.
        try (InputStream in = getAssets().open("api.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // api.active selects the key set, defaulting to production: api.active=test reads
        // api.test.base, api.test.main and api.test.content. A missing base or main key becomes
        // the text null inside the URL, which Retrofit rejects.
        String active = properties.getProperty("api.active", "production");
        String apiBase = properties.getProperty("api." + active + ".base");
        String apiMain = properties.getProperty("api." + active + ".main");
        String contentBase = properties.getProperty("api." + active + ".content");
        initPort();
        // Const.getContentUrl prefixes every content link with this value.
        Const.setContentBaseUrl(contentBase);

        // Headers (the access token) and bodies are logged only by a debuggable build.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order added, so the logging interceptor sees the
        // headers added by this first one.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        // imsi and port are re-read from preferences on every request; a missing
                        // one prints as null, e.g. no imsi and port 54321 send imsi-port
                        // null,54321.
                        String imsi = null;
                        String savedImsi = MySharedPreferences.getSharedPreferences(getApplicationContext(), "imsi").getString("imsi", null);
                        if (savedImsi != null) {
                            imsi = MySharedPreferences.getSharedPreferences(getApplicationContext(), "imsi").getString("imsi", null);
                        }
                        String port = null;
                        String savedPort = MySharedPreferences.getSharedPreferences(getApplicationContext(), PORT).getString(PORT, null);
                        if (savedPort != null) {
                            port = MySharedPreferences.getSharedPreferences(getApplicationContext(), PORT).getString(PORT, null);
                        }
                        String imsiPort = imsi + "," + port;

                        String accessToken = LoginManager.getInstance().getAccessToken();
                        Request request = chain.request();
                        // Both headers are added only when a token exists; an empty token still
                        // sends Bearer followed by nothing.
                        if (accessToken != null) {
                            request = request.newBuilder()
                                    .addHeader("Authorization", "Bearer " + accessToken)
                                    .addHeader("imsi-port", imsiPort)
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(loggingInterceptor)
                .build();
        // Dates use yyyy-MM-dd HH:mm:ss, and every subtype of ValuedType goes through
        // EnumTypeAdapter because the adapter is registered for the whole type hierarchy.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeHierarchyAdapter(ValuedType.class, new EnumTypeAdapter())
                .create();
        // The base URL is apiBase followed directly by apiMain with no separator added; Retrofit
        // throws unless the result ends with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(apiBase + apiMain)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // When LoginManager reports the user kicked out, its status message is toasted and the
        // task is reset to MainActivity with go_login set.
        LoginManager.getInstance().registerUserKickedOutListener(new LoginManager.UserKickedOutListener() {
            @Override
            public void onUserKickedOut(ApiInvocationException e) {
                ToastUtils.show(App.this, e.getInvocationStatus().getMessage());
                backToMainActivity(App.getInstance(), true);
            }
        });

        RequestOptions requestOptions = new RequestOptions();
        Glide.with(this).applyDefaultRequestOptions(requestOptions);

        AddressUtils.init(this);

        // greenDAO's DevOpenHelper drops and recreates all tables on a schema version upgrade, so
        // stored messages do not survive one; the database is opened synchronously during
        // onCreate.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "messages-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    private void initPort() {
        // Math.random() is in [0, 1), so randomDigits is 1000 to 9999 and the port text runs from
        // 51000 to 59999, e.g. 4321 gives 54321.
        int randomDigits = (int) (Math.random() * 9000 + 1000);
        String port = "5" + randomDigits;
        SharedPreferences shared = MySharedPreferences.getSharedPreferences(getApplicationContext(), PORT);
        String savedPort = shared.getString(PORT, null);
        // 已保存过端口值时不再重新生成
        if (savedPort == null) {
            shared.edit().putString(PORT, port).apply();
        }
    }


    private void autoLogin() {
        // With no subscribeOn, autoLogin() runs on the calling thread during onCreate, so the saved
        // session is there for the first screen; observeOn only affects where onNext and an error
        // (a saved session that can't be read: logged, the user stays logged out) are delivered.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                LoginManager.getInstance().autoLogin();
                // The empty string only marks that the restore finished; subscribe() with no
                // arguments ignores it.
                emitter.onNext("");
            }
        }).observeOn(Schedulers.newThread())
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable e) {
                        LogUtils.e(TAG, "自动登录失败", e);
                        return "";
                    }
                })
                .subscribe();
    }

    /**
     * Null until init has run in onCreate.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    private DaoSession daoSession;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * NEW_TASK is needed because the context may be the Application rather than an activity;
     * CLEAR_TOP finishes activities above an existing MainActivity. goLogin travels as the
     * go_login extra.
     */
    public static void backToMainActivity(Context context, boolean goLogin) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("go_login", goLogin);
        context.startActivity(intent);
    }

    /**
     * Passed as the alias type by both setUmengPushAlias and deleteUmengPushAlias.
     */
    public static final String UMENG_ALIAS_TYPE = "WANHUA@ID";

    /**
     * Tag changes complete asynchronously; success or failure is only logged, never reported to
     * the caller.
     */
    public void addUmengPushTag(String... tags) {
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                LogUtils.i(TAG, "友盟标签添加：---> 是否成功：" + isSuccess + "，result：" + result);
            }
        }, tags);
    }

    public void deleteUmengPushTag(String... tags) {
        mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                LogUtils.i(TAG, "友盟标签删除：---> 是否成功：" + isSuccess + "，result：" + result);
            }
        }, tags);
    }

    /**
     * The outcome arrives asynchronously and is only logged.
     */
    public void setUmengPushAlias(String alias) {
        mPushAgent.setAlias(alias, UMENG_ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtils.i(TAG, "友盟别名设置：---> 是否成功：" + isSuccess + "，message：" + message);
            }
        });
    }

    public void deleteUmengPushAlias(String alias) {
        mPushAgent.deleteAlias(alias, UMENG_ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtils.i(TAG, "友盟别名删除：---> 是否成功：" + isSuccess + "，message：" + message);
            }
        });
    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        this.messagePresenter = presenter;
    }

    /**
     * True once onCreate has run, for the rest of the process.
     */
    @Override
    public boolean isAlive() {
        return App.getInstance() != null;
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }

    /**
     * Notifies callbacks in registration order, skipping null entries.
     */
    @Override
    public void onListMyMessageSuccess() {
        for (MessageCallback callback : messageCallbacks) {
            if (callback != null) {
                callback.onListMessageByNotificationSuccess();
            }
        }
    }

    /**
     * Reload errors are dropped here; callbacks hear only about success.
     */
    @Override
    public void onError(String message) {
    }

    public void registerMessageCallback(MessageCallback callback) {
        messageCallbacks.add(callback);
    }

    public void unregisterMessageCallback(MessageCallback callback) {
        messageCallbacks.remove(callback);
    }

    /**
     * Receives a call each time a push-triggered message reload succeeds.
     */
    public interface MessageCallback {
        void onListMessageByNotificationSuccess();
    }

}
