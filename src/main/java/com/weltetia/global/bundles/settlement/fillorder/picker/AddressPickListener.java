package com.weltetia.global.bundles.settlement.fillorder.picker;

import com.weltetia.common.entity.AddressGlobal;

/**
 * 地区选择结果回调：success 为 false 或 address 为 null 时表示未选出地区
 */
public interface AddressPickListener {
    void onAddressPicked(boolean success, AddressGlobal address);
}
