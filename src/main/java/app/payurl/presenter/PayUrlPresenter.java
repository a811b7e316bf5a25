/*
 * Exposes the payment URL request to the UI by passing it to its own PayUrlInteractor, which makes
 * the network call and reports through the PayUrlCallback interface declared here. Its lifecycle
 * and event hooks are empty, and createNullObject returns null.
 */
package app.payurl.presenter;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import app.payurl.interactor.PayUrlInteractor;

import org.json.JSONObject;

public class PayUrlPresenter extends BasePresenter {
    private PayUrlInteractor interactor = new PayUrlInteractor();
    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    /**
     * Both methods receive a Bundle: onSuccess gets url and, after a successful payment method,
     * paymentMethodPayInfo; onError gets error.
     */
    public interface PayUrlCallback {
        void onSuccess(Bundle bundle);

        void onError(Bundle bundle);
    }

    public void requestPayUrl(IMyActivity activity, JSONObject jsonObject, PayUrlCallback callback) {
        interactor.requestPayUrl(activity,jsonObject,callback);
    }
}
