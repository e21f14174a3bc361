/*
 * Logs a user in with a mobile number and a four-character SMS code. Taps are checked locally,
 * then handed to mPresenter, which reports back through onIssueLoginSmsCodeSuccess and
 * onLoginSuccess. The first starts a per-tick countdown on the get-code button, driven by
 * timerHandler and the countdown field. The second returns RESULT_OK to the caller. The static
 * checkLogin helpers let other screens open this one for a result only when no access token is
 * stored, and text watchers swap the field icons as the fields fill or empty.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.TimerHandler;
import com.prisavel.app.wanhua.contract.LoginContract;
import com.prisavel.app.wanhua.presenter.LoginPresenter;
import com.prisavel.app.wanhua.util.EditTextUtils;
import com.prisavel.app.wanhua.util.LoginManager;
import com.prisavel.app.wanhua.util.NumberUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.Locale;

public class LoginActivity extends BaseActivity<LoginContract.Presenter>
        implements LoginContract.View, TimerHandler.Callback {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.iv_clear_mobile)
    ImageView ivClearMobile;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_mobile)
    ImageView ivMobile;
    @BindView(R.id.btn_login)
    TextView tvLogin;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_header_right)
    TextView tvLoginByPassword;

    private TimerHandler timerHandler;
    /**
     * Seconds left before the get-code button is enabled again; reset to 60 on each successful
     * code request and decremented once per timer tick.
     */
    private int countdown = 60;

    /**
     * Returns true when an access token is already stored. Otherwise it starts this screen for a
     * result with requestCode and returns false, so the caller should wait for RESULT_OK in
     * onActivityResult instead of going on. A null token and an empty one both count as logged
     * out.
     */
    public static boolean checkLogin(Activity activity, int requestCode) {
        String token = LoginManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Same check as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static boolean checkLogin(Fragment fragment, int requestCode) {
        String token = LoginManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent, requestCode);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvLoginByPassword.setText("账号密码登录");
        new EditTextUtils().setEditText(tvLogin, etMobile, etCode);
        // This activity is the callback, so each tick of the timer lands in onSchedule.
        timerHandler = new TimerHandler(1000, this);
        // mPresenter is not assigned in this class; building the presenter with this view is the
        // only presenter setup done here, so it has to happen before any click reaches
        // onViewClicked.
        new LoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so onSchedule never touches the views of a destroyed activity.
        timerHandler.stopSchedule();
    }

    @Override
    public void onIssueLoginSmsCodeSuccess() {
        // Restarting at 60 lets a second request reset a countdown already running; the zero delay
        // makes the first tick show 60s at once.
        countdown = 60;
        timerHandler.scheduleDelay(0);
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.show(this, "登录成功啦");
        // RESULT_OK is the result that callers of checkLogin wait for.
        setResult(RESULT_OK);
        finish();
    }

    @OnTextChanged(value = R.id.et_mobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterMobileTextChanged(Editable s) {
        // The clear button is shown only while the field holds text.
        ivClearMobile.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        ivMobile.setImageResource(s.length() > 0
                ? R.drawable.ic_phone
                : R.drawable.ic_phone_empty);
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterCodeTextChanged(Editable s) {
        ivCode.setImageResource(s.length() > 0
                ? R.drawable.ic_password
                : R.drawable.ic_password_empty);
    }

    @OnClick({R.id.iv_header_back, R.id.tv_get_code, R.id.iv_clear_mobile, R.id.btn_login, R.id
            .tv_secret_protocol, R.id.tv_header_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String mobile = etMobile.getText().toString();
                String code = etCode.getText().toString();
                // The phone format is checked first, so a bad number is reported even when the
                // code is also wrong. The code must then be non-empty and exactly four characters
                // before the presenter is asked to log in.
                if (!NumberUtils.isTelCorrect(mobile)) {
                    ToastUtils.show(this, "请正确输入手机号");
                } else if (TextUtils.isEmpty(code) || code.length() != 4) {
                    ToastUtils.show(this, "请正确输入验证码");
                } else {
                    mPresenter.login(mobile, code);
                }
                break;
            case R.id.iv_clear_mobile:
                etMobile.setText(null);
                break;
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_get_code:
                String phone = etMobile.getText().toString();
                if (!NumberUtils.isTelCorrect(phone)) {
                    ToastUtils.show(this, "请正确输入手机号");
                } else {
                    mPresenter.issueLoginSmsCode(phone);
                }
                break;
            case R.id.tv_header_right:
                // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's pending result to the password
                // screen. Finishing here means the result that screen sets goes straight back to
                // the activity that called checkLogin.
                startActivity(new Intent(this, PasswordLoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            case R.id.tv_secret_protocol:
                startActivity(WebActivity.getStartIntent(this, "隐私协议", Const.getContentUrl(54l)));
                break;
        }
    }

    @Override
    public void onSchedule() {
        // Trace from 60: the first tick shows 60s and leaves 59, and the tick at 1 shows 1s and
        // leaves 0. The next tick enables the button again and stops the timer, so the button
        // stays disabled across 61 ticks.
        if (countdown == 0) {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
            timerHandler.stopSchedule();
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(String.format(Locale.CHINA, "%ds", countdown--));
        }
    }
}
