/*
 * Builds a Bundle of arguments for the address page and launches it through
 * DeepLinkAddressHelper.startEditOrderAddressDynamic, passing true and a request code. Two methods
 * open the page for editing with PageType 2, and three open it for a new address with PageType 1
 * and addressPageType 1. Every method copies the supportVoice field into the bundle as
 * isSupportVoice, so setSupportVoice must be called before an open method for the value to reach
 * the page; until then it is false. The request code is 1000, except that a new-address method
 * given jumpFrom 11101 uses 1101.
 */
package com.weltetia.global.bundles.settlement.fillorder.address;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkAddressHelper;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.NewAddressIntentParameter;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;

import java.util.ArrayList;

/**
 * @Description: 地址相关页面跳转
 */
public class AddressNavigator extends BaseNavigator {
    private boolean supportVoice;

    public void setSupportVoice(boolean supportVoice) {
        this.supportVoice = supportVoice;
    }

    /**
     * 跳转到编辑地址页面（带标签）
     *
     * @param activity       当前 Activity
     * @param order          当前订单
     * @param addressTags    地址标签列表
     * @param selectedTag    当前选中地址标签
     * @param isSupportEncode 是否支持编码
     */
    public void openEditAddressWithTags(BaseActivity activity,
                                        NewCurrentOrder order,
                                        ArrayList<AddressTagInfo> addressTags,
                                        AddressTagInfo selectedTag,
                                        boolean isSupportEncode) {
        Bundle bundle = new Bundle();
        bundle.putInt("PageType", 2);
        // The UserAddress handed to the edit page is rebuilt from the order itself: the order
        // first converts to its older user-info model, and that model is then turned into a
        // UserAddress.
        UserAddress userAddress = order.toModelForUserAddress(order.toOldModelForUserInfo());
        bundle.putParcelable("UserAddress", userAddress);
        bundle.putParcelableArrayList("addressTagList", addressTags); // 地址标签列表传递给地址编辑页
        bundle.putParcelable("selectedAddressTag", selectedTag);     // 选中的地址标签
        bundle.putBoolean("isSupportVoice", supportVoice);
        bundle.putBoolean("isSupportEncode", isSupportEncode);

        // Request code 1000 is fixed here, unlike the new-address methods, which can switch to
        // 1101.
        DeepLinkAddressHelper.startEditOrderAddressDynamic(activity, bundle, true, 1000);
    }

    /**
     * 跳转到新增地址页面
     *
     * @param activity       当前 Activity
     * @param addressGlobal  地址信息（作为第三方地址传递）
     * @param productInfo    选中商品信息
     * @param jumpFrom       跳转来源类型
     * @param isLocation     是否显示定位
     * @param addressTags    地址标签列表
     * @param isSupportEncode 是否支持编码
     */
    public void openNewAddressWithGlobal(BaseActivity activity, AddressGlobal addressGlobal, SubmitOrderProductInfo productInfo,
                                         int jumpFrom, boolean isLocation, ArrayList<AddressTagInfo> addressTags, boolean isSupportEncode) {
        Bundle bundle = new Bundle();
        // Default request code, replaced by 1101 only for jumpFrom 11101; for example, jumpFrom
        // 11103 keeps 1000 but also attaches the third-party address.
        int requestCode = 1000;

        // The 11101 case sets a title string, and the same 1101 goes both into the bundle as
        // requestCode and into the launch call below.
        if (jumpFrom == 11101) {
            bundle.putString("title", activity.getResources().getString(R.string.dr));
            requestCode = 1101;
            bundle.putInt("requestCode", 1101);
        } else if (jumpFrom == 11103) {
            // addressGlobal is attached only for jumpFrom 11103 and is stored as a Serializable,
            // not a Parcelable; for any other jumpFrom it is ignored.
            bundle.putSerializable("hasThirdAddress", addressGlobal);
        }

        // 埋点：新建地址
        FillOrderHelper.sendClickEvent("Address_New");

        bundle.putBoolean("empty_address", true);
        // The cast requires productInfo to be a Parcelable instance at runtime, or null; otherwise
        // a ClassCastException is thrown after the click event has already been sent.
        bundle.putParcelable("selectedCartResponseInfo", (Parcelable) productInfo);
        bundle.putBoolean("show_location", isLocation);
        bundle.putInt("PageType", 1);
        bundle.putInt("addressPageType", 1);
        bundle.putParcelableArrayList("addressTagList", addressTags); // 地址标签列表传递给地址编辑页
        bundle.putBoolean("isSupportVoice", supportVoice);
        bundle.putBoolean("isSupportEncode", isSupportEncode);

        // 跳转到新地址添加页面
        DeepLinkAddressHelper.startEditOrderAddressDynamic(activity, bundle, true, requestCode);
    }

