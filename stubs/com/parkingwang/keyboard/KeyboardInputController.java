/*
 * Replacement for the plate keyboard library's KeyboardInputController (com.parkingwang.keyboard):
 * joins a KeyboardView to an InputView. Text keys fill the selected plate field, delete removes the
 * last character, and the keyboard shows the province keys while the first field is selected.
 * useDefaultMessageHandler makes a confirm on an incomplete plate show a toast instead of reaching
 * the keyboard's listeners.
 */
package com.parkingwang.keyboard;

import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;

public class KeyboardInputController {

    private final KeyboardView keyboardView;
    private final InputView inputView;

    public static KeyboardInputController with(KeyboardView keyboardView, InputView inputView) {
        return new KeyboardInputController(keyboardView, inputView);
    }

    private KeyboardInputController(final KeyboardView keyboardView, final InputView inputView) {
        this.keyboardView = keyboardView;
        this.inputView = inputView;
        keyboardView.addKeyboardChangedListener(new OnKeyboardChangedListener.Simple() {
            @Override
            public void onTextKey(String text) {
                inputView.input(text);
            }

            @Override
            public void onDeleteKey() {
                inputView.delete();
            }
        });
        inputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int index) {
                keyboardView.showProvinceKeys(index == 0);
            }
        });
        keyboardView.showProvinceKeys(inputView.getSelectedIndex() == 0);
    }

    public KeyboardInputController useDefaultMessageHandler() {
        keyboardView.refuseIncompleteConfirm(inputView);
        return this;
    }
}
