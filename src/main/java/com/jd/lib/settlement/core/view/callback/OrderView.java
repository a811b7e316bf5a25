/*
 * Screen contract for showing an order: the full order, its summary and detail, messages, a coupon
 * tip and a selectable list of dialog entries.
 */
package com.jd.lib.settlement.core.view.callback;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.List;

public interface OrderView extends IBaseUI {

    void showCouponTip();

    void showOrder(NewCurrentOrder order);

    void showOrderSummary(NewCurrentOrder order);

    void showOrderDetail(NewCurrentOrder order);

    void showMessage(String message);

    void showDialogList(List<ListDialogEntity> list);
}
