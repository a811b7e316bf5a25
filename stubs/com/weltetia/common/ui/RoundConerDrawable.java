// Stand-in for the host app's mark background (com.weltetia.common.ui.RoundConerDrawable): a solid colour with
// rounded corners; corner type 0 rounds all four, 1 the left two, 2 the right two.
package com.weltetia.common.ui;

import android.graphics.drawable.GradientDrawable;

public class RoundConerDrawable extends GradientDrawable {
    public RoundConerDrawable(int color, float radius, int conerType) {
        setColor(color);
        float l = conerType == 2 ? 0 : radius;
        float r = conerType == 1 ? 0 : radius;
        setCornerRadii(new float[]{l, l, r, r, r, r, l, l});
    }
}
