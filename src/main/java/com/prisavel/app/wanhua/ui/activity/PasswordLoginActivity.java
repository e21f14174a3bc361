/*
 * Lets the user sign in with an account name and a password, handing the pair to a LoginPresenter
 * that reports back through the LoginContract.View callbacks. Text-change handlers swap the field
 * icons and show the clear button as the fields fill. A state icon toggles whether the password is
 * masked, and a header link switches to LoginActivity while forwarding this screen's result. On
 * success the activity returns RESULT_OK to its caller and closes.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.prisavel.app.wanhua.contract.LoginContract;
import com.prisavel.app.wanhua.presenter.LoginPresenter;
import com.prisavel.app.wanhua.util.EditTextUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

public class PasswordLoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {

  /**
   * This is the masked numeric input type. The toggle decides its state by comparing the field's
   * current type with this exact value. Any other type, such as one set by the layout, counts as
   * shown, so the first tap switches it to masked with the closed icon.
   */
  private static final int EDIT_INPUT_TYPE = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
  @BindView(R.id.iv_username)
  ImageView ivUsername;
  @BindView(R.id.et_username)
  EditText etUsername;
  @BindView(R.id.iv_clear_username)
  ImageView ivClearUsername;
  @BindView(R.id.iv_password)
  ImageView ivPassword;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.iv_password_state)
  ImageView ivPasswordState;
  @BindView(R.id.btn_login)
  TextView tvLogin;
  @BindView(R.id.tv_header_right)
  TextView tvLoginByCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_password_login);
    ButterKnife.bind(this);

    tvLoginByCode.setText("验证码登录");
    new EditTextUtils().setEditText(tvLogin, etUsername, etPassword);
    // Nothing else in this class assigns mPresenter, which the login button calls.
    new LoginPresenter(this);
  }

  @Override
  public void onLoginSuccess() {
    ToastUtils.show(this, "登录成功啦");
    // RESULT_OK reaches whichever activity started this one for a result, including one forwarded
    // from another screen.
    setResult(RESULT_OK);
    finish();
  }

  @OnTextChanged(value = R.id.et_username, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterUsernameTextChanged(Editable text) {
    // An empty field hides the clear icon and shows the empty-state icon; typing any character
    // restores both.
    ivClearUsername.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    ivUsername.setImageResource(text.length() > 0 ? R.drawable.ic_username : R.drawable.ic_username_empty);
  }

  @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterPasswordTextChanged(Editable text) {
    ivPassword.setImageResource(text.length() > 0 ? R.drawable.ic_password : R.drawable.ic_password_empty);
  }

  @OnClick({R.id.iv_header_back, R.id.tv_header_right, R.id.iv_clear_username, R.id.iv_password_state, R.id.tv_secret_protocol, R.id.btn_login})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_header_back:
        finish();
        break;
      case R.id.tv_header_right:
        // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target on to LoginActivity, so
        // the original caller receives that screen's result. Finishing here removes this screen
        // from the stack.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
        break;
      case R.id.tv_secret_protocol:
        startActivity(WebActivity.getStartIntent(this, "隐私协议", Const.getContentUrl(54L)));
        break;
      case R.id.iv_clear_username:
        // Clearing the text fires afterUsernameTextChanged, which hides this icon again.
        etUsername.setText(null);
        break;
      case R.id.iv_password_state:
        // Each tap flips between the hidden and the shown number, both editable, and the icon is
        // updated to match the new input type.
        if (etPassword.getInputType() == EDIT_INPUT_TYPE) {
          ivPasswordState.setImageResource(R.drawable.ic_password_open);
          etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
          ivPasswordState.setImageResource(R.drawable.ic_password_close);
          etPassword.setInputType(EDIT_INPUT_TYPE);
        }
        break;
      case R.id.btn_login:
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        // Only emptiness is checked, so whitespace-only input still goes to the presenter.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
          ToastUtils.show(this, "账号或者密码不能为空，请重新输入");
        } else {
          mPresenter.loginByPassword(username, password);
        }
        break;
    }
  }

  @Override
  public void onIssueLoginSmsCodeSuccess() {}
}
