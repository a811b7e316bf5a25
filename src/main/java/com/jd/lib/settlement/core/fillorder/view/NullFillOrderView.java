/*
 * Implements every IFillOrderView and base-UI call as a no-op, so a presenter can keep calling its
 * view while no page is attached and the answers are simply dropped. isRetain answers false, and
 * nothing else returns a value or keeps state.
 */
package com.jd.lib.settlement.core.fillorder.view;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the page while none is attached: answers that arrive then are dropped.
 */
public class NullFillOrderView implements IFillOrderView {

    /**
     * Order answers arrive here with their code and success flag and leave no trace.
     */
    @Override
    public void onOrderLoaded(NewCurrentOrder order, int code, boolean success) {
    }

    @Override
    public void postOrderUpdate(NewCurrentOrder order) {
    }

    @Override
    public void showStatusToast(boolean success) {
    }

    @Override
    public void onResultCode(int floorId, int state) {
    }

    @Override
    public void onAddressUpdated(UserAddress address) {
    }

    @Override
    public void onAllAddressesLoaded(AllAddressByPin allAddressByPin, List<AddressGlobal> addressList) {
    }

    @Override
    public void openAddressEditPage(UserAddress address, boolean isInternational) {
    }

    @Override
    public void onCountryCodesLoaded(ArrayList<CountryCodeInfo> countryCodes) {
    }

    @Override
    public void onGiftCheckFailed() {
    }

    @Override
    public void onPaymentCacheRefresh() {
    }

    @Override
    public void showLoadFailure() {
    }

    @Override
    public void finishIfNotFinishing() {
    }

    /**
     * The action is dropped rather than run, so work a presenter posts through the view is lost
     * while this stands in.
     */
    @Override
    public void runOnUiThread(Runnable action) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * The only method with a result; false is returned for every call.
     */
    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showToast(String message) {
    }
}
