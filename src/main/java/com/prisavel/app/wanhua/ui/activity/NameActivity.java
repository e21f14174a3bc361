/*
 * Single-field text editor screen. The caller puts the title, the initial text and the hint into
 * the start intent, and onCreate fills the header and the EditText from those extras. The header's
 * confirm text returns the trimmed input. Leaving by the back arrow or the system back key sets no
 * result, so the caller receives RESULT_CANCELED and no PARAM_NAME extra.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.util.ViewUtils;

/**
 * 名称编辑：编辑一段文字，确定后以RESULT_OK返回，结果放在PARAM_NAME下
 * 调用方式：startActivityForResult(NameActivity.getStartIntent(context, title, name, hint), requestCode)
 */
public class NameActivity extends BaseActivity {

    /**
     * The same key carries the initial text in and the edited text back out.
     */
    public static final String PARAM_NAME = "name";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_HINT = "hint";

    /**
     * Kept as a field because the confirm listener reads it after onCreate has returned.
     */
    private EditText etName;

    /**
     * A null hint keeps the layout's default hint.
     */
    public static Intent getStartIntent(Context context, String title, String name, String hint) {
        Intent intent = new Intent(context, NameActivity.class);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_NAME, name);
        intent.putExtra(PARAM_HINT, hint);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        TextView tvHeaderTitle = findViewById(R.id.tv_header_title);
        TextView tvHeaderRight1 = findViewById(R.id.tv_header_right_1);
        etName = findViewById(R.id.et_name);

        // A missing title extra yields null, which leaves the header empty.
        tvHeaderTitle.setText(getIntent().getStringExtra(PARAM_TITLE));
        tvHeaderRight1.setText("确定");
        // The layout's default hint stays unless the extra is present. An empty string is not
        // null, so it would replace the default hint with nothing.
        String hint = getIntent().getStringExtra(PARAM_HINT);
        if (hint != null) {
            etName.setHint(hint);
        }
        // A missing name extra leaves the field empty, so the screen also works for entering new
        // text.
        etName.setText(getIntent().getStringExtra(PARAM_NAME));

        findViewById(R.id.iv_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHeaderRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so "  abc " comes back as "abc". An entry of only spaces
                // returns an empty string, not null, so the caller must handle empty text itself.
                String name = etName.getText().toString().trim();
                Intent data = new Intent();
                data.putExtra(PARAM_NAME, name);
                // The result is set before finish, so it is delivered to the caller's
                // onActivityResult with the given requestCode.
                setResult(RESULT_OK, data);
                finish();
            }
        });

        ViewUtils.openInputForEditTextAfterLayout(this, etName);
    }
}
