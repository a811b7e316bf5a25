/*
 * Base for fill-order page floors built on BaseFloor. Each subclass supplies a layout id through
 * createLayout and implements five setters for submit-stage objects; no navigator or view model
 * class is provided. The post overloads send keyed events on the SyncEventBus instance chosen by
 * the floor data's mManageKey, so floors reach the page without holding a reference to it.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.util.SyncEventBus;
import com.weltetia.sdk.platform.floor.BaseFloor;

public abstract class BaseNewFillOrderFloor extends BaseFloor<NewFillOrderFloorData,NewFillOrderFloorTemplate, BaseViewModel, BaseNavigator> {

    public BaseNewFillOrderFloor(Context context, NewFillOrderFloorData data, String panelId, ViewGroup parent) {
        super(context, data, panelId, parent);
    }
    /**
     * Returns the floor data's JSON object.
     */
    public JDJSONObject getJSONObject() {
        return mFloorData.getData();
    }

    abstract public void setOrderMat(MatBase mat);

    abstract public void setAutoSubmitOrderMat(AutoSubmitOrderMat mat);

    abstract public void setSubmitOrderMat(SubmitOrderMat mat);

    abstract public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat mat);

    abstract public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat mat);

    protected abstract int createLayout();

    /**
     * Copies the subclass layout id into mLayoutId.
     */
    protected void onCreatedView() {
        mLayoutId = createLayout();
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    public Class<BaseViewModel> getViewModelClass() {
        return null;
    }

    /**
     * Uses the fixed tag "NewFillOrderActiviy" with a payload.
     */
    public void post(String key, Object o) {
        SyncEventBus.getInstances(mFloorData.mManageKey).post("NewFillOrderActiviy", key, o);
    }

    /**
     * Same fixed tag, with no payload.
     */
    public void post(String key) {
        SyncEventBus.getInstances(mFloorData.mManageKey).post("NewFillOrderActiviy", key);
    }

    /**
     * Lets the caller choose the tag instead of the default one.
     */
    public void post(String tag, String key, Object o) {
        SyncEventBus.getInstances(mFloorData.mManageKey).post(tag, key, o);
    }
}
