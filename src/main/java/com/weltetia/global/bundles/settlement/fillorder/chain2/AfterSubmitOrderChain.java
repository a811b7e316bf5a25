/*
 * Runs right after an order submission returns and decides where the flow goes. When jsonParams is
 * set, it first reports a finish event built from the submit result. Then it does one of four
 * things: opens OrderResultActivity for mixed-payment orders, stops when there is no submit
 * result, hands off to the failure chain when no usable order id came back, or reports a detailed
 * success event and hands off to the success chain. Both events share one key made of the order
 * type and the valid commodity ids, and the success report also reads tipShown, sourceType and
 * extraParam from the context's activity.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.entity.SubmitOrderInfoEntity;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.SubmitOrderInfo;
import com.weltetia.global.bundles.settlement.fillorder.activity.OrderResultActivity;
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.log.Log;

import app.order.commodity.OrderCommodityFilter;
import app.settlement.text.OrderTextFormatter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AfterSubmitOrderChain 在订单提交后根据结果选择成功链或失败链执行，负责上报订单结果、跳转订单结果页或继续后续处理。
 */

public class AfterSubmitOrderChain implements Chain {
    private Chain successChain; // 提交成功后执行的Chain
    private Chain failureChain; // 提交失败后执行的Chain
    /**
     * Reused across calls: each handle call overwrites its orderID, code and message keys before
     * sending, so any other keys the caller put in go out with every finish event.
     */
    private JSONObject jsonParams;

    public AfterSubmitOrderChain(Chain successChain, Chain failureChain, JSONObject jsonParams){
        this.successChain = successChain;
        this.failureChain = failureChain;
        this.jsonParams = jsonParams;
    }

