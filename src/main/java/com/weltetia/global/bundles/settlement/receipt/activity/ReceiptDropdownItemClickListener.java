/*
 * Applies a tapped dropdown suggestion to the title field and closes the suggestion UI. The text
 * is set, the list is hidden, focus is cleared and the soft keyboard is dismissed.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;

class ReceiptDropdownItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptDropdownItemClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes invoiceItems directly, so this list must be the one the adapter
        // shows. Each element is cast to String.
        String print = (String) activity.invoiceItems.get(position);
        // An empty or null entry leaves the title as it was, but the list and keyboard still
        // close.
        if (!TextUtils.isEmpty(print)) {
            activity.titleInput.setText(print);
            // Puts the caret after the last character; for "ABC" the selection becomes 3.
            activity.titleInput.setSelection(print.length());
        }
        activity.dropdownList.setVisibility(View.GONE);
        activity.titleInput.clearFocus();
        ((InputMethodManager) ((MvpBaseActivity) activity).getSystemService("input_method")).hideSoftInputFromWindow(activity.titleInput.getWindowToken(), 0);
    }
}
