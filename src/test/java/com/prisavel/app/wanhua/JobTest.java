/*
 * Base class for Robolectric job tests. Before each test it starts the backend on the port of the
 * active API base in assets/api.properties, routes the server's and OkHttp's java.util.logging
 * output into log, and resets static state that would otherwise carry over between tests.
 * Subclasses drive the real screens through helpers that click, lay out and search views while
 * running the main looper. Intents and results are passed between activities as parcelled copies,
 * as the system would pass them. post, api and token call the server's HTTP API directly to set up
 * or check data beside what the screens do. The @Before and @After hooks bracket every test, and
 * every helper that talks to the server needs the backend they start.
 */
package com.prisavel.app.wanhua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavel.app.timepicker.TimePickerDialog;
import com.prisavel.app.timepicker.wheel.WheelView;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.PasswordLoginActivity;
import com.prisavel.app.wanhua.util.ActivityManager;
import com.prisavel.app.wanhua.util.LoginManager;
import com.prisavel.app.wanhua.util.MySharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

/**
 * Base of the job tests: the backend replacement runs on the port that assets/api.properties
 * names, fresh for each test; the app is the one Robolectric starts from the manifest, with the
 * state it keeps in statics reset as a fresh process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** Seed members: every password is 123456. */
    protected static final String SHIPPER_ADMIN = "13800000001";
    /**
     * Both are mobile numbers of seeded members, usable with login and token.
     */
    protected static final String CARRIER_ADMIN = "13900000001";

    /**
     * Created in startBackend and stopped in stopBackend, so every test gets a new server and seed
     * data.
     */
    protected Backend backend;
    /** What the server and the app's HTTP client logged. */
    protected final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Records each message with its parameters filled in but no level, time or logger name, so
     * smsCode can match plain text. The server and the HTTP client log from their own threads,
     * which is why log is a copy-on-write list: smsCode iterates over a snapshot and never meets a
     * concurrent change.
     */
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(new SimpleFormatter().formatMessage(record));
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startBackend() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/api.properties")) {
            properties.load(in);
        }
        // api.active names which api.<name>.base entry applies. Only that URL's port is used, so
        // the backend listens where the configured URL points.
        String active = properties.getProperty("api.active");
        backend = Backend.start(URI.create(properties.getProperty("api." + active + ".base")).getPort());
        // The handlers are attached after Backend.start returns, so anything logged while the
        // server starts up is not captured.
        Logger.getLogger("backend").addHandler(logHandler);
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(logHandler);
        // ButterKnife turns clicks off until the main looper runs its re-enable, which a test that
        // ended before that leaves off
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        // FileProvider keeps the roots it built from the first test's (temporary) directories
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        // no activity of an earlier test is alive, no push waits for the main screen
        ((List<?>) field(ActivityManager.class, "activities").get(null)).clear();
        MainActivity.openIntent = null;
        MainActivity.intentNeedLogin = false;
    }

    @After
    public void stopBackend() throws Exception {
        // Loggers are process-wide. Without this removal, handlers from every finished test would
        // pile up, and each would keep filling its own test's list.
        Logger.getLogger("backend").removeHandler(logHandler);
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(logHandler);
        backend.stop();
        // the session lives in a process-wide singleton, the preferences objects in a process-wide
        // cache (the next test's application reads its own)
        LoginManager.getInstance().setLoginInfo(null);
        ((Map<?, ?>) field(MySharedPreferences.class, "sharedPreferencesMap").get(null)).clear();
    }

    /** The declared field, made accessible. */
    protected static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that class itself, not inherited ones. A
        // wrong name throws NoSuchFieldException, which fails the test setup.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the tasks due on the main looper. */
    protected static void idle() {
        // Runs only tasks due at the looper's current time; delayed posts stay queued until its
        // clock moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's calls answer on other threads. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock time bounds the wait at 15 seconds because the answers come from real
        // threads, not from the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper runs before each check so that callbacks the app's threads posted to the
            // main thread take effect. The 10 ms sleep between rounds lets those threads make
            // progress.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so a matching toast followed by another one does
                // not satisfy the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The SMS code the server wrote to its log for this mobile. */
    protected String smsCode(String mobile) {
        // Scans the whole log and keeps the last match, so after repeated sends the newest code
        // wins. The result is null when no code was logged for the mobile.
        String code = null;
        for (String line : log) {
            Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** Logs in through the password login screen. */
    protected void login(String mobile) throws Exception {
        // Builds a new login screen on each call. Success is judged only by the session singleton
        // holding a token, not by where the screen goes next. Wrong credentials end in "timed
        // out".
        Activity activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(activity, R.id.et_username, mobile);
        type(activity, R.id.et_password, "123456");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().getAccessToken() != null;
            }
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The id must name a TextView, or a subclass such as Button or EditText, under root.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Builds the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so calling next again moves on to
        // the start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // ---- the screens

    /** Opens the function the mine tab's grid shows under the name (for the member logged in). */
    protected <T extends Activity> T fromMineGrid(final String name, Class<T> type) throws Exception {
        // Builds a new MainActivity each time. The mine tab fills its grid from the server, so the
        // code waits until a row showing the name appears.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_mine);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = main.findViewById(R.id.rv_function);
                return grid != null && row(grid, name) != null;
            }
        });
        // The row is searched again after the wait. Its click is expected to start the screen that
        // next then builds from the recorded intent.
        click(row((RecyclerView) main.findViewById(R.id.rv_function), name));
        return next(main, type);
    }

    /**
     * A tap as a person makes it: once the main looper ran (ButterKnife takes one click per round),
     * on an enabled view that handles it; then the work it posted runs.
     */
    protected static void click(View view) {
        // Idling first lets ButterKnife's re-enable run, because it accepts one click until the
        // looper has run, and a second click in the same round would be dropped silently. A false
        // result from performClick means no click listener is set.
        idle();
        assertTrue("not enabled", view.isEnabled());
        assertTrue("no click handler", view.performClick());
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Lays the view out on a phone-wide screen as high as it wants, once the main looper ran. */
    protected static void layout(View view) {
        // Exactly 1080 pixels wide and at most 5000 high, so a RecyclerView creates children only
        // for rows that fit within that height.
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The list's row at the position, laid out. */
    protected static View row(RecyclerView list, int position) {
        layout(list);
        // The position must be among the rows laid out within that height; otherwise no view
        // holder exists for it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list (laid out) that shows the text, or null. */
    protected static View row(RecyclerView list, String text) {
        layout(list);
        // Only attached children are searched, so a row beyond the laid-out height gives null even
        // though the adapter holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (View view : views(list.getChildAt(i), TextView.class)) {
                if (text.contentEquals(((TextView) view).getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Scrolls the list, laid out as a phone screen, down to its end. */
    protected static void scrollToEnd(RecyclerView list) {
        // Unlike layout, the height is fixed at 1920 pixels, so the list is shorter than its
        // content and can scroll. Scrolling by 100000 pixels overshoots, and RecyclerView stops at
        // its last row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 100000);
    }

    /** The views of the type under the root (the root included), depth first. */
    protected static List<View> views(View root, Class<?> type) {
        List<View> views = new ArrayList<>();
        // The root is tested before its children, which gives pre-order depth-first order.
        // pickTime relies on this to match values to wheels.
        if (type.isInstance(root)) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return views;
    }

    /** The view of the fragment on show (the tab shown). */
    protected static View shownTab(FragmentActivity activity) {
        // Returns the view of the first visible fragment in the manager's list, and fails when
        // none is visible.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no fragment shown");
    }

    protected static Callable<Boolean> count(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the adapter's count, not the attached children, so the rows need not be
                // laid out.
                return list.getAdapter().getItemCount() == n;
            }
        };
    }

    protected static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isFinishing turns true as soon as finish() is called, before the activity is
                // destroyed.
                return activity.isFinishing();
            }
        };
    }

    /** Confirms the dialog on show after checking its text. */
    protected static void confirm(String content) {
        // Takes the dialog shown last, checks its tv_content text, then taps btn_obvious. These
        // are the ids dialog_upgrade provides.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(content, text(dialog.getWindow().getDecorView(), R.id.tv_content));
        click(dialog.findViewById(R.id.btn_obvious));
    }

    /** The next screen started for a result (plain starts and permission requests are recorded there too). */
    protected static ShadowActivity.IntentForResult forResult(Activity from) {
        ShadowActivity.IntentForResult next;
        do {
            // Skips entries with a negative request code, which plain starts record, and
            // permission requests, which Robolectric records as starts for a result. Each call
            // consumes the entries it passes.
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next.requestCode < 0 || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction()));
        return next;
    }

    /**
     * Builds the screen the given one started next for a result, as the system would: from a
     * parcelled copy of the intent, so that the screens share no extras.
     */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = forResult(from).intent;
        // Fails at once when the recorded start targets a different class than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from a parcelled copy keeps the two screens from sharing extras objects, and
        // anything that cannot be parcelled fails here as it would on a device.
        return Robolectric.buildActivity(type, parcelled(intent)).setup().get();
    }

    /** Hands the finished screen's result (a parcelled copy) back to the one that started it. */
    protected static void giveBack(Activity from, Activity child) {
        // Only a finished child has its result code and data settled.
        assertTrue(child.isFinishing());
        Intent result = shadowOf(child).getResultIntent();
        // The child's own intent identifies which request the result answers, so the parent's
        // onActivityResult gets the request code it used.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                result == null ? null : parcelled(result));
    }

    private static Intent parcelled(Intent intent) {
        // Writes the intent to a parcel and reads it back from position 0; without rewinding, the
        // read would start past the written data. The finally block recycles the parcel even when
        // reading fails.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Picks the names (province, city, district) in the popup the city picker opened last. */
    protected static void pickCity(String... names) {
        // The same list serves every level, each tap reloading it with the next level's names.
        // After the last name the popup must be closed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) views(popup.getContentView(), ListView.class).get(0);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i))) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        assertFalse(popup.isShowing());
    }

    /** Sets the wheels of the time picker on show (year, month, day, hour, minute: the first ones given) and confirms. */
    protected static void pickTime(FragmentActivity activity, int... values) {
        idle();
        // If several TimePickerDialogs are added, the last one in the manager's list is used.
        TimePickerDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TimePickerDialog && fragment.isAdded()) {
                dialog = (TimePickerDialog) fragment;
            }
        }
        // Wheels come in pre-order layout order. Values set the first wheels and leave the rest
        // unchanged, so more values than wheels throws IndexOutOfBoundsException.
        List<View> wheels = views(dialog.getView(), WheelView.class);
        for (int i = 0; i < values.length; i++) {
            ((WheelView) wheels.get(i)).setValue(values[i]);
        }
        for (View view : views(dialog.getView(), TextView.class)) {
            // Every TextView reading "确定" is clicked, each through click, which runs the looper
            // and checks that it is enabled and has a listener.
            if ("确定".contentEquals(((TextView) view).getText())) {
                click(view);
            }
        }
    }

    /** A small JPEG photo in the file, as a camera leaves it. */
    protected static File photo(File file) throws Exception {
        // The parent directories are created first because ImageIO.write does not create them. The
        // 40 by 30 RGB image has no alpha channel, so the JPEG writer accepts it.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** A small JPEG photo in a new temporary file, as a gallery pick finds it. */
    protected static File photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        // The file is removed when the JVM exits, not when the test ends.
        file.deleteOnExit();
        return photo(file);
    }

    // ---- the server's HTTP API

    /**
     * Posts the data (JSON, also in Gson's lenient form; null for none) to the API path as the
     * member with the token (null: none); the answer as the server wrote it.
     */
    protected String post(String token, String path, String data) throws Exception {
        // baseUrl must end with a slash, because "api/" is appended to it directly.
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "api/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = http.getOutputStream()) {
            // Wrapping the data in {"data": ...} and parsing it again turns Gson's lenient input
            // into strict JSON: {username:'x'} is sent as {"data":{"username":"x"}}, and null as
            // {"data":null}.
            out.write(JsonParser.parseString("{\"data\":" + data + "}").toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a 4xx or 5xx answer fails the call.
        // The \A delimiter reads the whole body as one token.
        try (InputStream in = http.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A call that must succeed (code "0"): the answer's data. */
    protected JsonElement api(String token, String path, String data) throws Exception {
        // The whole answer is the assertion message, so a failing call shows the server's reply.
        JsonObject answer = JsonParser.parseString(post(token, path, data)).getAsJsonObject();
        // getAsString also accepts a numeric code, so both 0 and "0" pass.
        assertEquals(answer.toString(), "0", answer.get("code").getAsString());
        return answer.get("data");
    }

    /** The page of the content that the app's content URL names, as the web view goes on to it. */
    protected String contentPage(long id) throws Exception {
        // openStream sends a plain GET and returns the page body as one string.
        try (InputStream in = new URL(backend.baseUrl() + "wms/content?id=" + id).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A new session of the member (it ends the member's earlier one, the app's too). */
    protected String token(String mobile) throws Exception {
        // Uses the shared seed password with the app_password grant and returns data.token from
        // the answer.
        return api(null, "member/oauth2/access_token?grant_type=app_password",
                "{username:'" + mobile + "',password:'123456'}").getAsJsonObject().get("token").getAsString();
    }
}
