/*
 * Handles taps on the top notice bar by logging a click event, then letting NoticeFloorView act on
 * the tip chosen by its latest bindData.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.view.View;

import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;

class TopNoticeClickListener implements View.OnClickListener {
    final NoticeFloorView notice;
    TopNoticeClickListener(NoticeFloorView notice) {
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        // The event is sent on every tap, even when the held tip leads nowhere.
        FillOrderHelper.sendCommonClickEvent("Neworder_TopNoticeClick", "", "", "SettleAccounts_OrderNew");
        NoticeFloorView.performTipJump(this.notice);
    }
}
