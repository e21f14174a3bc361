/*
 * Runs an app-upgrade download in the background and shows its progress in a notification.
 * onStartCommand reads the AppVersion extra and asks the presenter to download the APK into the
 * public Downloads folder. The presenter reports back through the DownloadContract.View callbacks,
 * which may run off the main thread. Each callback turns into a Message for a main-looper Handler,
 * which builds, updates and finally cancels a single notification. When the download succeeds, the
 * handler starts installing the file.
 */
package com.prisavel.app.wanhua.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.contract.DownloadContract;
import com.prisavel.app.wanhua.entity.AppVersion;
import com.prisavel.app.wanhua.presenter.DownloadPresenter;
import com.prisavel.app.wanhua.util.IntentUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.LogUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.io.File;
import java.util.Locale;

public class DownloadService extends Service implements DownloadContract.View {

    /**
     * Used both as the notification channel id and as the prefix of the saved APK's file name.
     */
    public static final String APP_NAME = "wanhua";

    public static final String PARAM_DATA = "data";

    /**
     * Handler message codes. CONNECT, PROGRESS and SUCCESS reuse the RemoteViews and Notification
     * that START builds, so START must be handled first.
     */
    public static final int WHAT_START = 1;
    public static final int WHAT_CONNECT = 2;
    public static final int WHAT_PROGRESS = 3;
    public static final int WHAT_SUCCESS = 4;

    /**
     * A fixed id, so every notify call replaces the same notification and cancel removes it.
     */
    private static final int UPGRADE_NOTIFY_ID = -101;

    /**
     * True between onCreate and onDestroy, and reported to the presenter through isAlive.
     */
    private boolean alive;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private Notification notification;

    /**
     * Throttle state for onProgress: the last percentage sent and the time it was sent, in
     * milliseconds.
     */
    private int lastProgress;
    private long lastUpdateTime;

    private AppVersion data;

    private DownloadContract.Presenter mPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        alive = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alive = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        // mPresenter is assigned only through setPresenter, so startDownload relies on this
        // presenter having attached itself while it was constructed.
        new DownloadPresenter(this);

        if (intent != null) {
            // Set by AboutUsActivity as a Serializable extra. A missing extra or a null intent
            // starts no download.
            data = (AppVersion) intent.getSerializableExtra(PARAM_DATA);
            if (data != null) {
                startDownload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void setPresenter(DownloadContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    /**
     * Bound to the main looper, so notification and toast work runs on the main thread whatever
     * thread sends the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START: {
                    ToastUtils.show(DownloadService.this, "正在下载安装包");

                    //创建并显示通知
                    remoteViews = new RemoteViews(getPackageName(), R.layout.layout_download_notification);
                    remoteViews.setTextViewText(R.id.tv_status, "连接中...");
                    remoteViews.setTextViewText(R.id.tv_progress, "");
                    remoteViews.setProgressBar(R.id.progress_bar, 100, 0, false);

                    notification = new NotificationCompat.Builder(DownloadService.this, APP_NAME)
                            .setCustomContentView(remoteViews)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(true)
                            .build();
                    notificationManager.notify(UPGRADE_NOTIFY_ID, notification);
                    LogUtils.d("download", "start");
                }
                break;
                case WHAT_CONNECT: {
                    remoteViews.setTextViewText(R.id.tv_status, "下载中...");
                    remoteViews.setTextViewText(R.id.tv_progress, "0%");
                    notificationManager.notify(UPGRADE_NOTIFY_ID, notification);
                    LogUtils.d("download", "connect");
                }
                break;
                case WHAT_PROGRESS: {
                    // For example, arg1 = 37 shows "37%", and the bar is set to 37 of 100.
                    remoteViews.setTextViewText(R.id.tv_progress, String.format(Locale.CHINA, "%d%%", msg.arg1));
                    remoteViews.setProgressBar(R.id.progress_bar, 100, msg.arg1, false);
                    notificationManager.notify(UPGRADE_NOTIFY_ID, notification);
                    LogUtils.d("download", "progress--> " + msg.arg1);
                }
                break;
                case WHAT_SUCCESS: {
                    remoteViews.setTextViewText(R.id.tv_status, "下载完成");
                    // Posts the "done" text and then cancels the notification at once, so the
                    // finished notification is removed.
                    notificationManager.notify(UPGRADE_NOTIFY_ID, notification);
                    notificationManager.cancel(UPGRADE_NOTIFY_ID);

                    File file = (File) msg.obj;
                    // Installs only when the presenter delivered a file that exists on disk.
                    if (file != null && file.exists()) {
                        IntentUtils.installApk(DownloadService.this, file);
                    }
                    LogUtils.d("download", "success");
                }
                break;
                default:
                    break;
            }
        }
    };

    private void startDownload() {
        File dir;
        dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // For example, versionCode 12 gives "wanhua_v12.apk" in the Downloads folder.
        String fileName = APP_NAME + "_v" + data.getVersionCode() + ".apk";

        // getDownloadUrl holds a file-info list, and only its first URL is downloaded.
        mPresenter.download(JsonUtils.getFirstUrlFromFileInfoList(data.getDownloadUrl()), dir, fileName);
    }

    @Override
    public void onError(final String error) {
        // Called on an io thread: the toast is shown from the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(DownloadService.this, error);
            }
        });
    }

    @Override
    public void onStartLoad() {
        handler.sendEmptyMessage(WHAT_START);
    }

    @Override
    public void onStopLoad() {
        // The presenter ends the work through this callback, which stops the service.
        stopSelf();
    }

    @Override
    public void onConnect(long contentLength) {
        handler.sendEmptyMessage(WHAT_CONNECT);
    }

    @Override
    public void onProgress(double progress) {        //进度比例-->0~1
        // 进度每增加1%且距上次超过100ms时发出一次进度通知
        int progressValue = (int) (progress * 100);
        long updateTime = System.currentTimeMillis();
        // && binds tighter than ||, so 100% is always sent. Otherwise the percentage must rise by
        // at least 1 and more than 100 ms must have passed. For example, going from 45 to 46 after
        // 80 ms is skipped, and the next call after 100 ms is sent.
        if (progressValue >= lastProgress + 1 && updateTime - lastUpdateTime > 100
                || progressValue >= 100) {
            lastProgress = progressValue;
            lastUpdateTime = updateTime;

            // Message.obtain reuses a pooled Message instead of allocating a new one.
            Message message = Message.obtain();
            message.what = WHAT_PROGRESS;
            message.arg1 = progressValue;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDownloadSuccess(File file) {
        Message message = Message.obtain();
        message.what = WHAT_SUCCESS;
        // The downloaded File travels in obj. WHAT_SUCCESS casts it back and checks it before
        // installing.
        message.obj = file;
        handler.sendMessage(message);
    }

}
