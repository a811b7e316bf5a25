// Stand-in for the host app's radio button (com.weltetia.common.ui.JDDrawableRadioButton): a radio button that can
// show a check mark at its end while it is selected.
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.weltetia.common.R;

public class JDDrawableRadioButton extends AppCompatRadioButton {
    public JDDrawableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedIconVisible(boolean visible) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, visible ? R.drawable.button_i_01 : 0, 0);
    }
}
