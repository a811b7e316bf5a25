/*
 * Stateless static helpers for the settlement screens. They cache child-view lookups, format
 * address lines and pick which price hint a commodity shows. They also wrap a commodity into the
 * gift-summary lists that cart calls take and choose a notify label from the app resources. No
 * method keeps its own state: findViewCached stores its cache in the container view's tag.
 * getFullAddressText finishes through appendPostCode, buildPackGiftSummaries builds on
 * buildSkuGiftSummaries, and getAddressText uses nullToEmpty to drop missing parts.
 */
package app.constants;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderAddress;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.settlement.NotifyInfos;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.language.LanguageController;

import java.util.ArrayList;

public final class JumpHelper {

    /**
     * The container's tag must be empty or already hold this SparseArray keyed by resource id,
     * because any other tag object makes the cast throw ClassCastException.
     */
    public static <T extends View> T findViewCached(View container, int resId) {
        SparseArray<View> cachedViews = (SparseArray<View>) container.getTag();
        if (cachedViews == null) {
            cachedViews = new SparseArray();
            container.setTag(cachedViews);
        }

        // A lookup that found nothing is stored as null, and get returns null for it again, so a
        // missing id is searched afresh on every call.
        View view = cachedViews.get(resId);
        if (view == null) {
            view = container.findViewById(resId);
            cachedViews.put(resId, view);
        }
        // Unchecked cast: asking for the wrong view type only fails at the caller's assignment.
        return (T) view;
    }


    /**
     * Returns sb unchanged when the address is null or its postCode is null or empty. Otherwise it
     * returns sb, then the R.string.cd text, then the code; for example "X" with postCode "123"
     * becomes "X" + that text + "123".
     */
    public static String appendPostCode(Context mContext, String sb, NewCurrentOrderAddress newCurrentOrderAddress) {
        if (newCurrentOrderAddress != null && !TextUtils.isEmpty(newCurrentOrderAddress.postCode)) {// 增加邮编信息
            sb = new StringBuffer().append(sb)
                    .append(mContext.getResources().getString(R.string.cd))
                    .append(newCurrentOrderAddress.postCode).toString();
        }
        return sb;
    }

    public static String getFullAddressText(NewCurrentOrder order, Context mContext) {
        if (order == null) {
            return "";
        }
        String newAddress = "";
        // A zh_CN app language lists the names as province, city, country. Any other code,
        // including null (TextUtils.equals takes nulls), reverses that order. A null name shows as
        // "null" through string concatenation.
        if (TextUtils.equals("zh_CN", LanguageController.getAppLanguageCode())) {
            newAddress = order.getProvinceName()
                    + "," + order.getCityName()
                    + "," + order.getCountryName();
        } else {
            newAddress = order.getCountryName()
                    + "," + order.getCityName()
                    + "," + order.getProvinceName();
        }
        return appendPostCode(mContext, newAddress, order.getNewCurrentOrderAddress());
    }



    /**
     * Only the first non-null source is consulted, with priority lowestPriceStrVO (3), then
     * comment map (2), then stock map (1). If that source's text is empty the result is 0, with no
     * fallback. For example, a non-null lowestPriceStrVO with an empty string returns 0 even when
     * a comment message exists. orderCommodity must not be null.
     */
    public static int getPriceInfoType(OrderCommodity orderCommodity){
        int priceInfoType = 0;
        int actualType =0;
        String priceInfo=null;
        if(orderCommodity.lowestPriceStrVO!=null){
            priceInfo=orderCommodity.lowestPriceStrVO.lowestPriceStr;
            priceInfoType =3;
        }else if(orderCommodity.getCommentMap()!=null){
            priceInfo=orderCommodity.getCommentMap().getCommentInfoMsg();
            priceInfoType =2;
        }else if (orderCommodity.getStockInfoMap()!=null){
            priceInfo=orderCommodity.getStockInfoMap().getLeftStrokInfoMsg();
            priceInfoType =1;
        }
        if(!TextUtils.isEmpty(priceInfo)){
            actualType=priceInfoType;
        }
        return actualType;
    }


