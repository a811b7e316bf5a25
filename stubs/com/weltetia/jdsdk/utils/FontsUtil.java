// Stand-in for the maker's number-font helper (not served; its font files are not in the module): the styles
// map to the platform's regular and bold faces.
package com.weltetia.jdsdk.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public final class FontsUtil {
    /** The regular number style. */
    public static final int STYLE_REGULAR = 4097;
    /** The bold number style. */
    public static final int STYLE_BOLD = 4099;

    private FontsUtil() {
    }

    public static void changeTextFont(TextView view) {
        changeTextFont(view, STYLE_REGULAR);
    }

    public static void changeTextFont(TextView view, int style) {
        if (view != null) {
            view.setTypeface(style == STYLE_BOLD ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
