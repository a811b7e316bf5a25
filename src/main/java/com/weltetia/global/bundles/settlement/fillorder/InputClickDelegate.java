/*
 * Forwards a click to the view's increase button, so that button's own listener does the work.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.view.View;

class InputClickDelegate implements View.OnClickListener {
	final SkuNumEditView editView;

	InputClickDelegate(SkuNumEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick(View v) {
		editView.increaseButton.performClick();
	}
}
