/*
 * Static helpers for the settlement flow that turn order data into request JSON, display labels
 * and report strings, and that prepare address and tip data. Most take a NewCurrentOrder and only
 * read it. processAddresses instead rewrites its entries in place. Report values use fixed
 * fallbacks such as "NULL", "_NULL" or "other" in place of null. Encryption and decryption go
 * through CbcCommonUtils and return the input unchanged on failure.
 */
package com.jd.lib.settlement.core;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.CbcCommonUtils;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.OrderCommodityGift;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfoCommon;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.DeliverySku;
import com.weltetia.common.entity.settlement.global.ShareBuyParamInfo;
import com.weltetia.common.entity.settlement.global.TipMsgInfo;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.common.utils.JsonHelper;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderUtil {

    public static JSONObject buildWareSkuJson(NewCurrentOrder order) {
        return buildSkuJson(order.getWareId(), order.getWareNum());
    }

    /**
     * Builds {"TheSkus":[{"Id":sku,"num":"3"}]} for num 3, with the count stored as a string; a
     * JSONException leaves whatever was added before it.
     */
    public static JSONObject buildSkuJson(String sku, int num) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("Id", sku);
            object.put("num", "" + num);
            array.put(object);
            json.put("TheSkus", array);
        } catch (JSONException e) {
            // ignore
        }
        return json;
    }

    public static String getPaymentTypeText(NewCurrentOrder order) {
        if (order == null) {
            return "";
        }

        // With supported payment type 1, id payment types 1 to 4 each select a fixed label. Type 1
        // uses a combined label when mixed payment is set, and any other id gets a fifth label.
        // Otherwise the order's own payment text is returned.
        return order.getSupportPaymentType() == 1
                ? (order.getIdPaymentType() == 1 ? (order.isMixedPaymentNew() ? "在线支付-货到付款" : "货到付款") : (order.getIdPaymentType() == 2 ? "邮局汇款" : (order.getIdPaymentType() == 3 ? "京东自提" : (order.getIdPaymentType() == 4 ? "在线支付" : "公司转账"))))
                : order.getPaymentTypeNew();

    }

    /**
     * A null or empty key gives an empty string and "abc" gives "_abc"; formatSuffixOrNull gives
     * "_NULL" in the empty case.
     */
    public static String formatSuffix(String key) {
        String suffix = "";
        if (!TextUtils.isEmpty(key)) {
            suffix = "_" + key;
        }

        return suffix;
    }

    public static String formatSuffixOrNull(String key) {
        String suffix;
        if (TextUtils.isEmpty(key)) {
            suffix = "_NULL";
        } else {
            suffix = "_" + key;
        }
        return suffix;
    }

    /**
     * Both a null key and 0 give "_null" in lower case, unlike formatSuffixOrNull; 5 gives "_5".
     */
    public static String formatSuffixInteger(Integer key) {
        String suffix;
        if (key == null || key.intValue() == 0) {
            suffix = "_null";
        } else {
            suffix = "_" + key.intValue();
        }
        return suffix;
    }

    /**
     * Returns new tag objects carrying only tagTxt and value and leaves the input untouched; a
     * null or empty input yields an empty list.
     */
    public static ArrayList<AddressTagInfo> processAddressTags(boolean isDecrypt, ArrayList<AddressTagInfo> addressTagInfos) {
        ArrayList<AddressTagInfo> temp = new ArrayList<>();
        if (addressTagInfos != null && !addressTagInfos.isEmpty()) {
            for (AddressTagInfo addressTagInfo : addressTagInfos) {
                AddressTagInfo addressTagInfo2 = new AddressTagInfo();
                addressTagInfo2.tagTxt = decryptIfNeeded(isDecrypt, addressTagInfo.tagTxt);
                addressTagInfo2.value = decryptIfNeeded(isDecrypt, addressTagInfo.value);
                temp.add(addressTagInfo2);
            }
        }
        return temp;
    }

    /**
     * 是否为合法的邮箱
     */
    public static boolean isValidEmail(String email) {

        if (TextUtils.isEmpty(email)) {
            return false;
        }
        //正则优先取配置，取不到时使用默认值
        String regex = JDMobileConfigUtils.getConfig("regex", "email", "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        // The pattern is compiled anew on every call from whatever the config returns.
        Pattern p = Pattern.compile(regex);
        // The trimmed address must match the whole pattern, so leading and trailing spaces are
        // ignored.
        Matcher m = p.matcher(email.trim());
        return m.matches();
    }

    /**
     * Answers "1" if any item, or any gift of an item, has type 17, else "0". Gifts of an item
     * whose own type is null are not checked.
     */
    public static String hasType17Item(NewCurrentOrder currentOrder) {
        if (currentOrder.getOrderCommodityArrayList() != null && currentOrder.getOrderCommodityArrayList().size() > 0) {
            for (OrderCommodity orderCommodity : currentOrder.getOrderCommodityArrayList()) {
                if (orderCommodity != null && orderCommodity.type != null) {
                    if (orderCommodity.type.intValue() == 17) {
                        return "1";
                    }

                    if (orderCommodity.getGifts() != null && orderCommodity.getGifts().size() > 0) {
                        for (OrderCommodityGift orderCommodityGift : orderCommodity.getGifts()) {
                            if (orderCommodityGift != null && orderCommodityGift.type != null && orderCommodityGift.type.intValue() == 17) {
                                return "1";
                            }
                        }
                    }
                }
            }
        }
        return "0";
    }

    public static String encryptIfNeeded(boolean isEncrypt, String content) {
        // Content is returned as it is when the flag is off, when it is null or empty, or when
        // encryption throws.
        if (isEncrypt && !TextUtils.isEmpty(content)) {
            try {
                return CbcCommonUtils.encryptCbc(content, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static String decryptIfNeeded(boolean isDecrypt, String content) {
        // Follows the same fallback rules as encryptIfNeeded: on any failure the input comes back
        // unchanged.
        if (isDecrypt && !TextUtils.isEmpty(content)) {
            try {
                return CbcCommonUtils.decryptCbc(content, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Rewrites name, address detail, area and email on each entry in place and returns the same
     * list; null entries are skipped.
     */
    public static List<UserAddress> processAddresses(boolean isDecrypt, List<UserAddress> userAddresses) {
        if (userAddresses != null && userAddresses.size() > 0) {
            for (UserAddress address : userAddresses) {
                if (address != null) {
                    address.name = decryptIfNeeded(isDecrypt, address.name);
                    address.addressDetail = decryptIfNeeded(isDecrypt, address.addressDetail);
                    address.where = decryptIfNeeded(isDecrypt, address.where);
                    address.email = decryptIfNeeded(isDecrypt, address.email);
                }
            }
        }
        return userAddresses;
    }

    public static String getOrderType(NewCurrentOrder currentOrder) {
        String orderType = "other";
        if (currentOrder == null) {
            return orderType;
        }

        // The first matching flag wins, so an order that is both international and presale reports
        // "international". The oversea address check is reached only when every earlier flag is
        // false.
        if (currentOrder.getIsInternational()) {
            orderType = "international";
        } else if (currentOrder.getIsPresale()) {
            orderType = "presell";
        }else if (currentOrder.is170()) {
            orderType = "170card";
        }else if (currentOrder.isGiftbuy()) {
            orderType = "gift";
        } else if (currentOrder.isSolidCard()) {
            orderType = "card";
        } else if (currentOrder.isIousBuy()) {
            orderType = "Baitiao";
        } else if (currentOrder.isRegularBuy()) {
            orderType = "regularbuy";
        } else if (currentOrder.getNewCurrentOrderAddress().isForeignOverSea) {
            orderType = "Global";
        } else {
            //返回默认orderType，值为other
            orderType = "other";
        }
        return orderType;
    }

    /**
     * 构建分享购参数
     */
    public static JSONObject buildShareBuyJson(ShareBuyParamInfo shareBuyParam) {
        JSONObject json = new JSONObject();
        try {
            json.put("bizkey", shareBuyParam.getBizkey());
            json.put("bizvalue", shareBuyParam.getBizvalue());
            json.put("activityId", shareBuyParam.getActivityId());
            json.put("skuId", shareBuyParam.getSkuId());
            // groupId is written only when it is non-empty.
            if (!TextUtils.isEmpty(shareBuyParam.getGroupId())) {
                json.put("groupId", shareBuyParam.getGroupId());
            }
            json.put("encryption", shareBuyParam.getEncryption());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Joins the service names of non-null delivery items with "-", giving for example "A-B". A
     * null or empty list gives "NULL", while a list of only null items gives an empty string.
     */
    public static String getDeliveryServiceNames(NewCurrentOrder currentOrder) {
        StringBuilder sb = new StringBuilder();
        if (currentOrder.getDeliverySkuList() != null && currentOrder.getDeliverySkuList().size() > 0) {
            int deliverySkuListSize = currentOrder.getDeliverySkuList().size();
            boolean appended = false;
            for (int i = 0; i < deliverySkuListSize; i++) {
                DeliverySku deliverySku = (DeliverySku) currentOrder.getDeliverySkuList().get(i);
                if (deliverySku != null) {
                    if (appended) {
                        sb.append("-");
                    }
                    sb.append(deliverySku.serviceItemName);
                    appended = true;
                }
            }
        } else {
            sb.append("NULL");
        }
        return sb.toString();
    }

    /**
     * 获取配送方式名称
     */
    public static String getShipmentTypeName(NewCurrentOrder currentOrder) {
        StringBuilder sb = new StringBuilder();

        // getJdShipment() is checked before getOtherShipment(), and the first with a non-empty
        // large-item date decides. Promise type 2 picks one label and any other type the other,
        // each ending in "_". With neither date set, the result is "NULL".
        if (!TextUtils.isEmpty(currentOrder.getJdShipment().bigItemShipDate)) {
            if (currentOrder.getJdShipment().getBigItemSaveInfo().bigItemPromiseType == 2) {
                sb.append("京准达_");
            } else {
                sb.append("标准达_");
            }
        } else if (!TextUtils.isEmpty(currentOrder.getOtherShipment().bigItemShipDate)) {
            if (currentOrder.getOtherShipment().getBigItemSaveInfo().bigItemPromiseType == 2) {
                sb.append("京准达_");
            } else {
                sb.append("标准达_");
            }
        } else {
            sb.append("NULL");
        }

        return sb.toString();
    }

    /**
     * 获取配送服务类型名称
     */
    public static String getPromiseTypeName(NewCurrentOrder currentOrder) {
        StringBuilder sb = new StringBuilder();

        // Only getJdShipment()'s mid/small date is consulted. Promise types 3 and 2 map to two
        // specific labels and any other type to a third; an empty date gives "NULL".
        if (!TextUtils.isEmpty(currentOrder.getJdShipment().midSmallDate)) {
            if (currentOrder.getJdShipment().promiseType == 3) {
                sb.append("京准达");
            } else if (currentOrder.getJdShipment().promiseType == 2) {
                sb.append("极速达");
            } else {
                sb.append("标准达");
            }
        } else {
            sb.append("NULL");
        }

        return sb.toString();
    }

    /**
     * Returns -1 for empty or unparseable input: "12" gives 12 and "ab" gives -1. The stack trace
     * prints only when Log.D is set.
     */
    public static Integer parseIntOrDefault(String cityCode) {

        Integer cityCodeInt = -1;
        try {
            if (!TextUtils.isEmpty(cityCode)) {
                cityCodeInt = Integer.valueOf(cityCode);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return cityCodeInt;
    }

    public static List<ListDialogEntity> toDialogEntities(List<String> mdsDowngradeContents) {
        ArrayList<ListDialogEntity> listDialogEntities = new ArrayList<>();
        // A null input list makes the loop throw, and the catch turns that into an empty result.
        try {
            for (String mdsDowngradeContent : mdsDowngradeContents) {
                ListDialogEntity item = new ListDialogEntity();
                item.setContent(mdsDowngradeContent);
                listDialogEntities.add(item);
            }
        } catch (Exception e) {

        }

        return listDialogEntities;
    }

    /**
     * Reads the "content" array as strings; a null object, a missing array or a parse failure each
     * yield an empty list.
     */
    public static List<ListDialogEntity> getListDialogEntities(JDJSONObject object) {


        List<ListDialogEntity> listDialogEntities = new ArrayList<>();
        if (object != null) {

            try {
                JDJSONArray jsonArray = object.optJSONArray("content");
                if (jsonArray != null) {
                    List<String> list = JsonHelper.toList(jsonArray);
                    listDialogEntities = toDialogEntities(list);
                }

            } catch (Exception e) {

            }
        }

        return listDialogEntities;
    }

    public static UserInfoCommon buildAreaUserInfo(String areaExplainMsg,String areaExplainUrl){
        UserInfoCommon userInfoCommon = new UserInfoCommon();
        // Message and URL must both be non-empty; otherwise a blank UserInfoCommon comes back with
        // neither set.
        if (!TextUtils.isEmpty(areaExplainMsg) && !TextUtils.isEmpty(areaExplainUrl)) {
            userInfoCommon.setAreaExplainMsg(areaExplainMsg);
            userInfoCommon.setAreaExplainUrl(areaExplainUrl);
        }
        return userInfoCommon;
    }

    public static TipMsgInfo findTipMsg(ArrayList<TipMsgInfo> tipMsgInfos, int msgTypeList) {
        TipMsgInfo tipMsgInfo = null;
        // Scans the whole list, so when several entries share the type the last one is returned;
        // no match gives null.
        for (TipMsgInfo msgInfo : tipMsgInfos) {
            if (msgInfo.getMsgType() == msgTypeList) {
                tipMsgInfo = msgInfo;
            }
        }
        return tipMsgInfo;
    }
}
