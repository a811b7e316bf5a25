/*
 * Builds a confirmation dialog that shows a live hours, minutes and seconds countdown. The
 * constructor sets up a CountdownDrawable, places it in an inflated view, creates the dialog
 * through JDDialogFactory and starts a JDMiaoShaUtil countdown. Ticks reach the drawable through
 * CountdownCallback. Dismissing the dialog cancels the countdown. The right button records an
 * event, dismisses the dialog and finishes the hosting activity, while the left button dismisses
 * and records a different event. show displays the dialog and records a popup event.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.settlement.core.ui.CountdownDrawable;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import app.text.TextHelper;

public class SaleCountdownDialog {

    private Context context;

    private JDDialog dialog;
    /**
     * 秒杀倒计时封装类
     */
    private JDMiaoShaUtil countdownUtil;

    /**
     * afterTime is multiplied by 1000 before it goes to the countdown, so 90 becomes 90000.
     */
    public SaleCountdownDialog(final Context context, String title, long afterTime) {
        this.context = context;
        int itemSpace = DPIUtil.dip2px(23);
        int boxHeight = DPIUtil.dip2px(16);
        CountdownDrawable countdownDrawable = new CountdownDrawable(true);
        countdownDrawable.setSeparatorColor(0xFFF23030);
        countdownDrawable.setStrokeColor(0xFFCCCCCC);
        countdownDrawable.setItemSpacing(itemSpace);
        countdownDrawable.setBoxHeight(boxHeight);
        countdownDrawable.setTextColor(0xFFF23030);
        countdownDrawable.setTextSize(DPIUtil.dip2px(15));
        // All three fields start at "00" so the drawable shows a value before the first tick
        // arrives.
        countdownDrawable.setHourText("00");
        countdownDrawable.setMinuteText("00");
        countdownDrawable.setSecondText("00");

        View dv = View.inflate(context, R.layout.a9, null);
        SimpleDraweeView dvCountdownDrawee = dv.findViewById(R.id.ei);
        dvCountdownDrawee.setImageDrawable(countdownDrawable);

        // A null or empty title falls back to the R.string.e5 text.
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle9(context, null,
                TextUtils.isEmpty(title) ? context.getResources().getString(R.string.e5) : title,
                dv, context.getResources().getString(R.string.ec), context.getResources().getString(R.string.a0));

        // The content layout's params are cast to LinearLayout.LayoutParams. If the cast fails,
        // only the top margin is skipped and the layout is still centered.
        try {
            ((LinearLayout.LayoutParams) dialog.contentLayout.getLayoutParams()).topMargin = DPIUtil.dip2px(14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.contentLayout.setGravity(Gravity.CENTER);

        long endTime = afterTime * 1000;
        CountdownCallback countdownCallback = new CountdownCallback(this, countdownDrawable);
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        } else {
            countdownUtil = new JDMiaoShaUtil();
        }
        // The countdown starts here in the constructor, so it is already running before show is
        // called.
        countdownUtil.setCountdown(-1, endTime, countdownCallback);

        // Every way of closing the dialog, including both buttons, cancels the countdown so it
        // stops updating the drawable.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                if (countdownUtil != null) {
                    countdownUtil.countdownCancel();
                }
            }
        });

        // Finishing requires the context to be an Activity. Any other context throws a
        // ClassCastException, which is caught after the dialog has already been dismissed.
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                JDMtaUtils.onClickWithPageId(context, "Neworder_SaleCountdownBackYes", TextHelper.startBuilder("").append(context.getClass().getSimpleName()).toString(), "SettleAccounts_OrderNew");
                try {
                    dialog.dismiss();
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JDMtaUtils.onClickWithPageId(context, "Neworder_SaleCountdownBackNo", TextHelper.startBuilder("").append(context.getClass().getSimpleName()).toString(), "SettleAccounts_OrderNew");
            }
        });
    }

    /**
     * Does nothing when the dialog is null; the popup event is recorded each time the dialog is
     * shown.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            JDMtaUtils.onClickWithPageId(context, "Neworder_SaleCountdownPopup", TextHelper.startBuilder("").append(context.getClass().getSimpleName()).toString(), "SettleAccounts_OrderNew");
        }
    }
}
