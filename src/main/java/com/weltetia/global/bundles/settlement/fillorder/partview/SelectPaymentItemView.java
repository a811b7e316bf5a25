/*
 * Shows one payment option as a row with a name, an icon and a check mark, styled by availability,
 * selection and payment type. bindPaymentInfo copies the option's type, name and flags and then
 * restyles the row. PaymentItemClickListener reads the package-private fields to decide whether a
 * tap selects it.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.entity.PaymentInfo;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;

public class SelectPaymentItemView extends RelativeLayout {
    private TextView nameView;
    private ImageView iconView;
    private ImageView checkView;

    /**
     * Drives the icon choice in updateStyle; only types 1, 2 and 3 are mapped to icons here.
     */
    int paymentType;

    PaymentInfo paymentInfo;
    PaymentSelectListener listener;

    /**
     * Package-private so PaymentItemClickListener can check them before acting on a tap.
     */
    boolean selected = false;
    boolean available = false;

    public SelectPaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.b6, this, true);
        nameView = findViewById(R.id.yh);
        iconView = findViewById(R.id.k6);
        checkView = findViewById(R.id.k7);
        // Taps anywhere on the row are handled by PaymentItemClickListener.
        setOnClickListener(new PaymentItemClickListener(this));
    }


    private void updateStyle() {
        // The check mark is hidden first and shown again only for an item that is both available
        // and selected.
        checkView.setVisibility(GONE);
        // An unavailable item gets grey text and background whatever its selected flag. Only type
        // 2 swaps its icon; other types keep the image already set.
        if (!available) {
            setBackgroundResource(R.drawable.ak);
            nameView.setTextColor(Color.parseColor("#CCCCCC"));
            if (paymentType == 2) {
                iconView.setImageResource(R.drawable.ep);
            }
        } else {
            if (selected) {
                checkView.setVisibility(VISIBLE);
                setBackgroundResource(R.drawable.al);
                nameView.setTextColor(Color.parseColor("#FA2C19"));
                // Types other than 1, 2 or 3 leave the icon unchanged in both the selected and
                // unselected branches.
                switch (paymentType) {
                    case 1:
                        iconView.setImageResource(R.drawable.en);
                        break;
                    case 2:
                        iconView.setImageResource(R.drawable.eq);
                        break;
                    case 3:
                        iconView.setImageResource(R.drawable.el);
                        break;
                }
            } else {
                setBackgroundResource(R.drawable.am);
                nameView.setTextColor(Color.parseColor("#1A1A1A"));
                switch (paymentType) {
                    case 1:
                        iconView.setImageResource(R.drawable.eo);
                        break;
                    case 2:
                        iconView.setImageResource(R.drawable.er);
                        break;
                    case 3:
                        iconView.setImageResource(R.drawable.em);
                        break;
                }
            }
        }
    }

    /**
     * Restyles at once but does not notify the listener.
     */
    public void setSelectedState(boolean selected) {
        this.selected = selected;
        updateStyle();
    }

    public void setListener(PaymentSelectListener listener) {
        this.listener = listener;
    }

    public void bindPaymentInfo(PaymentInfo paymentInfo) {
        // A null info is ignored, and the previous binding and style stay.
        if (paymentInfo == null) return;
        this.paymentInfo = paymentInfo;
        this.paymentType = paymentInfo.type;
        nameView.setText(paymentInfo.getName());
        this.selected = paymentInfo.selected;
        this.available = paymentInfo.available;
        updateStyle();
    }


    public interface PaymentSelectListener {
        void onPaymentSelected(int paymentId);
    }

}
