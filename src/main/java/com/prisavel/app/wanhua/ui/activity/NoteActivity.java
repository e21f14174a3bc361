/*
 * Lets the user edit a note, prefilled from the intent, and pick from earlier notes shown as chips
 * in a flexbox. Tapping a chip replaces the text. The confirm button returns the text with
 * RESULT_OK under PARAM_NOTE, while back finishes without setting a result. History is only read
 * here, from shared preferences.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseViewGroupAdapter;
import com.prisavel.app.wanhua.ui.adapter.NoteHistoryAdapter;
import com.prisavel.app.wanhua.util.LogUtils;
import com.prisavel.app.wanhua.util.MySharedPreferences;
import com.prisavel.app.wanhua.util.ViewUtils;

import java.util.List;

/**
 * 备注
 */
public class NoteActivity extends BaseActivity implements BaseViewGroupAdapter.OnItemClickListener {

    /**
     * Used both as the input extra key in getStartIntent and as the result extra key, so callers
     * read the edited note back under the same name.
     */
    public static final String PARAM_NOTE = "note";

    public static Intent getStartIntent(Context context, String note) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.putExtra(PARAM_NOTE, note);
        return intent;
    }

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.flex_note_history)
    FlexboxLayout flexNoteHistory;

    /**
     * Binds the history strings to chip views inside flexNoteHistory and reports taps by position.
     */
    private NoteHistoryAdapter noteHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        String note = getIntent().getStringExtra(PARAM_NOTE);
        tvHeaderTitle.setText("备注信息");
        tvHeaderRight1.setText("确定");
        // A missing extra gives null, which shows an empty field.
        etNote.setText(note);
        noteHistoryAdapter = new NoteHistoryAdapter(flexNoteHistory);
        noteHistoryAdapter.setOnItemClickListener(this);
        try {
            // History is read from the delivery record preferences under the delivery note key as a
            // JSON list of strings. Bad JSON throws, and the exception is only logged, so the
            // screen still opens.
            String json = MySharedPreferences.getSharedPreferences(this, Const.SP_NAME_DELIVERY_RECORD).getString(Const.SP_KEY_DELIVERY_NOTE, "");
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            // The chips are redrawn from this list by the notify call that follows.
            noteHistoryAdapter.setDataList(list);
            noteHistoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e("getSpRecord", e.getMessage());
        }
        // Opens the soft keyboard for the note field once layout is done, so the user can type at
        // once.
        ViewUtils.openInputForEditTextAfterLayout(this, etNote);
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                Intent data = new Intent();
                // The text is returned as typed, even when it is empty.
                data.putExtra(PARAM_NOTE, etNote.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
        }
    }

    @Override
    public void onItemClick(int position) {
        // Replaces the whole note with the chosen entry rather than inserting it.
        etNote.setText(noteHistoryAdapter.getDataList().get(position));
    }
}
