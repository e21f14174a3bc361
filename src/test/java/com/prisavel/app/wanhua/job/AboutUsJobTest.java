/*
 * Covers the about-us screen and the app update path against the test backend. The about test
 * opens the screen from the last mine-grid cell and checks the dial and web intents it starts. The
 * version test raises the installed versionCode and then the server's latest version, showing that
 * only a higher code offers an upgrade. The upgrade test follows the dialog into DownloadService
 * and pumps the main looper by hand while the download runs, catching the short-lived notification
 * before checking the install intent and the saved file. A local HttpServer that stops mid-body
 * shows that a short download only raises an error.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.presenter.DownloadPresenter;
import com.prisavel.app.wanhua.service.DownloadService;
import com.prisavel.app.wanhua.ui.activity.AboutUsActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

/**
 * About us from the mine grid (version, service tel, company intro, user agreement) and the
 * update: version check, upgrade dialog, download service with its notification, install intent.
 */
public class AboutUsJobTest extends JobTest {

    /**
     * Base of the web pages the about screen opens; each assertion appends a content id to it.
     */
    private static final String CONTENT = "http://127.0.0.1:18080/wms/index.html#/mobileContent?id=";

    @Test
    public void aboutUsFromMineGrid() throws Exception {
        login(SHIPPER_ADMIN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_mine);
        final RecyclerView grid = main.findViewById(R.id.rv_function);
        // The about cell is the grid's last item. Scrolling there and idling lets the RecyclerView
        // bind its view holder, since findViewHolderForAdapterPosition returns null for a position
        // that is not laid out.
        int last = grid.getAdapter().getItemCount() - 1;
        grid.scrollToPosition(last);
        idle();
        assertEquals("关于我们", text(grid.findViewHolderForAdapterPosition(last).itemView, R.id.tv_function_name));
        click(grid.findViewHolderForAdapterPosition(last).itemView);
        final AboutUsActivity about = next(main, AboutUsActivity.class);
        // The service telephone number comes from the backend, so the test waits for it to fill
        // before reading any text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(about, R.id.tv_service_tel).length() > 0;
            }
        });
        assertEquals("v1.0.0", text(about, R.id.tv_version));
        assertEquals("400-800-1234", text(about, R.id.tv_service_tel));

        click(about, R.id.ll_service_tel);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());
        click(about, R.id.ll_company_info);
        assertWeb(about, "公司介绍", CONTENT + 132);
        click(about, R.id.ll_user_protocol);
        assertWeb(about, "用户协议", CONTENT + 133);
    }

    @Test
    public void checkVersionOffersOnlyANewerOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the installed versionCode set to 2, the first check must find nothing newer. After
        // the server's latest version is raised to 3 while holding the store's monitor, the same
        // click opens the upgrade dialog naming 1.2.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(about, R.id.ll_version);
        waitForToast("当前已是最新版本");

        synchronized (backend.store()) {
            backend.store().latestVersion.versionCode = 3;
            backend.store().latestVersion.versionName = "1.2.0";
        }
        click(about, R.id.ll_version);
        // The dialog counts only once its description view exists, which tells the upgrade layout
        // apart from any other dialog shown earlier.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_description) != null);
        assertEquals("检测到新版本（v1.2.0），是否升级？",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void upgradeDownloadsAndInstalls() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // one storage root, as on a device (Robolectric keeps the public directories apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The true flag makes the screen check for an update as it opens, so the upgrade dialog
        // appears without a click.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                AboutUsActivity.getStartIntent(app, true)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_description) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本（v1.1.0），是否升级？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化询价流程", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
        dialog.findViewById(R.id.btn_obvious).performClick();
        // The confirm button closes the dialog and starts DownloadService. That start is read from
        // the application's shadow.
        assertFalse(dialog.isShowing());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());

        // Drains the queue of started activities, so the later peek can only see an activity
        // started by the download, namely the install.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started so far
        }
        // the controller's startCommand runs the whole download at once: start it by hand
        Robolectric.buildService(DownloadService.class, start).create().get().onStartCommand(start, 0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // one message at a time: the notification is cancelled once the download is done
        Notification shown = null;
        // Allows up to 15 s of wall time because the download runs off the main thread. When the
        // main looper is idle the loop sleeps; otherwise it runs one posted task and samples the
        // notification manager after each task. That way the notification is seen before the
        // service cancels it. The loop ends once an activity is queued.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (shadowOf(manager).size() > 0) {
                    shown = shadowOf(manager).getAllNotifications().get(0);
                }
            }
        }
        assertEquals("正在下载安装包", ShadowToast.getTextOfLatestToast());
        // By the end no notification remains, but the last one caught must show the finished state
        // at 100%.
        assertEquals(0, shadowOf(manager).size());
        assertNotNull("no download notification", shown);
        assertEquals(R.layout.layout_download_notification, shown.contentView.getLayoutId());
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        // Inflating the RemoteViews into a throwaway parent makes their texts readable as views.
        View content = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("下载完成", text(content, R.id.tv_status));
        assertEquals("100%", text(content, R.id.tv_progress));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The apk lands in the public Downloads directory under the version's file name. Its
        // length must be exactly 256 KiB, i.e. 262144 bytes, so the whole file was written.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wanhua_v2.apk");
        // The install intent carries a FileProvider content URI under the app's authority,
        // together with the read-permission flag checked above.
        assertEquals(FileProvider.getUriForFile(app, "com.prisavel.app.wanhua.fileprovider", apk), install.getData());
        assertEquals(256 * 1024, apk.length());
    }

    @Test
    public void downloadCutShortIsAnErrorAndInstallsNothing() throws Exception {
        // the connection drops after 1 KiB of the 64 KiB promised
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server is bound to port 0, so the system picks a free port, which is read back for
        // the URL. Each request announces 65536 bytes, writes 1024 and closes, so the client
        // reaches end of stream early.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, 64 * 1024);
                exchange.getResponseBody().write(new byte[1024]);
                exchange.close();
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The service is built without an intent, and a DownloadPresenter attached to it
            // downloads straight from the local server into the cache directory.
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            service.onStartCommand(null, 0, 1);
            new DownloadPresenter(service).download("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/wanhua_v9.apk", app.getCacheDir(), "wanhua_v9.apk");
            // The toast carries the read failure's message. After idling, no install activity may
            // have been started.
            waitForToast("unexpected end of stream");
            idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Reads the next started activity and checks it is the web screen with the given title and URL
     * extras. Each call consumes one start, so the calls must follow their clicks in order.
     */
    private static void assertWeb(Activity from, String title, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra(WebActivity.PARAM_TITLE));
        assertEquals(url, intent.getStringExtra(WebActivity.PARAM_URL));
    }
}
