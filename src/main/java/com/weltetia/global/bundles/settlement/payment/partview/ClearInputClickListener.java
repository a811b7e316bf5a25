/*
 * Click listener that empties the EditText ph inside rootView and hides the TextView pi. The view
 * that was clicked is ignored; both lookups go through rootView.
 */
package com.weltetia.global.bundles.settlement.payment.partview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltetia.global.bundles.settlement.feature.R;

/**
 * 清空输入框点击事件监听器
 * 点击时清空输入框内容并隐藏相关文本视图
 */
public final class ClearInputClickListener implements View.OnClickListener {
    public final View rootView;

    public ClearInputClickListener(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View v) {
        // 清空输入框内容
        ((EditText) rootView.findViewById(R.id.ph)).setText("");
        // 隐藏文本视图
        ((TextView) rootView.findViewById(R.id.pi)).setVisibility(View.GONE);
    }
}
