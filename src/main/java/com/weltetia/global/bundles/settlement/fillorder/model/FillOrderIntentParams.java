/*
 * Copies the extras of an order-filling Intent into public fields in a single constructor pass.
 * Absent flags default to false and absent counts to 0, except wareNum, which defaults to 1. Three
 * groups are read only when their flag is set: the regular-buy schedule, the IOU count and the
 * share-buy info. For a deep-link entry with no cart string, one is built from wareId and wareNum.
 * getCartStr and isEasyBuy work from the parcelled productInfo, not from the cartStr field.
 */
package com.weltetia.global.bundles.settlement.fillorder.model;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.entity.settlement.TimeOrderParam;
import com.weltetia.common.entity.settlement.global.ShareBuyParamInfo;

import java.util.ArrayList;

public class FillOrderIntentParams {
    //购物车选中的商品数据
    public SubmitOrderProductInfo productInfo;
    public String mOTCSkuList;
    //170计划
    public boolean mIs170;
    //预约抢购商品
    public boolean mIsYYS;
    public boolean solidCard;
    //渠道白条
    public boolean isIousBuy;
    public int baiTiaoNum;
    public ArrayList<String> ybList;
    public ArrayList<String> cGiftPoolsId;
    //定期购
    public boolean isRegularBuy;
    public TimeOrderParam timeOrderParam;
    //商品SkuId
    public String wareId;
    //是否深度链接进来
    public boolean isFromDeepLink;
    //购物车选中的商品
    public String cartStr;
    public boolean isSpecial;
    public int otcSkuNum;
    public String cartAllSelectedSkuids;
    public String deliveryId;
    public ArrayList<String> giftIds;
    public ArrayList<String> servicePlusIds;

    public boolean isShareBuy;
    public ShareBuyParamInfo shareBuyParamInfo;
    public boolean giftbuy;
    public int giftCount;
    //商品数量
    public int wareNum;
    public boolean isImmediatelyBuy;

    //预售
    public boolean mIsPresale;
    public String mPresaleProduct;

    //isO2O
    public boolean isO2O;

    public FillOrderIntentParams(Intent intent){
        productInfo = intent.getParcelableExtra("selectedCartResponseInfo");
        mOTCSkuList = intent.getStringExtra("OTCSkuList");
        mIs170 = intent.getBooleanExtra("is170", false);
        mIsYYS = intent.getBooleanExtra("isYYS", false);
        solidCard = intent.getBooleanExtra("solidCard", false);
        isIousBuy = intent.getBooleanExtra("isIousBuy", false);
        isRegularBuy = intent.getBooleanExtra("isRegularBuy", false);
        otcSkuNum = intent.getIntExtra("otcSkuNum", 0);
        cartAllSelectedSkuids = intent.getStringExtra("cartAllSelectedSkuids");
        deliveryId = intent.getStringExtra("deliveryId");
        // giftIds and cGiftPoolsId are both read from the "3cGiftPoolsId" extra key.
        giftIds = intent.getStringArrayListExtra("3cGiftPoolsId");
        ybList = intent.getStringArrayListExtra("ybList");
        servicePlusIds = intent.getStringArrayListExtra("servicePlusIds");

        isShareBuy = intent.getBooleanExtra("isShareBuy", false);
        giftbuy = intent.getBooleanExtra("giftBuy", false);
        giftCount = intent.getIntExtra("giftCount", 0);
        // Defaults to 1 so a missing count still means one item, which the deep-link cart string
        // below uses.
        wareNum = intent.getIntExtra("wareNum", 1);
        wareId = intent.getStringExtra("wareId");
        // Schedule values default to -1 when absent, and the sku id reuses the "wareId" extra.
        if (isRegularBuy) {
            timeOrderParam = new TimeOrderParam();
            timeOrderParam.sendCycle = intent.getIntExtra("sendCycle", -1);
            timeOrderParam.sectionNum = intent.getIntExtra("sectionNum", -1);
            timeOrderParam.buyNum = intent.getIntExtra("buyNum", -1);
            timeOrderParam.skuId = intent.getStringExtra("wareId");
            timeOrderParam.isTimeOrder = intent.getStringExtra("isTimeOrder");
            timeOrderParam.buyRate = intent.getIntExtra("buyRate", -1);
            timeOrderParam.startDate = intent.getLongExtra("startDate", -1);
            timeOrderParam.promiseMsg = intent.getStringExtra("promiseMsg");
        }
        // Read only for IOU purchases; otherwise baiTiaoNum stays 0 rather than the -1 default.
        if (isIousBuy) {
            baiTiaoNum = intent.getIntExtra("baiTiaoNum", -1);
        }
        cGiftPoolsId = intent.getStringArrayListExtra("3cGiftPoolsId");

        mIsPresale = intent.getBooleanExtra("isPresale", false);
        mPresaleProduct = intent.getStringExtra("presale_productId");

        cartStr = intent.getStringExtra("cartStr");
        isFromDeepLink = intent.getBooleanExtra("fromDeepLink", false);
        // Only deep-link entries with an empty cartStr get one built from wareId and wareNum; with
        // no "wareNum" extra the built JSON holds one item. If building throws, the error is
        // printed and cartStr keeps the value read above.
        if (isFromDeepLink) {
            try {
                if (TextUtils.isEmpty(cartStr)) {
                    cartStr = OrderUtil.buildSkuJson(wareId, wareNum).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isSpecial = intent.getBooleanExtra("isSpecial", false);
        isImmediatelyBuy = intent.getBooleanExtra("isImmediatelyBuy", false);
        // shareBuyParamInfo is created only when isShareBuy is set; in every other case it stays
        // null.
        if (isShareBuy) {
            shareBuyParamInfo = new ShareBuyParamInfo();
            shareBuyParamInfo.setBizkey(intent.getStringExtra("bizkey"));
            shareBuyParamInfo.setBizvalue(intent.getStringExtra("bizvalue"));
            shareBuyParamInfo.setActivityId(intent.getStringExtra("activityId"));
            shareBuyParamInfo.setSkuId(intent.getStringExtra("skuId"));
            String value = intent.getStringExtra("groupId");
            // groupId is set only when non-empty, leaving the object's own value otherwise.
            if (!TextUtils.isEmpty(value)) {
                shareBuyParamInfo.setGroupId(value);
            }
            shareBuyParamInfo.setEncryption(intent.getStringExtra("encryption"));
        }

        //isO2O
        isO2O = intent.getBooleanExtra("isO2O", false);
    }

    /**
     * Returns "" when productInfo is null or has no checked cart string; otherwise returns that
     * string.
     */
    public String getCartStr() {
        if (productInfo == null || productInfo.toCheckedCartStr() == null) {
            return "";
        }
        return productInfo.toCheckedCartStr().toString();
    }

    /**
     * True only when productInfo exists and carries a non-empty easy-buy sku id.
     */
    public boolean isEasyBuy() {
        return productInfo != null && !TextUtils.isEmpty(productInfo.getEasyBuySkuId());
    }

}
