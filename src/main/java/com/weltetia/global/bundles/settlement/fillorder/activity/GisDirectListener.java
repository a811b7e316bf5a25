/*
 * Forwards a successful API result to the default EventBus as a GisDirectModel, where subscribers
 * for that type receive it. Failures are ignored, and the constructor does not keep the activity
 * it is given.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.settlement.fillorder.model.GisDirectModel;
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * Direct listener for gis
 */
class GisDirectListener implements ApiCallback {

    GisDirectListener(NewFillOrderActivity activity) {
    }

    @Override
    public void onSuccess(Object data) {
        GisDirectModel model = (GisDirectModel) data;
        EventBus.getDefault().post(model);
    }

    @Override
    public void onFailure(@Nullable JDJSONObject response) {

    }
}
