// Stand-in for the host app's text helpers (not served).
package com.weltetia.common.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

public final class EditTextUtils {
    private EditTextUtils() {
    }

    /** Shows the caller's "title" extra, or the default text when the caller gave none. */
    public static void setTextViewText(TextView view, Intent intent, String defaultText) {
        String title = intent == null ? null : intent.getStringExtra("title");
        view.setText(TextUtils.isEmpty(title) ? defaultText : title);
    }
}
