package com.weltetia.global.bundles.settlement.fillorder.track;

import com.weltetia.global.bundles.settlement.fillorder.activity.OrderResultActivity;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 混合支付数据上报工具类
 *
 * 负责在混合支付场景下的数据统计上报
 *
 */
public class MixPaymentTracker {

    /**
     * 上报混合支付数据
     *
     * @param pageId 页面ID
     * @param pageName 页面名称
     * @param eventId 事件ID
     */
    public static void sendMixPaymentData(String pageId, String pageName, String eventId) {
        // 转换页面名称
        String tempPageName = OrderResultActivity.class.getName();
        // 上报混合支付数据
        JDMtaUtils.sendCommonDataWithExt(JdSdk.getInstance().getApplication().getBaseContext(), pageId, tempPageName, pageName, eventId, "", "", "", "MixPayment_OrderNew", null);
    }
}
