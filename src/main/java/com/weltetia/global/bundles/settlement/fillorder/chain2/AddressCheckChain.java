/*
 * Validates the order's delivery address before later steps run: name, mobile, detail address,
 * province id and city id must all be present. If all of them are missing, it shows the address
 * problem dialog with type 0. If only some are missing, it shows the dialog with type 1. In both
 * cases the chain stops, and only a complete address reaches the next step.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import android.text.TextUtils;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderAddress;
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.global.bundles.settlement.fillorder.chain.DefaultChain;
import com.weltetia.global.bundles.settlement.fillorder.dialog.FillOrderDialogs;
import com.weltetia.sdk.log.Log;

/**
 * AddressCheckChain 是一个具体的 Chain 实现类，负责地址检查。如果地址不完整，则弹窗提示用户地址有问题，否则传递给下一个环节。
 * 继承自 DefaultChain。
 */

public class AddressCheckChain extends DefaultChain {
    public AddressCheckChain(Chain nextChain){
        super(nextChain);
    }

    @Override
    public void handle(ChainContext context, ChainResult result) {
        Log.d("AddressCheckChain", "AddressCheckChain handle");
        NewCurrentOrder order = context.order;
        // With no order in the context, nothing is shown and the next chain is not called.
        if(order != null){
            NewCurrentOrderAddress address = order.getNewCurrentOrderAddress();
            // The all-missing test has to come first, because an empty address also passes the
            // any-missing test below and would otherwise get type 1. A province or city id of 0
            // counts as missing.
            if(TextUtils.isEmpty(address.getName()) && TextUtils.isEmpty(address.getNormalMobile())
                    && TextUtils.isEmpty(address.getWhere()) && address.getIdProvince() == 0 && address.getIdCity() == 0){
                FillOrderDialogs.showAddressProblemDialog(context.activity, context.requestCode, 0);
            } else if(TextUtils.isEmpty(address.getName()) || TextUtils.isEmpty(address.getNormalMobile()) ||
                TextUtils.isEmpty(address.getWhere()) || address.getIdProvince() == 0 || address.getIdCity() == 0){
                FillOrderDialogs.showAddressProblemDialog(context.activity, context.requestCode, 1);
            } else {
                super.handle(context, result);
            }
        }
    }
}
