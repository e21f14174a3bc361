/*
 * Lets the user type a cargo weight as a decimal and returns it to the caller as an int scaled by
 * 1000. The start intent may carry an earlier int value, which onCreate divides by 1000 and shows
 * through Const.DF_WEIGHT. The confirm click multiplies the typed value by 1000 and finishes with
 * RESULT_OK, using the same extra key. Back returns no weight, and a confirm with empty or
 * unparsable text leaves the screen open.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.util.LogUtils;
import com.prisavel.app.wanhua.util.ViewUtils;

public class WeightActivity extends BaseActivity {
    /**
     * Key for both the incoming and the returned weight, each an int equal to the shown decimal
     * times 1000.
     */
    public static final String PARAM_WEIGHT = "weight";
    @BindView(R.id.tv_header_title) TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1) TextView tvHeaderRight1;
    @BindView(R.id.et_weight) EditText etWeight;

    public static Intent getStartIntent(Context context, Integer weight) {
        Intent intent = new Intent(context, WeightActivity.class);
        // A null weight leaves the extra out, so the field starts empty rather than at zero.
        if (weight != null) {
            intent.putExtra(PARAM_WEIGHT, weight);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("货物重量");
        tvHeaderRight1.setText("确定");

        // The watcher is added before setText, so the prefilled value passes through it too.
        etWeight.addTextChangedListener(new ViewUtils.DecimalTextWatcher(etWeight));
        if(getIntent().hasExtra(PARAM_WEIGHT)){
            try{
                // For example 2500 becomes 2.5 before formatting; the cast to double keeps the
                // fraction that integer division would drop.
                etWeight.setText(Const.DF_WEIGHT.format(((double)getIntent().getIntExtra(PARAM_WEIGHT,0))/1000));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        ViewUtils.openInputForEditTextAfterLayout(this, etWeight);
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                // Empty text leaves the screen open with no feedback.
                if (!TextUtils.isEmpty(etWeight.getText())) {
                    try {
                        Intent intent = new Intent();
                        // "2.5" becomes 2500, rounded to the nearest kilogram.
                        intent.putExtra(PARAM_WEIGHT, (int) Math.round(Double.valueOf(etWeight.getText().toString())*1000));
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        LogUtils.e("weight", e.getMessage());
                    }
                }
                break;
        }
    }
}
