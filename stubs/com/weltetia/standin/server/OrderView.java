// Stand-in for the shop's server: writes the order answer (the JSON that NewCurrentOrderHelper.parseNewCurrentOrder reads).
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/** The whole order as the fill page shows it, computed from the shopper's state. */
final class OrderView {
    static final String SUBTOTAL = "Subtotal";
    static final String SHIPPING = "Shipping";
    static final String TAX = "Import tax";
    static final int REAL_NAME_BEANS = 5000;

    private final Shop shop;
    private final Quote quote;

    OrderView(Shop shop) {
        this.shop = shop;
        this.quote = new Quote(shop);
    }

    Quote quote() {
        return quote;
    }

    JSONObject answer(String functionId) {
        JSONObject a = CheckoutServer.ok();
        a.put("functionId", functionId);
        if ("additionalOrder".equals(functionId) && !shop.lastSave.isEmpty()) {
            a.put("exfunctionId", shop.lastSave);
        }
        JSONObject address = shop.selectedAddress();
        a.put("userBaseInfo", userBaseInfo());
        // nothing to order (empty cart, unknown items): an empty lastOderInfo turns the page to its exception view
        a.put("lastOderInfo", shop.cart.isEmpty() ? new JSONObject() : lastOrderInfo(address));
        a.put("switchMap", switchMap(shop));
        a.put("tipMsgList", new JSONArray());   // the order's tips (address, invoice, promotion): none
        a.put("priceItemList", priceItems());
        a.put("productPriceMatchChar", SUBTOTAL);
        a.put("yunfeiMatchChar", SHIPPING);
        a.put("deliveryMatchChar", "Delivery service");
        a.put("taxMatchChar", TAX);
        a.put("remoteFeeChar", "Remote area fee");
        a.put("discountAmount", quote.couponOff); // what the coupons take off, as the coupon floor shows it
        a.put("expectedBeans", (long) Math.floor(quote.fact));
        a.put("isOpenPaymentPassword", shop.shopper().getBooleanValue("paymentPassword"));
        a.put("showSecurityUrl", "https://" + shop.setting("payHost", "cashier.store.example") + "/security/payment-password");
        a.put("showSecurityFunctionId", "to");
        a.put("needRemark", true);
        a.put("supportAllEncode", shop.cbc());
        // 2: the cashier's methods (payInfoMap); 1: cash on delivery or online payment (paymentInfo).
        a.put("supportPaymentType", Boolean.parseBoolean(shop.setting("cashierSwitch", "true")) ? 2 : 1);
        a.put("addAddressSwitch", "1");
        a.put("isNewJDBeanRule", 1);
        a.put("Id", shop.addressId);
        if (address != null) {
            String line = shop.where(address);
            a.put("bottomAddr", shop.sealed(line));
            a.put("bottomNotify", shop.sealed(line));
        }
        JSONObject pwd = new JSONObject(true);
        pwd.put("JdBean", true); // beans are paid with the payment password
        pwd.put("JdCard", false);
        pwd.put("CounponType", "[]");
        pwd.put("LiPinKaType", "[]");
        a.put("NeedPwdVirtual", pwd);
        JSONObject realName = new JSONObject(true);
        realName.put("jdBeanRealNameMessage", "Verify your name to use more than 5,000 beans.");
        realName.put("url", "https://" + shop.setting("payHost", "cashier.store.example") + "/realname");
        realName.put("jdBeanLimit", REAL_NAME_BEANS);
        a.put("jdBeanRealNameUrlMap", realName);
        JSONObject paymentInfoMap = new JSONObject(true);
        paymentInfoMap.put("paymentName", paymentName());
        paymentInfoMap.put("paymentTypeName", paymentName());
        paymentInfoMap.put("payAndShipTypeName", paymentName() + " · Standard delivery");
        paymentInfoMap.put("paymentInfoCodDesc", "Pay the courier in cash when the parcel arrives.");
        a.put("paymentInfoMap", paymentInfoMap);
        JSONObject dateDesc = new JSONObject(true);
        LocalDate arrive = LocalDate.now().plusDays(2);
        dateDesc.put("title", "Arrives by " + arrive);
        dateDesc.put("desc", CheckoutServer.list("Standard delivery, arriving by " + arrive + " " + shipmentRange() + "."));
        dateDesc.put("shopdesc", CheckoutServer.list("The shop ships within a day; the courier delivers by " + arrive + ", "
                + shipmentRange() + "."));
        a.put("shipmentInfoMap", CheckoutServer.object("shippingDateDesc", CheckoutServer.object("detail", dateDesc)));
        if (shop.cart.isEmpty()) {
            a.put("exceptionMsg", "Nothing to check out;Your cart has no checked items. Go back and choose what to buy.");
            a.put("exceptionButton", "2"); // the page's "Back"
        } else if (!quote.allInStock()) {
            a.put("notifyInfos", notice("Some items are out of stock. Change their quantity or remove them to place the order."));
        }
        return a;
    }

