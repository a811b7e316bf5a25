// Stand-in for the host app's dialog factory (com.weltetia.common.ui.JDDialogFactory): each style is the common
// dialog with the parts it is given. Left texts go on posButton, right texts on negButton; empty texts hide a part.
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import java.util.List;

public class JDDialogFactory {
    private static JDDialogFactory instance;

    public static synchronized JDDialogFactory getInstance() {
        if (instance == null) {
            instance = new JDDialogFactory();
        }
        return instance;
    }

    /** A message and one button. */
    public JDDialog createJdDialogWithStyle1(Context context, CharSequence message, CharSequence buttonText) {
        JDDialog dialog = new JDDialog(context);
        dialog.useCommonLayout(null, message, null);
        dialog.setButtons(buttonText, null, true);
        return dialog;
    }

    /** A message and two buttons. */
    public JDDialog createJdDialogWithStyle2(Context context, CharSequence message, CharSequence leftText, CharSequence rightText) {
        JDDialog dialog = new JDDialog(context);
        dialog.useCommonLayout(null, message, null);
        dialog.setButtons(leftText, rightText, false);
        return dialog;
    }

    /** A message above texts to choose one from, and two buttons. */
    public JDCheckDialog createJdDialogWithStyle4(Context context, CharSequence message, List<String> items, CharSequence leftText, CharSequence rightText) {
        JDCheckDialog dialog = new JDCheckDialog(context);
        dialog.useCommonLayout(null, message, null);
        dialog.useList(items);
        dialog.setButtons(leftText, rightText, false);
        return dialog;
    }

    /** A message above rows of the caller's adapter (which keeps their choice), and two buttons. */
    public JDCheckDialog createJdDialogWithStyle4(Context context, CharSequence message, ListAdapter adapter, CharSequence leftText, CharSequence rightText) {
        JDCheckDialog dialog = new JDCheckDialog(context);
        dialog.useCommonLayout(null, message, null);
        dialog.useList(adapter);
        dialog.setButtons(leftText, rightText, false);
        return dialog;
    }

    /** A title, a tip and the rows of an adapter, and two buttons. */
    public JDCheckDialog createJdDialogWithStyle6(Context context, CharSequence title, CharSequence message, ListAdapter adapter, CharSequence leftText, CharSequence rightText) {
        JDCheckDialog dialog = new JDCheckDialog(context);
        dialog.useCommonLayout(title, message, null);
        dialog.useList(adapter);
        dialog.setButtons(leftText, rightText, false);
        return dialog;
    }

    /** A title, rows of a title and a text each, and one button. */
    public JDListDialog createJdDialogWithStyle8(Context context, CharSequence title, List<ListDialogEntity> entities, CharSequence buttonText) {
        JDListDialog dialog = new JDListDialog(context);
        dialog.useCommonLayout(title, null, null);
        dialog.useEntities(entities);
        dialog.setButtons(buttonText, null, true);
        return dialog;
    }

    /** A title, the rows of an adapter, and one button. */
    public JDListDialog createJdDialogWithStyle8(Context context, CharSequence title, ListAdapter adapter, CharSequence buttonText) {
        JDListDialog dialog = new JDListDialog(context);
        dialog.useCommonLayout(title, null, null);
        dialog.useList(adapter);
        dialog.setButtons(buttonText, null, true);
        return dialog;
    }

    /** A title, a message, a custom view and two buttons. */
    public JDDialog createJdDialogWithStyle9(Context context, CharSequence title, CharSequence message, View view, CharSequence leftText, CharSequence rightText) {
        JDDialog dialog = new JDDialog(context);
        dialog.useCommonLayout(title, message, view);
        dialog.setButtons(leftText, rightText, false);
        return dialog;
    }

    /** A title, a message, a custom view and one button. */
    public JDDialog createJdDialogWithStyle10(Context context, CharSequence title, CharSequence message, View view, CharSequence buttonText) {
        return createJdDialogWithStyle10(context, title, message, view, buttonText, null);
    }

    /** A title, a message, a custom view and up to two buttons. */
    public JDDialog createJdDialogWithStyle10(Context context, CharSequence title, CharSequence message, View view, CharSequence leftText, CharSequence rightText) {
        return createJdDialogWithStyle9(context, title, message, view, leftText, rightText);
    }

    /** A title, a message with an icon after it, a custom view and one button with its listener (null: it closes the dialog). */
    public JDDialog createJdDialogWithStyle10(Context context, CharSequence title, CharSequence message, Drawable messageIcon, View view, CharSequence buttonText, View.OnClickListener listener) {
        JDDialog dialog = createJdDialogWithStyle10(context, title, message, view, buttonText);
        if (messageIcon != null) {
            messageIcon.setBounds(0, 0, messageIcon.getIntrinsicWidth(), messageIcon.getIntrinsicHeight());
            dialog.messageView.setCompoundDrawables(null, null, messageIcon, null);
        }
        if (listener != null) {
            dialog.setOnPosButtonClickListener(listener);
        }
        return dialog;
    }

    /** A title, a custom view and two buttons. */
    public JDDialog createJdDialogWithStyleA(Context context, CharSequence title, View view, CharSequence leftText, CharSequence rightText) {
        return createJdDialogWithStyle9(context, title, null, view, leftText, rightText);
    }
}
