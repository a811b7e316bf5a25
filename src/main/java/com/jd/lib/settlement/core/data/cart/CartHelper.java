package com.jd.lib.settlement.core.data.cart;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Edits of the shopper's cart made from the settlement pages.
 */
public class CartHelper {

    /** Told once the cart has changed. */
    public interface OnCartChangedListener {
        void onChanged();
    }

    /**
     * Takes the items with the given cart ids (comma separated) out of the cart
     * ("removeCartItems"); listener hears of it when the server answers code 0.
     */
    public static void removeCartItems(IMyActivity activity, String cartIds, final OnCartChangedListener listener) {
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("removeCartItems");
        setting.putJsonParam("cartIds", cartIds);
        setting.setEffect(1);
        setting.setNotifyUser(true);
        setting.setUseFastJsonParser(true);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                if (json != null && "0".equals(json.optString("code")) && listener != null) {
                    listener.onChanged();
                }
            }

            @Override
            public void onError(HttpError error) {
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
