// Stand-in for the host app's order entity (maker's library, not served): the order page's state, filled by NewCurrentOrderHelper from the server's answers.
package com.weltetia.common.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.BuyLicense;
import com.weltetia.common.entity.settlement.CartAdd;
import com.weltetia.common.entity.settlement.CouponCardInfo;
import com.weltetia.common.entity.settlement.DeliveryServiceDetail;
import com.weltetia.common.entity.settlement.DeliverySku;
import com.weltetia.common.entity.settlement.ElementNameMap;
import com.weltetia.common.entity.settlement.ManfanPromotion;
import com.weltetia.common.entity.settlement.NotifyInfos;
import com.weltetia.common.entity.settlement.NotifyMessage;
import com.weltetia.common.entity.settlement.TimeOrderParam;
import com.weltetia.common.entity.settlement.YunfeiPlus;
import com.weltetia.common.entity.settlement.global.AddressMsgInfoMap;
import com.weltetia.common.entity.settlement.global.AllFreightSkuMap;
import com.weltetia.common.entity.settlement.global.FreightVenderInfo;
import com.weltetia.common.entity.settlement.global.PaymentInfoMap;
import com.weltetia.common.entity.settlement.global.SettlementMixedPaymentItem;
import com.weltetia.common.entity.settlement.global.ShareBuyInfo;
import com.weltetia.common.entity.settlement.global.ShareBuyParamInfo;
import com.weltetia.common.entity.settlement.global.ShippingDateDescInfo;
import com.weltetia.common.entity.settlement.global.SkuGlobalInfo;
import com.weltetia.common.entity.settlement.global.SkuSpecInfo;
import com.weltetia.common.entity.settlement.global.SwitchMap;
import com.weltetia.common.entity.settlement.global.TipMsgInfo;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.global.amon.globalsdk.widget.installment.entity.InstallmentEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCurrentOrder extends NotifyMessage implements Serializable {
    public static String imageDomain;
    public int modifyType;
    public String cartStr;
    public String wareId;
    public int wareNum;
    public String param;
    public String functionId;
    public String exfunctionId;
    public String o2oDeliveryOrderStr;
    public String transferJson;
    public String submitTransferJson;
    public String couponTransferJson;
    public String pickAddressSkus;
    public String locOrderType;
    public String o2oForLocPoint;
    public String inputPasswordExplain;
    public boolean isShortPwd;
    public boolean isOpenPaymentPassword;
    public boolean needRemark;
    public String remark;
    public String identityCard;
    public String payPasswordKey;
    public String payPasswordValue;
    public String senderId;
    public String notifyMobile;
    public String notifyCountryCode;
    public String presaleStepPay;
    public String payStepType;
    public CartAdd cartAdd;
    public TimeOrderParam timeOrderParam;
    public String deliveryId;
    public ArrayList<String> cGiftPoolsId;
    public String miaoShaSkuList;
    public String otcSkuList;
    public ArrayList<String> servicePlusIds;
    public int mSourceType;
    public boolean isSecondSave;
    public boolean isGetMiaoSha;
    public boolean isEmptyAddr;
    public boolean isEmptyLastOderInfo;
    public boolean supportAllEncode;
    public String isNewUser;
    public JDJSONObject globalJSON = new JDJSONObject();
    public boolean giftbuy;
    public boolean iousBuy;
    public boolean regularBuy;
    public boolean solidCard;
    public boolean yYS;
    public boolean is170;
    public boolean isPresale;
    public boolean isInternational;
    public boolean isShareBuy;
    public String scanGiftGard;
    public String isScanMessage;
    public boolean isImmediateOrder;
    public ShareBuyParamInfo shareBuyParamInfo;
    public ShareBuyInfo shareBuyInfo;
    public NewCurrentOrderAddress newCurrentOrderAddress = new NewCurrentOrderAddress();
    public NewCurrentOrderInvoice newCurrentOrderInvoice = new NewCurrentOrderInvoice();
    public NewCurrentOrderPayShipMap newCurrentOrderPayShipMap = new NewCurrentOrderPayShipMap();
    public NewCurrentOrderUserInfo newCurrentOrderUserInfo = new NewCurrentOrderUserInfo();
    public NewCurrentOrderVirtualPay newCurrentOrderVirtualPay = new NewCurrentOrderVirtualPay();
    public NewCurrentOrderSecurityPasswordBlock newCurrentOrderSecurityPasswordBlock;
    public UserInfoJDBeanEntity userInfo;
    public AllAddressByPin allAddressByPin = new AllAddressByPin();
    public AddressGlobal addressGlobal;
    public boolean isAddressGlobal;
    public SwitchMap mSwitchMap = new SwitchMap();
    public PaymentMethod payInfoMap = new PaymentMethod();
    public PaymentInfoMap paymentInfoMap;
    public ElementNameMap elementNameMap;
    public ShippingDateDescInfo mShippingDateDescInfo;
    public DeliveryTimeTabTips tabsMsgMap;
    public AddressMsgInfoMap addressMsgInfoMap;
    public HashMap entryMsgMaps;
    public ArrayList<TipMsgInfo> tipMsgList;
    public PointData pointData = new PointData();
    public BuyLicense buyLicense;
    public YunfeiPlus commodityPlus;
    public YunfeiPlus yunfeiPlus;
    public YunFeiCoudan yunfeiCoudan;
    public ManfanPromotion manfanPromotion;
    public SeckillPromotion seckillPromotion;
    public FreightRiskInfos freightRiskInfo;
    public ArrayList<FreightRiskList> freightRiskLists;
    public InstallmentEntity installmentEntity;
    public SubmitOrderInfo submitOrderInfo;
    public SubmitChildOrderInfo submitChildOrderInfo;
    public MixedPaymentOrder mixedPaymentOrder;
    public CurrBalance currBalance = new CurrBalance();
    public UsedJdbean currJdbean;
    public CouponCardInfo couponInfos = new CouponCardInfo();
    public SkuGlobalInfo skuGlobalInfo;
    public SkuSpecInfo skuSpecInfo;
    public AllFreightSkuMap allFreightSkuMap;
    public FreightVenderInfo freightVenderInfo;
    public GiftInvoiceConsigneeMap giftInvoiceConsigneeMap;
    public OrderErrorTips payshipOrderErrorTips;
    public OrderErrorTips counponOrderErrorTips;
    public ArrayList<OrderCommodity> orderCommodityArrayList = new ArrayList<>();
    public ArrayList<VenderOrderCommodity> venderCommodityArrayList = new ArrayList<>();
    public ArrayList<NewCurrentOrderPriceItem> priceItemList = new ArrayList<>();
    public ArrayList<NewCurrentOrderPayWaysItem> payWaysItemList;
    public ArrayList<PaymentInfoAll> paymentInfoAllArrayList;
    public ArrayList<PresellPaymentInfo> presellPaymentList;
    public ArrayList<YunFeiDetail> yunFeiDetails;
    public ArrayList<DeliveryServiceDetail> deliveryServiceDetails = new ArrayList<>();
    public ArrayList<DeliverySku> deliverySkuList = new ArrayList<>();
    public ArrayList<ShuiFeiDetail> shuiFeiDetails;
    public ArrayList<SamItemChangeSkusEntity> samItemChangeSkus;
    public ArrayList<OrderCommodity> unuseJQSkus;
    public ArrayList<OrderCommodity> unuseDQSkus;
    public ArrayList<OrderCommodity> unuseCouponsSkus;
    public ArrayList<CouponInfo> couponInfo = new ArrayList<>();
    public ArrayList<CouponInfo> canAddItemCoupons;
    public ArrayList<GiftCartInfo> allGiftInfo = new ArrayList<>();
    public ArrayList<String> counponType = new ArrayList<>();
    public ArrayList<String> liPinKaType = new ArrayList<>();
    public int interruptTime;
    public String promotionTimeMsg;
    public long promotionTime;
    public long promotionTimeStamp;
    public long miaoShaTime;
    public long miaoShaTimeStamp;
    public boolean miaoSha;
    public long expectedBeans;
    public int mainSkuNum;
    public int jdBeanLimit;
    public String tip;
    public boolean isShowPlusPrice;
    public boolean isRecommendPick;
    public boolean isAllSupportPick;
    public boolean isSupportCartAdd;
    public boolean isCanAddItemSplit;
    public boolean isUploadJW;
    public boolean isPickAddress;
    public boolean isSplitTime;
    public String invoiceOverSeaMsg;
    public String bottomNotify;
    public String bottomAddr;
    public String addAddressSwitch;
    public String submitModeSwitch;
    public String isRelySubmitNoStock;
    public String changeAreaMessage;
    public String deliveryChangeMsg;
    public String addressChangeMessage;
    public String addressMessage1;
    public String addressMessage2;
    public String backMessage;
    public String judgeAddress;
    public String otherMessage;
    public String payOnlineMessage;
    public String exceptionMsg;
    public String exceptionButton;
    public String promiseUseFreeFright;
    public int jdbeanerror;
    public int isNewJDBeanRule;
    public double discountAmount;
    public String discountFee;
    public String totalPrice;
    public String productPrice;
    public int productsNumber;
    public int supportPaymentType;
    public boolean balance;
    public boolean jdBean;
    public boolean giftBuyHidePrice;
    public boolean jdCard;
    public boolean eCard;
    public boolean isUseJdBean;
    public String jdBeanRealNameMessage;
    public String jdBeanRealNameUrl;
    public String yunfeiMatchChar;
    public String productPriceMatchChar;
    public String deliveryMatchChar;
    public String taxMatchChar;
    public String remoteFeeChar;
    public String deliveryWarnMsg;
    public String deliveryWarnUrl;
    public String yunfeiWarnMsg;
    public String yunfeiWarnUrl;
    public String taxWarnMsg;
    public String taxWarnUrl;
    public int limitYunfeiSkuOrderNum;
    public boolean samItemChangeFlag;
    public String samItemChangeMsg;
    public int samItemStockStatus;
    public int stockStatus;
    public String noStockTitle;
    public String noStockRemoveTip;
    public boolean isCodInform;
    public int orderBulk;
    public boolean hasTang9;
    public int payWayId;
    public String promiseTimeRange;
    public int paymentWay;
    public String paymentWayName;
    public String postCustomerId;
    public String postPayee;
    public String show311Text;
    public String show411Text;
    public boolean forbidBalance;
    public boolean forbidCoupon;
    public boolean forbidGiftCard;
    public boolean forbidJdBean;
    public boolean isAreaWrong;
    public String areaWrongMsg;
    public String areaExplainMsg;
    public String areaExplainUrl;
    public String paymentInfoDecription;
    public String lastPriceTip;
    public String earnestDescription;
    public boolean isLimitBuyVender;
    public boolean isIdCardVerifyRequired;
    public String factPaymentName;
    public String internationalMessage;
    public boolean isOpenApp;
    public String paymentTypeNew;
    public String phoneMaskSwitch;
    public String openPasswordTip;
    public String showSecurityFunctionId;
    public String showSecurityUrl;
    public String deliveryService;
    public int maxSelectNum;
    public int maxOrderNum;
    public int showCanUseSkulimitNum;
    public int cantUseCouponsNum;
    public String cantUseCouponsMsg;
    public String canAddItemCouponsMsg;
    public String cantAddItemCouponsMsg;
    public String helpUrl;
    public String helpMsg;
    public String helpMsgECard;
    public String readOnlyMessage;
    public String noCanUsedCouponExplainMsg;
    public String unSupportVersionMessage;
    public double leftTotalFee;
    public String totalFeeWasteMsg;
    public String bestCouponsMsg;
    public String bestCouponsSelectCode;
    public String bestCouponsSplitCode;
    public String bestCouponsUsedCode;
    public boolean breakdownFlag;
    public String breakdownMsg;
    public boolean showRecommendButton;
    public String useRecommendResut;
    public boolean useBestCoupon;
    public boolean changeJingOrDongQuan;
    public int couponExceptionType;
    public String couponExceptionMsg;
    public String couponExceptionMainMsg;
    public int jdCardExceptionType;
    public String jdCardExceptionMsg;
    public String jdCardExceptionMainMsg;
    public boolean eCardAvailable;
    public boolean hasMore;
    public String hasMoreMessage;
    public String cantUseMessage;
    public String preparedMessage;
    public String resultCode;

    public static String getImageDomain() {
        return imageDomain;
    }

    public static void setImageDomain(String imageDomain) {
        NewCurrentOrder.imageDomain = imageDomain;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    public String getCartStr() {
        return cartStr;
    }

    public void setCartStr(String cartStr) {
        this.cartStr = cartStr;
    }

    public String getWareId() {
        return wareId;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

    public int getWareNum() {
        return wareNum;
    }

    public void setWareNum(int wareNum) {
        this.wareNum = wareNum;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getExfunctionId() {
        return exfunctionId;
    }

    public String getRemark() {
        return remark;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getPayPasswordKey() {
        return payPasswordKey;
    }

    public String getPayPasswordValue() {
        return payPasswordValue;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getNotifyMobile() {
        return notifyMobile;
    }

    public void setNotifyMobile(String notifyMobile) {
        this.notifyMobile = notifyMobile;
    }

    public String getNotifyCountryCode() {
        return notifyCountryCode;
    }

    public void setNotifyCountryCode(String notifyCountryCode) {
        this.notifyCountryCode = notifyCountryCode;
    }

    public String getPresaleStepPay() {
        return presaleStepPay;
    }

    public void setPresaleStepPay(String presaleStepPay) {
        this.presaleStepPay = presaleStepPay;
    }

    public String getPayStepType() {
        return payStepType;
    }

    public void setPayStepType(String payStepType) {
        this.payStepType = payStepType;
    }

    public void setTimeOrderParam(TimeOrderParam timeOrderParam) {
        this.timeOrderParam = timeOrderParam;
    }

    public JDJSONObject getGlobalJSON() {
        return globalJSON;
    }

    public boolean isGiftbuy() {
        return giftbuy;
    }

    public void setGiftbuy(boolean giftbuy) {
        this.giftbuy = giftbuy;
    }

    public boolean isIousBuy() {
        return iousBuy;
    }

    public void setIousBuy(boolean iousBuy) {
        this.iousBuy = iousBuy;
    }

    public boolean isRegularBuy() {
        return regularBuy;
    }

    public void setRegularBuy(boolean regularBuy) {
        this.regularBuy = regularBuy;
    }

    public boolean isSolidCard() {
        return solidCard;
    }

    public void setSolidCard(boolean solidCard) {
        this.solidCard = solidCard;
    }

    public void setIs170(boolean is170) {
        this.is170 = is170;
    }

    public String isScanGiftGard() {
        return scanGiftGard;
    }

    public void setScanGiftGard(String scanGiftGard) {
        this.scanGiftGard = scanGiftGard;
    }

    public void setIsImmediateOrder(boolean isImmediateOrder) {
        this.isImmediateOrder = isImmediateOrder;
    }

    public ShareBuyParamInfo getShareBuyParamInfo() {
        return shareBuyParamInfo;
    }

    public void setShareBuyParamInfo(ShareBuyParamInfo shareBuyParamInfo) {
        this.shareBuyParamInfo = shareBuyParamInfo;
    }

    public ShareBuyInfo getShareBuyInfo() {
        return shareBuyInfo;
    }

    public void setShareBuyInfo(ShareBuyInfo shareBuyInfo) {
        this.shareBuyInfo = shareBuyInfo;
    }

    public NewCurrentOrderAddress getNewCurrentOrderAddress() {
        return newCurrentOrderAddress;
    }

    public void setNewCurrentOrderAddress(NewCurrentOrderAddress newCurrentOrderAddress) {
        this.newCurrentOrderAddress = newCurrentOrderAddress;
    }

    public NewCurrentOrderInvoice getNewCurrentOrderInvoice() {
        return newCurrentOrderInvoice;
    }

    public void setNewCurrentOrderInvoice(NewCurrentOrderInvoice newCurrentOrderInvoice) {
        this.newCurrentOrderInvoice = newCurrentOrderInvoice;
    }

    public NewCurrentOrderPayShipMap getNewCurrentOrderPayShipMap() {
        return newCurrentOrderPayShipMap;
    }

    public void setNewCurrentOrderPayShipMap(NewCurrentOrderPayShipMap newCurrentOrderPayShipMap) {
        this.newCurrentOrderPayShipMap = newCurrentOrderPayShipMap;
    }

    public NewCurrentOrderUserInfo getNewCurrentOrderUserInfo() {
        return newCurrentOrderUserInfo;
    }

    public void setNewCurrentOrderUserInfo(NewCurrentOrderUserInfo newCurrentOrderUserInfo) {
        this.newCurrentOrderUserInfo = newCurrentOrderUserInfo;
    }

    public NewCurrentOrderVirtualPay getNewCurrentOrderVirtualPay() {
        return newCurrentOrderVirtualPay;
    }

    public void setNewCurrentOrderVirtualPay(NewCurrentOrderVirtualPay newCurrentOrderVirtualPay) {
        this.newCurrentOrderVirtualPay = newCurrentOrderVirtualPay;
    }

    public void setNewCurrentOrderSecurityPasswordBlock(NewCurrentOrderSecurityPasswordBlock newCurrentOrderSecurityPasswordBlock) {
        this.newCurrentOrderSecurityPasswordBlock = newCurrentOrderSecurityPasswordBlock;
    }

    public UserInfoJDBeanEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoJDBeanEntity userInfo) {
        this.userInfo = userInfo;
    }

    public AllAddressByPin getAllAddressByPin() {
        return allAddressByPin;
    }

    public void setAllAddressByPin(AllAddressByPin allAddressByPin) {
        this.allAddressByPin = allAddressByPin;
    }

    public AddressGlobal getAddressGlobal() {
        return addressGlobal;
    }

    public void setAddressGlobal(AddressGlobal addressGlobal) {
        this.addressGlobal = addressGlobal;
    }

    public PointData getPointData() {
        return pointData;
    }

    public void setYunfeiCoudan(YunFeiCoudan yunfeiCoudan) {
        this.yunfeiCoudan = yunfeiCoudan;
    }

    public void setManfanPromotion(ManfanPromotion manfanPromotion) {
        this.manfanPromotion = manfanPromotion;
    }

    public void setSeckillPromotion(SeckillPromotion seckillPromotion) {
        this.seckillPromotion = seckillPromotion;
    }

    public FreightRiskInfos getFreightRiskInfo() {
        return freightRiskInfo;
    }

    public void setFreightRiskLists(ArrayList<FreightRiskList> freightRiskLists) {
        this.freightRiskLists = freightRiskLists;
    }

    public InstallmentEntity getInstallmentEntity() {
        return installmentEntity;
    }

    public void setInstallmentEntity(InstallmentEntity installmentEntity) {
        this.installmentEntity = installmentEntity;
    }

    public SubmitOrderInfo getSubmitOrderInfo() {
        return submitOrderInfo;
    }

    public MixedPaymentOrder getMixedPaymentOrder() {
        return mixedPaymentOrder;
    }

    public CurrBalance getCurrBalance() {
        return currBalance;
    }

    public UsedJdbean getCurrJdbean() {
        return currJdbean;
    }

    public void setCurrJdbean(UsedJdbean currJdbean) {
        this.currJdbean = currJdbean;
    }

    public CouponCardInfo getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(CouponCardInfo couponInfos) {
        this.couponInfos = couponInfos;
    }

    public void setSkuGlobalInfo(SkuGlobalInfo skuGlobalInfo) {
        this.skuGlobalInfo = skuGlobalInfo;
    }

    public AllFreightSkuMap getAllFreightSkuMap() {
        return allFreightSkuMap;
    }

    public void setAllFreightSkuMap(AllFreightSkuMap allFreightSkuMap) {
        this.allFreightSkuMap = allFreightSkuMap;
    }

    public FreightVenderInfo getFreightVenderInfo() {
        return freightVenderInfo;
    }

    public void setFreightVenderInfo(FreightVenderInfo freightVenderInfo) {
        this.freightVenderInfo = freightVenderInfo;
    }

    public GiftInvoiceConsigneeMap getGiftInvoiceConsigneeMap() {
        return giftInvoiceConsigneeMap;
    }

    public void setGiftInvoiceConsigneeMap(GiftInvoiceConsigneeMap giftInvoiceConsigneeMap) {
        this.giftInvoiceConsigneeMap = giftInvoiceConsigneeMap;
    }

    public void setPayshipOrderErrorTips(OrderErrorTips payshipOrderErrorTips) {
        this.payshipOrderErrorTips = payshipOrderErrorTips;
    }

    public void setCounponOrderErrorTips(OrderErrorTips counponOrderErrorTips) {
        this.counponOrderErrorTips = counponOrderErrorTips;
    }

    public ArrayList<OrderCommodity> getOrderCommodityArrayList() {
        return orderCommodityArrayList;
    }

    public void setOrderCommodityArrayList(ArrayList<OrderCommodity> orderCommodityArrayList) {
        this.orderCommodityArrayList = orderCommodityArrayList;
    }

    public ArrayList<VenderOrderCommodity> getVenderCommodityArrayList() {
        return venderCommodityArrayList;
    }

    public void setVenderCommodityArrayList(ArrayList<VenderOrderCommodity> venderCommodityArrayList) {
        this.venderCommodityArrayList = venderCommodityArrayList;
    }

    public ArrayList<NewCurrentOrderPriceItem> getPriceItemList() {
        return priceItemList;
    }

    public void setPriceItemList(ArrayList<NewCurrentOrderPriceItem> priceItemList) {
        this.priceItemList = priceItemList;
    }

    public void setPayWaysItemList(ArrayList<NewCurrentOrderPayWaysItem> payWaysItemList) {
        this.payWaysItemList = payWaysItemList;
    }

    public ArrayList<PaymentInfoAll> getPaymentInfoAllArrayList() {
        return paymentInfoAllArrayList;
    }

    public void setPaymentInfoAllArrayList(ArrayList<PaymentInfoAll> paymentInfoAllArrayList) {
        this.paymentInfoAllArrayList = paymentInfoAllArrayList;
    }

    public ArrayList<PresellPaymentInfo> getPresellPaymentList() {
        return presellPaymentList;
    }

    public void setPresellPaymentList(ArrayList<PresellPaymentInfo> presellPaymentList) {
        this.presellPaymentList = presellPaymentList;
    }

    public ArrayList<YunFeiDetail> getYunFeiDetails() {
        return yunFeiDetails;
    }

    public void setYunFeiDetails(ArrayList<YunFeiDetail> yunFeiDetails) {
        this.yunFeiDetails = yunFeiDetails;
    }

    public ArrayList<DeliveryServiceDetail> getDeliveryServiceDetails() {
        return deliveryServiceDetails;
    }

    public ArrayList<DeliverySku> getDeliverySkuList() {
        return deliverySkuList;
    }

    public void setDeliverySkuList(ArrayList<DeliverySku> deliverySkuList) {
        this.deliverySkuList = deliverySkuList;
    }

    public ArrayList<ShuiFeiDetail> getShuiFeiDetails() {
        return shuiFeiDetails;
    }

    public void setShuiFeiDetails(ArrayList<ShuiFeiDetail> shuiFeiDetails) {
        this.shuiFeiDetails = shuiFeiDetails;
    }

    public void setSamItemChangeSkus(ArrayList<SamItemChangeSkusEntity> samItemChangeSkus) {
        this.samItemChangeSkus = samItemChangeSkus;
    }

    public ArrayList<OrderCommodity> getUnuseJQSkus() {
        return unuseJQSkus;
    }

    public void setUnuseJQSkus(ArrayList<OrderCommodity> unuseJQSkus) {
        this.unuseJQSkus = unuseJQSkus;
    }

    public ArrayList<OrderCommodity> getUnuseDQSkus() {
        return unuseDQSkus;
    }

    public void setUnuseDQSkus(ArrayList<OrderCommodity> unuseDQSkus) {
        this.unuseDQSkus = unuseDQSkus;
    }

    public ArrayList<OrderCommodity> getUnuseCouponsSkus() {
        return unuseCouponsSkus;
    }

    public void setUnuseCouponsSkus(ArrayList<OrderCommodity> unuseCouponsSkus) {
        this.unuseCouponsSkus = unuseCouponsSkus;
    }

    public ArrayList<CouponInfo> getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(ArrayList<CouponInfo> couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCanAddItemCoupons(ArrayList<CouponInfo> canAddItemCoupons) {
        this.canAddItemCoupons = canAddItemCoupons;
    }

    public ArrayList<GiftCartInfo> getAllGiftInfo() {
        return allGiftInfo;
    }

    public void setAllGiftInfo(ArrayList<GiftCartInfo> allGiftInfo) {
        this.allGiftInfo = allGiftInfo;
    }

    public ArrayList<String> getCounponType() {
        return counponType;
    }

    public void setCounponType(ArrayList<String> counponType) {
        this.counponType = counponType;
    }

    public ArrayList<String> getLiPinKaType() {
        return liPinKaType;
    }

    public void setLiPinKaType(ArrayList<String> liPinKaType) {
        this.liPinKaType = liPinKaType;
    }

    public void setInterruptTime(int interruptTime) {
        this.interruptTime = interruptTime;
    }

    public void setMiaoSha(boolean miaoSha) {
        this.miaoSha = miaoSha;
    }

    public String getBottomAddr() {
        return bottomAddr;
    }

    public void setBottomAddr(String bottomAddr) {
        this.bottomAddr = bottomAddr;
    }

    public String getAddAddressSwitch() {
        return addAddressSwitch;
    }

    public void setAddAddressSwitch(String addAddressSwitch) {
        this.addAddressSwitch = addAddressSwitch;
    }

    public void setIsRelySubmitNoStock(String isRelySubmitNoStock) {
        this.isRelySubmitNoStock = isRelySubmitNoStock;
    }

    public String getChangeAreaMessage() {
        return changeAreaMessage;
    }

    public void setChangeAreaMessage(String changeAreaMessage) {
        this.changeAreaMessage = changeAreaMessage;
    }

    public String getDeliveryChangeMsg() {
        return deliveryChangeMsg;
    }

    public void setDeliveryChangeMsg(String deliveryChangeMsg) {
        this.deliveryChangeMsg = deliveryChangeMsg;
    }

    public void setAddressChangeMessage(String addressChangeMessage) {
        this.addressChangeMessage = addressChangeMessage;
    }

    public String getAddressMessage1() {
        return addressMessage1;
    }

    public void setAddressMessage1(String addressMessage1) {
        this.addressMessage1 = addressMessage1;
    }

    public String getAddressMessage2() {
        return addressMessage2;
    }

    public void setAddressMessage2(String addressMessage2) {
        this.addressMessage2 = addressMessage2;
    }

    public void setBackMessage(String backMessage) {
        this.backMessage = backMessage;
    }

    public void setJudgeAddress(String judgeAddress) {
        this.judgeAddress = judgeAddress;
    }

    public String getOtherMessage() {
        return otherMessage;
    }

    public void setOtherMessage(String otherMessage) {
        this.otherMessage = otherMessage;
    }

    public void setPayOnlineMessage(String payOnlineMessage) {
        this.payOnlineMessage = payOnlineMessage;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public void setExceptionButton(String exceptionButton) {
        this.exceptionButton = exceptionButton;
    }

    /** The text of the order's notice (its notifyInfos). */
    public String getNotifyMessage() {
        return notifyInfos == null ? null : notifyInfos.notifyMessage;
    }

    public void setNotifyMessage(String notifyMessage) {
        if (notifyInfos == null) {
            notifyInfos = new NotifyInfos();
        }
        notifyInfos.notifyMessage = notifyMessage;
    }

    public void setPromiseUseFreeFright(String promiseUseFreeFright) {
        this.promiseUseFreeFright = promiseUseFreeFright;
    }

    public void setJdbeanerror(int jdbeanerror) {
        this.jdbeanerror = jdbeanerror;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductsNumber(int productsNumber) {
        this.productsNumber = productsNumber;
    }

    public int getSupportPaymentType() {
        return supportPaymentType;
    }

    public void setSupportPaymentType(int supportPaymentType) {
        this.supportPaymentType = supportPaymentType;
    }

    public void setBalance(boolean balance) {
        this.balance = balance;
    }

    public boolean isJdBean() {
        return jdBean;
    }

    public void setJdBean(boolean jdBean) {
        this.jdBean = jdBean;
    }

    public boolean isGiftBuyHidePrice() {
        return giftBuyHidePrice;
    }

    public void setJdCard(boolean jdCard) {
        this.jdCard = jdCard;
    }

    public void setECard(boolean eCard) {
        this.eCard = eCard;
    }

    /** Also the beans' own flag, which the save of the beans (modify type 4) sends. */
    public void setIsUseJdBean(boolean isUseJdBean) {
        this.isUseJdBean = isUseJdBean;
        if (currJdbean != null) {
            currJdbean.isUseJdbean = isUseJdBean;
        }
    }

    public String getJdBeanRealNameMessage() {
        return jdBeanRealNameMessage;
    }

    public void setJdBeanRealNameMessage(String jdBeanRealNameMessage) {
        this.jdBeanRealNameMessage = jdBeanRealNameMessage;
    }

    public void setJdBeanRealNameUrl(String jdBeanRealNameUrl) {
        this.jdBeanRealNameUrl = jdBeanRealNameUrl;
    }

    public String getYunfeiMatchChar() {
        return yunfeiMatchChar;
    }

    public void setYunfeiMatchChar(String yunfeiMatchChar) {
        this.yunfeiMatchChar = yunfeiMatchChar;
    }

    public String getProductPriceMatchChar() {
        return productPriceMatchChar;
    }

    public void setProductPriceMatchChar(String productPriceMatchChar) {
        this.productPriceMatchChar = productPriceMatchChar;
    }

    public String getDeliveryMatchChar() {
        return deliveryMatchChar;
    }

    public void setDeliveryMatchChar(String deliveryMatchChar) {
        this.deliveryMatchChar = deliveryMatchChar;
    }

    public String getTaxMatchChar() {
        return taxMatchChar;
    }

    public void setTaxMatchChar(String taxMatchChar) {
        this.taxMatchChar = taxMatchChar;
    }

    public String getRemoteFeeChar() {
        return remoteFeeChar;
    }

    public void setRemoteFeeChar(String remoteFeeChar) {
        this.remoteFeeChar = remoteFeeChar;
    }

    public void setDeliveryWarnMsg(String deliveryWarnMsg) {
        this.deliveryWarnMsg = deliveryWarnMsg;
    }

    public void setDeliveryWarnUrl(String deliveryWarnUrl) {
        this.deliveryWarnUrl = deliveryWarnUrl;
    }

    public String getYunfeiWarnMsg() {
        return yunfeiWarnMsg;
    }

    public void setYunfeiWarnMsg(String yunfeiWarnMsg) {
        this.yunfeiWarnMsg = yunfeiWarnMsg;
    }

    public String getYunfeiWarnUrl() {
        return yunfeiWarnUrl;
    }

    public void setYunfeiWarnUrl(String yunfeiWarnUrl) {
        this.yunfeiWarnUrl = yunfeiWarnUrl;
    }

    public String getTaxWarnMsg() {
        return taxWarnMsg;
    }

    public void setTaxWarnMsg(String taxWarnMsg) {
        this.taxWarnMsg = taxWarnMsg;
    }

    public String getTaxWarnUrl() {
        return taxWarnUrl;
    }

    public void setTaxWarnUrl(String taxWarnUrl) {
        this.taxWarnUrl = taxWarnUrl;
    }

    public int getLimitYunfeiSkuOrderNum() {
        return limitYunfeiSkuOrderNum;
    }

    public void setLimitYunfeiSkuOrderNum(int limitYunfeiSkuOrderNum) {
        this.limitYunfeiSkuOrderNum = limitYunfeiSkuOrderNum;
    }

    public void setSamItemChangeFlag(boolean samItemChangeFlag) {
        this.samItemChangeFlag = samItemChangeFlag;
    }

    public void setSamItemChangeMsg(String samItemChangeMsg) {
        this.samItemChangeMsg = samItemChangeMsg;
    }

    public void setSamItemStockStatus(int samItemStockStatus) {
        this.samItemStockStatus = samItemStockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setNoStockTitle(String noStockTitle) {
        this.noStockTitle = noStockTitle;
    }

    public void setNoStockRemoveTip(String noStockRemoveTip) {
        this.noStockRemoveTip = noStockRemoveTip;
    }

    public void setIsCodInform(boolean isCodInform) {
        this.isCodInform = isCodInform;
    }

    public void setOrderBulk(int orderBulk) {
        this.orderBulk = orderBulk;
    }

    public void setHasTang9(boolean hasTang9) {
        this.hasTang9 = hasTang9;
    }

    public void setPayWayId(int payWayId) {
        this.payWayId = payWayId;
    }

    public void setPromiseTimeRange(String promiseTimeRange) {
        this.promiseTimeRange = promiseTimeRange;
    }

    public void setPaymentWay(int paymentWay) {
        this.paymentWay = paymentWay;
    }

    public void setPaymentWayName(String paymentWayName) {
        this.paymentWayName = paymentWayName;
    }

    public void setPostCustomerId(String postCustomerId) {
        this.postCustomerId = postCustomerId;
    }

    public void setPostPayee(String postPayee) {
        this.postPayee = postPayee;
    }

    public void setShow311Text(String show311Text) {
        this.show311Text = show311Text;
    }

    public void setShow411Text(String show411Text) {
        this.show411Text = show411Text;
    }

    public void setForbidBalance(boolean forbidBalance) {
        this.forbidBalance = forbidBalance;
    }

    public void setForbidGiftCard(boolean forbidGiftCard) {
        this.forbidGiftCard = forbidGiftCard;
    }

    public void setAreaWrongMsg(String areaWrongMsg) {
        this.areaWrongMsg = areaWrongMsg;
    }

    public String getAreaExplainMsg() {
        return areaExplainMsg;
    }

    public void setAreaExplainMsg(String areaExplainMsg) {
        this.areaExplainMsg = areaExplainMsg;
    }

    public String getAreaExplainUrl() {
        return areaExplainUrl;
    }

    public void setAreaExplainUrl(String areaExplainUrl) {
        this.areaExplainUrl = areaExplainUrl;
    }

    public void setPaymentInfoDecription(String paymentInfoDecription) {
        this.paymentInfoDecription = paymentInfoDecription;
    }

    public String getLastPriceTip() {
        return lastPriceTip;
    }

    public void setLastPriceTip(String lastPriceTip) {
        this.lastPriceTip = lastPriceTip;
    }

    public String getEarnestDescription() {
        return earnestDescription;
    }

    public void setEarnestDescription(String earnestDescription) {
        this.earnestDescription = earnestDescription;
    }

    public void setFactPaymentName(String factPaymentName) {
        this.factPaymentName = factPaymentName;
    }

    public void setInternationalMessage(String internationalMessage) {
        this.internationalMessage = internationalMessage;
    }

    public String getPaymentTypeNew() {
        return paymentTypeNew;
    }

    public String getPhoneMaskSwitch() {
        return phoneMaskSwitch;
    }

    public String getOpenPasswordTip() {
        return openPasswordTip;
    }

    public String getShowSecurityFunctionId() {
        return showSecurityFunctionId;
    }

    public String getShowSecurityUrl() {
        return showSecurityUrl;
    }

    public String getDeliveryService() {
        return deliveryService;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setMaxOrderNum(int maxOrderNum) {
        this.maxOrderNum = maxOrderNum;
    }

    public int getShowCanUseSkulimitNum() {
        return showCanUseSkulimitNum;
    }

    public void setShowCanUseSkulimitNum(int showCanUseSkulimitNum) {
        this.showCanUseSkulimitNum = showCanUseSkulimitNum;
    }

    public void setCantUseCouponsNum(int cantUseCouponsNum) {
        this.cantUseCouponsNum = cantUseCouponsNum;
    }

    public String getCantUseCouponsMsg() {
        return cantUseCouponsMsg;
    }

    public void setCantUseCouponsMsg(String cantUseCouponsMsg) {
        this.cantUseCouponsMsg = cantUseCouponsMsg;
    }

    public void setCanAddItemCouponsMsg(String canAddItemCouponsMsg) {
        this.canAddItemCouponsMsg = canAddItemCouponsMsg;
    }

    public void setCantAddItemCouponsMsg(String cantAddItemCouponsMsg) {
        this.cantAddItemCouponsMsg = cantAddItemCouponsMsg;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setHelpMsg(String helpMsg) {
        this.helpMsg = helpMsg;
    }

    public void setHelpMsgECard(String helpMsgECard) {
        this.helpMsgECard = helpMsgECard;
    }

    public void setReadOnlyMessage(String readOnlyMessage) {
        this.readOnlyMessage = readOnlyMessage;
    }

    public String getNoCanUsedCouponExplainMsg() {
        return noCanUsedCouponExplainMsg;
    }

    public void setNoCanUsedCouponExplainMsg(String noCanUsedCouponExplainMsg) {
        this.noCanUsedCouponExplainMsg = noCanUsedCouponExplainMsg;
    }

    public String getUnSupportVersionMessage() {
        return unSupportVersionMessage;
    }

    public void setUnSupportVersionMessage(String unSupportVersionMessage) {
        this.unSupportVersionMessage = unSupportVersionMessage;
    }

    public double getLeftTotalFee() {
        return leftTotalFee;
    }

    public void setLeftTotalFee(double leftTotalFee) {
        this.leftTotalFee = leftTotalFee;
    }

    public String getTotalFeeWasteMsg() {
        return totalFeeWasteMsg;
    }

    public void setTotalFeeWasteMsg(String totalFeeWasteMsg) {
        this.totalFeeWasteMsg = totalFeeWasteMsg;
    }

    public void setChangeJingOrDongQuan(boolean changeJingOrDongQuan) {
        this.changeJingOrDongQuan = changeJingOrDongQuan;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getHasMoreMessage() {
        return hasMoreMessage;
    }

    public boolean getIsOpenPaymentPassword() {
        return isOpenPaymentPassword;
    }

    public void setIsOpenPaymentPassword(boolean isOpenPaymentPassword) {
        this.isOpenPaymentPassword = isOpenPaymentPassword;
    }

    public boolean getNeedRemark() {
        return needRemark;
    }

    public boolean isYYS() {
        return yYS;
    }

    public void setIsYYS(boolean isYYS) {
        yYS = isYYS;
    }

    public boolean is170() {
        return is170;
    }

    public void setIsRegularBuy(boolean isRegularBuy) {
        regularBuy = isRegularBuy;
    }

    public boolean getIsPresale() {
        return isPresale;
    }

    public void setIsPresale(boolean isPresale) {
        this.isPresale = isPresale;
    }

    public boolean getIsInternational() {
        return isInternational;
    }

    public void setIsInternational(boolean isInternational) {
        this.isInternational = isInternational;
    }

    public String getIsScanMessage() {
        return isScanMessage;
    }

    public void setIsScanMessage(String isScanMessage) {
        this.isScanMessage = isScanMessage;
    }

    public boolean getIsAddressGlobal() {
        return isAddressGlobal;
    }

    public void setIsAddressGlobal(boolean isAddressGlobal) {
        this.isAddressGlobal = isAddressGlobal;
    }

    public int getIsNewJDBeanRule() {
        return isNewJDBeanRule;
    }

    public void setIsNewJDBeanRule(int isNewJDBeanRule) {
        this.isNewJDBeanRule = isNewJDBeanRule;
    }

    public boolean getForbidCoupon() {
        return forbidCoupon;
    }

    public void setForbidCoupon(boolean forbidCoupon) {
        this.forbidCoupon = forbidCoupon;
    }

    public boolean getForbidJdBean() {
        return forbidJdBean;
    }

    public void setForbidJdBean(boolean forbidJdBean) {
        this.forbidJdBean = forbidJdBean;
    }

    public boolean isAreaWrong() {
        return isAreaWrong;
    }

    public void setIsAreaWrong(boolean isAreaWrong) {
        this.isAreaWrong = isAreaWrong;
    }

    public boolean getIsLimitBuyVender() {
        return isLimitBuyVender;
    }

    public void setIsLimitBuyVender(boolean isLimitBuyVender) {
        this.isLimitBuyVender = isLimitBuyVender;
    }

    public boolean getIsIdCardVerifyRequired() {
        return isIdCardVerifyRequired;
    }

    public void setIsIdCardVerifyRequired(boolean isIdCardVerifyRequired) {
        this.isIdCardVerifyRequired = isIdCardVerifyRequired;
    }

    public boolean getIsOpenApp() {
        return isOpenApp;
    }

    public void setIsOpenApp(boolean isOpenApp) {
        this.isOpenApp = isOpenApp;
    }

    public boolean iseCardAvailable() {
        return eCardAvailable;
    }

    public void seteCardAvailable(boolean eCardAvailable) {
        this.eCardAvailable = eCardAvailable;
    }

    /** Sets the switch that locks the receiver once child orders are split off ("1"). */
    public void setSubmitModeSwitch(String submitModeSwitch) {
        this.submitModeSwitch = submitModeSwitch;
        submitChildOrderInfo = new SubmitChildOrderInfo();
        submitChildOrderInfo.submitModeSwitch = submitModeSwitch;
    }

    /** Out-of-stock items are submitted with the rest ("1" or "true" in the answer). */
    public boolean isRelySubmitNoStock() {
        return "1".equals(isRelySubmitNoStock) || "true".equalsIgnoreCase(isRelySubmitNoStock);
    }

    /** Personal data travel CBC-encrypted when the answer's switch map says so. */
    public boolean isCBCSwitchOpen() {
        return mSwitchMap != null && mSwitchMap.isCBCSwitchOpen();
    }

    /** The switches of the last answer; an order that has none has every switch off. */
    public SwitchMap getSwitchMap() {
        return mSwitchMap != null ? mSwitchMap : new SwitchMap();
    }

    /** Whether the order holds an e-voucher SKU. */
    public boolean hasXndzq() {
        return skuSpecInfo != null && skuSpecInfo.hasXndzq();
    }

    /** The freight insurance choices an order request sends: one per vendor offer. */
    public List<TheFreightRisk> getTheFreightRisks() {
        return freightRiskLists == null ? null : new ArrayList<>(freightRiskLists);
    }

    /** The shopper's address book, empty before it is loaded. */
    public ArrayList<UserAddress> getAddreList() {
        ArrayList<UserAddress> list = allAddressByPin == null ? null : allAddressByPin.getAddressList();
        return list == null ? new ArrayList<>() : list;
    }

    /** Pay-on-delivery and online payment both appear in the payment types. */
    public boolean isMixedPaymentNew() {
        return newCurrentOrderPayShipMap != null && newCurrentOrderPayShipMap.getPayment() != null
                && newCurrentOrderPayShipMap.getPayment().isMixPayMent;
    }

    // The receiver: read from the order's address.

    public int getId() {
        return newCurrentOrderAddress.id;
    }

    public String getName() {
        return newCurrentOrderAddress.name;
    }

    public String getMobile() {
        return newCurrentOrderAddress.mobile;
    }

    public String getNormalMobile() {
        return newCurrentOrderAddress.getNormalMobile();
    }

    public String getPhone() {
        return newCurrentOrderAddress.phone;
    }

    public String getWhere() {
        return newCurrentOrderAddress.where;
    }

    public String getAddressDetail() {
        return newCurrentOrderAddress.addressDetail;
    }

    public Integer getIdProvince() {
        return newCurrentOrderAddress.idProvince;
    }

    public Integer getIdCity() {
        return newCurrentOrderAddress.idCity;
    }

    public Integer getIdArea() {
        return newCurrentOrderAddress.idArea;
    }

    public Integer getIdTown() {
        return newCurrentOrderAddress.idTown;
    }

    public String getProvinceName() {
        return newCurrentOrderAddress.provinceName;
    }

    public String getCityName() {
        return newCurrentOrderAddress.cityName;
    }

    public String getCountryName() {
        return newCurrentOrderAddress.countryName;
    }

    public String getTownName() {
        return newCurrentOrderAddress.townName;
    }

    public boolean getAddressDefault() {
        return newCurrentOrderAddress.addressDefault;
    }

    public String getGiftSenderConsigneeName() {
        return newCurrentOrderAddress.giftSenderConsigneeName;
    }

    public String getGiftSenderConsigneeMobile() {
        return newCurrentOrderAddress.giftSenderConsigneeMobile;
    }

    /** The tag chosen for the receiver's address, or null. */
    public AddressTagInfo getAddressTagInfo() {
        ArrayList<AddressTagInfo> tags = newCurrentOrderAddress.ChoseAddressTagList;
        return tags == null || tags.isEmpty() ? null : tags.get(0);
    }

    /** Takes over the receiver the address pages handed back. */
    public void parseOldModelForUserInfo(UserInfo userInfo) {
        if (userInfo == null || userInfo.userAddress == null) {
            return;
        }
        UserAddress from = userInfo.userAddress;
        NewCurrentOrderAddress to = newCurrentOrderAddress;
        to.id = from.id;
        to.pin = from.pin;
        to.name = from.name;
        to.mobile = from.mobile;
        to.email = from.email;
        to.where = from.where;
        to.addressDetail = from.addressDetail;
        to.zip = from.zip;
        to.postCode = from.zip;
        to.idProvince = from.idProvince;
        to.idCity = from.idCity;
        to.idArea = from.idArea;
        to.idTown = from.idTown;
        to.provinceName = from.ProvinceName;
        to.cityName = from.CityName;
        to.countryName = from.CountryName;
        to.townName = from.TownName;
        to.addressDefault = from.isDefaultAddr;
        if (!TextUtils.isEmpty(from.countryCode)) {
            to.countryCode = from.countryCode;
        }
    }

    /** The receiver as the address pages take it. */
    public UserInfo toOldModelForUserInfo() {
        NewCurrentOrderAddress from = newCurrentOrderAddress;
        UserAddress to = new UserAddress();
        to.id = from.id;
        to.pin = from.pin;
        to.name = from.name;
        to.mobile = from.getNormalMobile();
        to.email = from.email;
        to.where = from.where;
        to.addressDetail = from.addressDetail;
        to.zip = from.zip;
        to.idProvince = from.idProvince;
        to.idCity = from.idCity;
        to.idArea = from.idArea;
        to.idTown = from.idTown;
        to.ProvinceName = from.provinceName;
        to.CityName = from.cityName;
        to.CountryName = from.countryName;
        to.TownName = from.townName;
        to.isDefaultAddr = from.addressDefault;
        to.countryCode = from.countryCode;
        UserInfo userInfo = new UserInfo();
        userInfo.userAddress = to;
        return userInfo;
    }

    public UserAddress toModelForUserAddress(UserInfo userInfo) {
        return userInfo == null || userInfo.userAddress == null ? new UserAddress() : userInfo.userAddress;
    }

    /** Takes over the invoice edited on the invoice page. */
    public void parseNewModelForInvoicePage(NewCurrentOrder invoiceOrder) {
        newCurrentOrderInvoice = invoiceOrder.newCurrentOrderInvoice;
    }

    /** Takes over the coupons and gift cards chosen on the coupon and card pages. */
    public void parseNewModelForYouHuiLipinPage(NewCurrentOrder order) {
        couponInfo = order.couponInfo;
        allGiftInfo = order.allGiftInfo;
    }

    // The invoice: read from the order's invoice.

    public Integer getIdInvoiceType() {
        return newCurrentOrderInvoice.IdInvoiceType;
    }

    public String getInvoiceTypeName() {
        return newCurrentOrderInvoice.InvoiceTypeName;
    }

    public String getCompanyName() {
        return newCurrentOrderInvoice.CompanyName;
    }

    public Integer getIdInvoiceContentsType() {
        return newCurrentOrderInvoice.IdInvoiceContentsType;
    }

    public Integer getIdInvoiceContentTypeBook() {
        return newCurrentOrderInvoice.IdInvoiceContentTypeBook;
    }

    public String getInvoiceContentsTypeName() {
        return newCurrentOrderInvoice.InvoiceContentsType;
    }

    public String getInvoiceContentTypeBookName() {
        return newCurrentOrderInvoice.InvoiceContentsTypeBook;
    }

    public int getIdInvoiceHeaderType() {
        return newCurrentOrderInvoice.IdInvoiceHeaderType;
    }

    public String getInvoiceTitle() {
        return newCurrentOrderInvoice.InvoiceTitle;
    }

    public String getInvoiceCode() {
        return newCurrentOrderInvoice.invoiceCode;
    }

    public int getInvoicePutType() {
        return newCurrentOrderInvoice.invoicePutType;
    }

    public boolean isSendSeparate() {
        return newCurrentOrderInvoice.sendSeparate;
    }

    public String getElectroInvoicePhone() {
        return newCurrentOrderInvoice.electroInvoicePhone;
    }

    public String getElectroInvoiceEmail() {
        return newCurrentOrderInvoice.electroInvoiceEmail;
    }

    public VatInvoiceType getVatInvoice() {
        return newCurrentOrderInvoice.vatInvoice;
    }

    public void setVatInvoice(VatInvoiceType vatInvoice) {
        newCurrentOrderInvoice.vatInvoice = vatInvoice;
    }

    public boolean getHasBookSku() {
        return newCurrentOrderInvoice.hasBookSku;
    }

    public boolean getHasCommonSku() {
        return newCurrentOrderInvoice.hasCommonSku;
    }

    // Payment and delivery: read from the pay-ship map.

    public int getIdPaymentType() {
        NewCurrentOrderPayment payment = newCurrentOrderPayShipMap.getPayment();
        return payment == null ? -1 : payment.paymentId;
    }

    public int getPaymentId() {
        return getIdPaymentType();
    }

    public String getPaymentCode() {
        NewCurrentOrderPayment payment = newCurrentOrderPayShipMap.getPayment();
        return payment == null ? null : payment.paymentCode;
    }

    public String getPaymentType() {
        NewCurrentOrderPayment payment = newCurrentOrderPayShipMap.getPayment();
        return payment == null ? null : payment.getPaymentName();
    }

    public JdShipment getJdShipment() {
        return newCurrentOrderPayShipMap.jdShipment;
    }

    public OtherShipment getOtherShipment() {
        return newCurrentOrderPayShipMap.otherShipment;
    }

    public SelfPickShipment getSelfPickShipment() {
        return newCurrentOrderPayShipMap.selfPickShipment;
    }

    public SopOtherShipment getSopOtherShipment() {
        return newCurrentOrderPayShipMap.sopOtherShipment;
    }

    public List<SopShipmentResultData> getSopShipmentResultDatas() {
        return newCurrentOrderPayShipMap.sopShipmentResultDatas;
    }

    public int getIdShipmentType() {
        return newCurrentOrderPayShipMap.idShipmentType;
    }

    public int getCodTimeId() {
        return newCurrentOrderPayShipMap.codTimeId;
    }

    public int getIdPickSite() {
        return newCurrentOrderPayShipMap.idPickSite;
    }

    public String getSelfPickDate() {
        return newCurrentOrderPayShipMap.selfPickDate;
    }

    public String getPromiseTagType() {
        return newCurrentOrderPayShipMap.promiseTagType;
    }

    // The delivery promise: read from the JD delivery's promise.

    private JdShipment.MidSmallPromise promise() {
        JdShipment jdShipment = newCurrentOrderPayShipMap.jdShipment;
        return jdShipment == null || jdShipment.midSmallPromise == null ? new JdShipment.MidSmallPromise() : jdShipment.midSmallPromise;
    }

    public int getPromiseType() {
        return promise().promiseType;
    }

    public String getPromiseDate() {
        return promise().promiseDate;
    }

    public String getPromiseTimeRange() {
        return TextUtils.isEmpty(promise().promiseTimeRange) ? promiseTimeRange : promise().promiseTimeRange;
    }

    public String getPromiseSendPay() {
        return promise().promiseSendPay;
    }

    public long getBatchId() {
        return promise().batchId;
    }

    public int getFreeFreight() {
        return newCurrentOrderPayShipMap.freeFreight;
    }

    public String getBigItemShipDate() {
        return newCurrentOrderPayShipMap.bigItemShipDate;
    }

    public String getBigItemShipDateT() {
        return newCurrentOrderPayShipMap.bigItemShipDateT;
    }

    public String getBigItemInstallDate() {
        return newCurrentOrderPayShipMap.bigItemInstallDate;
    }

    public String getBigItemInstallDateT() {
        return newCurrentOrderPayShipMap.bigItemInstallDateT;
    }

    public long getBigItemBatchId() {
        return newCurrentOrderPayShipMap.bigItemSaveInfo.bigItemBatchId;
    }

    public int getBigItemPromiseType() {
        return newCurrentOrderPayShipMap.bigItemSaveInfo.bigItemPromiseType;
    }

    public String getBigItemPromiseDate() {
        return newCurrentOrderPayShipMap.bigItemSaveInfo.bigItemPromiseDate;
    }

    public String getBigItemPromiseTimeRange() {
        return newCurrentOrderPayShipMap.bigItemSaveInfo.bigItemPromiseTimeRange;
    }

    public String getBigItemPromiseSendPay() {
        return newCurrentOrderPayShipMap.bigItemSaveInfo.bigItemPromiseSendPay;
    }

    public static class CurrBalance implements Serializable {
        public boolean IsUseBalance;
    }

    public static class SubmitChildOrderInfo implements Serializable {
        public String submitModeSwitch;
    }

    public static class MixedPaymentOrder implements Serializable {
        public String payNowTips;
        public String payNowAmount;
        public String orderSuccTips;
        public String yourOrderTips;
        public String paymentDetailsTips;
        public String mixedPaymentTips;
        public ArrayList<SettlementMixedPaymentItem> paymentItems;
    }
}
