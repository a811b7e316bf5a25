// Stand-in for the host app's global dialog factory (com.weltetia.common.ui.JDGlobalDialogFactory, a Kotlin class
// with a companion: Java reaches it as JDGlobalDialogFactory.Companion.getInstance(), Kotlin as getInstance()).
package com.weltetia.common.ui;

import android.content.Context;

public class JDGlobalDialogFactory {
    private static final JDGlobalDialogFactory INSTANCE = new JDGlobalDialogFactory();

    public static JDGlobalDialogFactory getInstance() {
        return INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        public static JDGlobalDialogFactory getInstance() {
            return INSTANCE;
        }
    }

    /** A title, a message and one button (posButton). */
    public JDDialog createJdDialogWithSingleButton(Context context, CharSequence title, CharSequence message, CharSequence buttonText) {
        JDDialog dialog = new JDDialog(context);
        dialog.useCommonLayout(title, message, null);
        dialog.setButtons(buttonText, null, true);
        return dialog;
    }

    /** A title, a message and two buttons side by side: posButton, the main one, and negButton. */
    public JDDialog createJdDialogWithHorizontalButtons(Context context, CharSequence title, CharSequence message, CharSequence posText, CharSequence negText) {
        JDDialog dialog = new JDDialog(context);
        dialog.useCommonLayout(title, message, null);
        dialog.setButtons(posText, negText, true);
        return dialog;
    }
}
