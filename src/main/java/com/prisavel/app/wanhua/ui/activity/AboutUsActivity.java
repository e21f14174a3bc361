/*
 * Shows the about-us page: the app's version name, a service phone number, a company-introduction
 * link and a user-agreement link. The presenter loads the content into aboutUsContent, and the
 * click handlers read that cached copy. An update check runs when the user taps the version row,
 * or when an incoming intent sets PARAM_CHECK_VERSION. A newer server version opens UpgradeDialog,
 * whose button hands the AppVersion to DownloadService.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.AboutUsContract;
import com.prisavel.app.wanhua.entity.AppVersion;
import com.prisavel.app.wanhua.presenter.AboutUsPresenter;
import com.prisavel.app.wanhua.service.DownloadService;
import com.prisavel.app.wanhua.ui.view.UpgradeDialog;
import com.prisavel.app.wanhua.util.AppInfoUtils;
import com.prisavel.app.wanhua.util.IntentUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.Locale;

/**
 * 关于我们：服务热线、公司介绍、用户协议、版本更新等
 * 调用方式：AboutUsActivity.getStartIntent(context, checkVersion)
 */
public class AboutUsActivity extends BaseActivity<AboutUsContract.Presenter> implements AboutUsContract.View {

    /**
     * Boolean extra key. When true, an update check runs as soon as the intent arrives.
     */
    public static final String PARAM_CHECK_VERSION = "param_check_version";

    /**
     * Null until onListAboutUsSuccess runs, which is why every click handler checks it before use.
     */
    private AboutUsContract.AboutUsContent aboutUsContent;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;
    @BindView(R.id.tv_company_info)
    TextView tvCompanyInfo;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;

    /**
     * Created on the first newer version found, then reused for later checks.
     */
    private UpgradeDialog upgradeDialog;

    public static Intent getStartIntent(Context context, boolean checkVersion) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        intent.putExtra(PARAM_CHECK_VERSION, checkVersion);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        ButterKnife.bind(this);
        tvHeaderTitle.setText("关于我们");

        // If the package lookup fails, the stack trace is printed and the version label keeps its
        // layout text.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvVersion.setText(String.format(Locale.CHINA, "v%s", versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        new AboutUsPresenter(this);  // 创建presenter实例，建立View与Presenter的关联
        // mPresenter is used right after construction, so the presenter must attach itself to this
        // view during its constructor.
        mPresenter.listAboutUs();
        resolveCheckVersion(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running instance can request another check. getIntent() is
        // not replaced here, so only this intent is read.
        resolveCheckVersion(intent);
    }

    private void resolveCheckVersion(Intent intent) {
        if (intent != null) {
            // Defaults to false, so intents without the extra never trigger a check.
            boolean checkVersion = intent.getBooleanExtra(PARAM_CHECK_VERSION, false);
            if (checkVersion) {
                mPresenter.getUpdateInfo();
            }
        }
    }

    @OnClick({R.id.iv_header_back,
            R.id.ll_version,
            R.id.ll_service_tel,
            R.id.ll_company_info,
            R.id.ll_user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back: {
                finish();
            }
            break;
            case R.id.ll_version: {
                mPresenter.getUpdateInfo();
            }
            break;
            case R.id.ll_service_tel: {        //服务热线
                //进入拨号界面
                if (aboutUsContent != null && aboutUsContent.getServiceTel() != null
                        && !TextUtils.isEmpty(aboutUsContent.getServiceTel().getTitle())) {
                    // The service entry's title is the number passed to the dialer, so an empty
                    // title makes the row do nothing.
                    startActivity(IntentUtils.getDialIntentByPhone(aboutUsContent.getServiceTel().getTitle()));
                }
            }
            break;
            case R.id.ll_company_info: {       //公司介绍
                // The link opens only when the rich content is non-empty, but the page shown is
                // the URL built from the entry's id.
                if (aboutUsContent != null && aboutUsContent.getCompanyIntro() != null
                        && !TextUtils.isEmpty(aboutUsContent.getCompanyIntro().getRichContent())) {
                    startActivity(WebActivity.getStartIntent(this, "公司介绍",
                            Const.getContentUrl((aboutUsContent.getCompanyIntro().getId()))));
                }
            }
            break;
            case R.id.ll_user_protocol: {      //用户协议
                if (aboutUsContent != null && aboutUsContent.getUserAgreement() != null
                        && !TextUtils.isEmpty(aboutUsContent.getUserAgreement().getRichContent())) {
                    startActivity(WebActivity.getStartIntent(this, "用户协议",
                            Const.getContentUrl((aboutUsContent.getUserAgreement().getId()))));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onListAboutUsSuccess(AboutUsContract.AboutUsContent data) {
        aboutUsContent = data;

        // A missing entry sets null text, which clears the row.
        tvServiceTel.setText(data.getServiceTel() == null ? null : data.getServiceTel().getTitle());
        tvCompanyInfo.setText(data.getCompanyIntro() == null ? null : data.getCompanyIntro().getTitle());
        tvUserProtocol.setText(data.getUserAgreement() == null ? null : data.getUserAgreement().getTitle());
    }

    @Override
    public void onGetUpdateInfoSuccess(final AppVersion data) {
        int versionCode;
        try {
            // If the version cannot be read, it falls back to 1, so any server version above 1
            // offers an upgrade.
            versionCode = AppInfoUtils.getPackageInfo().versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 1;
        }

        // For example, a server versionCode of 5 against a local 3 shows the dialog. An equal
        // version, or null data, shows the up-to-date toast instead.
        if (data != null && data.getVersionCode() > versionCode) {
            if (upgradeDialog == null) {
                upgradeDialog = new UpgradeDialog(this, "版本更新");
            }

            // The texts are reset on every call, so a reused dialog shows the latest version's
            // details.
            upgradeDialog.getTvContent().setText(String.format("检测到新版本（v%s），是否升级？", data.getVersionName()));
            upgradeDialog.getTvDescription().setText(data.getDescription());
            // The listener is replaced on each call and captures this call's data, so the button
            // always downloads the newest result.
            upgradeDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeDialog.dismiss();

                    Intent intent = new Intent(AboutUsActivity.this, DownloadService.class);
                    // Passed as a Serializable extra under PARAM_DATA, which is where
                    // DownloadService.onStartCommand reads it.
                    intent.putExtra(DownloadService.PARAM_DATA, data);
                    startService(intent);
                }
            });
            upgradeDialog.show();
        } else {
            ToastUtils.show(this, "当前已是最新版本");
        }
    }

}
