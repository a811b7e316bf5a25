// Stand-in for the host app's card-number watcher (not served): shows the number in groups of four
// ("1234 5678 9012 3456") and reports every change.
package com.weltetia.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class JDCardInputTextWatcher implements TextWatcher {
    public interface OnTextChangeListener {
        void onTextChange();
    }

    private final EditText editText;
    private final OnTextChangeListener listener;
    private boolean formatting;

    public JDCardInputTextWatcher(EditText editText, OnTextChangeListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String plain = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(plain.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(grouped);
            editText.setSelection(grouped.length());
            formatting = false;
        }
        if (listener != null) {
            listener.onTextChange();
        }
    }
}
