/*
 * Script bridge for a wallet app: it reports whether the app is installed as "1" or "0", and
 * forwards non-empty transaction data unchanged to CashierDeskActivity.jumpToDolfinWallet.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.weltetia.common.utils.DolphinUtils;

public final class DolfinWalletPayHelper {

    private CashierDeskActivity webActivity;

    public DolfinWalletPayHelper(CashierDeskActivity webActivity) {
        this.webActivity = webActivity;
    }

    @JavascriptInterface
    public String isInstallDolphinWallet() {
        return DolphinUtils.isDolphinInstalled() ? "1" : "0";
    }

    @JavascriptInterface
    public void sendTransactionInfoToNative(String parameter) {
        // Null or empty payloads are dropped without any signal back to the page.
        if (TextUtils.isEmpty(parameter)) {
            return;
        }
        webActivity.jumpToDolfinWallet(parameter);
    }
}