    /**
     * The returned list always holds exactly one pack summary, which wraps the one-element sku
     * list.
     */
    public static ArrayList<CartPackGiftSummary> buildPackGiftSummaries(OrderCommodity orderCommodity, int count, long promotionId) {
        ArrayList<CartPackGiftSummary> packGifts = new ArrayList<>();
        ArrayList<CartSkuGiftSummary> skuGiftSummaries = buildSkuGiftSummaries(orderCommodity, count, promotionId);
        int openType;
        // Commodity type 1 maps to 1, 4 to 3, 11 or 13 to 6, and any other type to 1. The value is
        // passed as a decimal string, so type 13 gives "6".
        if (orderCommodity.getType() == 1) {
            openType = 1;
        } else if (orderCommodity.getType() == 4) {
            openType = 3;
        } else if (orderCommodity.getType() == 11
                || orderCommodity.getType() == 13) {
            openType = 6;
        } else {
            openType = 1;
        }

        // The pack takes the commodity's own promoId. The promotionId argument reaches only the
        // sku summary.
        CartPackGiftSummary packGift = new CartPackGiftSummary(orderCommodity.getPromoId(), count, skuGiftSummaries, openType + "");
        packGift.vskuId = orderCommodity.vskuId;
        packGifts.add(packGift);
        return packGifts;
    }

    /**
     * Builds a one-element list from the commodity's id, skuUuid, storeId and vskuId plus the
     * given count.
     */
    public static ArrayList<CartSkuGiftSummary> buildSkuGiftSummaries(OrderCommodity orderCommodity, int count, long promotionId) {
        ArrayList<CartSkuGiftSummary> skuGifts = new ArrayList<>();
        CartSkuGiftSummary skuGift = new CartSkuGiftSummary(orderCommodity.getId(), count);
        skuGift.skuUuid = orderCommodity.skuUuid;
        skuGift.storeId = orderCommodity.storeId;
        skuGift.vskuId = orderCommodity.vskuId;
        // -1 means no promotion: the field keeps whatever the CartSkuGiftSummary constructor left
        // in it.
        if (promotionId != -1L) {
            skuGift.promotionId = promotionId;
        }
        skuGifts.add(skuGift);
        return skuGifts;
    }

    /**
     * Returns the literal "NULL" when notifyInfos is null. Types 1 and 2 get their own strings and
     * every other type gets the default string, all read through JdSdk's application context
     * rather than a caller's context.
     */
    public static String getNotifyText(NotifyInfos notifyInfos) {
        String result = "NULL";
        if (notifyInfos != null) {
            switch(notifyInfos.clickNotifyType) {
                case 1:
                    result = JdSdk.getInstance().getApplicationContext().getResources().getString(R.string.io);
                    break;
                case 2:
                    result = JdSdk.getInstance().getApplicationContext().getResources().getString(R.string.ip);
                    break;
                default:
                    result = JdSdk.getInstance().getApplicationContext().getResources().getString(R.string.in);
            }
        }

        return result;
    }



    /**
     * Joins province, city, area and town with no separator and skips null or empty parts. For
     * example, "P", null, "A", "T" gives "PAT".
     */
    public static String getAddressText(AddressGlobal address) {
        if (address == null) {
            return "";
        }
        StringBuilder addressBuffer = new StringBuilder();
        addressBuffer.append(nullToEmpty(address.getProvinceName()))
                .append(nullToEmpty(address.getCityName()))
                .append(nullToEmpty(address.getAreaName()))
                .append(nullToEmpty(address.getTownName()));
        return addressBuffer.toString();
    }

    /**
     * Same order as getAddressText but without nullToEmpty, so StringBuilder.append writes a null
     * part as the text "null".
     */
    public static String getRawAddressText(AddressGlobal address) {
        if (address == null) {
            return "";
        }
        return new StringBuilder()
                .append(address.getProvinceName())
                .append(address.getCityName())
                .append(address.getAreaName())
                .append(address.getTownName())
                .toString();
    }



    /**
     * Maps null and "" to ""; any other string, whitespace included, comes back as is.
     */
    public static String nullToEmpty(String what){
        if (TextUtils.isEmpty(what))
            return "";
        else
            return what;
    }



}
