package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.SubmitOrderInfo;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.dialog.DeliveryServiceDialog;
import com.weltetia.global.bundles.settlement.fillorder.dialog.FillOrderDialogs;
import com.weltetia.global.bundles.settlement.fillorder.dialog.OutOfStockDialog;
import com.weltetia.global.bundles.settlement.fillorder.dialog.PartOutOfStockDialog;
import com.weltetia.global.bundles.settlement.fillorder.dialog.SimpleStockDialog;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

import app.order.commodity.OrderCommodityFilter;
import settlement.order.dialog.BaseOrderDialog;

/**
 * The fill-order page's flow controller (NewFillOrderActivity.flowController): the dialogs the
 * floors ask for ("fillOrderDialog_*"), the no-address and empty-order states, and the answers to a
 * submit the server refused.
 */
public class FillOrderCallbacksImpl implements FillOrderCallbacks {

    final NewFillOrderActivity activity;
    final boolean isO2O;

    public FillOrderCallbacksImpl(NewFillOrderActivity activity, boolean isO2O) {
        this.activity = activity;
        this.isO2O = isO2O;
    }

    public void handleDialog(String type, Bundle bundle) {
        NewCurrentOrder order = activity.currentOrder;
        switch (type) {
            case "fillOrderDialog_1000": // JD beans need a payment password first
                // Coming back from the password page reloads the order.
                order.openPasswordTip = bundle.getString("mOpenPasswordTip");
                show(FillOrderDialogs.createOpenPasswordDialog(activity, order, value -> activity.onFinish()));
                break;
            case "fillOrderDialog_1005": // JD beans need a real-name check
                showMessage(order.getJdBeanRealNameMessage());
                break;
            case "fillOrderDialog_1006":
                FillOrderDialogs.showServicePlusDialog(activity, bundle);
                break;
            case "fillOrderDialog_9998": // delivery and installation services
                DeliveryServiceDialog dialog = new DeliveryServiceDialog(activity);
                dialog.setData(order.getDeliveryServiceDetails(), null, null);
                dialog.show();
                break;
            case "fillOrderDialog_9999": // import tax
                FillOrderDialogs.showTaxWarnDialog(activity, order);
                break;
            default:
                break;
        }
    }

    /**
     * No address and none to choose: offers to create one.
     */
    public void showNoAddress() {
        FillOrderDialogs.createAddressDialog(activity, activity.currentOrder, activity.currentOrder.getAddreList(),
                AddressUtil.getAddressGlobal());
    }

    /**
     * The server sent no order to show: the page can only be left.
     */
    public void showEmptyOrderInfo() {
        FillOrderDialogs.showExitDialog(activity);
    }

    /**
     * The first showing carries the address chosen elsewhere in the app into the order, so the
     * next requests use it. Later showings pass null.
     */
    public void applyAddress(AddressGlobal global) {
        if (global != null) {
            activity.currentOrder.setAddressGlobal(global);
        }
    }

    public void onAreaWrong(String message) {
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity,
                TextUtils.isEmpty(message) ? activity.getString(R.string.ey) : message, activity.getString(R.string.fe));
        // 2012 opens the address selection.
        dialog.setOnLeftButtonClickListener(new DialogClickListener(this, 2012, dialog));
        dialog.show();
    }

    /**
     * Items out of stock get the stock dialogs; any other refusal shows the server's message.
     */
    public void onSubmitFail(SubmitOrderInfo info) {
        NewCurrentOrder order = activity.currentOrder;
        ArrayList<OrderCommodity> noStock = info.getShowNoStockOrderCommodityList();
        String message = TextUtils.isEmpty(info.message) ? info.feedBackMsg : info.message;
        if (noStock == null || noStock.isEmpty()) {
            ToastUtils.showToast(TextUtils.isEmpty(message) ? activity.getString(R.string.dh) : message);
            return;
        }
        DialogEntity entity = new DialogEntity();
        entity.titleText = TextUtils.isEmpty(message) ? activity.getString(R.string.ag) : message;
        entity.leftText = activity.getString(R.string.ic);
        entity.rightText = activity.getString(R.string.fm);
        BaseOrderDialog dialog;
        if (info.isRebackShoppingCar()) {
            dialog = new SimpleStockDialog(activity, order, entity);
        } else if (noStock.size() < OrderCommodityFilter.filterValid(order.getOrderCommodityArrayList()).size()) {
            // Some items are still in stock: the rest can be unselected in the cart.
            dialog = new PartOutOfStockDialog(activity, order, entity, activity.getIntentParams().productInfo,
                    new CartRetractListener(0, order, activity.getIntentParams(), activity), activity::onFinish);
        } else {
            dialog = new OutOfStockDialog(activity, order, entity, new OutOfStockCallback(this, order));
        }
        show(dialog.createDialog());
    }

    public void showInvoiceIncompleteDialog(NewFillOrderActivity activity, EmptyCallback callback) {
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity,
                activity.getString(R.string.ib), activity.getString(R.string.ip));
        dialog.setOnLeftButtonClickListener(v -> {
            dialog.dismiss();
            callback.performAction();
        });
        dialog.show();
    }

    /**
     * Agreeing turns the earnest switch on and runs the presale check again.
     */
    public void showPresaleSwitchDialog(NewFillOrderActivity activity, EmptyCallback callback) {
        String message = activity.getString(R.string.fh) + activity.getString(R.string.fi);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity, message,
                activity.getString(R.string.il), activity.getString(R.string.ix));
        dialog.setOnLeftButtonClickListener(v -> dialog.dismiss());
        dialog.setOnRightButtonClickListener(v -> {
            dialog.dismiss();
            activity.getFloorData().put("presale.Switch", true);
            callback.performAction();
        });
        dialog.show();
    }

    private void showMessage(String message) {
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity, message,
                activity.getString(R.string.ig));
        dialog.setOnLeftButtonClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private static void show(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }
}
