/*
 * Applies the number typed in the dialog field to the product through the view's number-change
 * listener, then hides the keyboard and closes the dialog.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.weltetia.common.ui.JDDialog;

class EditConfirmListener implements View.OnClickListener {
		final SkuNumEditView editView;
		final EditText editText;
		final JDDialog dialog;

	EditConfirmListener(SkuNumEditView editView, EditText editText, JDDialog dialog) {
		this.editView = editView;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// An empty field sends no change but still closes the dialog; a typed "5" is passed on as
		// 5.
		if (!TextUtils.isEmpty(editText.getText().toString())) {
			editView.numChangeListener.changeProductNum(Integer.valueOf(editText.getText().toString()));
		}
		if (editText != null&&editView.inputMethodManager!=null) {
			editView.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		dialog.dismiss();
	}
}
