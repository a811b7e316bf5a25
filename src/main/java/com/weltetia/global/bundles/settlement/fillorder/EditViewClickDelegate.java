/*
 * Forwards a click to the view's decrease button, so that button's own listener does the work.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.view.View;

class EditViewClickDelegate implements View.OnClickListener {
	final SkuNumEditView editView;

	EditViewClickDelegate(SkuNumEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick(View v) {
		editView.decreaseButton.performClick();
	}
}
