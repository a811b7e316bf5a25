/*
 * Shows one tip in a bar at the top of the order form, chosen from the order's tip list by a fixed
 * priority: an address tip (type 1), then an invoice tip (type 2), then a type 3 tip. bindView
 * must run before bindData, because bindData writes to the root, text and arrow views that
 * bindView stores. The tip picked by the last bindData stays in tipInfo, and a tap on the bar
 * hands it to performTipJump through TopNoticeClickListener.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderInvoice;
import com.weltetia.common.entity.settlement.global.TipMsgInfo;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.partview.BaseCallbackHolder;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

/**
 * 顶部提示条
 */
public class NoticeFloorView extends BaseCallbackHolder {
    private View rootView;
    private Context context2;
    private TextView messageText;
    private ImageView arrowIcon;
    private TipMsgInfo tipInfo;

    public NoticeFloorView(Context context) {
        super(context);
        this.context2 = context;
    }

    /**
     * Does nothing while no tip is held, as before the first bindData or after one that hid the
     * bar. Jump type 1 acts only when the message type is 2, sending action_19 with an empty
     * Bundle to the listener. Jump type 2 opens the URL in a web page and is skipped when the URL
     * is empty.
     */
    static void performTipJump(NoticeFloorView floor) {
        if (floor.tipInfo != null) {
            if (floor.tipInfo.getJumpType() == 1 && floor.tipInfo.getMsgType() == 2) {
                floor.getListener().onBundle("action_19", new Bundle());
            } else if (floor.tipInfo.getJumpType() == 2) {
                if(!TextUtils.isEmpty(floor.tipInfo.getUrl()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", floor.tipInfo.getUrl());
                    DeepLinkCommonHelper.startWebActivity(floor.context2, bundle, true);
                }
            }
        }
    }

    //地址提示优先于发票提示
    private TipMsgInfo pickAddressTip(NewCurrentOrder order, ArrayList<TipMsgInfo> list) {
        //增加地址时
        TipMsgInfo addTipMsg = OrderUtil.findTipMsg(list, 1);
        boolean addEnable = addTipMsg.isShow();
        // The address tip is picked only when all four hold: the add-address switch is exactly
        // "1", the current address name is empty, the address list is empty and the tip is marked
        // to show.
        if (TextUtils.equals(order.getAddAddressSwitch(), "1")
                && TextUtils.isEmpty(order.getNewCurrentOrderAddress().getName())
                && order.getAddreList().size() == 0 && addEnable) {

            // The exposure event is logged each time this tip is picked, so every bindData that
            // picks it logs again.
            JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(),
                    "Neworder_TopNoticeExpro", NoticeFloorView.class.getSimpleName(), "1", "SettleAccounts_OrderNew");

            return addTipMsg;
        }
        return null;
    }

    private TipMsgInfo pickInvoiceTip(NewCurrentOrder order, ArrayList<TipMsgInfo> list) {
        //选择发票时
        TipMsgInfo invTipMsg = OrderUtil.findTipMsg(list, 2);
        boolean invEnable = invTipMsg.isShow();
        NewCurrentOrderInvoice inv = order.getNewCurrentOrderInvoice();
        // An invoice with isComplete true blocks the tip; a missing invoice, or one with
        // isComplete false, lets the tip through if it is marked to show.
        boolean fail = inv != null && inv.isComplete;

        if (invEnable && !fail) {
            JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(),
                    "Neworder_TopNoticeExpro", NoticeFloorView.class.getSimpleName(), "2", "SettleAccounts_OrderNew");
            return invTipMsg;
        }
        return null;
    }

    public void bindView(View view) {
        rootView = view;
        messageText = view.findViewById(R.id.fn);
        arrowIcon = view.findViewById(R.id.jh);
        rootView.setOnClickListener(new TopNoticeClickListener(this));
    }


    public void bindData(NewCurrentOrder order) {
        ArrayList<TipMsgInfo> list = order.tipMsgList;
        if (list == null || list.isEmpty()) {
            rootView.setVisibility(View.GONE);
            return;
        }

        TipMsgInfo addressTip = pickAddressTip(order, list);
        // When an address tip was picked, the invoice check and its exposure event are skipped.
        TipMsgInfo invoiceTip = addressTip != null ? null : pickInvoiceTip(order, list);
        if (addressTip != null) {
            tipInfo = addressTip;
        } else if (invoiceTip != null) {
            tipInfo = invoiceTip;
        } else {
            TipMsgInfo promotionTipMsg = OrderUtil.findTipMsg(list, 3);
            tipInfo = promotionTipMsg.isShow() ? promotionTipMsg : null;
        }

        // A tip with an empty message hides the bar the same way as having no tip.
        if (tipInfo == null || TextUtils.isEmpty(tipInfo.getMsg())) {
            rootView.setVisibility(View.GONE);
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        messageText.setText(tipInfo.getMsg());

        // The arrow shows for jump type 1, and for jump type 2 only when a URL is present; any
        // other jump type hides it.
        if (tipInfo.getJumpType() == 1) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else if (tipInfo.getJumpType() == 2 && !TextUtils.isEmpty(tipInfo.getUrl())) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            arrowIcon.setVisibility(View.GONE);
        }
    }


}
