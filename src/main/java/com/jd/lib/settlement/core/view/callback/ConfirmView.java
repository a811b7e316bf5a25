/*
 * Screen contract for confirming an order: a caller shows the order, a failure with retry, an
 * address list, errors and the pay step, and turns submission on or off.
 */
package com.jd.lib.settlement.core.view.callback;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.List;

public interface ConfirmView extends IBaseUI {
    void showBottomTip();

    void showConfirmOrder(NewCurrentOrder order);

    void showOrderFailure(NewCurrentOrder order);

    void onRetry();

    void showAddressList(List<ListDialogEntity> list);

    void setSubmitEnabled(boolean enabled);

    void showError(String message);

    void showPayOrder(NewCurrentOrder order);

}
