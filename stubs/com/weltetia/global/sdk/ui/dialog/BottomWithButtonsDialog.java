// Stand-in for the host app's bottom sheet (com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog): a panel at
// the bottom of the screen (ratio: its share of the screen height) with a title, an optional close word, the
// caller's content and a row of buttons. A tap outside the panel closes it.
package com.weltetia.global.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;

public class BottomWithButtonsDialog extends Dialog {

    public enum ButtonStyle {
        BUTTON_RED
    }

    public interface OnButtonClickListener {
        void onClick(BottomWithButtonsDialog dialog);
    }

    private final float ratio;
    private final LinearLayout panel;
    private final TextView titleView;
    private final TextView cancelView;
    private final LinearLayout buttons;
    private View content;

    public BottomWithButtonsDialog(Context context) {
        this(context, 0f);
    }

    public BottomWithButtonsDialog(Context context, float ratio) {
        this(context, ratio, R.style.global_ui_Dialog_From_Bottom);
    }

    public BottomWithButtonsDialog(Context context, float ratio, int style) {
        super(context, style);
        this.ratio = ratio;
        super.setContentView(R.layout.jd_common_bottom_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        panel = findViewById(R.id.jd_bottom_dialog_panel);
        titleView = findViewById(R.id.jd_bottom_dialog_title);
        cancelView = findViewById(R.id.jd_bottom_dialog_cancel);
        buttons = findViewById(R.id.jd_bottom_dialog_buttons);
        cancelView.setOnClickListener(v -> cancel());
        ((View) panel.getParent()).setOnClickListener(v -> cancel());
        if (ratio > 0) {
            panel.getLayoutParams().height = (int) (ratio * context.getResources().getDisplayMetrics().heightPixels);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Shows the close word at the end of the title row. */
    public void setCancelIcon(boolean show) {
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Puts the view between the title row and the buttons (the panel is its parent, the whole window the panel's). */
    @Override
    public void setContentView(View view) {
        if (content != null) {
            panel.removeView(content);
        }
        content = view;
        LinearLayout.LayoutParams params = ratio > 0
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panel.addView(view, 1, params);
    }

    public void addButton(CharSequence text, ButtonStyle style, OnButtonClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(R.drawable.common_button_primary);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        params.setMargins(8, 0, 8, 0);
        buttons.addView(button, params);
    }

    public void clearButtons() {
        buttons.removeAllViews();
    }

    public void updateButtonsEnable(boolean enable) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setEnabled(enable);
        }
    }
}
