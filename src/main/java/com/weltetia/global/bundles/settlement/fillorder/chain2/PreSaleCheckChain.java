/*
 * Validates the presale notification phone and checks the presale switch before passing the order
 * on. The phone comes from the floor field presale.Phone, or from OrderTextFormatter when that
 * field is empty. For presale orders, a length rule chosen by isForeignOverSea is applied, and a
 * failure stops the chain with a toast. If presale.Switch in the floor data is false, a dialog is
 * shown whose action re-runs this whole handle. Otherwise the phone and current country code are
 * saved on the order and the base handling continues.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.FillOrderCallbacks;
import com.weltetia.global.bundles.settlement.fillorder.activity.FillOrderCallbacksImpl;
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.global.bundles.settlement.fillorder.chain.DefaultChain;
import com.weltetia.jdsdk.utils.JdStringUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;
import app.settlement.text.OrderTextFormatter;
import app.settlement.text.TextInputUtils;

/**
 * 预售通知手机号检查
 */
public class PreSaleCheckChain extends DefaultChain {
    public PreSaleCheckChain(Chain next) {
        super(next);
    }

    @Override
    public void handle(ChainContext context, ChainResult result) {
        Log.d("PreSaleCheckChain", "PreSaleCheckChain handle");

        NewCurrentOrder order = context.order;
        JDJSONObject floorData = context.activity.getFloorData();
        String thePhoneStr = floorData.optString("presale.Phone");
        boolean isForeignOverSea = floorData.optBoolean("isForeignOverSea");
        String phoneareacode = floorData.optString("currentCountryCode");
        if (TextUtils.isEmpty(thePhoneStr)) {
            thePhoneStr = OrderTextFormatter.getDisplayPhone(order, isForeignOverSea);
        }
        boolean isReturn = false;
        if (order != null && order.getIsPresale() && thePhoneStr != null) {
            String checkPhoneStr;
            // When a non-empty phone fails checkPhone, the length check uses the order's notify
            // mobile instead, falling back to the decrypted normal mobile when no notify mobile is
            // set; in every other case the phone itself is checked.
            if (!TextUtils.isEmpty(thePhoneStr) && !JdStringUtils.checkPhone(thePhoneStr)) {
                if (TextUtils.isEmpty(order.getNotifyMobile())) {
                    checkPhoneStr = OrderUtil.decryptIfNeeded(order.isCBCSwitchOpen(), order.getNormalMobile());
                } else {
                    checkPhoneStr = order.getNotifyMobile();
                }
            } else {
                checkPhoneStr = thePhoneStr;
            }

            int invalidPhone = TextInputUtils.NONE;

            // Overseas numbers must be 7 to 12 characters long, others exactly 9 or 10. For
            // example, an 8-character number passes when isForeignOverSea is true but fails
            // otherwise, and an 11-character number fails only in the local case.
            if (isForeignOverSea ? checkPhoneStr.length() < 7 || checkPhoneStr.length() > 12 : checkPhoneStr.length() != 10 && checkPhoneStr.length() != 9) {
                ToastUtils.shortToast(R.string.g2);
                isReturn = true;
            }
        }
        if (isReturn) {
            return;
        }

        // The dialog action calls handle again rather than continuing, so the order reaches the
        // base handling only once presale.Switch reads true, and the phone check is repeated on
        // each pass.
        if (order.getIsPresale() && !context.activity.getFloorData().optBoolean("presale.Switch")) {
            ((FillOrderCallbacksImpl) context.progressDialog).showPresaleSwitchDialog(context.activity, new FillOrderCallbacks.EmptyCallback() {
                @Override
                public void performAction() {
                    PreSaleCheckChain.this.handle(context, result);
                }
            });
        } else {
            // The phone string that was read or formatted is saved here, not checkPhoneStr, even
            // when the length check used the notify or normal mobile.
            order.setNotifyMobile(thePhoneStr);
            order.setNotifyCountryCode(phoneareacode);
            super.handle(context, result);
        }
    }
}
