package com.prisavel.app.wanhua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prisavel.app.wanhua.ui.activity.PasswordLoginActivity;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URI;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the job tests: the backend replacement runs on the port that assets/api.properties
 * names, fresh for each test; the app is the one Robolectric starts from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** Seed members: every password is 123456. */
    protected static final String SHIPPER_ADMIN = "13800000001";
    protected static final String CARRIER_ADMIN = "13900000001";

    protected Backend backend;
    private final List<String> log = new CopyOnWriteArrayList<>();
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
        String active = properties.getProperty("api.active");
        backend = Backend.start(URI.create(properties.getProperty("api." + active + ".base")).getPort());
        Logger.getLogger("backend").addHandler(logHandler);
        // ButterKnife turns clicks off until the main looper runs its re-enable, which a test that
        // ended before that leaves off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopBackend() {
        Logger.getLogger("backend").removeHandler(logHandler);
        backend.stop();
        // the session lives in a process-wide singleton
        LoginManager.getInstance().setLoginInfo(null);
    }

    /** Runs the main looper until the condition holds: the app's calls answer on other threads. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The SMS code the server wrote to its log for this mobile. */
    protected String smsCode(String mobile) {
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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Builds the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
