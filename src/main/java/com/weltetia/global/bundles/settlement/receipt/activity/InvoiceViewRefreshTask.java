/*
 * Runnable that copies the current order's invoice into the invoice screen. It checks the type
 * button, fills the company name, email, address and postcode blocks, and sets the branch fields
 * and canReduceTax. It then shows or hides the type-4 tip and the SKU-spec note. The order and its
 * invoice must be non-null, and every block and view it touches must already exist.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.NewCurrentOrderInvoice;
import com.weltetia.common.entity.settlement.global.TipMsgInfo;
import com.weltetia.global.bundles.settlement.feature.R;

/**
 * 发票视图刷新任务类 - 负责将订单的发票信息数据绑定到界面
 */
class InvoiceViewRefreshTask implements Runnable {
    final InvoiceActivity activity;

    InvoiceViewRefreshTask(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 1. 获取订单当前的发票信息（数据源）
        final NewCurrentOrderInvoice invoiceInfo = activity.currentOrder.getNewCurrentOrderInvoice();

        // 2. 根据是否可减税，选择对应的发票类型按钮
        int checkedButtonId = invoiceInfo.isCanReduceTax ? R.id.is : R.id.ih;
        // RadioGroup.check calls the group's OnCheckedChangeListener when one is set, so block
        // visibility may change here before the fields are filled.
        activity.invoiceTypeGroup.check(checkedButtonId);

        // 3. 数据填充：将发票字段依次填入对应输入模块
        activity.companyNameBlock.setTextOrHint(OrderUtil.decryptIfNeeded(activity.currentOrder.isCBCSwitchOpen(), invoiceInfo.CompanyName), "");
        // Only the company name block is refreshed after setTextOrHint. Each value passes through
        // decryptIfNeeded with the order's CBC switch.
        activity.companyNameBlock.resetLabel();
        // Email, address and postcode are written without resetLabel.
        activity.emailBlock.setTextOrHint(OrderUtil.decryptIfNeeded(activity.currentOrder.isCBCSwitchOpen(), invoiceInfo.email), "");
        activity.addressBlock.setTextOrHint(OrderUtil.decryptIfNeeded(activity.currentOrder.isCBCSwitchOpen(), invoiceInfo.companyAddress), "");
        activity.postCodeBlock.setTextOrHint(OrderUtil.decryptIfNeeded(activity.currentOrder.isCBCSwitchOpen(), invoiceInfo.postCode), "");

        // 4. 根据是否可减税控制相关字段
        if (invoiceInfo.isCanReduceTax) {
            // 初始化单位类型
            activity.officeType = TextUtils.isEmpty(invoiceInfo.officeType) ? activity.officeType : Integer.valueOf(invoiceInfo.officeType);
            // 初始化单位类型相关字段
            activity.initBranchField(invoiceInfo);
            // 填充发票代码
            activity.invoiceCodeBlock.setTextOrHint(invoiceInfo.invoiceCode, "");
            // Before this, officeType is kept when the invoice's value is empty and parsed with
            // Integer.valueOf otherwise. A non-numeric value throws out of run.
            activity.canReduceTax = true;
        } else {
            // Only the reduce-tax branch touches officeType, the branch fields and the invoice
            // code.
            activity.canReduceTax = false;
        }

        // 5. 获取并展示类型为 4 的提示文本
        TipMsgInfo fixedTipInfo = OrderUtil.findTipMsg(activity.currentOrder.tipMsgList, 4);
        // The tip shows only when a type-4 entry exists, has non-empty text and isShow is true.
        if (fixedTipInfo != null && !TextUtils.isEmpty(fixedTipInfo.getMsg()) && fixedTipInfo.isShow()) {
            // 显示提示文本
            activity.tipView.setVisibility(View.VISIBLE);
            activity.footerText.setText(fixedTipInfo.getMsg());
        } else {
            // 无提示文本时隐藏组件
            activity.tipView.setVisibility(View.GONE);
        }

        // 6. 展示商品规格相关的发票提示
        if (activity.currentOrder.skuSpecInfo != null && activity.currentOrder.skuSpecInfo.hasGlobalOrXndzq()) {
            // 有专属发票提示时显示
            if (!TextUtils.isEmpty(activity.currentOrder.skuSpecInfo.specInvoiceTip)) {
                // The note needs a skuSpecInfo with hasGlobalOrXndzq true and a non-empty
                // specInvoiceTip; every other case hides it.
                activity.noteLayout.setVisibility(View.VISIBLE);
                activity.noteText.setText(activity.currentOrder.skuSpecInfo.specInvoiceTip);
            } else {
                activity.noteLayout.setVisibility(View.GONE);
            }
        } else {
            // 其他情况：隐藏提示区域
            activity.noteLayout.setVisibility(View.GONE);
        }
    }
}