    /**
     * 跳转到新增地址页面
     *
     * @param activity       当前 Activity
     * @param productInfo    商品信息
     * @param jumpFrom       跳转来源类型
     * @param isLocation     是否显示定位
     * @param addressTags    地址标签列表
     * @param isSupportEncode 是否支持编码
     */
    public void openNewAddressForProduct(BaseActivity activity, SubmitOrderProductInfo productInfo,
                                         int jumpFrom, boolean isLocation, ArrayList<AddressTagInfo> addressTags, boolean isSupportEncode) {
        // Fills the same bundle as openNewAddressWithGlobal, except that jumpFrom 11103 gets no
        // special handling, so no third-party address is ever attached.
        Bundle bundle = new Bundle();
        int requestCode = 1000;

        if (jumpFrom == 11101) {
            bundle.putString("title", activity.getResources().getString(R.string.dr));
            requestCode = 1101;
            bundle.putInt("requestCode", 1101);
        }

        // 埋点：新建地址
        FillOrderHelper.sendClickEvent("Address_New");

        bundle.putBoolean("empty_address", true);
        bundle.putParcelable("selectedCartResponseInfo", (Parcelable) productInfo);
        bundle.putBoolean("show_location", isLocation);
        bundle.putInt("PageType", 1);
        bundle.putInt("addressPageType", 1);
        bundle.putParcelableArrayList("addressTagList", addressTags); // 地址标签列表传递给地址编辑页
        bundle.putBoolean("isSupportVoice", supportVoice);
        bundle.putBoolean("isSupportEncode", isSupportEncode);

        // 跳转到新地址添加页面
        DeepLinkAddressHelper.startEditOrderAddressDynamic(activity, bundle, true, requestCode);
    }

    /**
     * Opens the new-address page without product info, title or click event, always with request
     * code 1000, and adds the newaddrFromFillOrder flag taken from isForwardFillOder.
     */
    public void openNewAddressSimple(BaseActivity activity, boolean isLocation, ArrayList<AddressTagInfo> addressTags,
                                     boolean isForwardFillOder, boolean isSupportEncode){
        Bundle bundle = new Bundle();
        bundle.putInt("PageType", 1);
        bundle.putInt("addressPageType", 1);
        bundle.putBoolean("show_location", isLocation);
        bundle.putParcelableArrayList("addressTagList", addressTags); // 地址标签列表传递给地址编辑页
        bundle.putBoolean("isSupportVoice", supportVoice);
        bundle.putBoolean("newaddrFromFillOrder", isForwardFillOder);
        bundle.putBoolean("isSupportEncode", isSupportEncode);
        DeepLinkAddressHelper.startEditOrderAddressDynamic(activity, bundle, true, 1000);
    }

    /**
     * Opens the edit page with an explicit address plus a NewAddressIntentParameter. With a null
     * address, the order's area explanation is used and no UserAddress key is put, so the page
     * receives only the parameter object.
     */
    public void openEditAddressWithParameter(BaseActivity activity, NewCurrentOrder order, UserAddress address,
                                             boolean isSelect, ArrayList<AddressTagInfo> addressTags,
                                             AddressTagInfo selectedTag, boolean isSupportEncode){
        Bundle bundle = new Bundle();
        bundle.putInt("PageType", 2);
        NewAddressIntentParameter newAddressIntentParameter = new NewAddressIntentParameter();
        if(address != null){
            // Writes the order's area-wrong flag onto the caller's own address object before it is
            // parceled, so the caller's instance is changed too.
            address.isAreaWrong = order.isAreaWrong();
            bundle.putParcelable("UserAddress", address);

            // Message and URL are taken as a pair from one source. For example, an address with an
            // empty message but a URL set still gets both the order's message and the order's URL.
            if(TextUtils.isEmpty(address.getAreaExplainMsg())){
                newAddressIntentParameter.setUserInfoCommon(OrderUtil.buildAreaUserInfo(order.getAreaExplainMsg(), order.getAreaExplainUrl()));
            } else{
                newAddressIntentParameter.setUserInfoCommon(OrderUtil.buildAreaUserInfo(address.getAreaExplainMsg(), address.getAreaExplainUrl()));
            }
        } else {
            newAddressIntentParameter.setUserInfoCommon(OrderUtil.buildAreaUserInfo(order.getAreaExplainMsg(), order.getAreaExplainUrl()));
        }
        newAddressIntentParameter.isSelect = isSelect;
        // On this path the delete button is always turned off, whatever isSelect is.
        newAddressIntentParameter.isShowDeleteBtn = false;
        bundle.putParcelable("userAddressParameter", newAddressIntentParameter);
        bundle.putParcelableArrayList("addressTagList", addressTags); // 地址标签列表传递给地址编辑页
        bundle.putParcelable("selectedAddressTag", selectedTag); //收货地址标签

        bundle.putBoolean("isSupportVoice", supportVoice);
        bundle.putBoolean("isSupportEncode", isSupportEncode);
        DeepLinkAddressHelper.startEditOrderAddressDynamic(activity, bundle, true, 1000);
    }
}
