// Stand-in for the host app's payment methods entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod implements Serializable {
    public ArrayList<PaymentMethodItem1> paymentMethodList = new ArrayList<>();
    public UsedPaymentItem usedPayment;
    public CachePaymentItem cachePayment;
    public UserInfoItem userInfo = new UserInfoItem();

    public UsedPaymentItem getUsedPayment() {
        return usedPayment;
    }

    public UserInfoItem getUserInfo() {
        return userInfo;
    }

    public static class PaymentMethodItem1 implements Serializable {
        public String itemCode;
        public String itemDesc;
        public String logoH5;
        public boolean isSelected;
        public boolean selectedFlag;
        public boolean canUseFlag;
        public boolean bindCardFlag;
        public boolean promoFlag;
        public BigDecimal periodCusInterestAmount;
        public ArrayList<PromoItem> promoList;
        public ArrayList<PaymentMethodItem2> childItems;
        public ArrayList<PaymentMethodItem2> selectedList;

        public String getItemCode() {
            return itemCode;
        }

        public ArrayList<PaymentMethodItem2> getChildItems() {
            return childItems;
        }

        public boolean isBindCardFlag() {
            return bindCardFlag;
        }

        public boolean isSelectedFlag() {
            return selectedFlag;
        }
    }

    public static class PaymentMethodItem2 implements Serializable {
        public String itemCode;
        public String itemDesc;
        public String logoH5;
        public String logoPc;
        public boolean isSelected;
        public BigDecimal cusTotalAmount;
        public BigDecimal periodCusTotalAmount;
        public BigDecimal periodCusInterestAmount;
        public String periodAmount;
        public Map<String, Object> extMap = new HashMap<>();
        public ArrayList<PaymentMethodItem3> childItems;
    }

    public static class PaymentMethodItem3 implements Serializable {
        public String itemCode;
        public String itemDesc;
        public String logoH5;
        public boolean isSelected;
        public String periodAmount;
        public String periodInterestPayer;
        public BigDecimal cusInterestRate;
        public BigDecimal cusTotalAmount;
        public BigDecimal periodCusTotalAmount;
        public BigDecimal periodCusInterestAmount;
    }

    public static class PromoItem implements Serializable {
        public String promoId;
        public String promoCode;
        public String adWord;
        public String logoH5;
        public BigDecimal promoAmount;
        public boolean isSelected;
        public boolean selectedFlag;

        /** The promotion as a payment request lists it. */
        public JSONObject toJSONObject() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("promoId", promoId);
            json.put("promoCode", promoCode);
            json.put("promoAmount", promoAmount);
            json.put("isSelected", isSelected);
            return json;
        }
    }

    public static class UserInfoItem implements Serializable {
        public String emailAddress;
        public String phoneNumber;

        public String getEmailAddress() {
            return emailAddress;
        }
    }

    public static class CacheCardItem implements Serializable {
        public String bankCode;
        public String bindCardType;
        public String cardNum;
        public String encryptCardNum;
        public String encryptedTCTPCardInfo;
        public String cardOrgName;
        public String cardOrgLogoH5;
        public String cvv;
        public String expireMonth;
        public String expireYear;
        public String firstName;
        public String lastName;
        public String innerUuid;
        public boolean fullCardFlag;
        public boolean expireCardFlag;
        public boolean storeCardFlag;
        public boolean isSelected;
        public boolean promoFlag;
        public CacheCardItem storeCard;
        public ArrayList<PaymentMethodItem3> childItems = new ArrayList<>();
        public ArrayList<PromoItem> promoList;
        public ArrayList<PromoItem> promoListTemp = new ArrayList<>();

        /** The card as a payment request sends it: the number and CVV only inside the encrypted card info. */
        public JSONObject toJSONObject() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("bankCode", bankCode);
            json.put("bindCardType", bindCardType);
            json.put("cardOrgName", cardOrgName);
            json.put("encryptCardNum", encryptCardNum);
            json.put("encryptedTCTPCardInfo", encryptedTCTPCardInfo);
            json.put("expireMonth", expireMonth);
            json.put("expireYear", expireYear);
            json.put("firstName", firstName);
            json.put("lastName", lastName);
            json.put("innerUuid", innerUuid);
            json.put("storeCardFlag", storeCardFlag);
            return json;
        }
    }

    public static class CCPCacheCardItem implements Serializable {
        public CacheCardItem cacheCard;
        public String promoId;
        public String promoCode;
        public boolean promoFlag;
        public ArrayList<PromoItem> promoList;
        public ArrayList<PromoItem> promoListTemp = new ArrayList<>();

        public CacheCardItem getCacheCard() {
            return cacheCard;
        }
    }

    public static class ISTCacheCardItem implements Serializable {
        public CacheCardItem cacheCard;
        public String periodNum;
        public String periodAmount;
        public String periodInterestPayer;
        public BigDecimal cusTotalAmount;
        public BigDecimal periodCusTotalAmount;
        public BigDecimal periodCusInterestAmount;
    }

    public static class IOUCacheInfoItem implements Serializable {
        public String periodNum;
        public String periodAmount;
        public BigDecimal cusTotalAmount;
        public BigDecimal periodCusTotalAmount;
        public BigDecimal periodCusInterestAmount;
        public ArrayList<PaymentMethodItem2> childItems = new ArrayList<>();
    }

    public static class OLPCacheInfoItem implements Serializable {
        public String bankCode;
        public String bankDesc;
        public String bankLogoH5;
        public String bankLogoPc;
        public boolean isSelected;
    }

    public static class OLPInfoItem implements Serializable {
        public String bankCode;
        public String bankDesc;
        public String bankLogoH5;
        public String bankLogoPc;
        public boolean isSelected;
    }

    public static class CachePaymentItem implements Serializable {
        public String firstItemCode;
        public CCPCacheCardItem ccpCacheCard;
        public ISTCacheCardItem istCacheCard;
        public IOUCacheInfoItem iouCacheInfo;
        public OLPCacheInfoItem olpCacheInfo;
        public OLPCacheInfoItem mlpCacheInfo;
    }

    public static class UsedPaymentItem implements Serializable {
        public ArrayList<CacheCardItem> ccpBindCardList;
        public ArrayList<CacheCardItem> istBindCardList;
        public OLPInfoItem olpInfo;
        public OLPInfoItem mlpInfo;
        public Map<String, Object> extMap;

        public ArrayList<CacheCardItem> getCcpBindCardList() {
            return ccpBindCardList;
        }
    }
}
