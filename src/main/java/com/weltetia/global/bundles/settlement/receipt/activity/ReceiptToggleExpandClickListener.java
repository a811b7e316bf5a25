/*
 * On click, toggles the content section between collapsed and expanded and swaps the expand icon's
 * drawable to match. Nothing happens when expandIcon or expandableLayout is null. Collapsing calls
 * hideExtraItems, while expanding makes every non-null child of expandableLayout visible directly.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.global.bundles.settlement.feature.R;

class ReceiptToggleExpandClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptToggleExpandClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (activity.expandIcon != null && activity.expandableLayout != null) {
            if (activity.expanded) {
                activity.expandableLayout.hideExtraItems();
                activity.expandIcon.setImageDrawable(((MvpBaseActivity) activity).getResources().getDrawable(R.drawable.et));
            } else {
                ReceiptInfoEditNewActivity activity2 = activity;
                LinearLayout layout = activity2.expandableLayout;
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    if (child != null) {
                        child.setVisibility(View.VISIBLE);
                    }
                }
                activity.expandIcon.setImageDrawable(((MvpBaseActivity) activity).getResources().getDrawable(R.drawable.eu));
            }
            // expanded flips only after the views have changed, so it describes the state just
            // applied. For example, false before a click means that click expanded the section,
            // and the flag is now true.
            activity.expanded = !activity.expanded;
        }
    }
}
