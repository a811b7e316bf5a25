/*
 * A ConfirmView in which every method, including the progress and toast methods, does nothing, so
 * any call on it has no visible effect.
 */
package com.jd.lib.settlement.core.view.callback;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.List;

public class EmptyConfirmView implements ConfirmView {

    @Override
    public void showConfirmOrder(NewCurrentOrder order) {
        
    }

    @Override
    public void showOrderFailure(NewCurrentOrder order) {
        
    }

    @Override
    public void onRetry() {
        
    }

    @Override
    public void showAddressList(List<ListDialogEntity> list) {
        
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        
    }

    @Override
    public void showError(String message) {
        
    }

    @Override
    public void showPayOrder(NewCurrentOrder order) {

    }

    public void hideProgress() {
        
    }

    /**
     * Reports false for retention; this is the only value any method here returns.
     */
    public boolean isRetain() {
        return false;
    }

    public void showProgress() {
        
    }

    @Override
    public void showToast(String message) {
        
    }

    @Override
    public void showBottomTip() {
        
    }
}
