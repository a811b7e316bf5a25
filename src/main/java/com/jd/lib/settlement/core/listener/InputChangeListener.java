package com.jd.lib.settlement.core.listener;

import android.view.View;

/**
 * Input events of an edit field: focus changes, and text typed or changed.
 */
public interface InputChangeListener {

    void onBlockFocusChange(View v, boolean hasFocus);

    default void onTextChanged() {
    }

    default void onAfterTextChange() {
    }
}
