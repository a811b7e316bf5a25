/*
 * Callbacks the invoice presenter uses to show receipt results, rule lists and rule-check
 * outcomes.
 */
package com.jd.lib.settlement.core.invoice.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.InvoiceInfoNew;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.List;

public interface InvoiceView extends IBaseUI {
    void showReceipt(InvoiceInfoNew invoiceInfo);
    void showReceiptError();

    void showRuleData(List<ListDialogEntity> ruleData);
    /**
     * Receives title and content pairs built from the code-rule JSON.
     */
    void showCodeRules(List<ListDialogEntity> ruleData);

    void showRuleCheck(boolean flag,String message);
}
