// Stand-in for the host app's common dialog (com.weltetia.common.ui.JDDialog): a plain Dialog whose factories fill
// the layout jd_common_dialog_style_4 (title, message, list, custom content, a left "pos" and a right "neg" button).
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.R;

public class JDDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    /** Holds the custom view of a dialog. */
    public LinearLayout contentLayout;
    /** The left button. */
    public Button posButton;
    /** The right button. */
    public Button negButton;

    public JDDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /** Puts the common layout in place; every button cancels the dialog until the caller sets its own listener. */
    void useCommonLayout(CharSequence title, CharSequence message, View content) {
        setContentView(R.layout.jd_common_dialog_style_4);
        titleView = findViewById(R.id.jd_dialog_title);
        messageView = findViewById(R.id.jd_dialog_message);
        contentLayout = findViewById(R.id.jd_dialog_content);
        posButton = findViewById(R.id.jd_dialog_pos_button);
        negButton = findViewById(R.id.jd_dialog_neg_button);
        useCancelClickEvent(posButton);
        useCancelClickEvent(negButton);
        showText(titleView, title);
        showText(messageView, message);
        if (content != null) {
            contentLayout.addView(content);
        }
        ListView list = findViewById(R.id.jd_dialog_list);
        list.setVisibility(View.GONE);
    }

    /** Texts the two buttons; an empty text hides its button. The main one is red, the other grey. */
    void setButtons(CharSequence posText, CharSequence negText, boolean posIsMain) {
        showText(posButton, posText);
        showText(negButton, negText);
        if (posButton.getVisibility() == View.VISIBLE && negButton.getVisibility() == View.VISIBLE) {
            Button second = posIsMain ? negButton : posButton;
            second.setBackgroundResource(R.drawable.common_button_secondary);
            second.setTextColor(getContext().getResources().getColor(R.color.c_262629));
        }
    }

    static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message, boolean show) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Aligns the message, e.g. Gravity.LEFT for several lines. */
    public void setMessagePosition(int gravity) {
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /** The button closes the dialog as a cancel. */
    public void useCancelClickEvent(Button button) {
        if (button != null) {
            button.setOnClickListener(v -> cancel());
        }
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        setOnPosButtonClickListener(listener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        setOnNegButtonClickListener(listener);
    }

    public void setOnPosButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }

    public void setOnNegButtonClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }
}
