/*
 * On finger release, opens the quantity-edit dialog for the view and shows the soft keyboard;
 * returning true consumes the up event, while other actions pass through.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.view.MotionEvent;
import android.view.View;

class TouchUpListener implements View.OnTouchListener {
	final SkuNumEditView editView;

	TouchUpListener(SkuNumEditView editView) {
		this.editView = editView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_UP:
				SkuNumEditView.showEditDialog(editView);
				editView.showSoftInput();
				return true;
		}
		return false;
		
	}
}
