// Stand-in for the host app's price text (com.weltetia.common.ui.NewPriceTextView): a text view showing the price
// it is given.
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NewPriceTextView extends AppCompatTextView {
    public NewPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
