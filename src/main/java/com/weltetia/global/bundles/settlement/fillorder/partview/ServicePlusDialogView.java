/*
 * Dialog content that lets the user choose add-on service SKUs. bindOptionals converts settlement
 * optionals into a ServicePlusCategory tree, hands it to the embedded ServicePlusView and
 * refreshes the selected count on each selection change. The confirm button sends a click event
 * carrying the selection as an id_flag string, then passes the same category list to the
 * ConfirmListener. The count, the SKU string and the confirmed list all read isSelected from the
 * product objects built in bindOptionals. Before it runs, categories is null, so the string is
 * empty.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.common.entity.settlement.global.SettlementServicePlusItemInfo;
import com.weltetia.common.entity.settlement.global.SettlementServicePlusOptional;
import com.weltetia.common.entity.settlement.global.SettlementServicePlusSkuDetail;
import com.weltetia.common.serviceplus.entity.ServicePlusCategory;
import com.weltetia.common.serviceplus.entity.ServicePlusInfo;
import com.weltetia.common.serviceplus.entity.ServicePlusItem;
import com.weltetia.common.serviceplus.entity.ServicePlusProduct;
import com.weltetia.common.serviceplus.view.ServicePlusView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;

import java.util.ArrayList;
import java.util.List;

public class ServicePlusDialogView extends FrameLayout {
    private TextView confirmButton;
    private TextView countView;
    private ServicePlusView servicePlusView;

    /**
     * Built by bindOptionals and null when no optionals were given; the same list goes to
     * servicePlusView and the confirm listener.
     */
    private List<ServicePlusCategory> categories;

    private ConfirmListener confirmListener;

    public ServicePlusDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, then added to this frame as its only child.
        View rootView = ImageUtil.inflate(getContext(), R.layout.at, null);
        servicePlusView = rootView.findViewById(R.id.zs);
        confirmButton = rootView.findViewById(R.id.yo);
        countView = rootView.findViewById(R.id.yp);
        addView(rootView);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Static and given the view explicitly. It walks the category, bound-info and product lists,
     * skipping any level that is null or empty.
     */
    static String buildSelectedSkuString(ServicePlusDialogView servicePlusView) {
        StringBuilder servicePlusSkuString = new StringBuilder();
        if (servicePlusView.categories != null && servicePlusView.categories.size() > 0) {
            for (ServicePlusCategory category : servicePlusView.categories) {
                if (category.fuWuItem != null && category.fuWuItem.bindSkuInfoList != null && category.fuWuItem.bindSkuInfoList.size() > 0) {
                    for (ServicePlusInfo servicePlusInfo : category.fuWuItem.bindSkuInfoList) {
                        if (servicePlusInfo.serviceSkuDetailList != null && servicePlusInfo.serviceSkuDetailList.size() > 0) {
                            for (ServicePlusProduct product : servicePlusInfo.serviceSkuDetailList) {
                                // Each product appends ",id_flag", with flag 1 when selected and 0
                                // otherwise; the leading comma is removed below.
                                servicePlusSkuString.append(",");
                                servicePlusSkuString.append(product.bindSkuId);
                                servicePlusSkuString.append("_");
                                servicePlusSkuString.append(product.isSelected ? "1" : "0");
                            }
                        }
                    }
                }
            }
        }
        String result = servicePlusSkuString.toString();
        // Example: product 11 selected and product 12 not give ",11_1,12_0", which becomes
        // "11_1,12_0". With no products the result is the empty string. replaceFirst treats "," as
        // a regex, which matches a literal comma.
        if (!TextUtils.isEmpty(result) && result.contains(",")) {
            result = result.replaceFirst(",", "");
        }
        return result;
    }

    /**
     * Counts bound service entries that have at least one selected product, not the selected
     * products themselves. The break stops at the first hit, so an entry with two selected
     * products adds 1.
     */
    private void updateSelectedCount() {
        int N = 0;
        if (categories != null && categories.size() > 0) {
            for (ServicePlusCategory category : categories) {
                if (category.fuWuItem != null && category.fuWuItem.bindSkuInfoList != null && category.fuWuItem.bindSkuInfoList.size() > 0) {
                    for (ServicePlusInfo servicePlusInfo : category.fuWuItem.bindSkuInfoList) {
                        if (servicePlusInfo.serviceSkuDetailList != null && servicePlusInfo.serviceSkuDetailList.size() > 0) {
                            for (ServicePlusProduct product : servicePlusInfo.serviceSkuDetailList) {
                                if (product.isSelected) {
                                    N++;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (countView != null) {
            // The count is formatted into string resource it, which is given one integer argument.
            countView.setText(String.format(getContext().getString(R.string.it), N));
        }
    }

    public void bindOptionals(List<SettlementServicePlusOptional> fwjOptionals) {
        // Without the embedded ServicePlusView nothing is bound, and categories, listeners and
        // count stay as they were.
        if (servicePlusView == null) return;
        if (fwjOptionals == null || fwjOptionals.size() == 0) {
            // Null or empty input clears categories. The null list is still passed to
            // servicePlusView.update, and the count shows 0.
            categories = null;
        } else {
            categories = new ArrayList<>();
            for (SettlementServicePlusOptional fwjOptional : fwjOptionals) {
                ServicePlusCategory category = new ServicePlusCategory();
                category.fuWuName = fwjOptional.fwName;
                category.fuWuType = fwjOptional.fwType;
                // Each optional gets an item even when it has no item infos; in that case
                // activityFlag and bindSkuInfoList are left unset.
                ServicePlusItem fuwuItem = new ServicePlusItem();
                if (fwjOptional.fwjSpecificInfo != null && fwjOptional.fwjSpecificInfo.fwjItemInfos != null && fwjOptional.fwjSpecificInfo.fwjItemInfos.size() > 0) {
                    fuwuItem.activityFlag = fwjOptional.fwjSpecificInfo.activityFlag;
                    List<ServicePlusInfo> bindSkuInfoList = new ArrayList<>();
                    for (SettlementServicePlusItemInfo itemInfo : fwjOptional.fwjSpecificInfo.fwjItemInfos) {
                        ServicePlusInfo info = new ServicePlusInfo();
                        info.mainSkuId = itemInfo.mainSkuId;
                        info.imgUrl = itemInfo.imgUrl;
                        info.disPlayName = itemInfo.disPlayName;
                        info.detailUrl = itemInfo.detailUrl;
                        info.categoryCode = itemInfo.categoryCode;
                        info.disPlayNo = itemInfo.disPlayNo;
                        // Stays null when the info has no SKU details, and the count and the SKU
                        // string skip such entries.
                        List<ServicePlusProduct> serviceSkuDetailList = null;
                        if (itemInfo.fwjSkuDetails != null && itemInfo.fwjSkuDetails.size() > 0) {
                            serviceSkuDetailList = new ArrayList<>();
                            for (SettlementServicePlusSkuDetail skuDetail : itemInfo.fwjSkuDetails) {
                                ServicePlusProduct product = new ServicePlusProduct();
                                product.bindSkuId = skuDetail.bindSkuId;
                                product.bindSkuName = skuDetail.bindSkuName;
                                product.bindSkuRealName = skuDetail.bindSkuRealName;
                                product.activityWriter = skuDetail.activityWriter;
                                product.jdPrice = skuDetail.jdPrice;
                                // The settlement selected flag seeds isSelected, which is the
                                // field the count and the SKU string read.
                                product.isSelected = skuDetail.selected;
                                product.sortIndex = skuDetail.sortIndex;
                                product.tip = skuDetail.tip;
                                serviceSkuDetailList.add(product);
                            }
                        }
                        info.serviceSkuDetailList = serviceSkuDetailList;
                        bindSkuInfoList.add(info);
                    }
                    fuwuItem.bindSkuInfoList = bindSkuInfoList;
                }
                category.fuWuItem = fuwuItem;
                categories.add(category);
            }
        }
        // Each bind replaces both the selection listener and the confirm click listener, so only
        // the latest categories are counted and confirmed.
        servicePlusView.setListener(new ServicePlusView.OnServicePlusProductSelectChangedListener() {
            @Override
            public void onSelectedChanged() {
                updateSelectedCount();
            }
        });
        servicePlusView.update(categories, 3);
        // Sets the count for the initial selection without waiting for a selection change.
        updateSelectedCount();
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the listener runs, and carries the selection string as
                // built at the moment of the click.
                FillOrderHelper.sendCommonClickEvent("Neworder_ClickServiceConfirm", buildSelectedSkuString(ServicePlusDialogView.this), "", "SettleAccounts_OrderNew");
                if (confirmListener != null) {
                    confirmListener.onConfirm(categories);
                }
            }
        });
    }

    /**
     * Receives the bound category list itself, which is null when nothing was bound.
     */
    public interface ConfirmListener {
        void onConfirm(List<ServicePlusCategory> categories);
    }

}
