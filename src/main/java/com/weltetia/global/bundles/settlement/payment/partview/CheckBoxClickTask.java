/*
 * Runnable that calls performClick on the CheckBox with id rc inside rootView. This toggles its
 * checked state and runs its click listener as a tap would.
 */
package com.weltetia.global.bundles.settlement.payment.partview;

import android.view.View;
import android.widget.CheckBox;

import com.weltetia.global.bundles.settlement.feature.R;

/**
 * 复选框点击任务
 * 自动点击指定的复选框
 */
public final class CheckBoxClickTask implements Runnable {
    public final View rootView;

    public CheckBoxClickTask(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void run() {
        // 查找复选框并执行点击操作
        ((CheckBox) rootView.findViewById(R.id.rc)).performClick();
    }
}
