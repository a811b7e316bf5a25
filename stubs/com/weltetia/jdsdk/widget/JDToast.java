// Stand-in for the maker's toast widget (not served): a platform Toast.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

public final class JDToast {
    private JDToast() {
    }

    /** duration: 0 short, 1 long, as Toast's. */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
