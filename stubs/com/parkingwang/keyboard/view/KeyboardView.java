/*
 * Replacement for the plate keyboard library's KeyboardView (com.parkingwang.keyboard.view): key
 * rows built in code, either the province keys (for a plate's first field) or the digit and
 * letter keys, with "删除" (delete) and "确定" (confirm) below. Each key pressed is reported to the
 * listeners added with addKeyboardChangedListener, but for a confirm that refuseIncompleteConfirm
 * answers with a toast.
 */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends LinearLayout {

    private static final String[] PROVINCE_ROWS = {"京津沪渝冀豫云辽黑湘", "皖鲁新苏浙赣鄂桂甘晋", "蒙陕吉闽贵粤青藏川宁琼"};
    private static final String[] CHARACTER_ROWS = {"1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM"};
    private static final String DELETE = "删除";
    private static final String CONFIRM = "确定";

    private final List<OnKeyboardChangedListener> listeners = new ArrayList<>();
    private final LinearLayout provincePanel;
    private final LinearLayout characterPanel;
    private InputView completeInput;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        provincePanel = addPanel(PROVINCE_ROWS);
        characterPanel = addPanel(CHARACTER_ROWS);
        LinearLayout row = new LinearLayout(context);
        row.addView(createKey(DELETE), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(createKey(CONFIRM), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showProvinceKeys(true);
    }

    public void addKeyboardChangedListener(OnKeyboardChangedListener listener) {
        listeners.add(listener);
    }

    /** From now on a confirm while the input's plate is incomplete shows a toast and is reported to no listener. */
    public void refuseIncompleteConfirm(InputView input) {
        completeInput = input;
    }

    public void showProvinceKeys(boolean show) {
        provincePanel.setVisibility(show ? VISIBLE : GONE);
        characterPanel.setVisibility(show ? GONE : VISIBLE);
    }

    private LinearLayout addPanel(String[] rows) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(VERTICAL);
        for (String keys : rows) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < keys.length(); i++) {
                row.addView(createKey(String.valueOf(keys.charAt(i))), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            panel.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return panel;
    }

    private Button createKey(final String key) {
        Button button = new Button(getContext());
        button.setText(key);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CONFIRM.equals(key) && completeInput != null && !completeInput.isCompleted()) {
                    Toast.makeText(getContext(), "请输入完整的车牌号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (OnKeyboardChangedListener listener : new ArrayList<>(listeners)) {
                    if (DELETE.equals(key)) {
                        listener.onDeleteKey();
                    } else if (CONFIRM.equals(key)) {
                        listener.onConfirmKey();
                    } else {
                        listener.onTextKey(key);
                    }
                }
            }
        });
        return button;
    }
}
