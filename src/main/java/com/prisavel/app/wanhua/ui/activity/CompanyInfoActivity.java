/*
 * Shows a company's introduction text and business licence image. It starts from the Company
 * passed in and then replaces it with the one the presenter returns from getCompanyIntro.
 * updateView runs twice: once with the passed data, so something shows at once, and again when the
 * request succeeds.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.CompanyInfoContract;
import com.prisavel.app.wanhua.entity.Company;
import com.prisavel.app.wanhua.presenter.CompanyInfoPresenter;
import com.prisavel.app.wanhua.util.JsonUtils;

public class CompanyInfoActivity extends BaseActivity<CompanyInfoContract.Presenter> implements CompanyInfoContract.View {

    /**
     * The key is private, so callers supply the company through getStartIntent.
     */
    private static final String PARAM_COMPANY = "company";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;

    private Company company;

    public static Intent getStartIntent(Context context, Company company) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra(PARAM_COMPANY, company);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);

        // The company must be present, since its getId, getIntro and getBusinessLicense are called
        // without a null check.
        company = (Company) getIntent().getSerializableExtra(PARAM_COMPANY);

        tvHeaderTitle.setText("公司介绍");
        updateView();

        new CompanyInfoPresenter(this);
        mPresenter.getCompanyIntro(company.getId());
    }

    private void updateView() {
        // A null or empty intro hides the text view instead of leaving blank space.
        if (TextUtils.isEmpty(company.getIntro())) {
            tvIntroduction.setVisibility(View.GONE);
        } else {
            tvIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setText(company.getIntro());
        }

        // Glide is given the application instance rather than the activity, and loads the first
        // URL from the JSON file list in businessLicense.
        Glide.with(App.getInstance()).load(JsonUtils.getFirstUrlFromFileInfoList(company.getBusinessLicense())).into(ivBusinessLicense);
    }

    @OnClick({R.id.iv_header_back, R.id.iv_business_license})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                // The back arrow closes the screen without setting a result.
                finish();
                break;
        }
    }

    @Override
    public void onGetCompanyIntroSuccess(Company company) {
        // The returned company replaces the passed one entirely, so its licence image is reloaded
        // too, not only the intro.
        this.company = company;
        updateView();
    }

}
