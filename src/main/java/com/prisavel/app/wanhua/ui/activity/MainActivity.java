/*
 * Hosts the home, message and mine tabs and swaps them through a TabManager in the fl_content
 * container. Home switches directly, while the message and mine tabs go through doActionWithLogin,
 * each with its own request code. Every switch and every message notification from App refreshes
 * the unread dot through a separate MessagePresenter. handleIntent runs on create and on each new
 * intent: it goes back to home, can open the login screen, and starts any intent left in the
 * static openIntent exactly once. At creation it also reads the SIM subscriber id, asking for the
 * phone-state permission first if needed, and saves the first value it gets.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseFragment;
import com.prisavel.app.wanhua.base.RequireLoginAction;
import com.prisavel.app.wanhua.presenter.HomePresenter;
import com.prisavel.app.wanhua.presenter.MessagePresenter;
import com.prisavel.app.wanhua.presenter.MinePresenter;
import com.prisavel.app.wanhua.ui.fragment.HomeFragment;
import com.prisavel.app.wanhua.ui.fragment.MessageFragment;
import com.prisavel.app.wanhua.ui.fragment.MineFragment;
import com.prisavel.app.wanhua.util.MySharedPreferences;
import com.prisavel.app.wanhua.util.TabManager;
import com.prisavel.app.wanhua.util.ToastUtils;

public class MainActivity extends BaseActivity implements App.MessageCallback {
    /**
     * Used both as the preferences file name and as the key of the entry that holds the saved
     * subscriber id.
     */
    public static final String IMSI = "imsi";
    /**
     * Saved in place of the subscriber id when the system returns none.
     */
    public static final String FAIL_TO_GET_IMIS = "获取IMIS失败";
    public static final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Boolean extra; when true, handleIntent opens LoginActivity on top of the home tab.
     */
    public static final String PARAM_GO_LOGIN = "go_login";
    /**
     * Request codes handed to doActionWithLogin, one for each action that needs login.
     */
    public static final int REQ_EXTRA_MESSAGE = 1;
    public static final int REQ_EXTRA_MINE = 2;
    public static final int REQ_EXTRA_MESSAGE_LIST = 3;
    /**
     * Static hand-off that handleIntent reads and then clears. Neither field is set in this class,
     * so code that sets openIntent must then start this activity or deliver a new intent to it for
     * the intent to be opened.
     */
    public static boolean intentNeedLogin;
    public static Intent openIntent;

    @BindView(R.id.iv_tab_home)
    ImageView ivTabHome;
    @BindView(R.id.iv_tab_message)
    ImageView ivTabMessage;
    @BindView(R.id.iv_tab_mine)
    ImageView ivTabMine;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_message)
    TextView tvTabMessage;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;
    @BindView(R.id.view_unread_dot)
    View viewUnreadDot;

    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private MessagePresenter messagePresenter;
    private TabManager<BaseFragment> tabManager;
    /**
     * Time of the previous back press; starting at 0 makes the first press always show the toast.
     */
    long lastBackTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        homeFragment = HomeFragment.newInstance();
        // Each fragment gets its own presenter built around it; only the fragments are kept here.
        new HomePresenter(homeFragment);

        messageFragment = MessageFragment.newInstance();
        new MessagePresenter(messageFragment);

        mineFragment = MineFragment.newInstance();
        new MinePresenter(mineFragment);

        // A presenter with no view, used here only to count unread messages for the dot.
        messagePresenter = new MessagePresenter(null);
        // Paired with unregisterMessageCallback in onDestroy, so notifications stop reaching this
        // activity once it is gone.
        App.getInstance().registerMessageCallback(this);

        // Must exist before handleIntent, which switches tabs right away.
        tabManager = new TabManager<>(getSupportFragmentManager(), R.id.fl_content);

        handleIntent(getIntent());

        initIMSI(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Every intent, including one delivered again through onNewIntent, resets the screen to
        // the home tab.
        tabManager.changeTab(homeFragment, ivTabHome, tvTabHome);
        updateUnreadDot();
        if (intent != null && intent.getBooleanExtra(PARAM_GO_LOGIN, false)) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        if (openIntent != null) {
            if (intentNeedLogin) {
                // Copied into a final local because the static field is cleared just below, before
                // the deferred action may run.
                final Intent intentAfterLogin = openIntent;
                doActionWithLogin(
                        new RequireLoginAction() {
                            @Override
                            public void doAction() {
                                startActivity(intentAfterLogin);
                            }
                        },
                        REQ_EXTRA_MESSAGE_LIST);
            } else {
                startActivity(openIntent);
            }
            // Cleared in both branches so the same intent is never started again by a later
            // handleIntent.
            intentNeedLogin = false;
            openIntent = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().unregisterMessageCallback(this);
    }

    @Override
    public void onBackPressed() {
        long timeMillis = System.currentTimeMillis();
        // Exits only when two presses fall within 2000 ms. Presses at 0 and 1500 ms exit; presses
        // at 0 and 2500 ms show the toast twice. The time is stored in both branches, so each
        // press opens a new window.
        if ((timeMillis - lastBackTimeMillis) < 2000) {
            finish();
        } else {
            ToastUtils.show(this, "再按一次返回退出程序");
        }
        lastBackTimeMillis = timeMillis;
    }

    @OnClick({R.id.rl_tab_home, R.id.rl_tab_message, R.id.rl_tab_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_home:
                tabManager.changeTab(homeFragment, ivTabHome, tvTabHome);
                updateUnreadDot();
                break;
            case R.id.rl_tab_message:
                doActionWithLogin(
                        new RequireLoginAction() {
                            @Override
                            public void doAction() {
                                tabManager.changeTab(messageFragment, ivTabMessage, tvTabMessage);
                                updateUnreadDot();
                            }
                        },
                        REQ_EXTRA_MESSAGE);
                break;
            case R.id.rl_tab_mine:
                doActionWithLogin(
                        new RequireLoginAction() {
                            @Override
                            public void doAction() {
                                tabManager.changeTab(mineFragment, ivTabMine, tvTabMine);
                                updateUnreadDot();
                            }
                        },
                        REQ_EXTRA_MINE);
                break;
        }
    }

    @Override
    public void onListMessageByNotificationSuccess() {
        updateUnreadDot();
    }

    private void updateUnreadDot() {
        // The dot stays hidden while the message tab itself is showing.
        if (tabManager.getCurrentFragment() == messageFragment) {
            viewUnreadDot.setVisibility(View.GONE);
            return;
        }
        // Any count above zero shows the dot, and zero hides it.
        long count = messagePresenter.countUnreadMessageByType(null);
        viewUnreadDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Retries only when the single requested permission was granted; a denial leaves nothing
        // saved by this call.
        if (requestCode == REQUEST_READ_PHONE_STATE
                && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initIMSI(this);
        }
    }

    private void initIMSI(Context context) {
        String imsi = null;
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        // Without the permission the id stays null, so the save below is skipped; once the request
        // is answered, the result callback calls this method again.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            // getSubscriberId can return null, for example with no SIM inserted, and then the
            // fallback text is saved instead.
            if (telephonyManager.getSubscriberId() != null) {
                imsi = telephonyManager.getSubscriberId();
            } else {
                imsi = FAIL_TO_GET_IMIS;
            }
        }
        SharedPreferences sp = MySharedPreferences.getSharedPreferences(getApplicationContext(),
                IMSI);
        String preImsi = sp.getString(IMSI, null);
        // The first non-null value is kept for good. Once an entry exists, later runs never
        // overwrite it, even when that first value was the fallback text.
        if (imsi != null && preImsi == null) {
            sp.edit().putString(IMSI, imsi).apply();
        }
    }
}
