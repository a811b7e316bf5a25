/*
 * Template entity for one fill-order floor. The platform base keeps the floor id, tid and mData.
 * This subclass adds public fields for the commodity, vendor commodity, payment callback, notice
 * type, entry messages, country codes and bottom-corner visibility, and setData stores the whole
 * current order in the inherited mData.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor;

import com.weltetia.common.entity.EntryMsgMap;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.global.bundles.settlement.fillorder.listener.PaymentActionCallback;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.ArrayList;

public class NewFillOrderFloorTemplate extends BaseTemplateEntity{
    public int commoditySize;
    public OrderCommodity orderCommodityForFloor;
    public OrderCommodity mOrderCommodity;
    public PaymentActionCallback mPaymentAndShipClickListener;
    public String noticeType;
    public EntryMsgMap entryMsgMap;

    public ArrayList<CountryCodeInfo> countryCodeInfo;// 国家区号与区码字段

    public VenderOrderCommodity mVenderOrderCommodity;

    /**
     * Both bottom-corner flags start false and stay so until a caller sets them.
     */
    public boolean isShowGreyBottomCornerView = false;
    public boolean isShowBottomCornerView = false;

    public NewFillOrderFloorTemplate(String floorId, String tid) {
        super(floorId, tid);
    }

    public void setData(NewCurrentOrder newCurrentOrder) {
        mData = newCurrentOrder;
    }
}
