/*
 * Settings screen with entries for account info, clearing the cache, feedback and logout. Clearing
 * the cache and logging out each go through a confirmation dialog that is built on first use and
 * reused after that. Clearing the cache runs locally. Logout first calls the presenter, and local
 * login state is cleared only in onLogoutSuccess, just before returning to the main activity.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.SettingContract;
import com.prisavel.app.wanhua.presenter.SettingPresenter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.LoginManager;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.io.File;

public class SettingActivity extends BaseActivity<SettingContract.Presenter> implements SettingContract.View {
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    private NormalDialog clearCacheDialog;

    private NormalDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("设置");

        new SettingPresenter(this);
    }

    @OnClick({R.id.iv_header_back, R.id.ll_account_info, R.id.ll_clear_cache, R.id.ll_feedback, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.ll_account_info:
                // Account info opens only when LoginManager holds account data; otherwise the tap
                // does nothing.
                if (LoginManager.getInstance().getAccountInfo() != null) {
                    startActivity(new Intent(this, AccountInfoActivity.class));
                }
                break;
            case R.id.ll_clear_cache:
                onClearCacheClicked();
                break;
            case R.id.ll_feedback:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.btn_logout:
                onLogoutClicked();
                break;
            default:
                break;
        }
    }

    private void onClearCacheClicked() {
        if (clearCacheDialog == null) {
            clearCacheDialog = new NormalDialog(this, "提醒");

            clearCacheDialog.getTvContent().setText("您确定要清除缓存吗？");
            clearCacheDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearCacheDialog.dismiss();
                    // Glide's in-memory images are dropped first, then the files under the app
                    // cache directory. This runs in a click handler, which is on the main thread,
                    // where Glide's clearMemory must be called.
                    Glide.get(SettingActivity.this).clearMemory();
                    deleteContents(getCacheDir());
                    ToastUtils.show(SettingActivity.this, "清除缓存成功");
                }
            });
        }
        clearCacheDialog.show();
    }

    /** Deletes everything under dir, keeping dir itself. */
    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or a directory it cannot read, and that ends the
        // recursion.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Each child's contents are removed before the child itself, because a directory can
            // be deleted only once it is empty; failed deletes are ignored.
            deleteContents(file);
            file.delete();
        }
    }

    private void onLogoutClicked() {
        if (logoutDialog == null) {
            logoutDialog = new NormalDialog(this, "提醒");

            logoutDialog.getTvContent().setText("您确定要退出登录吗？");
            logoutDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logoutDialog.dismiss();
                    mPresenter.logout();
                }
            });
        }
        logoutDialog.show();
    }

    @Override
    public void onLogoutSuccess() {
        // Login state is cleared only after the presenter reports a successful logout, and then
        // the app returns to its main activity.
        LoginManager.getInstance().logout();
        App.backToMainActivity(App.getInstance(), false);
    }
}