    @Override
    public void handle(ChainContext context, ChainResult result) {
        Log.d("AfterSubmitOrderChain", "AfterSubmitOrderChain handle");

        // May be null; the finish report then writes "NULL" for the order id, and the non-mixed
        // path returns early.
        SubmitOrderInfo submitOrderInfo = context.order.getSubmitOrderInfo();
        ArrayList<OrderCommodity> orderCommodities = OrderCommodityFilter.filterValid(context.order.getOrderCommodityArrayList());
        String orderType = OrderUtil.getOrderType(context.order);
        // Shared event key: the order type, an underscore, then whatever joinCommodityIds builds
        // from the commodities kept by filterValid.
        String orderKeyC = orderType + "_" + FillOrderHelper.joinCommodityIds(orderCommodities);

        // Without jsonParams the finish event is skipped entirely, but the rest of the flow is
        // unchanged.
        if (jsonParams != null) {
            try {
                String code = null;
                if (submitOrderInfo != null) {
                    code = submitOrderInfo.getMessageType();
                }
                // Falls back to the numeric code only when the message type is empty and the
                // result is the entity subclass; for example, an empty message type with code 0
                // gives "0".
                if (TextUtils.isEmpty(code) && submitOrderInfo != null && submitOrderInfo instanceof SubmitOrderInfoEntity) {
                    code = "" + ((SubmitOrderInfoEntity) submitOrderInfo).getCode();
                }
                String message = "";
                if (submitOrderInfo != null) {
                    // message takes priority; feedBackMsg is used only when message is empty.
                    if (TextUtils.isEmpty(submitOrderInfo.message)) {
                        message = submitOrderInfo.feedBackMsg;
                    } else {
                        message = submitOrderInfo.message;
                    }
                }

                jsonParams.put("orderID", submitOrderInfo == null ? "NULL" : submitOrderInfo.orderId);
                // Empty values become the literal "NULL", so each of the three keys is always
                // present in the report.
                jsonParams.put("code", TextUtils.isEmpty(code) ? "NULL" : code);
                jsonParams.put("message", TextUtils.isEmpty(message) ? "NULL" : message);
                FillOrderHelper.sendCommonClickEvent("Neworder_Submit_Finish", jsonParams.toString(), orderKeyC, "SettleAccounts_OrderNew");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //跳转到成功界面，成功后finish
        if( context.order.isMixedPaymentNew()){
            // Mixed-payment orders go to the result page with the whole order as the data extra.
            // After it starts, a FinishActivityTask is posted through the activity's post with
            // 1000. Neither the success chain nor the failure chain runs on this path, and the
            // order id is not checked.
            Intent intent = new Intent();
            intent.putExtra("data",context.order);
            intent.setClass(context.activity, OrderResultActivity.class);
            ((MvpBaseActivity)context.activity).startActivity(intent);
            ((MvpBaseActivity)context.activity).post(new FinishActivityTask(this, context), 1000);
        }else {
            // A null submit result on the non-mixed path ends the handling here without calling
            // either chain.
            if(submitOrderInfo == null){
                return;
            }
            String orderId = submitOrderInfo.orderId;
            // An empty order id or "0" counts as failure: the failure chain runs, and neither the
            // order-amount report nor the success event is sent.
            if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
                failureChain.handle(context, result);
                return;
            }

            NewCurrentOrder currentOrder = context.order;
            // 订单提交成功时上报订单金额
            try {
                // Order-amount report made of factPrice, orderId and an ord_ext JSON holding a sku
                // tag. Any exception here is caught and printed only when debug logging is on, so
                // the success event below still goes out.
                HashMap ordTime = new HashMap<String, String>();
                ordTime.put("factPrice", submitOrderInfo.getFactPrice() + "");
                ordTime.put("orderId", submitOrderInfo.orderId + "");
                JSONObject skuTagJson = new JSONObject();
                try {
                    // The tag is picked in priority order: an open-app order gets the first
                    // constant even if it is also international, an international order gets the
                    // second, and every other order gets an empty tag.
                    if (currentOrder.getIsOpenApp()) {
                        skuTagJson.put("sku_tag", "0001000000000000");
                    } else {
                        if (currentOrder.getIsInternational()) {
                            skuTagJson.put("sku_tag", "0100000000000000");
                        } else {
                            skuTagJson.put("sku_tag", "");
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                ordTime.put("ord_ext", skuTagJson.toString() + "");
                JDMtaUtils.sendCommonData(JdSdk.getInstance().getApplicationContext(), ordTime);
            } catch (Exception e) {
                if (com.weltetia.corelib.utils.Log.D) {
                    e.printStackTrace();
                }
            }
            // Stays empty if anything in the block below throws, and the success event is then
            // sent with an empty payload.
            String submitResultData = "";
            try {
                String payForString = OrderUtil.getPaymentTypeText(currentOrder);
                // The supported payment type is shifted down by one; for example, a type of 4 is
                // reported as "3".
                String payWay = (currentOrder.getSupportPaymentType() - 1) + "";

                String freightResult = "";
                boolean isGlobal = false;
                // isGlobal needs both an international order and at least one commodity with
                // internationalType 4; the loop stops at the first match. The result feeds the
                // "global" key as "1" or "0".
                if (currentOrder != null && currentOrder.getIsInternational()) {//判断订单是否是全球购
                    ArrayList<OrderCommodity> commodities = currentOrder.getOrderCommodityArrayList();
                    if (commodities != null) {
                        for (OrderCommodity commodity : commodities) {
                            if (commodity != null && commodity.internationalType == 4) {
                                isGlobal = true;
                                break;
                            }
                        }

                    }
                }

                String deliverservicefreightresult = (isGlobal ? "1" : "0");

                boolean servicebuy = false;
                // Any non-empty delivery SKU list makes presellservicefee "1".
                if (currentOrder.getDeliverySkuList() != null && currentOrder.getDeliverySkuList().size() > 0) {
                    servicebuy = true;
                }
                String presellservicefee = servicebuy ? "1" : "0";


                ArrayList freightArrayList = null;
                if (context.order != null) {
                    freightArrayList = context.order.getYunFeiDetails();
                } else {
                    freightArrayList = new ArrayList<>();
                }
                freightResult = FillOrderHelper.buildFreightString(freightArrayList, false, currentOrder);
                String gift = OrderUtil.hasType17Item(currentOrder);

                // 两段都取不到时按 "null" 拼接
                String usermember_String = (currentOrder.getUserInfo() != null && !TextUtils.isEmpty(currentOrder.getUserInfo().getUserFlagInfo()) && currentOrder.getUserInfo().getUserFlagInfo().length() > 20 ? currentOrder.getUserInfo().getUserFlagInfo().substring(17, 20) : null)
                        + "-" + (currentOrder.getUserInfo() != null && !TextUtils.isEmpty(currentOrder.getUserInfo().getUserFlagInfo()) && currentOrder.getUserInfo().getUserFlagInfo().length() > 40 ? currentOrder.getUserInfo().getUserFlagInfo().substring(39, 40) : null);
                // jdBeancount
                String jdCount = "" + FillOrderHelper.getJdBeanCount(currentOrder.getCurrJdbean());
                // tipShown, sourceType and extraParam are read from the activity, so
                // context.activity must be non-null.
                String noticebar = "" + (context.activity.tipShown ? "yes" : "no");
                String defaultadd = "" + (currentOrder.getAddressDefault() ? "yes" : "no" );
                // coupon is "0" whenever coupons are forbidden. Otherwise the order discount is
                // used, falling back to the virtual-pay coupon discount when the order discount is
                // zero or negative; for example, a discount of 0 with a coupon discount of 5.0
                // gives "1".
                String coupon = "0";
                if(!currentOrder.getForbidCoupon()){
                    double discount = currentOrder.getDiscountAmount();
                    if(discount <= 0)
                        discount = currentOrder.getNewCurrentOrderVirtualPay().couponDiscount;
                    coupon = discount > 0 ? "1" : "0";
                }
                String deliveryservicename = OrderUtil.getDeliveryServiceNames(currentOrder);
                String bigitemservicename = OrderUtil.getShipmentTypeName(currentOrder);
                String smallitemservicename = OrderUtil.getPromiseTypeName(currentOrder);
                String customservicename = OrderTextFormatter.getFreightRiskKey(currentOrder);
                String invoicetype = currentOrder.getInvoiceTypeName();
                invoicetype = TextUtils.isEmpty(invoicetype) ? "NULL" : invoicetype;
                String invoicemode = currentOrder.getNewCurrentOrderInvoice().getInvoicePutTypeContents();
                invoicemode = TextUtils.isEmpty(invoicemode) ? "NULL" : invoicemode;

                // Keys are added in separate try blocks, so a failure in one group does not stop
                // the later groups from being added.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("payfront", payWay);
                    jSONObject.put("freight", freightResult);
                    jSONObject.put("gift", gift);
                    jSONObject.put("usermember", usermember_String);
                } catch (Exception e) {
                    if (com.weltetia.corelib.utils.Log.D) {
                        e.printStackTrace();
                    }
                }
                String globalSell = currentOrder.getNewCurrentOrderAddress().isForeignOverSea ? "1" : "0";
                try {
                    jSONObject.put("globalsell", globalSell);
                } catch (Exception e) {
                    if (com.weltetia.corelib.utils.Log.D) {
                        e.printStackTrace();
                    }
                }
                try {
                    jSONObject.put("jdbean", jdCount);
                    // balance and jdcard are always sent as empty strings, and
                    // virtualpropertypassword as "0".
                    jSONObject.put("balance", "");
                    jSONObject.put("noticebar", noticebar);
                } catch (Exception e) {
                    if (com.weltetia.corelib.utils.Log.D) {
                        e.printStackTrace();
                    }
                }
                try {
                    jSONObject.put("deliveryservice", deliveryservicename);
                    jSONObject.put("paytype", payForString);
                    jSONObject.put("bigitemservice", bigitemservicename);
                    jSONObject.put("smallitemservice", smallitemservicename);
                    jSONObject.put("customerservice", customservicename);
                } catch (Exception e) {
                    if (com.weltetia.corelib.utils.Log.D) {
                        e.printStackTrace();
                    }
                }
                String sourcepage = "" + context.activity.sourceType;
                try {
                    jSONObject.put("global", deliverservicefreightresult);
                    jSONObject.put("coupon", coupon);
                    jSONObject.put("jdcard", "");
                    jSONObject.put("presellservicefee", presellservicefee);
                    jSONObject.put("sourcepage", sourcepage);
                } catch (Exception e) {
                    if (com.weltetia.corelib.utils.Log.D) {
                        e.printStackTrace();
                    }
                }
                String deliveryTime = context.activity.extraParam;
                try {
                    jSONObject.put("deliverytime", deliveryTime);
                    jSONObject.put("invoicetype", invoicetype);
                    jSONObject.put("invoicemode", invoicemode);
                } catch (Exception e) {
                    if (com.weltetia.corelib.utils.Log.D) {
                        e.printStackTrace();
                    }

                }
                try {
                    // ordernum is the order id already checked above to be non-empty and not "0".
                    jSONObject.put("ordernum", orderId);
                    jSONObject.put("defaultadd", defaultadd);
                    jSONObject.put("virtualpropertypassword", "0");
                } catch (Exception e) {
                    if (com.weltetia.corelib.utils.Log.D) {
                        e.printStackTrace();
                    }

                }

                try {
                    submitResultData = jSONObject.toString();
                } catch (Exception e) {
                }
            } catch (Exception e) {

            }

            // Sent on every submission that gets this far, even when the payload is empty.
            FillOrderHelper.sendCommonClickEvent("Neworder_SubmitSuccess", submitResultData, orderKeyC, "SettleAccounts_OrderNew");

            successChain.handle(context, result); // 根据条件继续链
        }
    }
}
