// Stand-in for the maker's cashier leave-dialog listener (not served): hears which button was tapped.
package com.weltetia.common.utils.pay;

public interface DialogListenerX {
    void doCancel();

    void doConfirm(CashDeskConfig cashDeskConfig);

    void doChangePayX(String url);

    void doCancelPayX(CashDeskConfig cashDeskConfig);
}
