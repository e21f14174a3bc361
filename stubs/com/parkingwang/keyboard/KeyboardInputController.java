/*
 * Replacement for the plate keyboard library's KeyboardInputController (com.parkingwang.keyboard):
 * joins a KeyboardView to an InputView. Text keys fill the selected plate field, delete removes the
 * last character, and the keyboard shows the province keys while the first field is selected.
 * useDefaultMessageHandler makes a confirm on an incomplete plate show a toast.
 */
package com.parkingwang.keyboard;

import android.widget.Toast;

import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;

public class KeyboardInputController {

    private boolean showMessages;

    public static KeyboardInputController with(KeyboardView keyboardView, InputView inputView) {
        return new KeyboardInputController(keyboardView, inputView);
    }

    private KeyboardInputController(final KeyboardView keyboardView, final InputView inputView) {
        keyboardView.addKeyboardChangedListener(new OnKeyboardChangedListener.Simple() {
            @Override
            public void onTextKey(String text) {
                inputView.input(text);
            }

            @Override
            public void onDeleteKey() {
                inputView.delete();
            }

            @Override
            public void onConfirmKey() {
                if (showMessages && !inputView.isCompleted()) {
                    Toast.makeText(keyboardView.getContext(), "请输入完整的车牌号码", Toast.LENGTH_SHORT).show();
                }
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
        showMessages = true;
        return this;
    }
}
