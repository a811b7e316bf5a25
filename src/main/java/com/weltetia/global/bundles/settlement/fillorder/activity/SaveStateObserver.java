/*
 * Watches the presenter's save state and starts saving the payment with the activity's context
 * when the state becomes SAVE_START. Every other state is ignored.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import androidx.lifecycle.Observer;

import com.weltetia.global.bundles.settlement.fillorder.FillOrderPresenter;

/**
 * 监听下单付款状态
 */
class SaveStateObserver implements Observer<FillOrderPresenter.SaveState> {

    final NewFillOrderActivity activity;

    SaveStateObserver(NewFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(FillOrderPresenter.SaveState saveState) {
        if (saveState == FillOrderPresenter.SaveState.SAVE_START) {
            activity.getPresenter().savePayment(activity.context);
        }
    }
}
