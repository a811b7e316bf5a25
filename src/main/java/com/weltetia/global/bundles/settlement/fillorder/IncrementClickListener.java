/*
 * Raises the number in the edit field by one and writes it back; empty text is ignored.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class IncrementClickListener implements View.OnClickListener {
	final EditText editText;

	IncrementClickListener(SkuNumEditView editView, EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString())) {
			return;
		}
		String numString = (Integer.valueOf(editText.getText().toString()) + 1) + "";
		// A sum can only be "0" when the field held "-1", and that case is shown as "1".
		if ("0".equals(numString)) {
			numString = "1";
		}
		editText.setText(numString);
	}
}
