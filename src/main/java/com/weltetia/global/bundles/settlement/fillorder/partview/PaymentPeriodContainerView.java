package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The column that holds one row per instalment period of a payment method. */
public class PaymentPeriodContainerView extends LinearLayout {

    public PaymentPeriodContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
