/*
 * Confirms the card choice. It logs an analytics click carrying the activity's selectedCount,
 * stores the order as the activity result and finishes.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

class EditJDCardConfirmListener implements View.OnClickListener {
    final EditJDCardActivity activity;

    EditJDCardConfirmListener(EditJDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickEventWithPageId("UseJDCard_UsableCard_Confirm", activity.selectedCount + "", "", "NeworderJDCardECardInformation");
        // The result must be set before finish() so the calling activity receives it.
        activity.setResultWithOrder();
        activity.finish();
    }
}
