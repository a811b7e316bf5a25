/*
 * Shows the chosen add-on service as an optional not-supported tip and a one-line summary of name,
 * price and quantity, with the price in red. bindSelected fills both from
 * SettlementServicePlusSelected and ignores null.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.common.entity.settlement.global.SettlementServicePlusSelected;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;

public class ServicePlusSelectedView extends FrameLayout {

    private TextView notSupportView;
    private TextView summaryView;

    public ServicePlusSelectedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View rootView = ImageUtil.inflate(getContext(), R.layout.au, null);
        notSupportView = rootView.findViewById(R.id.yq);
        summaryView = rootView.findViewById(R.id.yr);
        addView(rootView);
    }

    public void bindSelected(SettlementServicePlusSelected fwjSelected) {
        if (fwjSelected == null) return;
        // A null or empty tip hides the line, so an old tip does not linger after binding a new
        // value.
        if (TextUtils.isEmpty(fwjSelected.fwjNotSupportTips)) {
            notSupportView.setVisibility(GONE);
        } else {
            notSupportView.setVisibility(VISIBLE);
            notSupportView.setText(fwjSelected.fwjNotSupportTips);
        }
        // The format is the name, a space, then the price and quantity joined with no separator.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s %s%s", fwjSelected.name, fwjSelected.jdPrice, fwjSelected.num));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // The red span covers the space and the price. For name "Care", price "9.90" and num "x1",
        // the text "Care 9.90x1" is red from 4 to 9. name and jdPrice must be non-null here
        // because their lengths are read.
        builder.setSpan(colorSpan, fwjSelected.name.length(), fwjSelected.name.length() + fwjSelected.jdPrice.length() + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryView.setText(builder);
    }

}
