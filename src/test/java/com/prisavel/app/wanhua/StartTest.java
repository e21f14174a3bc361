/*
 * Drives the app from its launch intent the way a user would. It resolves the launcher activity
 * through the package manager, builds it with Robolectric, and prints the backend's base URL and
 * every visible text of the first screen. It then pages the guide to its last page and taps
 * through to the main activity. The main activity's news list and ad pager must fill from the
 * backend before the test taps the messages tab, which must start the login screen.
 */
package com.prisavel.app.wanhua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.ui.activity.LoginActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The start: the launcher the manifest names, its guide pages, the main screen with the home tab
 * loaded from the server, and the login asked for by the messages tab. Also the README's start
 * command (mvn -B test -Dtest=StartTest), which prints the first screen's texts.
 */
public class StartTest extends JobTest {

    @Test
    public void launcherGuidesToMainWithHomeContent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's application class must be App, so the run goes through the app's own
        // set-up.
        assertTrue(app instanceof App);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the launch intent by name, so the test follows whatever
        // activity the manifest marks as launcher. setup() takes it through create, start and
        // resume.
        Activity guide = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("backend replacement: " + backend.baseUrl());
        System.out.println("first screen (" + guide.getClass().getSimpleName() + "): " + texts(guide.getWindow().getDecorView()));

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // There are three guide pages. Skip shows on the earlier ones and gives way to the go
        // button on the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_skip).getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_go).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.btn_skip).getVisibility());
        guide.findViewById(R.id.btn_go).performClick();
        // Clicking go finishes the guide, and next() then picks up the activity it started.
        assertTrue(guide.isFinishing());

        final MainActivity main = next(guide, MainActivity.class);
        // Home content arrives asynchronously from the backend, so the test polls until both the
        // news list and the ad pager hold at least one item.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView news = main.findViewById(R.id.rv_news);
                ViewPager ads = main.findViewById(R.id.vp_ad);
                return news.getAdapter().getItemCount() > 0 && ads.getAdapter().getCount() > 0;
            }
        });

        main.findViewById(R.id.rl_tab_message).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects texts depth-first in child order. An invisible view drops its whole subtree, and
     * empty TextViews are skipped. For example, a visible layout holding a visible "A" label and a
     * GONE group with "B" yields [A].
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
