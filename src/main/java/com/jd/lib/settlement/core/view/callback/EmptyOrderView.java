/*
 * An OrderView that does nothing on any call, so orders, summaries, details, messages, dialog
 * lists and coupon tips sent to it never appear; isRetain returns false.
 */
package com.jd.lib.settlement.core.view.callback;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.List;

public class EmptyOrderView implements OrderView {
    @Override
    public void showCouponTip() {

    }

    @Override
    public void showOrder(NewCurrentOrder order) {

    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showOrderSummary(NewCurrentOrder order) {
        
    }

    @Override
    public void showOrderDetail(NewCurrentOrder order) {
        
    }

    @Override
    public void showMessage(String message) {
        
    }

    /**
     * The list is never read, so null is accepted.
     */
    @Override
    public void showDialogList(List<ListDialogEntity> list) {
        
    }
}
