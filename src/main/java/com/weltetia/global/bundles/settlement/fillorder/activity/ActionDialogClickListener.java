/*
 * Handles a click on an action dialog button by comparing the button's text with two string
 * resources: the y match detaches the presenter's order listener and hides the exception layout,
 * and the u match finishes the activity.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.view.View;

import com.weltetia.global.bundles.settlement.feature.R;

/**
 * Action dialog clicked
 */
class ActionDialogClickListener implements View.OnClickListener {

    final NewFillOrderActivity activity;
    final CharSequence text;

    ActionDialogClickListener(NewFillOrderActivity activity, CharSequence text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Text that matches neither resource makes the click do nothing.
        if (text.equals(activity.getResources().getString(R.string.y))) {
            activity.getPresenter().detachOrderListener();
            activity.setViewVisibility(activity.exceptionLayout, View.GONE);
        } else if (text.equals(activity.getResources().getString(R.string.u))) {
            activity.finish();
        }
    }
}
