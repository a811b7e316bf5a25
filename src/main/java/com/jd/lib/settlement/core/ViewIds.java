/*
 * Holds three fixed groups of view resource ids: nine primary, four secondary and one tertiary.
 */
package com.jd.lib.settlement.core;

import com.weltetia.global.bundles.settlement.feature.R;

public final class ViewIds {

    /**
     * Each array keeps the order written here.
     */
    public static final int[] primaryIds = new int[]{
            R.id.af,
            R.id.ag,
            R.id.ah,
            R.id.aj,
            R.id.ak,
            R.id.al,
            R.id.aq,
            R.id.ar,
            R.id.as,
    };

    public static final int[] secondaryIds = new int[]{
            R.id.ad,
            R.id.ae,
            R.id.ai,
            R.id.au,
    };

    public static final int[] tertiaryIds = new int[]{
            R.id.ap
    };

}
