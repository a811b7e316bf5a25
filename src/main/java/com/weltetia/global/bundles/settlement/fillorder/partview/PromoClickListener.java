/*
 * Stateless click listener shared through the single INSTANCE; the private constructor prevents
 * any other instances.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.view.View;

public final class PromoClickListener implements View.OnClickListener {
    public static final PromoClickListener INSTANCE = new PromoClickListener();

    @Override
    public final void onClick(View view) {
        int flag = PaymentPromoInputView.DEFAULT_FLAG;
    }

    private PromoClickListener() {
    }
}
