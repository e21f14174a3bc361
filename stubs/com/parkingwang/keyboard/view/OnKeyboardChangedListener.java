/*
 * Replacement for the plate keyboard library's OnKeyboardChangedListener
 * (com.parkingwang.keyboard.view): what KeyboardView reports for each key pressed. Simple answers
 * every key with nothing, for listeners that want only some of them.
 */
package com.parkingwang.keyboard.view;

public interface OnKeyboardChangedListener {

    void onTextKey(String text);

    void onDeleteKey();

    void onConfirmKey();

    class Simple implements OnKeyboardChangedListener {

        @Override
        public void onTextKey(String text) {
        }

        @Override
        public void onDeleteKey() {
        }

        @Override
        public void onConfirmKey() {
        }
    }
}
