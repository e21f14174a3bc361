/*
 * Replacement for the plate keyboard library's InputView (com.parkingwang.keyboard.view): a row of
 * eight plate fields built in code (seven for a plate, the eighth for a new-energy plate). Tapping
 * a field selects it (at most the one after the last filled) and tells the field selection
 * listeners; KeyboardInputController types into the selected field. getNumber returns the plate
 * typed, isCompleted is true from seven characters on.
 */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputView extends LinearLayout {

    public interface OnFieldViewSelectedListener {
        void onSelectedAt(int index);
    }

    private static final int FIELD_COUNT = 8;
    private static final int PLATE_LENGTH = 7;

    private final TextView[] fields = new TextView[FIELD_COUNT];
    private final StringBuilder number = new StringBuilder();
    private final List<OnFieldViewSelectedListener> listeners = new ArrayList<>();
    private int selectedIndex;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (2 * density);
        for (int i = 0; i < FIELD_COUNT; i++) {
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            field.setTextColor(Color.BLACK);
            final int index = i;
            field.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            LayoutParams params = new LayoutParams(0, (int) (44 * density), 1);
            params.setMargins(margin, margin, margin, margin);
            addView(field, params);
            fields[i] = field;
        }
        fields[FIELD_COUNT - 1].setHint("新");
        refresh();
    }

    public void addOnFieldViewSelectedListener(OnFieldViewSelectedListener listener) {
        listeners.add(listener);
    }

    public String getNumber() {
        return number.toString();
    }

    public boolean isCompleted() {
        return number.length() >= PLATE_LENGTH;
    }

    public void updateNumber(String plate) {
        number.setLength(0);
        number.append(plate.length() > FIELD_COUNT ? plate.substring(0, FIELD_COUNT) : plate);
        selectedIndex = Math.min(number.length(), FIELD_COUNT - 1);
        refresh();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Puts the text into the selected field and selects the next one. */
    public void input(String text) {
        if (selectedIndex < number.length()) {
            number.setCharAt(selectedIndex, text.charAt(0));
        } else {
            number.append(text.charAt(0));
        }
        select(selectedIndex + 1);
    }

    /** Removes the last character typed and selects its field. */
    public void delete() {
        if (number.length() > 0) {
            number.deleteCharAt(number.length() - 1);
        }
        select(number.length());
    }

    private void select(int index) {
        selectedIndex = Math.min(index, Math.min(number.length(), FIELD_COUNT - 1));
        refresh();
        for (OnFieldViewSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onSelectedAt(selectedIndex);
        }
    }

    private void refresh() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FIELD_COUNT; i++) {
            fields[i].setText(i < number.length() ? String.valueOf(number.charAt(i)) : "");
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(3 * density);
            background.setStroke((int) Math.max(1, density), i == selectedIndex ? Color.rgb(0x1e, 0x88, 0xe5) : Color.LTGRAY);
            fields[i].setBackground(background);
        }
    }
}
