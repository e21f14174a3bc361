package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.ui.activity.LoginActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.PasswordLoginActivity;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Login by SMS code and by password, the kept session and the kicked-out path. */
public class LoginJobTest extends JobTest {

    @Test
    public void smsLoginRunsTheGatedAction() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_tab_mine));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();

        type(login, R.id.et_mobile, "1380000000");
        tap(login.findViewById(R.id.tv_get_code));
        waitForToast("请正确输入手机号");
        type(login, R.id.et_mobile, SHIPPER_ADMIN);
        type(login, R.id.et_code, "123");
        tap(login.findViewById(R.id.btn_login));
        waitForToast("请正确输入验证码");
        assertNull(smsCode(SHIPPER_ADMIN));

        tap(login.findViewById(R.id.tv_get_code));
        waitFor(() -> smsCode(SHIPPER_ADMIN) != null);
        assertEquals("60s", text(login.getWindow().getDecorView(), R.id.tv_get_code));
        String code = smsCode(SHIPPER_ADMIN);
        type(login, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        tap(login.findViewById(R.id.btn_login));
        waitForToast("验证码错误");
        assertNull(LoginManager.getInstance().getAccessToken());

        type(login, R.id.et_code, code);
        tap(login.findViewById(R.id.btn_login));
        waitForToast("登录成功啦");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(SHIPPER_ADMIN, LoginManager.getInstance().getUsername());

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> "张华".equals(text(main.getWindow().getDecorView(), R.id.tv_name)));
    }

    @Test
    public void passwordLoginFromTheLoginHeader() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_header_right));
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        // the result goes on to the screen that asked for the login
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        PasswordLoginActivity password = Robolectric.buildActivity(PasswordLoginActivity.class, next).setup().get();

        tap(password.findViewById(R.id.btn_login));
        waitForToast("账号或者密码不能为空，请重新输入");
        type(password, R.id.et_username, CARRIER_ADMIN);
        type(password, R.id.et_password, "654321");
        tap(password.findViewById(R.id.btn_login));
        waitForToast("用户名或密码错误");
        assertNull(LoginManager.getInstance().getAccessToken());

        type(password, R.id.et_password, "123456");
        tap(password.findViewById(R.id.btn_login));
        waitForToast("登录成功啦");
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertEquals("王强", LoginManager.getInstance().getAccountInfo().getName());
    }

    @Test
    public void sessionSurvivesARestartUntilTheMemberLogsInElsewhere() throws Exception {
        login(SHIPPER_ADMIN);
        String token = LoginManager.getInstance().getAccessToken();

        // a restart: nothing in memory, the saved session read again at start
        Field loginInfo = LoginManager.class.getDeclaredField("loginInfo");
        loginInfo.setAccessible(true);
        loginInfo.set(LoginManager.getInstance(), null);
        Method autoLogin = App.class.getDeclaredMethod("autoLogin");
        autoLogin.setAccessible(true);
        autoLogin.invoke(RuntimeEnvironment.getApplication());
        assertEquals(token, LoginManager.getInstance().getAccessToken());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.rl_tab_mine));
        waitFor(() -> "张华".equals(text(main.getWindow().getDecorView(), R.id.tv_name)));

        loginElsewhere(SHIPPER_ADMIN);
        tap(main.findViewById(R.id.rl_tab_home));
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.rl_tab_mine));
        waitForToast("登录已失效，请重新登录");
        assertNull(LoginManager.getInstance().getAccessToken());
        // a later start finds no session either
        loginInfo.set(LoginManager.getInstance(), null);
        autoLogin.invoke(RuntimeEnvironment.getApplication());
        assertNull(LoginManager.getInstance().getAccessToken());

        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    private void loginElsewhere(String mobile) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl()
                + "api/member/oauth2/access_token?grant_type=app_password").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"data\":{\"username\":\"" + mobile + "\",\"password\":\"123456\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** A tap as a person makes it: only on an enabled view, not at once after another tap. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not enabled", view.isEnabled());
        view.performClick();
    }
}
