/*
 * Records a minus-click tracking event keyed by the commodity, then asks the number-change
 * listener for the current quantity minus one; for example, 3 requests 2.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.view.View;

import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class MinusClickListener implements View.OnClickListener {
	final SkuNumEditView editView;

	MinusClickListener(SkuNumEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick(View v) {
		// The context is cast to NewFillOrderActivity to take its class name, so the view must
		// live in that activity.
		JDMtaUtils.onClickWithPageId(editView.context, "Neworder_EditNumberForMinus", ((NewFillOrderActivity) editView.context).getClass().getSimpleName(), SkuNumEditView.commodityKey(editView, editView.commodity), "SettleAccounts_OrderNew");
		editView.numChangeListener.changeProductNum(editView.num - 1);
	}
}
