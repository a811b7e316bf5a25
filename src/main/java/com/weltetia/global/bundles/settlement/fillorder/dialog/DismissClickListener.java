/*
 * Click handler that only dismisses the DeliveryServiceDialog it was built with; the dialog's
 * confirm button uses it.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DeliveryServiceDialog dialog;

    DismissClickListener(DeliveryServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
