/*
 * Requests a payment URL over the network under function id getPayUrl, sending the caller's JSON
 * and queuing the request on the activity's async HTTP pool. The response becomes a Bundle for
 * PayUrlCallback. Its url holds payUrl, or paymentMethodUrl when the paymentMethodPayInfo object
 * reports resultFlag true. A click event records the payment method's success or failure. Network
 * errors reach onError as a Bundle instead.
 */
package app.payurl.interactor;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import app.payurl.presenter.PayUrlPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUrlInteractor extends BaseInteractor {

    @Override
    public void clearState(int count) {

    }

    @Override
    public void cancleIO() {

    }

    /**
     * Returns at once; the callback runs later from the HTTP listener, and with a null callback
     * the response is read but nothing is reported.
     */
    public void requestPayUrl(IMyActivity activity, JSONObject jsonObject, final PayUrlPresenter.PayUrlCallback callback) {
        OrderQueueHttpSetting httpSetting = new OrderQueueHttpSetting();
        httpSetting.setFunctionId("getPayUrl");
        httpSetting.setJsonParams(jsonObject);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy fastJsonObject = httpResponse.getJSONObject();
                // Read before the callback check and kept as the default url whenever
                // paymentMethodPayInfo is absent or reports failure.
                String payUrl = fastJsonObject.optString("payUrl");
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",payUrl);
                    JSONObject clickAttribute = new JSONObject();
                    JSONObject paymentMethodPayInfo =  fastJsonObject.optJSONObject("paymentMethodPayInfo");
                    if (paymentMethodPayInfo!=null){
                        // With resultFlag true, the url is replaced by paymentMethodUrl and the
                        // whole info object is passed on as a JSON string under
                        // paymentMethodPayInfo.
                        if (paymentMethodPayInfo.optBoolean("resultFlag")) {
                            bundle.putString("url",paymentMethodPayInfo.optString("paymentMethodUrl"));
                            bundle.putString("paymentMethodPayInfo",paymentMethodPayInfo.toString());
                            // 发送埋点
                            try {
                                clickAttribute.put("selected_payment", paymentMethodPayInfo.optString("paymentMethod1"));
                                clickAttribute.put("status", "success");
                                // The tracking event carries the selected method from
                                // paymentMethod1 and a success status.
                                FillOrderHelper.sendCommonClickEvent("Neworder_SubmitGetPayUrl", clickAttribute.toString(), "", "SettleAccounts_OrderNew");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                clickAttribute.put("selected_payment", paymentMethodPayInfo.optString("paymentMethod1"));
                                clickAttribute.put("status", "fail");
                                // The failure event also carries the response's resultCode as
                                // Error_code; the bundle still holds the default payUrl.
                                clickAttribute.put("Error_code", paymentMethodPayInfo.optString("resultCode"));
                                FillOrderHelper.sendCommonClickEvent("Neworder_SubmitGetPayUrl", clickAttribute.toString(), "", "SettleAccounts_OrderNew");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // onSuccess runs whenever the response arrives, even if the payment method
                    // failed, so callers see such failures only through the bundle's contents.
                    callback.onSuccess(bundle);
                }

            }

            @Override
            public void onError(HttpError httpError) {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    // Only the error's toString text is passed on, under the "error" key.
                    bundle.putString("error",httpError.toString());
                    callback.onError(bundle);
                }
            }
        });
        // Adding the setting to the pool sends the request; the listener must be attached before
        // this point.
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }
}
