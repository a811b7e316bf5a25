package com.weltetia.global.bundles.settlement.fillorder.contract;

import com.jd.lib.settlement.core.fillorder.view.IFillOrderView;

/**
 * The fill-order page: what its presenter drives (IFillOrderView) and what the page itself
 * answers.
 */
public interface FillOrderView extends IFillOrderView {

    void onRefreshFinished();

    /** The user closed the notice dialog. */
    void onNoticeCancel();
}