    static JSONObject switchMap(Shop shop) {
        boolean cashier = Boolean.parseBoolean(shop.setting("cashierSwitch", "true"));
        JSONObject m = new JSONObject(true);
        m.put("appCBCSwitch", shop.cbc());
        m.put("cashierSwitch", cashier);
        m.put("cashierFloorSwitch", cashier);
        return m;
    }

    static JSONObject notice(String text) {
        JSONObject n = new JSONObject(true);
        n.put("notifyMessage", text);
        n.put("notifyMessageColor", "#8A5A00");
        n.put("notifyMessageBgColor", "#FFF4D6");
        n.put("notifyMessageBgOpacity", "1");
        return n;
    }

    private JSONObject userBaseInfo() {
        JSONObject s = shop.shopper();
        JSONObject u = new JSONObject(true);
        u.put("pin", s.getString("pin"));
        u.put("name", shop.sealed(s.getString("name")));
        u.put("email", shop.sealed(s.getString("email")));
        u.put("mobile", s.getString("mobile"));
        u.put("countryCode", s.getString("countryCode"));
        u.put("jdBeanCount", shop.beans);
        return u;
    }

    private JSONObject lastOrderInfo(JSONObject address) {
        JSONObject o = new JSONObject(true);
        JSONObject transfer = new JSONObject(true);
        transfer.put("cartKey", cartKey());
        o.put("transferJson", transfer);
        o.put("submitTransferJson", transfer);
        o.put("param", transfer);
        o.put("imageDomain", shop.imageDomain());
        o.put("isRegularBuy", false);
        o.put("payShipMap", payShipMap());
        o.put("freightRiskInfos", freightRisk());
        o.put("invoice", invoice(address));
        if (address != null) {
            o.put("address", orderAddress(address));
        }
        o.put("virtualPay", virtualPay());
        o.put("stockStatus", quote.allInStock() ? 0 : 1);
        o.put("noStockTitle", quote.allInStock() ? "" : "Out of stock");
        o.put("noStockRemoveTip", quote.allInStock() ? "" : "Remove the items that are out of stock, or lower their quantity.");
        vendors(o);
        o.put("yunfeiDetail", freightDetail());
        o.put("yunfeiWarnMsg", "");
        o.put("PayWayId", shop.paymentId);
        o.put("PaymentWay", shop.paymentId);
        o.put("PaymentWayName", paymentName());
        o.put("factPaymentName", paymentName());
        o.put("paymentInfo", paymentInfo());
        o.put("PromiseTimeRange", shipmentRange());
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("realName", shop.shopper().getBooleanValue("realName"));
        userInfo.put("needJdBeanRealName", !userInfo.getBooleanValue("realName") && shop.beans >= REAL_NAME_BEANS);
        o.put("userInfo", userInfo);
        o.put("mainSkuNum", shop.cart.size());
        o.put("isAllSupportPick", false);
        o.put("isSupportCartAdd", true);
        o.put("usedJdBeanMap", beans());
        JSONObject couponInfos = new JSONObject(true);
        couponInfos.put("availableNum", VirtualPay.usableCoupons(shop, quote));
        couponInfos.put("couponSign", quote.couponOff > 0 ? "-" + Shop.baht(quote.couponOff) : "");
        o.put("couponInfos", couponInfos);
        o.put("skuGlobalInfo", new JSONObject());
        // a share-buy order asks the shopper to agree to the group-buy terms until they have ordered once
        JSONObject shareBuy = new JSONObject(true);
        shareBuy.put("OrderAgreementMsg", "Group-buy items are shipped when the group is complete; unpaid places are released after 24 hours.");
        shareBuy.put("OrderAgreementUrl", "Group-buy terms,https://" + shop.setting("payHost", "cashier.store.example") + "/groupbuy/terms");
        shareBuy.put("OrderedOnce", !shop.orders.isEmpty());
        shareBuy.put("NotMathProDesc", promotionState());
        o.put("ShareBuyInfoMap", shareBuy);
        o.put("allFreightSkuMap", allFreight());
        Extras.presale(shop, quote, o);
        Extras.taxDetail(shop, quote, o);
        o.put("payInfoMap", Cashier.payInfoMap(shop, quote));
        return o;
    }

