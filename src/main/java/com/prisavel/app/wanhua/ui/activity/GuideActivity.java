/*
 * Shows three guide images in a pager with a row of dots that marks the current page. On the last
 * page the skip button and dots are hidden and the go button appears. Either button adds one to an
 * open count stored under the app's version name in the "AppOpenTimes" preferences, then opens the
 * main screen and closes this one.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.ui.adapter.GuideAdapter;
import com.prisavel.app.wanhua.util.AppInfoUtils;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.MySharedPreferences;

import java.util.Arrays;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final Integer[] IMG_RES = new Integer[]{
            R.drawable.image_guide_1,
            R.drawable.image_guide_2,
            R.drawable.image_guide_3,
    };

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.btn_go)
    TextView btnGo;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.btn_skip)
    TextView btnSkip;

    /**
     * Dot currently lit. It starts at 0, so the first `updateIndicator` call just lights dot 0.
     */
    private int lastIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        GuideAdapter adapter = new GuideAdapter(Arrays.asList(IMG_RES), null);
        vpGuide.setAdapter(adapter);
        vpGuide.addOnPageChangeListener(this);

        initIndicator();
    }

    private void initIndicator() {
        llIndicator.removeAllViews();
        // The same 5dp value sets each dot's width, height and left and right margins.
        int dimension = DimensionUtils.dip2px(this, 5);
        // One dot is added per image, so the dot count always matches the page count.
        for (int i = 0; i < IMG_RES.length; i++) {
            View v = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimension, dimension);
            params.leftMargin = dimension;
            params.rightMargin = dimension;
            v.setLayoutParams(params);
            v.setBackgroundResource(R.drawable.shape_guide_indicator_gray);
            llIndicator.addView(v);
        }
        updateIndicator(0);
    }

    @OnClick({R.id.btn_go, R.id.btn_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
            case R.id.btn_go:
                SharedPreferences sp = MySharedPreferences.getSharedPreferences(this, "AppOpenTimes");
                String versionName;
                try {
                    versionName = AppInfoUtils.getPackageInfo().versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback key, so the count is still recorded when package info cannot be
                    // read.
                    versionName = "0.0";
                }
                // A missing key reads as 0, so the first tap for a version stores 1.
                sp.edit().putInt(versionName, sp.getInt(versionName, 0) + 1).apply();

                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 3 images, pages 0 and 1 show skip and dots, and page 2 shows go.
        if (position < IMG_RES.length - 1) {
            btnGo.setVisibility(View.GONE);
            btnSkip.setVisibility(View.VISIBLE);
            llIndicator.setVisibility(View.VISIBLE);
        } else {
            btnGo.setVisibility(View.VISIBLE);
            btnSkip.setVisibility(View.GONE);
            llIndicator.setVisibility(View.GONE);
        }
        updateIndicator(position);
    }

    private void updateIndicator(int position) {
        // The bounds checks skip any position that has no matching dot, instead of failing on a
        // missing child.
        if (lastIndex >= 0 && lastIndex < llIndicator.getChildCount()) {
            llIndicator.getChildAt(lastIndex).setBackgroundResource(R.drawable.shape_guide_indicator_gray);
        }

        if (position >= 0 && position < llIndicator.getChildCount()) {
            llIndicator.getChildAt(position).setBackgroundResource(R.drawable.shape_guide_indicator_light);
        }

        lastIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
