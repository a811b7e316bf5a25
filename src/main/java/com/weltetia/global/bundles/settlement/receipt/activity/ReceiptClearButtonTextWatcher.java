/*
 * Keeps a clear icon in step with a text field. The icon shows while the field holds any text and
 * is removed from the layout when the field is empty.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class ReceiptClearButtonTextWatcher implements TextWatcher {
    final ImageView clearIcon;

    /**
     * Only the icon is stored; the activity argument is not kept.
     */
    ReceiptClearButtonTextWatcher(ReceiptInfoEditNewActivity activity, ImageView clearIcon) {
        this.clearIcon = clearIcon;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including a paste, deleting all text, or setText(""). GONE
        // frees the icon's space, where INVISIBLE would keep it.
        if (s.length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