    /** The discount row's text while no promotion takes money off: the chosen one, or how many are offered. */
    private String promotionState() {
        for (Quote.Line line : quote.lines) {
            JSONObject chosen = shop.promotion(line.id());
            JSONArray offered = line.sku.getJSONArray("promotions");
            if (chosen != null) {
                return chosen.getString("desc");
            }
            if (offered != null && !offered.isEmpty()) {
                return "No promotion chosen (" + offered.size() + " available)";
            }
        }
        return "";
    }

    String cartKey() {
        return Integer.toHexString(shop.cart.hashCode());
    }

    String paymentName() {
        if (shop.paymentId == 1) {
            return "Cash on delivery";
        }
        String code = shop.cachePayment == null ? null : Cashier.methodCode(shop.cachePayment.getString("firstItemCode"));
        JSONObject method = code == null ? null : Cashier.method(shop, code);
        return method == null ? "Online payment" : method.getString("desc");
    }

    private String shipmentRange() {
        String range = shop.shipment.getString("promiseTimeRange");
        return range == null || range.isEmpty() ? "09:00-18:00" : range;
    }

    /** Address as the order shows it; "where" is the region path the shop knows for its ids. */
    JSONObject orderAddress(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("id", a.getIntValue("id"));
        o.put("name", shop.sealed(a.getString("name")));
        o.put("mobile", a.getString("mobile"));
        o.put("phone", shop.sealed(a.getString("mobile")));
        o.put("email", shop.sealed(a.getString("email")));
        o.put("countryCode", a.getString("countryCode"));
        o.put("areaCode", a.getString("countryCode"));
        o.put("idProvince", a.getIntValue("province"));
        o.put("idCity", a.getIntValue("city"));
        o.put("idArea", a.getIntValue("area"));
        o.put("idTown", a.getIntValue("town"));
        o.put("provinceName", shop.sealed(regionName(a.getIntValue("province"))));
        o.put("cityName", shop.sealed(regionName(a.getIntValue("province"), a.getIntValue("city"))));
        o.put("areaName", regionName(a.getIntValue("province"), a.getIntValue("city"), a.getIntValue("area")));
        o.put("townName", a.getIntValue("town") > 0
                ? regionName(a.getIntValue("province"), a.getIntValue("city"), a.getIntValue("area"), a.getIntValue("town")) : "");
        o.put("countryName", shop.sealed(countryName(a.getString("countryCode"))));
        o.put("addressDetail", shop.sealed(a.getString("addressDetail")));
        o.put("where", shop.sealed(shop.where(a)));
        o.put("postCode", shop.sealed(a.getString("postCode")));
        o.put("zip", a.getString("postCode"));
        o.put("latitude", a.getDoubleValue("lat"));
        o.put("longitude", a.getDoubleValue("lng"));
        o.put("readOnly", false);
        o.put("isForeignOverSea", !"66".equals(a.getString("countryCode")));
        return o;
    }

    String regionName(int... ids) {
        JSONObject r = shop.region(ids);
        return r == null ? "" : r.getString("name");
    }

    String countryName(String code) {
        for (Object o : shop.list("countryCodes")) {
            if (((JSONObject) o).getString("countryCode").equals(code)) {
                return ((JSONObject) o).getString("countryName");
            }
        }
        return "";
    }

    private JSONObject payShipMap() {
        JSONObject payment = new JSONObject(true);
        payment.put("paymentId", shop.paymentId);
        payment.put("paymentCode", String.valueOf(shop.paymentId));
        payment.put("paymentName", paymentName());
        payment.put("isMixPayMent", shop.paymentId == 1 && quote.onlineOnly(shop) > 0);
        JSONObject jd = new JSONObject(true);
        jd.put("name", "Standard delivery");
        jd.put("selected", true);
        jd.put("hasSelectedTime", shop.shipment.containsKey("promiseDate"));
        JSONObject promise = new JSONObject(true);
        promise.put("promiseDate", shop.shipment.getString("promiseDate"));
        promise.put("promiseTimeRange", shipmentRange());
        jd.put("midSmallPromise", promise);
        JSONObject m = new JSONObject(true);
        m.put("payment", payment);
        m.put("jdShipment", jd);
        return m;
    }

