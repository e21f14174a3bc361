/*
 * Tests BaseObserver by feeding it response envelopes by hand instead of through a network call.
 * deliver wraps each body in an anonymous observer whose onSuccess records into successes, and it
 * calls onSubscribe, onNext and onComplete in the order an Observable would. RecordingView plays
 * the screen: it collects error messages and counts start and stop loading calls, so each test can
 * check the count returns to zero. A login is stored before each test and cleared after it, so the
 * kicked-out case has a session to drop and the other cases can prove theirs is kept.
 */
package com.prisavel.app.wanhua.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.entity.LoginInfo;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.util.LoginManager;

import io.reactivex.disposables.Disposables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** BaseObserver's handling of the API envelope: "0" success, other codes, "0003" kicked out, no body. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /**
     * Reports itself alive throughout and ignores setPresenter. loading rises on onStartLoad and
     * falls on onStopLoad, so a balanced sequence leaves it at 0.
     */
    static class RecordingView implements BaseView {
        final List<String> errors = new ArrayList<>();
        int loading;

        @Override
        public boolean isAlive() {
            return true;
        }

        @Override
        public void onError(String msg) {
            errors.add(msg);
        }

        @Override
        public void onStartLoad() {
            loading++;
        }

        @Override
        public void onStopLoad() {
            loading--;
        }

        @Override
        public void setPresenter(BasePresenter basePresenter) {
        }
    }

    private final RecordingView view = new RecordingView();
    private final List<ResponseBody<String>> successes = new ArrayList<>();

    @Before
    public void logIn() {
        LoginManager.getInstance().setLoginInfo(new Gson().fromJson("{\"uid\":\"7\",\"token\":\"t7\"}", LoginInfo.class));
    }

    @After
    public void logOut() {
        LoginManager.getInstance().logout();
    }

    private void deliver(ResponseBody<String> body) {
        BaseObserver<String> observer = new BaseObserver<String>(view) {
            @Override
            public void onSuccess(ResponseBody<String> response) {
                successes.add(response);
            }
        };
        // onSubscribe comes first, as in a real subscription. Disposables.empty() hands it a
        // disposable with nothing behind it.
        observer.onSubscribe(Disposables.empty());
        observer.onNext(body);
        observer.onComplete();
    }

    /**
     * The TypeToken keeps the String type argument, so Gson builds ResponseBody<String> with data
     * read as a String.
     */
    private static ResponseBody<String> body(String json) {
        return new Gson().fromJson(json, new TypeToken<ResponseBody<String>>() {
        }.getType());
    }

    @Test
    public void successCodeReachesOnSuccess() {
        ResponseBody<String> body = body("{\"code\":\"0\",\"data\":\"ok\"}");
        deliver(body);
        assertEquals(1, successes.size());
        // assertSame shows the observer passes on the very envelope it was given.
        assertSame(body, successes.get(0));
        assertEquals("ok", successes.get(0).getData());
        assertTrue(view.errors.isEmpty());
        assertEquals(0, view.loading);
    }

    @Test
    public void otherCodeShowsTheServerMessageAndKeepsTheSession() {
        deliver(body("{\"code\":\"1001\",\"message\":\"验证码错误\"}"));
        assertTrue(successes.isEmpty());
        assertEquals("[验证码错误]", view.errors.toString());
        // A failing code other than the kicked-out one leaves the stored token untouched.
        assertEquals("t7", LoginManager.getInstance().getAccessToken());
        assertEquals(0, view.loading);
    }

    @Test
    public void kickedOutCodeLogsOutAndOpensLoginOnMain() {
        deliver(body("{\"code\":\"0003\",\"message\":\"账号已在其他设备登录\"}"));
        assertTrue(successes.isEmpty());
        assertEquals("[账号已在其他设备登录]", view.errors.toString());
        assertNull(LoginManager.getInstance().getLoginInfo());
        // The kicked-out start is read from the application's shadow, because the observer only
        // has a view and no activity. The go_login extra asks the main screen to open login.
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("go_login", false));
    }

    @Test
    public void missingBodyIsAnError() {
        // A null body must reach onError with a fixed message and never onSuccess.
        deliver(null);
        assertTrue(successes.isEmpty());
        assertEquals("[接口异常，无返回内容]", view.errors.toString());
        assertEquals(0, view.loading);
    }
}
