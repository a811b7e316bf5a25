/*
 * Reports the products of a submitted order to analytics as a Runnable that is built once and then
 * run. run() first sends one MTA order event for each sub-item of each checked pack and for each
 * checked single SKU, deleting the matching MTA cache entry as it goes. It then sends one Firebase
 * checkout-progress event with the payment type and all collected pack and SKU params, and one
 * checkout-option event with the invoice's reduce-tax name. All four fields are final and set only
 * in the constructor. Any Throwable ends the run silently unless error logging is on.
 */
package com.weltetia.global.bundles.settlement.fillorder.track;

import android.text.TextUtils;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaCacheTable;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 埋点任务类：用于处理订单提交后的数据上报
 *
 * 主要功能：
 * 1. 上报已勾选的商品/套装数据到 MTA 埋点系统
 * 2. 上报商品数据到 Firebase 分析系统
 * 3. 上报订单支付方式和发票信息到 Firebase 分析系统
 */
class OrderTrackTask implements Runnable {
    // 订单提交后的商品信息（包含商品、套装等）
    final SubmitOrderProductInfo productInfo;
    // MTA 埋点的页面 ID
    final String pageId;
    // MTA 埋点的页面名称
    final String pageName;
    // 当前订单信息（包含支付方式、发票信息等）
    final NewCurrentOrder order;


    /**
     * 构造函数：初始化埋点任务
     *
     * @param productInfo 订单提交后的商品信息
     * @param pageId MTA 页面 ID
     * @param pageName MTA 页面名称
     * @param order 当前订单信息，包含支付方式和发票信息
     */
    OrderTrackTask(SubmitOrderProductInfo productInfo, String pageId, String pageName, NewCurrentOrder order){
        // Stores the references as given; run() reads them later, so the objects must still
        // describe the submitted order when the task runs.
        this.productInfo=productInfo;
        this.pageId = pageId;
        this.pageName = pageName;
        this.order = order;
    }

