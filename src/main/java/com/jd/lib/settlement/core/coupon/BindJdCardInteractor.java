/*
 * Binds a card by its password. bindJdCard queues a bindJDCard request on the activity's
 * asynchronous pool. When the response arrives, the listener copies the server's bindJDCardInfo
 * object into a GiftCartInfo and posts it in a Bundle under giftCartInfo as a bindJdCardEnd
 * InvoiceEvent. A transport error posts bindJdCardError instead. cancleIO and clearState are
 * empty, so this class gives no way to withdraw a queued request.
 */
package com.jd.lib.settlement.core.coupon;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.event.InvoiceEvent;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.Locale;

public class BindJdCardInteractor extends BaseInteractor {
    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int i) {

    }

    /**
     * 绑定京东卡
     * @param cardPsd 卡密码
     */
    public void bindJdCard(final BaseActivity activity, final String cardPsd){
        // cardPsd must be non-null. It is upper-cased with a locale-independent rule before
        // sending, so input case does not matter.
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("bindJDCard");
        setting.putJsonParam("key", cardPsd.toUpperCase(Locale.ROOT));
        setting.setEffect(1);
        setting.setUseFastJsonParser(true);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // The result object and event are created before parsing, so an End event with a
                // GiftCartInfo is posted even when reading the response throws; fields that were
                // not reached keep whatever values a new GiftCartInfo holds.
                GiftCartInfo cart = new GiftCartInfo();
                BaseEvent event = new InvoiceEvent("bindJdCardEnd");
                try {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    JDJSONObject bindJDCardInfo = jsonObject.optJSONObject("bindJDCardInfo");
                    // A missing bindJDCardInfo object marks the bind as failed outright; when it
                    // is present, success comes only from its flag field, not from the presence of
                    // an id or key.
                    if (bindJDCardInfo != null) {
                        cart.message = bindJDCardInfo.optString("message");
                        cart.Id = bindJDCardInfo.optString("id");
                        cart.Key = bindJDCardInfo.optString("key");
                        cart.isSuccess = bindJDCardInfo.optBoolean("flag");
                    }else {
                        cart.isSuccess = false;
                    }
                } catch (Exception e) {
                    // The exception is only printed in debug builds and is otherwise swallowed, so
                    // callers cannot tell a parse failure from a server-reported failure.
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("giftCartInfo", cart);
                event.setBundle(bundle);
                BindJdCardInteractor.this.postEvent(event);
            }

            @Override
            public void onError(HttpError httpError) {
                BindJdCardInteractor.this.postEvent(new InvoiceEvent("bindJdCardError"));
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        // Nothing is sent until the setting, with its listener attached, is added to the
        // activity's pool; the callbacks fire later, after this method has returned.
        activity.getHttpGroupaAsynPool().add(setting);
    }

}
