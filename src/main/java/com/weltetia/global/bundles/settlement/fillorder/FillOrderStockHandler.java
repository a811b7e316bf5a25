/*
 * Resolves out-of-stock items from the order-filling dialog in one of two ways. For gift-buy
 * orders it builds comma-joined id lists of main items and unavailable gifts and asks
 * NewCurrentOrderHelper to remove them; on success it closes the dialog and fires FinishCallback.
 * For other orders it either returns to the cart by finishing the activity, or unselects
 * unavailable main products and deletes their gifts through ShoppingBaseController, then closes
 * the dialog. Each branch also records a click event.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import com.jd.lib.settlement.core.order.NewCurrentOrderHelper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.OrderCommodityGift;
import com.weltetia.common.entity.SubmitOrderInfo;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

/**
 * 商品缺货处理
 */
public class FillOrderStockHandler {

    private final String tag = FillOrderStockHandler.class.getSimpleName();

    /**
     * Used for tracking, the removal request and finishing; when it is null those steps are
     * skipped.
     */
    protected BaseActivity activity;
    protected NewCurrentOrder currentOrder;
    /**
     * Acted on only when it is a CartResponseInfo; other types are skipped.
     */
    public SubmitOrderProductInfo productInfo;
    protected JDDialog dialog;
    /**
     * Run only after a successful gift removal.
     */
    private FinishCallback finishCallback;
    /**
     * Handed unchanged to the ShoppingBaseController cart calls.
     */
    private ShoppingBaseController.ShoppingListener shoppingListener;

    public FillOrderStockHandler(BaseActivity activity, JDDialog dialog, NewCurrentOrder currentOrder, FinishCallback finishCallback, SubmitOrderProductInfo productInfo, ShoppingBaseController.ShoppingListener shoppingListener) {
        this.shoppingListener = shoppingListener;
        this.productInfo = productInfo;
        this.activity = activity;
        this.dialog = dialog;
        this.currentOrder = currentOrder;
        this.finishCallback = finishCallback;
    }

    /**
     * Tolerates a null dialog, so callers need not check for one.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Logs both ids when debug logging is on, and sends the click event with this class's simple
     * name as the page name only when an activity exists to supply a context.
     */
    private void reportClick(String clickId, String pageId) {
        if (Log.D) {
            Log.d(tag, "onClickEvent clickId-->> " + clickId);
            Log.d(tag, "onClickEvent pageId-->> " + pageId);
        }
        if (activity != null) {
            JDMtaUtils.onClickWithPageId(activity.getBaseContext(), clickId, FillOrderStockHandler.class.getSimpleName(), pageId);
        }
    }

