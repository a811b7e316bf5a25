/*
 * Keeps the dialog's number field between 1 and the view's maxNum as the user types, clamping the
 * text and moving the cursor to the end.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

class NumberInputWatcher implements TextWatcher {
	final SkuNumEditView editView;
	final EditText editText;

	NumberInputWatcher(SkuNumEditView editView, EditText editText) {
		this.editView = editView;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The watcher detaches itself before any setText so that its own edits do not re-enter
		// afterTextChanged, and it reattaches on both exit paths.
		editText.removeTextChangedListener(this);
		if (TextUtils.isEmpty(s.toString())) {
			editText.addTextChangedListener(this);
			return;
		}

		int num = Integer.valueOf(s.toString());
		// For example, with maxNum 99, typing 120 shows "99" plus a toast, and typing 0 shows "1".
		if (num >= editView.maxNum) {
			editText.setText(editView.maxNum + "");
			ToastUtils.showToastInCenter(editView.context.getString(R.string.cc, editView.maxNum));
		} else if (num == 0) {
			editText.setText("1");
		}
		try {
			editText.setSelection(editText.getText().toString().length());
		} catch (Exception e) {
			if (Log.E)
				e.printStackTrace();
		}
		editText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
