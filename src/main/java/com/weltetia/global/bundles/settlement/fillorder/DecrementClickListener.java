/*
 * Lowers the number in the edit field by one and never goes below 1; the result is only written
 * back to the field.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class DecrementClickListener implements View.OnClickListener {
	final EditText editText;

	DecrementClickListener(SkuNumEditView editView, EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// Empty text leaves the field untouched.
		if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString())) {
			return;
		}
		int num = Integer.valueOf(editText.getText().toString()) - 1;
		String numString = num + "";
		// For example, "1" gives 0, which is shown as "1" instead.
		if (num < 1) {
			numString = "1";
		}
		editText.setText(numString);
	}
}
