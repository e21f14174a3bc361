/*
 * Keyboard and input helpers for EditText. openInputForEditTextAfterLayout moves the cursor to the
 * end, then on each global layout requests focus and asks for the soft keyboard until
 * InputMethodManager accepts, after which the listener removes itself. DecimalTextWatcher rewrites
 * the text in onTextChanged so the field holds a decimal with at most `digits` fractional digits.
 */
package com.prisavel.app.wanhua.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

    /**
     * 布局完成后调出输入框的输入法
     */
    public static void openInputForEditTextAfterLayout(Context context, EditText editText) {
        editText.setSelection(editText.getText().length());
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                // The listener stays registered until showSoftInput returns true, so a refused
                // request is retried on the next layout pass.
                if (imm != null && imm.showSoftInput(editText, 0)) {
                    editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public static void hideInputForWindow(Activity context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static class DecimalTextWatcher implements TextWatcher {

        /**
         * Defaults to 2. setDigits returns this so it can be chained after the constructor.
         */
        private int digits = 2;
        private EditText editText;

        public DecimalTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public DecimalTextWatcher setDigits(int digits) {
            this.digits = digits;
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed first, so all the index checks below refer to the trimmed text.
            s = CharSequenceUtils.trim(s);
            String str = s.toString();
            // A leading zero followed by anything but a dot collapses to "0": "05" becomes "0",
            // while "0.5" is kept.
            if (str.startsWith("0") && s.length() > 1 && str.indexOf(".") != 1) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }

            int dotIndex = str.indexOf(".");
            if (dotIndex > -1) {
                boolean change = false;
                if (str.startsWith(".")) {
                    s = "0" + s;
                    // the prepended "0" shifts the dot one position right
                    dotIndex++;
                    change = true;
                }

                // For example, "3.14159" with 2 digits has dotIndex 1 and 5 fraction digits, so
                // the text is cut to subSequence(0, 4), "3.14". ".5" becomes "0.5" with dotIndex 1
                // and only needs the prefix change.
                int fractionDigitCount = s.length() - 1 - dotIndex;
                if (fractionDigitCount > digits) {
                    s = s.subSequence(0, dotIndex + digits + 1);
                    change = true;
                }

                if (change) {
                    // Rewrites happen only when something changed, and the cursor is placed at the
                    // end of the corrected text.
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
