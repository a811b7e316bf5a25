/*
 * Builds a tip panel from an inflated layout holding a title, a message and an action button, all
 * pre-filled from string resources, and attaches it to the first child of the activity's content
 * view. The constructor captures that parent. Each later showBelow call either adds the panel
 * once, placed below a given view id, or just makes the already attached panel visible again.
 */
package app.settlement.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.settlement.feature.R;

public class BottomTipView {

    private View itemView;
    private ViewGroup parent;

    public TextView titleTv;
    public TextView messageTv;
    private Button actionBtn;

    public BottomTipView(Activity act) {
        itemView = View.inflate(act, R.layout.a7, null);

        try {
            // If the content view or its first child is missing, parent stays null; showBelow then
            // throws inside its own try and only prints the trace.
            parent = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleTv = (TextView) itemView.findViewById(R.id.eb);
        messageTv = (TextView) itemView.findViewById(R.id.ec);
        actionBtn = (Button) itemView.findViewById(R.id.ge);

        titleTv.setText(R.string.x);
        messageTv.setText(R.string.z);
        actionBtn.setText(R.string.y);
    }

    public void setActionClickListener(View.OnClickListener clickListener) {
        if (actionBtn != null)
            actionBtn.setOnClickListener(clickListener);
    }

    public void setVisibility(int visibility) {
        if (itemView != null) itemView.setVisibility(visibility);
    }

    public void showBelow(int idAbove) {
        // The BELOW rule takes effect only when parent is a RelativeLayout, and the panel fills
        // the rest of it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, idAbove);
        try {
            // A result of -1 means the panel is not attached yet, so it is added only once; adding
            // a view that already has a parent throws.
            if (parent.indexOfChild(itemView) == -1) {
                parent.addView(itemView, lp);
            } else {
                // On repeat calls the new layout params and idAbove are not applied; only
                // visibility changes.
                setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
