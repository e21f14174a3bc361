/*
 * Lets the user change the account's phone number. The new number is validated, an SMS code is
 * requested through the presenter, and the get-code button counts down before it can be used
 * again. Number and code are then submitted together. The presenter reports back through
 * onIssueResetMobileSmsCodeSuccess, which starts a 60-step countdown ticked by TimerHandler into
 * onSchedule, and through onResetMobileSuccess, which logs out and returns to the main activity.
 * The timer is stopped in onDestroy.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.os.Bundle;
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

import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.TimerHandler;
import com.prisavel.app.wanhua.contract.ResetMobileContract;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.presenter.ResetMobilePresenter;
import com.prisavel.app.wanhua.util.LoginManager;
import com.prisavel.app.wanhua.util.NumberUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.Locale;

public class ResetMobileActivity extends BaseActivity<ResetMobileContract.Presenter> implements TimerHandler.Callback, ResetMobileContract.View {
  @BindView(R.id.tv_header_title)
  TextView tvHeaderTitle;
  @BindView(R.id.tv_header_right_1)
  TextView tvHeaderRight1;
  @BindView(R.id.et_mobile)
  EditText etMobile;
  @BindView(R.id.iv_clear_mobile)
  ImageView ivClearMobile;
  @BindView(R.id.tv_get_code)
  TextView tvGetCode;
  @BindView(R.id.et_code)
  EditText etCode;

  /**
   * Seconds left before a new code may be requested; reset to 60 on each successful request and
   * lowered by one on each tick.
   */
  private int countdown = 60;
  private TimerHandler timerHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_mobile);
    ButterKnife.bind(this);

    tvHeaderTitle.setText("修改手机");
    tvHeaderRight1.setText("确定");

    // Ticks every 1000 ms into onSchedule on this activity once scheduled.
    timerHandler = new TimerHandler(1000, this);

    new ResetMobilePresenter(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stopping the timer keeps ticks from touching views after the activity is destroyed.
    timerHandler.stopSchedule();
  }

  @OnClick({R.id.iv_header_back, R.id.iv_clear_mobile, R.id.tv_get_code, R.id.tv_header_right_1})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_header_back:
        finish();
        break;
      case R.id.tv_header_right_1:
        String mobi = etMobile.getText().toString();
        String code = etCode.getText().toString();
        // The phone number is checked before the code, and the code must be exactly 4 characters;
        // the first failure shows a toast and nothing is submitted.
        if (!NumberUtils.isTelCorrect(mobi)) {
          ToastUtils.show(this, "请正确输入手机号");
          break;
        }
        if (TextUtils.isEmpty(code) || code.length() != 4) {
          ToastUtils.show(this, "请正确输入验证码");
          break;
        }
        // Reads the fields again rather than reusing mobi and code; the text is the same at this
        // point.
        mPresenter.resetMobile(etMobile.getText().toString(), etCode.getText().toString());
        break;
      case R.id.tv_get_code:
        String mobile = etMobile.getText().toString();
        if (!NumberUtils.isTelCorrect(mobile)) {
          ToastUtils.show(this, "请正确输入手机号");
          break;
        }
        Member accountInfo = LoginManager.getInstance().getAccountInfo();
        // A code is refused when the number equals the current contact; with no account info this
        // check is skipped.
        if (accountInfo != null && mobile.equals(accountInfo.getContact())) {
          ToastUtils.show(this, "手机号没有变化");
          break;
        }
        // The button is only disabled once the success callback starts the countdown.
        mPresenter.issueResetMobileSmsCode(mobile);
        break;
      case R.id.iv_clear_mobile:
        etMobile.setText(null);
        break;
    }
  }

  @OnTextChanged(value = R.id.et_mobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterMobileTextChanged(Editable editable) {
    // The clear icon shows only while there is text; clearing via iv_clear_mobile empties the
    // field, which runs this and hides it.
    ivClearMobile.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onSchedule() {
    // Trace: after a success countdown is 60, so the first tick shows 60s and leaves 59; the label
    // runs from 60s down to 1s, and the next tick finds 0, re-enables the button, restores its
    // label and stops the timer.
    if (countdown == 0) {
      tvGetCode.setEnabled(true);
      tvGetCode.setText("获取验证码");
      timerHandler.stopSchedule();
    } else {
      tvGetCode.setEnabled(false);
      tvGetCode.setText(String.format(Locale.CHINA, "%ds", countdown--));
    }
  }

  @Override
  public void onIssueResetMobileSmsCodeSuccess() {
    countdown = 60;
    // A delay of 0 makes the first tick run at once, so the button is disabled immediately.
    timerHandler.scheduleDelay(0);
  }

  @Override
  public void onResetMobileSuccess() {
    // RESULT_OK is set before the session is cleared and the app returns to the main activity.
    setResult(RESULT_OK);

    LoginManager.getInstance().logout();
    App.backToMainActivity(this, true);
    finish();
  }
}
