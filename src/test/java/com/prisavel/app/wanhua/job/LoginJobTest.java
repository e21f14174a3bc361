/*
 * Exercises the login screens and the stored session under Robolectric against the test backend.
 * The SMS test starts from the mine tab, which asks for a login for result, then feeds the login's
 * outcome back to the main screen. The password test reaches its screen through the login header.
 * The session test simulates restarts by clearing LoginManager's in-memory field and calling App's
 * private autoLogin by reflection. Wrong inputs are checked both by their toast and by the absence
 * of a token or SMS code on the backend.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.LoginActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.PasswordLoginActivity;
import com.prisavel.app.wanhua.ui.activity.WebActivity;
import com.prisavel.app.wanhua.util.LoginManager;
import com.prisavel.app.wanhua.util.MySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Login by SMS code and by password, the kept session and the kicked-out path. */
public class LoginJobTest extends JobTest {

    @Test
    public void smsLoginRunsTheGatedAction() throws Exception {
        // Logged out, the mine tab starts LoginActivity for a result. That request intent builds
        // the login screen and later addresses the answer to main.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_mine);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        // The privacy link opens a WebActivity on content page 54, which the backend serves with
        // the matching title.
        click(login, R.id.tv_secret_protocol);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertTrue(privacy.getStringExtra(WebActivity.PARAM_URL).endsWith("#/mobileContent?id=54"));
        assertTrue(contentPage(54).contains("<title>隐私协议</title>"));

        // Ten digits, one short of a mobile number, fail the app's check before any request.
        type(login, R.id.et_mobile, "1380000000");
        click(login, R.id.tv_get_code);
        waitForToast("请正确输入手机号");
        type(login, R.id.et_mobile, SHIPPER_ADMIN);
        // A three-digit code is refused by the app as well; smsCode staying null shows no code was
        // ever requested.
        type(login, R.id.et_code, "123");
        click(login, R.id.btn_login);
        waitForToast("请正确输入验证码");
        assertNull(smsCode(SHIPPER_ADMIN));

        click(login, R.id.tv_get_code);
        // the countdown starts once the app has the server's answer
        waitFor(() -> "60s".equals(text(login, R.id.tv_get_code)));
        // The code is read from the backend, so the test knows the right value.
        String code = smsCode(SHIPPER_ADMIN);
        assertNotNull(code);
        // Picks a code sure to differ from the real one: 1111 when the real one is 0000, otherwise
        // 0000.
        type(login, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        // A refused code leaves no session.
        assertNull(LoginManager.getInstance().getAccessToken());

        type(login, R.id.et_code, code);
        click(login, R.id.btn_login);
        waitForToast("登录成功啦");
        // On success the login screen finishes with RESULT_OK, which main receives next.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(SHIPPER_ADMIN, LoginManager.getInstance().getUsername());

        // Main's answer to its own request is delivered by hand here; main then loads the member
        // and shows the name.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> "张华".equals(text(main, R.id.tv_name)));
        // the requests are logged, the session's token is not
        String token = LoginManager.getInstance().getAccessToken();
        assertTrue(log.stream().anyMatch(line -> line.startsWith("--> POST")));
        assertFalse(log.stream().anyMatch(line -> line.contains(token)));
    }

    @Test
    public void passwordLoginFromTheLoginHeader() throws Exception {
        // Built without an intent, as when the login screen is opened directly.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The header's right action swaps to password login: the SMS screen finishes and starts
        // the next one.
        click(login, R.id.tv_header_right);
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        // the result goes on to the screen that asked for the login
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        PasswordLoginActivity password = Robolectric.buildActivity(PasswordLoginActivity.class, next).setup().get();

        click(password, R.id.btn_login);
        // Empty fields are refused in the app with a toast.
        waitForToast("账号或者密码不能为空，请重新输入");
        type(password, R.id.et_username, CARRIER_ADMIN);
        // The server refuses 654321 for the carrier admin, and the login with 123456 below
        // succeeds.
        type(password, R.id.et_password, "654321");
        click(password, R.id.btn_login);
        waitForToast("用户名或密码错误");
        assertNull(LoginManager.getInstance().getAccessToken());

        type(password, R.id.et_password, "123456");
        // the password shown stays editable
        click(password, R.id.iv_password_state);
        assertTrue(password.findViewById(R.id.et_password).onCheckIsTextEditor());
        assertEquals("123456", text(password, R.id.et_password));
        click(password, R.id.btn_login);
        waitForToast("登录成功啦");
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // The account info loaded at login is the carrier admin's.
        assertEquals("王强", LoginManager.getInstance().getAccountInfo().getName());
    }

    @Test
    public void sessionSurvivesARestartUntilTheMemberLogsInElsewhere() throws Exception {
        // login gives the app a session for the shipper admin, kept where the restart below reads
        // it again.
        login(SHIPPER_ADMIN);
        String token = LoginManager.getInstance().getAccessToken();

        // a restart: nothing in memory, the saved session read again at start
        Field loginInfo = field(LoginManager.class, "loginInfo");
        // Setting the private loginInfo to null by reflection empties the in-memory session, as
        // after a restart.
        loginInfo.set(LoginManager.getInstance(), null);
        Method autoLogin = App.class.getDeclaredMethod("autoLogin");
        autoLogin.setAccessible(true);
        // autoLogin is private in App. Invoking it on the Robolectric application reads the saved
        // session back, so the same token returns.
        autoLogin.invoke(RuntimeEnvironment.getApplication());
        assertEquals(token, LoginManager.getInstance().getAccessToken());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rl_tab_mine);
        waitFor(() -> "张华".equals(text(main, R.id.tv_name)));

        token(SHIPPER_ADMIN); // a login elsewhere
        click(main, R.id.rl_tab_home);
        click(main, R.id.rl_tab_mine);
        // Coming back to the mine tab sends a request with the old token. The app then shows the
        // expired toast and drops its session.
        waitForToast("登录已失效，请重新登录");
        assertNull(LoginManager.getInstance().getAccessToken());
        // a later start finds no session either
        loginInfo.set(LoginManager.getInstance(), null);
        // The saved copy went too, since a fresh autoLogin finds none.
        autoLogin.invoke(RuntimeEnvironment.getApplication());
        assertNull(LoginManager.getInstance().getAccessToken());
        // nor one whose saved session can't be read, and that start goes on
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Work on RxJava's new-thread scheduler runs inline on the trampoline, so it ends before
        // the asserts. Errors reaching RxJava's global handler are collected instead of thrown.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            // Writes "a" where the saved session is kept, a value that can't be read as one.
            MySharedPreferences.getSharedPreferences(null, "LOGIN_INFO_HOUSEKEEPER").edit().putString("loginInfo", "a").commit();
            autoLogin.invoke(RuntimeEnvironment.getApplication());
        } finally {
            // Reset runs even if autoLogin throws, so later tests get RxJava's default schedulers
            // and handler.
            RxJavaPlugins.reset();
        }
        // No collected errors means autoLogin dealt with the bad value itself, and it left no
        // session.
        assertEquals(0, uncaught.size());
        assertNull(LoginManager.getInstance().getAccessToken());

        // The kick-out started MainActivity from the application context. Handing that intent to
        // the running main through newIntent makes it open LoginActivity.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }
}
