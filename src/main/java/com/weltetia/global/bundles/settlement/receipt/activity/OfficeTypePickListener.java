/*
 * Confirm-button listener for the office-type dialog. It writes the chosen name into
 * officeTypeText and maps it back to an id through officeTypeInfos. It then resets the dialog's
 * default selection from that id and rebuilds the branch fields. Any exception is only logged, and
 * the dialog is always dismissed when it is non-null.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.entity.OfficeTypeInfo;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;

import app.text.TextHelper;
import app.settlement.text.OrderTextFormatter;

/**
 * 单位类型选择监听器 - 当用户点击"确认"按钮时触发
 * 作用：获取用户选择的单位类型，更新界面显示，并重新初始化相关UI组件
 *
 */
class OfficeTypePickListener implements View.OnClickListener {
    // 持有InvoiceActivity引用，可访问Activity的UI组件和数据
    final InvoiceActivity activity;
    // 选择对话框，用于获取用户选择的结果
    final JDCheckDialog dialog;

    /**
     * 构造方法：初始化监听器参数
     * @param activity InvoiceActivity实例，用于访问UI组件和数据
     * @param dialog   JDCheckDialog实例，用于获取用户选择结果
     */
    OfficeTypePickListener(InvoiceActivity activity, JDCheckDialog dialog) {
        // The dialog must be the one whose result is read.
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 仅当dialog不为null时执行
        if (dialog != null) {
            // Exceptions from any of the three steps are logged and skipped; later steps in the
            // try do not run.
            try {
                // 获取对话框中用户选择的结果（单位类型的显示文本）
                Object selectedOfficeTypeId = dialog.getSingleResult();

                // 仅当获取到有效结果时更新界面和数据
                if (selectedOfficeTypeId != null) {
                    // 第一步：更新界面显示，并根据名称计算单位类型ID
                    activity.officeTypeText.setText(selectedOfficeTypeId.toString());
                    // The id comes from the displayed name, so two entries with the same name
                    // always resolve to the first.
                    activity.officeType = calculateOfficeTypeId(selectedOfficeTypeId.toString(), activity.officeTypeInfos);

                    // 第二步：根据officeType刷新对话框默认选中项
                    dialog.setDefaultSelectItem(OrderTextFormatter.mapOfficeTypeNames(activity.officeTypeInfos, activity.officeType));
                    // 第三步：重新初始化单位类型相关字段
                    activity.initBranchField(null);
                }
            } catch (Exception e) {
                // 捕获异常（此处仅记录日志，不中断流程）
                if (Log.I) {
                    // Logged only when Log.I is on.
                    Log.i("InvoiceActivity", TextHelper.startBuilder("Exception-->").append(e.getMessage()).toString());
                }
            }
            // 无论是否成功获取结果，都关闭对话框
            dialog.dismiss();
        }
    }

    /**
     * 根据名称查找对应的officeTypeId
     * @param name 要匹配的名称
     * @param officeTypeInfos 单位类型信息列表
     * @return 匹配到的officeTypeId，未匹配到时返回1
     */
    private int calculateOfficeTypeId(String name, ArrayList<OfficeTypeInfo> officeTypeInfos) {
        // Falls back to 1 for a null or empty list or an empty name.
        if (officeTypeInfos == null || officeTypeInfos.size() == 0 || TextUtils.isEmpty(name)) {
            return 1;
        }
        for (OfficeTypeInfo officeTypeInfo : officeTypeInfos) {
            // Exact, case-sensitive match; the first hit wins. With entries (2, "A") and (5, "B"),
            // the name "B" gives 5 and "C" gives the fallback 1.
            if (name.equals(officeTypeInfo.officeTypeName)) {
                return officeTypeInfo.id;
            }
        }
        return 1;
    }
}