    /**
     * Does nothing without an order. The gift-buy branch closes the dialog only from the
     * asynchronous success callback, while the other branch closes it before returning.
     */
    public void handleStockIssues() {
        if (currentOrder == null) {
            return;
        }
        if (currentOrder.isGiftbuy()) {
            reportClick("Neworder_RemoveGifts", "SettleAccounts_OrderNew");
            SubmitOrderInfo submitOrderInfo = currentOrder.getSubmitOrderInfo();
            if (submitOrderInfo != null) {
                StringBuilder deleteMainProductId = new StringBuilder();
                StringBuilder deleteGiftIds = new StringBuilder();

                // Every main SKU in the order is queued for removal, not only the out-of-stock
                // ones; for example, main ids 101 and 102 give "101,102".
                ArrayList<OrderCommodity> arrayList = currentOrder.getOrderCommodityArrayList();
                if (arrayList != null && arrayList.size() > 0) {
                    for (OrderCommodity orderCommodity : arrayList) {
                        if (orderCommodity.isMainSku) {
                            deleteMainProductId.append(orderCommodity.getId() + ",");
                        }
                    }
                }
                // Each id is appended with a trailing comma, so the last one is stripped; an empty
                // builder stays empty.
                int strLength = deleteMainProductId.length();
                if (strLength > 0) {
                    if (',' == deleteMainProductId.charAt(strLength - 1)) {
                        deleteMainProductId.deleteCharAt(strLength - 1);
                    }
                }
                ArrayList<OrderCommodity> noStockOrderCommodityList = submitOrderInfo.getNoStockOrderCommodityList();
                if (noStockOrderCommodityList != null && !noStockOrderCommodityList.isEmpty()) {
                    for (OrderCommodity orderCommodity : noStockOrderCommodityList) {
                        // A gift is queued when its type is 2 and the commodity that owns it is
                        // out of stock.
                        if ((orderCommodity.getGifts().size() > 0) && (!orderCommodity.getGifts().isEmpty())) {
                            ArrayList<OrderCommodityGift> list = (ArrayList<OrderCommodityGift>) (ArrayList) orderCommodity.getGifts();
                            for (OrderCommodityGift gift : list) {
                                if ((gift.getType().intValue() == 2) && orderCommodity.isNoStock()) {
                                    deleteGiftIds.append(gift.getId() + ",");
                                }
                            }
                        }
                        // Non-main out-of-stock commodities of type 2 or 16 are themselves queued
                        // as gifts.
                        if (!orderCommodity.isMainSku && orderCommodity.isNoStock()) {
                            if (orderCommodity.getType() == 2 || orderCommodity.getType() == 16) {
                                deleteGiftIds.append(orderCommodity.getId() + ",");
                            }
                        }
                    }
                }
                // Uses the same trailing-comma trim as above; for example, "7,9," becomes "7,9".
                int giftLength = deleteGiftIds.length();
                if (giftLength > 0) {
                    if (',' == deleteGiftIds.charAt(giftLength - 1)) {
                        deleteGiftIds.deleteCharAt(giftLength - 1);
                    }
                }

                // With no activity, no request is made and the dialog stays open.
                if (activity != null) {
                    NewCurrentOrderHelper.requestRemoveGifts(activity, deleteMainProductId.toString(), deleteGiftIds.toString(), new NewCurrentOrderHelper.RemoveGiftsCallback() {
                        @Override
                        public void onSuccess() {
                            if (Log.D) {
                                Log.d(tag, "removeGifts-->onSuccess");
                            }
                            dismissDialog();

                            if (finishCallback != null) {
                                finishCallback.onFinish();
                            }
                        }

                        // A failed removal only logs, so the dialog stays open and the callback is
                        // not fired.
                        @Override
                        public void onFailure() {
                            if (Log.D) {
                                Log.d(tag, "removeGifts-->onFail");
                            }
                        }
                    });
                }
            }
        } else {
            SubmitOrderInfo submitOrderInfo = currentOrder.getSubmitOrderInfo();
            if (submitOrderInfo != null) {
                // Going back to the cart closes the dialog and finishes the activity, skipping the
                // product updates below.
                if (submitOrderInfo.isRebackShoppingCar()) {
                    reportClick("Neworder_PartOutofStockBacktoCart", "SettleAccounts_OrderNew");
                    dismissDialog();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }

                // Without cart data, only the dialog is closed.
                if (productInfo != null) {
                    // Unavailable main products are unselected first, then gift entries are
                    // deleted for the second list; each call is skipped when its list is empty.
                    ArrayList noStockMainListProduct = submitOrderInfo.getNoStockMainProductList();
                    if (noStockMainListProduct != null && noStockMainListProduct.size() > 0) {
                        if (productInfo instanceof CartResponseInfo) {
                            ShoppingBaseController.unSelectOneProductOrPack(activity, (CartResponseInfo) productInfo, noStockMainListProduct, shoppingListener);
                        }
                    }

                    ArrayList noStockMainListAndGiftProduct = submitOrderInfo.getNoStockMainAndGiftProductList();
                    if (noStockMainListAndGiftProduct != null && noStockMainListAndGiftProduct.size() > 0) {
                        if (productInfo instanceof CartResponseInfo) {
                            ShoppingBaseController.deleteSelectOneProductGiftOrPackGifts(activity, (CartResponseInfo) productInfo, noStockMainListAndGiftProduct, shoppingListener);
                        }
                    }
                    // This event is sent whenever cart data exists, even if both lists were empty.
                    reportClick("Neworder_PartOutofStockMoveProd", "SettleAccounts_OrderNew");
                }
            }

            dismissDialog();
        }
    }

    /**
     * Notified after the server confirms gift removal in the gift-buy branch.
     */
    public interface FinishCallback {
        public void onFinish();
    }

}
