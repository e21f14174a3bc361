/*
 * Shows one image in a zoomable PhotoView and can offer a header action that only finishes with
 * RESULT_OK. Callers build the launch intent with getStartIntent, which stores the image URL and
 * the change flag. onCreate reads both back, and the click handler either closes the screen or
 * reports the choice. No data goes back with the result, so the caller must act on the result code
 * alone.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;

public class ViewImageActivity extends BaseActivity {

    public static final String PARAM_IMAGE = "image";
    public static final String PARAM_CHANGE = "change";

    @BindView(R.id.photo_view) PhotoView photoView;
    @BindView(R.id.tv_header_right_1) TextView tvHeaderRight1;


    /**
     * Defaults change to false, so the header action stays hidden.
     */
    public static Intent getStartIntent(Context context, String imageUrl) {
        return getStartIntent(context, imageUrl, false);
    }

    public static Intent getStartIntent(Context context, String imageUrl, boolean change) {
        Intent intent = new Intent(context, ViewImageActivity.class);
        intent.putExtra(PARAM_IMAGE, imageUrl);
        intent.putExtra(PARAM_CHANGE, change);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        ButterKnife.bind(this);

        String imageUrl = getIntent().getStringExtra(PARAM_IMAGE);

        tvHeaderRight1.setText("更换照片");
        // A missing flag reads as false, which removes the action from layout with GONE.
        tvHeaderRight1.setVisibility(getIntent().getBooleanExtra(PARAM_CHANGE, false) ? View.VISIBLE : View.GONE);

        // A null or empty URL skips loading and leaves the PhotoView as laid out.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(App.getInstance()).load(imageUrl).into(photoView);
        }
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                // Back keeps the default RESULT_CANCELED, so only this path reports a request to
                // change the photo.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