    /**
     * The Firebase list is filled in two places: pack params during the pack loop and SKU params
     * after it. Both are sent together in the checkout-progress event.
     */
    @Override
    public void run() {
        // Catches Throwable, so a failure at any step, such as a null order or a bad cast, skips
        // every event after that point without reaching the caller.
        try {
            // ======================== 初始化 Firebase 参数列表 ========================
            ArrayList<TrackUtil.FirebaseParam> firebaseParamList = new ArrayList<>();

            // A null productInfo sends nothing at all, including the Firebase payment and invoice
            // events.
            if (productInfo != null) {
                // ========== 第一阶段：处理商品/套装数据并上报到 MTA ==========

                // 是否为 easyBuy 商品
                boolean isEasyBuySku = false;
                // A single non-empty easyBuySkuId marks every pack sub-item and every single SKU
                // reported below as easyBuy, not only the matching SKU.
                if (!TextUtils.isEmpty(productInfo.getEasyBuySkuId())) {
                    isEasyBuySku = true;
                }

                // 获取已勾选的套装列表
                ArrayList<CartPackSummary> statisticsPacks = productInfo.getCheckedStatisticsPackList();
                // A null pack list skips only the pack phase; single SKUs are still reported.
                if (statisticsPacks != null) {
                    // 遍历所有已勾选的套装
                    for (CartPackSummary cartPackSummary : statisticsPacks) {
                        if (cartPackSummary == null) {
                            continue;
                        }
                        // 检查是否为购物车响应对象，获取套装映射
                        if (productInfo instanceof CartResponseInfo) {
                            // The map is fetched again for each pack; packs are only reported when
                            // productInfo is a CartResponseInfo, but their cache entries are
                            // deleted either way.
                            HashMap<CartResponseSuit, ArrayList<CartSummary>> checkedCartPackMap = ((CartResponseInfo) productInfo).getCheckedCartPackMap();
                            if (checkedCartPackMap != null) {
                                // 遍历套装映射，找到与当前套装 ID 匹配的套装
                                for (Map.Entry<CartResponseSuit, ArrayList<CartSummary>> entry : checkedCartPackMap.entrySet()) {
                                    // Packs are matched by packId. A pack with an empty id never
                                    // matches, so it adds no Firebase param and sends no MTA
                                    // event.
                                    if (entry != null && entry.getKey() != null && !TextUtils.isEmpty(cartPackSummary.getPackId()) && cartPackSummary.getPackId().equals(entry.getKey().getPackId())) {
                                        // 构建该套装的 Firebase 参数
                                        CartResponseSuit responseSuit = entry.getKey();
                                        // Adds one Firebase param for every map entry whose suit
                                        // has this packId, before its children are looked at.
                                        TrackUtil.FirebaseParam firebaseParamPack = FillOrderHelper.buildFirebaseParam(responseSuit, null);
                                        firebaseParamList.add(firebaseParamPack);
                                        {
                                            // 遍历套装内的子商品
                                            ArrayList<CartSummary> skuSummarys = responseSuit.getChildItems();
                                            if (skuSummarys != null) {
                                                // Children come from the map key's suit, not from
                                                // the CartPackSummary, while the quantity sent comes
                                                // from the summary.
                                                final int skuCount = skuSummarys.size();
                                                for (int j = 0; j < skuCount; j++) {
                                                    CartSummary sumSummary = skuSummarys.get(j);
                                                    // 只处理 itemType == 1 的商品项
                                                    if (sumSummary.itemType == 1) {
                                                        CartSkuSummary subSumSkuSummary = (CartSkuSummary) sumSummary;
                                                        // 调用 MTA 上报套装数据，包含 easyBuy 标识
                                                        JDMtaUtils.sendOrderDatasOnlyForPack(
                                                                JdSdk.getInstance().getApplicationContext(),
                                                                pageId,
                                                                pageName,
                                                                "p_" + cartPackSummary.getPackId(),
                                                                "s_" + subSumSkuSummary.getSkuId(),
                                                                "" + cartPackSummary.getNum(),
                                                                isEasyBuySku,
                                                                ""
                                                        );
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        // 清除该套装的 MTA 缓存
                        JDMtaCacheTable.delete("p_" + cartPackSummary.getPackId());
                    }
                }

                // 获取已勾选的单品列表
                ArrayList<CartSkuSummary> statisticsSkus = productInfo.getCheckedStatisticsSkuList();
                // Each non-null SKU is sent with its own quantity, then its "s_" cache entry is
                // deleted. For SKU "34" with num 1, the event carries "s_34" and "1".
                if (statisticsSkus != null) {
                    // 遍历所有已勾选的单品
                    for (CartSkuSummary cartSummary : statisticsSkus) {
                        // Null entries are skipped with no event and no cache delete.
                        if (cartSummary == null) {
                            continue;
                        }
                        // 上报单品数据到 MTA 埋点系统，包含 easyBuy 标识
                        JDMtaUtils.sendOrderDatas(
                                JdSdk.getInstance().getApplicationContext(),
                                pageId,
                                pageName,
                                "s_" + cartSummary.getSkuId(),
                                "" + cartSummary.getNum(),
                                isEasyBuySku,
                                ""
                        );
                        // 清除该单品的 MTA 缓存
                        JDMtaCacheTable.delete("s_" + cartSummary.getSkuId());
                    }
                }

                // ========== 第二阶段：构建 Firebase 单品参数 ==========

                if (productInfo instanceof CartResponseInfo) {
                    // 获取购物车中已勾选的商品列表
                    ArrayList<CartResponseSku> cartSkuList = ((CartResponseInfo) productInfo).getCheckedCartSkuInfoList();
                    // Firebase SKU params come only from a CartResponseInfo's checked SKU list.
                    // For other productInfo types, the progress event carries only pack params, or
                    // an empty list.
                    if (cartSkuList != null) {
                        // 遍历所有已勾选的商品，构建 Firebase 参数
                        for (CartResponseSku responseSku : cartSkuList) {
                            // Entries are passed to buildFirebaseParam as they are, with no null
                            // check.
                            firebaseParamList.add(FillOrderHelper.buildFirebaseParam(null, responseSku));
                        }
                    }
                }

                // ========== 第三阶段：上报支付方式到 Firebase ==========
                // 获取支付方式
                String payType = order.getPaymentType();
                // 构建 Firebase 参数（包含支付方式和结算步骤）
                TrackUtil.FirebaseParam firebaseParam = new TrackUtil.FirebaseParam.Builder().setCheckoutStep(2L).setCheckoutOption(payType).build();
                // 上报结算进度事件到 Firebase
                TrackUtil.firebaseCheckoutProgressTrack(JdSdk.getInstance().getApplication().getBaseContext(), firebaseParamList, firebaseParam);


                // ========== 第四阶段：上报发票信息到 Firebase ==========

                // 获取发票的减税名称
                String selectOfficeType = order.getNewCurrentOrderInvoice().reduceTaxName;
                // The order and its invoice object must be non-null here. A null reduce-tax name
                // is sent as an empty option. Both events use checkout step 2.
                selectOfficeType = selectOfficeType != null ? selectOfficeType : "";
                // 构建 Firebase 参数（包含减税名称和结算步骤）
                TrackUtil.FirebaseParam firebaseParam3 = new TrackUtil.FirebaseParam.Builder().setCheckoutStep(2L).setCheckoutOption(selectOfficeType).build();
                // 上报结算选项事件到 Firebase
                TrackUtil.firebaseSetCheckoutOptionTrack(JdSdk.getInstance().getApplication().getBaseContext(), firebaseParam3);
            }
        } catch (Throwable t) {
            // 捕获异常并在开启错误日志时打印堆栈
            if (Log.E) {
                // Printing happens only when Log.E is on; otherwise the failure is dropped.
                t.printStackTrace();
            }
        }
    }
}
