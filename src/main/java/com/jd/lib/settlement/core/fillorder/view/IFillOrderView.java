package com.jd.lib.settlement.core.fillorder.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The fill-order page as its presenter sees it.
 */
public interface IFillOrderView extends IBaseUI {

    /** An order answer: code 1 loaded, 6 saved; success tells whether an answer was read. */
    void onOrderLoaded(NewCurrentOrder order, int code, boolean success);

    /** A reloaded order (code 5). */
    void postOrderUpdate(NewCurrentOrder order);

    void showStatusToast(boolean success);

    /** State of a request for one modify type (floor): 1 started, 2 done, 3 failed. */
    void onResultCode(int floorId, int state);

    void onAddressUpdated(UserAddress address);

    void onAllAddressesLoaded(AllAddressByPin allAddressByPin, List<AddressGlobal> addressList);

    void openAddressEditPage(UserAddress address, boolean isInternational);

    void onCountryCodesLoaded(ArrayList<CountryCodeInfo> countryCodes);

    void onGiftCheckFailed();

    void onPaymentCacheRefresh();

    void showLoadFailure();

    void finishIfNotFinishing();

    void runOnUiThread(Runnable action);
}
