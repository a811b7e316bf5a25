/*
 * Base activity for the fill-order page. It owns two floor views, a notice header and an order
 * summary, and routes string-keyed bus events to the concrete NewFillOrderActivity. initFloorViews
 * creates the floors if needed and binds them to their layout views; updateFloorView and
 * updateHeaderFloor then push an order into whichever floors exist. attachListener registers this
 * activity on the bus instance for busKey and gives a ResultCallback to the floors, and onDestroy
 * destroys that bus instance. Event handling casts this to NewFillOrderActivity, so only that
 * subclass can receive events.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.os.Bundle;

import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;
import com.jd.lib.settlement.core.card.SettlementCardPresenter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.NoticeFloorView;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.OrderSummaryView;
import com.weltetia.global.bundles.settlement.fillorder.listener.ResultCallback;
import com.weltetia.global.bundles.settlement.fillorder.partview.PartViewMarker;
import com.weltetia.sdk.aac.util.SyncEventBus;

import java.io.Serializable;

import app.productdetail.view.CouponLayerView;

/**
 * NewFillOrder 新版mvp activity基类
 */
public abstract class NewFillOrderMvpActivity<NFP extends BasePresenter,NFN extends BaseNavigator>
extends
        SettlementMvpBaseActivity<NFP,NFN>
        implements
        ResultCallback,
        SyncEventBus.EventBusListener{

    /**
     * 通知楼层
     */
    private NoticeFloorView headerFloorView;
    /**
     * 订单摘要楼层
     */
    private OrderSummaryView floorView;
    /**
     * 唯一区分id
     */
    protected String busKey;

    /**
     * The card presenter delegate is a CouponLayerView, with this activity passed as both of its
     * arguments.
     */
    @Override
    protected SettlementCardPresenter createMvpDelegate() {
        return new CouponLayerView(this,this);
    }

    /**
     * 订单摘要楼层
     */
    public PartViewMarker getFloorView(){
        // The summary floor is created on demand, and initFloorViews reuses this same instance, so
        // binds and listeners always reach one summary view.
        if (floorView == null) {
            floorView = new OrderSummaryView(this);
        }
        return floorView;
    }

    public void initFloorViews(){
        if (headerFloorView == null) {
            headerFloorView = new NoticeFloorView(this);
        }
        // Binding runs on every call, even when the floor view already existed.
        headerFloorView.bindView(findViewById(R.id.nb));
        if (floorView == null) {
            floorView = new OrderSummaryView(this);
        }
        floorView.bindView(findViewById(R.id.tc));
    }

    /**
     * 更新订单摘要楼层
     */
    public void updateFloorView(NewCurrentOrder order){
        // This is skipped when neither initFloorViews nor getFloorView has run yet, so an order
        // pushed that early is dropped.
        if (floorView != null) {
            floorView.bindOrder(order);
        }
    }

    /**
     * 更新通知楼层
     */
    public void updateHeaderFloor(NewCurrentOrder order){
        if (headerFloorView != null) {
            headerFloorView.bindData(order);
        }
    }

    /**
     * This registers with the bus for this busKey, so events posted under that key reach onEvent.
     * Each listener is set only when its view exists.
     */
    public void attachListener(ResultCallback listener) {
        SyncEventBus.getInstances(busKey).register(this);
        // A listener attached before initFloorViews reaches neither floor, because both null
        // checks fail.
        if (headerFloorView != null) {
            headerFloorView.listener = listener;
        }
        if (floorView != null) {
            floorView.listener = listener;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the summary floor's listener is cleared here; the header floor keeps its listener.
        SyncEventBus.destroy(busKey);
        if (floorView != null) {
            floorView.listener = null;
        }
    }

    @Override
    public void onEvent(String type, Object bundleData){
        Bundle bundle = null;
        // Payloads that are not a Bundle get wrapped: a Serializable is stored under the key
        // "data", and anything else yields an empty Bundle.
        if (bundleData != null && (bundleData instanceof Bundle)) {
            bundle = (Bundle) bundleData;
        } else {
            bundle = new Bundle();
            if (bundleData instanceof Serializable) {
                bundle.putSerializable("data",(Serializable) bundleData);
            }
        }
        // Prefixes are checked in order, and a type matching none of the four is ignored. For
        // example, "modify_address" goes to onBundleChanged with the wrapped bundle.
        if (type.startsWith("action_")) {
            ((NewFillOrderActivity) this).onBundle(type, bundle);
        } else if (type.startsWith("option_")) {
            // option_ events receive the raw payload rather than the wrapped bundle, and null when
            // the payload is not Serializable.
            Serializable serializable = (bundleData != null && bundleData instanceof  Serializable)?(Serializable)bundleData:null;
            ((NewFillOrderActivity) this).onSerializable(type, serializable);
        } else if (type.startsWith("modify_")) {
            ((NewFillOrderActivity) this).onBundleChanged(type, bundle);
        } else if (type.startsWith("fillOrderDialog_")) {
            ((FillOrderCallbacksImpl) ((NewFillOrderActivity) this).flowController).handleDialog(type, bundle);
        }
    }

    @Override
    public String getActionName() {
        return "NewFillOrderActiviy";
    }

    @Override
    public Object getData(String key) {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