    private JSONObject freightRisk() {
        JSONObject f = new JSONObject(true);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Double> e : quote.vendorTotal.entrySet()) {
            JSONObject r = new JSONObject(true);
            r.put("venderId", e.getKey());
            r.put("venderName", shop.vendors.get(e.getKey()).getString("name"));
            r.put("insuranceFee", Shop.money(Quote.insuranceOf(e.getValue())));
            r.put("description", "Covers the return shipping of this shop's items.");
            r.put("selected", shop.insuredVendors.contains(e.getKey()));
            r.put("type", 1);
            list.add(r);
        }
        f.put("isOnlyOne", list.size() == 1);
        f.put("insuranceFeeMsg", Shop.baht(quote.insurance));
        f.put("freightRiskDescription", "Return shipping insurance pays the courier if you send items back.");
        f.put("freightRiskList", list);
        f.put("used", !shop.insuredVendors.isEmpty());
        f.put("type", 1);
        return f;
    }

    private JSONObject invoice(JSONObject address) {
        JSONObject i = new JSONObject(true);
        i.putAll(shop.invoice);
        i.putIfAbsent("isCanReduceTax", false);
        i.put("reduceTaxName", i.getBooleanValue("isCanReduceTax") ? "Tax deductible" : "Not tax deductible");
        i.putIfAbsent("officeType", 1);
        i.put("isComplete", OrderDesk.invoiceProblem(shop.invoice) == null);
        return i;
    }

    private JSONObject virtualPay() {
        JSONObject v = new JSONObject(true);
        v.put("CommodityPrice", quote.subtotal);
        v.put("Freight", quote.freight);
        v.put("FreightInsurance", quote.insurance);
        v.put("CouponDiscount", quote.couponOff);
        v.put("JdBeanDiscount", quote.beanOff);
        v.put("GiftCardDiscount", quote.cardOff);
        double promotionOff = 0;
        for (Quote.Line line : quote.lines) {
            promotionOff += line.sku.getDoubleValue("price") * line.qty - line.amount;
        }
        v.put("rePrice", Shop.round(promotionOff));
        v.put("UsedCoupons", quote.couponUse.keySet());
        v.put("UsedGiftCards", quote.cardUse.keySet());
        v.put("totalFee", Shop.round(quote.subtotal + quote.freight + quote.insurance));
        v.put("FactPrice", Shop.money(quote.fact));
        return v;
    }

    private JSONArray priceItems() {
        JSONArray items = new JSONArray();
        items.add(priceItem(SUBTOTAL, "", quote.subtotal));
        items.add(priceItem(SHIPPING, "+", quote.freight));
        if (quote.tax > 0) {
            items.add(priceItem(TAX, "+", quote.tax));
        }
        if (quote.insurance > 0) {
            items.add(priceItem("Return shipping insurance", "+", quote.insurance));
        }
        if (quote.couponOff > 0) {
            items.add(priceItem("Coupons", "-", quote.couponOff));
        }
        if (quote.beanOff > 0) {
            items.add(priceItem("Beans", "-", quote.beanOff));
        }
        if (quote.cardOff > 0) {
            items.add(priceItem("Gift cards", "-", quote.cardOff));
        }
        items.add(priceItem("Total", "", quote.fact));
        return items;
    }

    private static JSONObject priceItem(String label, String operator, double value) {
        JSONObject p = new JSONObject(true);
        p.put("label", label);
        // the floors read "฿" and the amount (whole baht without decimals) from the value itself
        p.put("value", "฿" + (value == Math.rint(value) ? String.valueOf((long) value) : Shop.money(value)));
        p.put("operator", operator);
        return p;
    }

    /** venderInfoAndSku, venderStoreInfoAndSku and venderIdKey: the cart's lines by vendor (O2O vendors by store). */
    private void vendors(JSONObject o) {
        Map<String, JSONArray> products = new LinkedHashMap<>();
        for (Quote.Line line : quote.lines) {
            if (line.sku.getBooleanValue("service")) {
                continue;
            }
            products.computeIfAbsent(line.vendor(), v -> new JSONArray()).add(product(line));
        }
        JSONObject byVendor = new JSONObject(true);
        JSONObject byStore = new JSONObject(true);
        for (Map.Entry<String, JSONArray> e : products.entrySet()) {
            JSONObject vendor = shop.vendors.get(e.getKey());
            JSONObject v = vendorHead(vendor);
            if (vendor.getBooleanValue("o2o")) {
                JSONObject store = shop.storeOf(e.getKey());
                v.put("o2oFlag", true);
                v.put("productList", new JSONArray());
                JSONObject s = vendorHead(vendor);
                s.put("o2oFlag", true);
                s.put("storeId", store.getString("storeId"));
                s.put("storeName", store.getString("name"));
                s.put("productList", e.getValue());
                s.put("shipmentMap", CheckoutServer.object("venderO2oShipment", o2oShipment(vendor, store)));
                byStore.put(e.getKey(), CheckoutServer.list(s));
            } else {
                v.put("productList", e.getValue());
                JSONObject shipment = new JSONObject(true);
                shipment.put("name", "Standard delivery");
                String date = shop.shipment.getString("promiseDate");
                shipment.put("promiseDateDesc", "Arrives by " + (date == null ? LocalDate.now().plusDays(2) : date) + " " + shipmentRange());
                shipment.put("shippingItemType", 1);
                // amounts after the floor's own currency sign: self-run vendors show the charged fee with the list fee
                // struck through, others their freightDesc alone (what they charge)
                double charged = quote.vendorFreight.getOrDefault(e.getKey(), 0.0);
                JSONObject fee = new JSONObject(true);
                fee.put("freightDesc", Shop.money(vendor.getBooleanValue("selfVender") ? vendor.getDoubleValue("freight") : charged));
                fee.put("actualFreightDesc", Shop.money(charged));
                v.put("freightSkuMap", fee);
                v.put("shipmentMap", CheckoutServer.object(vendor.getBooleanValue("selfVender") ? "venderJdShipment" : "venderOtherShipment", shipment));
            }
            byVendor.put(e.getKey(), v);
        }
        o.put("venderInfoAndSku", byVendor);
        o.put("venderStoreInfoAndSku", byStore);
        o.put("venderIdKey", CheckoutServer.list(products.keySet().toArray()));
    }

    private JSONObject vendorHead(JSONObject vendor) {
        JSONObject v = new JSONObject(true);
        v.put("venderId", vendor.getString("id"));
        v.put("venderName", vendor.getString("name"));
        v.put("venderIcon", shop.imageDomain() + vendor.getString("icon"));
        v.put("selfVender", vendor.getBooleanValue("selfVender"));
        v.put("o2oFlag", false);
        v.put("limitFlag", false);
        return v;
    }

    /** One product group (VenderCommodity): type 1 carries the main item with its gifts, type 0 a plain item. */
    private JSONObject product(Quote.Line line) {
        JSONObject c = commodity(line.sku, line.qty, line.amount);
        JSONArray gifts = new JSONArray();
        JSONArray giftList = line.sku.getJSONArray("gifts");
        if (giftList != null) {
            for (Object g : giftList) {
                JSONObject gift = (JSONObject) g;
                if (!shop.removedGifts.contains(line.id() + ":" + gift.getString("id"))) {
                    gifts.add(gift(shop.skus.get(gift.getString("id")), gift.getIntValue("num") * line.qty));
                }
            }
        }
        c.put("gifts", gifts);
        Extras.services(shop, line.id(), line.qty, c);
        Extras.installment(shop, line.amount, c);
        JSONObject p = new JSONObject(true);
        p.put("type", giftList == null ? 0 : 1);
        p.put("num", String.valueOf(line.qty));
        p.put("num_int", line.qty);
        p.put("jdPrice", Shop.money(line.amount));
        p.put("venderCommodityList", CheckoutServer.list(c));
        return p;
    }

    JSONObject commodity(JSONObject sku, int qty, double amount) {
        String id = sku.getString("id");
        int left = shop.stock.getOrDefault(id, 0);
        JSONObject c = new JSONObject(true);
        c.put("id", id);
        c.put("skuUuid", id + "-" + qty);
        c.put("name", sku.getString("name"));
        c.put("imageUrl", shop.imageDomain() + sku.getString("image"));
        c.put("jdPrice", Shop.money(sku.getDoubleValue("price")));
        c.put("originalPrice", Shop.money(sku.getDoubleValue("price")));
        c.put("price", Shop.money(sku.getDoubleValue("price")));
        JSONArray category = sku.getJSONArray("category");
        for (int i = 0; category != null && i < 3 && i < category.size(); i++) {
            c.put(new String[] {"firstCategoryId", "secondCategoryId", "thirdCategoryId"}[i], category.getString(i));
        }
        c.put("num", String.valueOf(qty));
        c.put("num_int", qty);
        c.put("priceAndNum", Shop.baht(amount) + " ×" + qty);
        c.put("isMainSku", true);
        c.put("type", 0);
        c.put("venderId", sku.getString("vendor"));
        c.put("stockRemainNum", left);
        c.put("stockStatus", qty <= left ? "In stock" : left > 0 ? "Only " + left + " left" : "Out of stock");
        c.put("stockStatusId", qty <= left ? 33 : 34);
        c.put("hasStock", qty <= left);
        c.put("weightAndNum", sku.getDoubleValue("weight") * qty + " kg");
        JSONObject chosen = shop.promotion(id);
        if (chosen != null) {
            c.put("promoId", chosen.getString("id"));
        }
        JSONArray promotions = sku.getJSONArray("promotions");
        if (promotions != null) {
            JSONArray select = new JSONArray();
            for (Object o : promotions) {
                JSONObject p = (JSONObject) o;
                JSONObject s = new JSONObject(true);
                s.put("proId", p.getString("id"));
                s.put("proDesc", p.getString("desc"));
                s.put("selectStatus", chosen != null && chosen.getString("id").equals(p.getString("id")));
                select.add(s);
            }
            c.put("selectPromotionList", select);
        }
        if (sku.getString("newUserMsg") != null) {   // a new customer's price: the item is tagged 1007 with its message
            c.put("tags", CheckoutServer.list(1007));
            c.put("newUserPriceMsg", sku.getString("newUserMsg"));
        }
        return c;
    }

    private JSONObject gift(JSONObject sku, int num) {
        JSONObject g = new JSONObject(true);
        String id = sku.getString("id");
        g.put("id", id);
        g.put("name", sku.getString("name"));
        g.put("num", num);
        g.put("type", 2);
        g.put("imageUrl", shop.imageDomain() + sku.getString("image"));
        g.put("stockStatus", shop.stock.getOrDefault(id, 0) >= num ? "In stock" : "Out of stock");
        g.put("stockStatusId", shop.stock.getOrDefault(id, 0) >= num ? 33 : 34);
        g.put("priceAndNum", "Gift ×" + num);
        return g;
    }

    /** Express delivery or store pick-up for an O2O vendor, with time slots for the next two days. */
    private JSONObject o2oShipment(JSONObject vendor, JSONObject store) {
        JSONObject s = new JSONObject(true);
        s.put("gsdSupport", true);
        s.put("gsdSelected", !shop.pickUp);
        s.put("gsdName", "Express delivery");
        s.put("gsdFreight", Shop.baht(vendor.getDoubleValue("gsdFreight")));
        String date = shop.shipment.getString("o2oPromiseDate");
        String range = shop.shipment.getString("o2oPromiseTimeRange");
        s.put("gsdTime", date == null ? "Within 2 hours" : date + " " + range);
        s.put("gsdPromiseDateDesc", date == null ? "Today" : date);
        s.put("gsdDeliveryTimeTile", "Delivery time");
        JSONArray days = new JSONArray();
        for (int d = 0; d < 2; d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            JSONArray times = new JSONArray();
            for (String t : new String[] {"10:00-12:00", "14:00-16:00", "18:00-20:00"}) {
                JSONObject time = new JSONObject(true);
                time.put("batchId", String.valueOf(d * 10 + times.size() + 1));
                time.put("timeRange", t);
                time.put("timeRangeOrigin", t);
                time.put("sendPay", "gsd");
                time.put("freight", Shop.baht(vendor.getDoubleValue("gsdFreight")));
                time.put("selected", day.toString().equals(date) && t.equals(range));
                times.add(time);
            }
            JSONObject slot = new JSONObject(true);
            slot.put("date", day.toString());
            slot.put("week", day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.ENGLISH));
            slot.put("selected", day.toString().equals(date));
            slot.put("promiseBatchs", CheckoutServer.list(CheckoutServer.object("title", d == 0 ? "Today" : "Tomorrow")));
            slot.getJSONArray("promiseBatchs").getJSONObject(0).put("list", times);
            days.add(slot);
        }
        s.put("gsdShowO2oShipments", days);
        s.put("pickUpSupport", true);
        s.put("pickUpSelected", shop.pickUp);
        s.put("pickUpName", store.getString("name"));
        s.put("JDCombineStoreName", store.getString("name"));
        s.put("pickUpStoreAddress", store.getString("address"));
        s.put("pickUpLatitude", store.getDoubleValue("lat"));
        s.put("pickUpLongitude", store.getDoubleValue("lng"));
        s.put("pickUpStoreTime", store.getString("hours"));
        s.put("pickUpTips", "Free. Bring your order number to the counter.");
        s.put("pickUpIconTitle", "Pick up");
        s.put("iconTile", "Delivery");
        return s;
    }

    private JSONArray freightDetail() {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Double> e : quote.vendorFreight.entrySet()) {
            JSONObject vendor = shop.vendors.get(e.getKey());
            JSONObject y = new JSONObject(true);
            y.put("venderId", e.getKey());
            y.put("venderName", vendor.getString("name"));
            y.put("yunfei", Shop.money(e.getValue()));
            y.put("selfTotalFreight", e.getValue());
            JSONArray shown = new JSONArray();
            for (Quote.Line line : quote.lines) {
                if (line.vendor().equals(e.getKey())) {
                    JSONObject s = new JSONObject(true);
                    s.put("skuId", Long.parseLong(line.id()));
                    s.put("skuName", line.sku.getString("name"));
                    s.put("skuImgUrl", line.sku.getString("image"));
                    s.put("num", line.qty);
                    shown.add(s);
                }
            }
            y.put("showSku", shown);
            JSONObject detail = new JSONObject(true);
            detail.put("baseFreightOther", e.getValue());
            y.put("desc", vendor.getBooleanValue("o2o") ? "" : "Free shipping on " + Shop.baht(vendor.getDoubleValue("freeOver")) + " or more");
            JSONObject fee = new JSONObject(true);
            fee.put("yunfeiMessage", SHIPPING + " " + Shop.baht(e.getValue()));
            fee.put("yunfeiExplain", y.getString("desc"));
            y.put("freightList", CheckoutServer.list(fee));
            y.put("freightDetail", detail);
            list.add(y);
        }
        return list;
    }

    private JSONObject allFreight() {
        JSONObject a = new JSONObject(true);
        JSONArray vendors = new JSONArray();
        for (Map.Entry<String, Double> e : quote.vendorFreight.entrySet()) {
            JSONObject vendor = shop.vendors.get(e.getKey());
            JSONObject v = new JSONObject(true);
            v.put("venderName", vendor.getString("name"));
            v.put("venderIcon", shop.imageDomain() + vendor.getString("icon"));
            v.put("baseFee", Shop.money(e.getValue()));
            v.put("excessFee", "0.00");
            v.put("showSelfTipI", false);
            vendors.add(v);
        }
        a.put("shippingFeeSkUVOList", vendors);
        a.put("feeDetailTitle", "Shipping fee");
        a.put("feeNote", "Shops ship free over their minimum order.");
        a.put("isExcessFee", false);
        return a;
    }

    private JSONArray paymentInfo() {
        JSONArray types = new JSONArray();
        types.add(payType(1, "Cash on delivery"));
        types.add(payType(4, "Online payment"));
        JSONObject all = new JSONObject(true);
        all.put("payMentType", types);
        return CheckoutServer.list(all);
    }

    private JSONObject payType(int type, String name) {
        JSONObject p = new JSONObject(true);
        p.put("id", type);
        p.put("type", type);
        p.put("name", name);
        p.put("available", type != 1 || quote.fact <= Cashier.COD_LIMIT);
        p.put("selected", shop.paymentId == type);
        return p;
    }

    private JSONObject beans() {
        JSONObject b = new JSONObject(true);
        b.put("isShowJdbean", shop.beans > 0);
        b.put("isUseJdbean", quote.beansUsed > 0);
        b.put("jdbeanName", "Beans");
        b.put("totalJdBeanCount", shop.beans);
        b.put("canUseJdBeanCount", quote.canUseBeans);
        b.put("useJdBeanCount", quote.beansUsed);
        b.put("minUseUnit", Quote.BEANS_PER_BAHT);
        b.put("discount", Shop.money(quote.beanOff));
        return b;
    }
}
