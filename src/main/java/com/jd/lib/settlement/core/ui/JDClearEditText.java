/*
 * An auto-complete text field that shows a clear icon at its right end and empties itself when the
 * icon is tapped. It registers itself as its own focus listener and text watcher and keeps the
 * focus state in a field. The icon shows only while the field is focused and has text, and focus
 * and text events are forwarded to an optional InputChangeListener.
 */
package com.jd.lib.settlement.core.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.jd.lib.settlement.core.listener.InputChangeListener;
import com.weltetia.common.R;

public class JDClearEditText extends AutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    private InputChangeListener listener;
    /**
     * Mirrors the last focus change and starts false, so text changes before the first focus never
     * reveal the icon.
     */
    private boolean focused;

    public JDClearEditText(Context context, AttributeSet attr) {
        this(context, attr, android.R.attr.editTextStyle);
    }

    public JDClearEditText(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // A right drawable set in XML becomes the icon, otherwise delete_selector is used; bounds
        // are set by hand because setCompoundDrawables draws with whatever bounds the drawable
        // already has.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.drawable.delete_selector);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        // At first the icon depends only on whether text is present, not on focus.
        if (!TextUtils.isEmpty(getText())) {
            updateClearIcon(getText().length() > 0);
        } else {
            updateClearIcon(false);
        }
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void updateClearIcon(boolean hasClear) {
        Drawable right = hasClear ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onAfterTextChange();
        }
    }

    public void setListener(InputChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            updateClearIcon(getText().length() > 0);
        } else {
            updateClearIcon(false);
        }
        if (listener != null) {
            listener.onBlockFocusChange(v, hasFocus);
        }
    }

    /**
     * This signature also overrides TextView's own onTextChanged hook, so TextView calls it
     * directly as well as through the watcher registration.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            updateClearIcon(s.length() > 0);
        }
        if (listener != null) {
            listener.onTextChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // A tap counts when it lands between the start of the right compound area and the
                // right padding; with width 400, total right padding 60 and padding 10, x must lie
                // between 340 and 390.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Clearing goes through the normal text-change path, so the icon hides and the
                    // listener is notified; super still handles the touch afterwards.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
