/*
 * Closes the quantity-edit dialog without applying the typed number, after first hiding the soft
 * keyboard.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.view.View;
import android.widget.EditText;

import com.weltetia.common.ui.JDDialog;

class CancelClickListener implements View.OnClickListener {
	final SkuNumEditView editView;
	final EditText editText;
	final JDDialog dialog;

	CancelClickListener(SkuNumEditView editView, EditText editText, JDDialog dialog) {
		this.editView = editView;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden only when the view holds an input method manager, but the dialog
		// is dismissed either way.
		if (editText != null&&editView.inputMethodManager!=null) {
			editView.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		dialog.dismiss();
	}
}
