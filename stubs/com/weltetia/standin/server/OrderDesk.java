// Stand-in for the shop's server: the order requests (load, reload, saves, submit), addresses, invoice and cart edits.
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Answers the fill page's order requests; each save changes the shopper's state and answers the whole order. */
final class OrderDesk {
    private OrderDesk() {
    }

    static JSONObject answer(Shop shop, String functionId, JSONObject request) {
        JSONObject order = CheckoutServer.orderStr(request);
        Extras.take(shop, order);
        switch (functionId) {
            case "currentOrder":
                takeCart(shop, request, true);
                shop.lastSave = "";
                return new OrderView(shop).answer(functionId);
            case "additionalOrder": {
                takeCart(shop, request, false);
                JSONObject a = new OrderView(shop).answer(functionId);
                shop.lastSave = "";
                return a;
            }
            case "savePayAndShip":
                savePayment(shop, order);
                saveShipment(shop, order);
                return saved(shop, functionId, request, null);
            case "saveShipment":
                saveShipment(shop, order);
                return saved(shop, functionId, request, null);
            case "savePayment":
                return saved(shop, functionId, request, savePayment(shop, order));
            case "saveConsigneeAddress":
                return saved(shop, functionId, request, saveAddress(shop, order));
            case "saveInvoice": {
                String refusal = saveInvoice(shop, invoiceOf(order));
                // what the invoice still lacks (the receiver, the address, the post code) is filled from the delivery address
                JSONObject address = shop.selectedAddress();
                if (address != null) {
                    shop.invoice.putIfAbsent("companyName", address.getString("name"));
                    shop.invoice.putIfAbsent("companyAddress", shop.where(address));
                    shop.invoice.putIfAbsent("postCode", address.getString("postCode"));
                }
                return saved(shop, functionId, request, refusal);
            }
            case "useJdBean":
                shop.useBeans = order.getBooleanValue("isUseJdBean")
                        ? (order.getIntValue("useJdBeanCount") > 0 ? order.getIntValue("useJdBeanCount") : order.getIntValue("canUseJdBeanCount"))
                        : 0;
                return saved(shop, functionId, request, null);
            case "useBalance":
                return saved(shop, functionId, request,
                        order.getBooleanValue("IsUseBalance") ? "Your account has no balance to use." : null);
            case "saveCoupons":
                shop.usedCoupons.clear();
                for (Object o : CheckoutServer.array(order, "TheCoupons")) {
                    choose(shop.usedCoupons, (JSONObject) o);
                }
                return saved(shop, functionId, request, null);
            case "saveGiftCards":
                shop.usedCards.clear();
                for (Object o : CheckoutServer.array(order, "TheLiPinKas")) {
                    choose(shop.usedCards, (JSONObject) o);
                }
                return saved(shop, functionId, request, null);
            case "saveFreightInsurance":
                for (Object o : CheckoutServer.array(order, "theFreightRisk")) {
                    JSONObject risk = (JSONObject) o;
                    for (String vendor : vendorsOf(shop, risk.getString("venderId"))) {
                        if (risk.getBooleanValue("selected")) {
                            shop.insuredVendors.add(vendor);
                        } else {
                            shop.insuredVendors.remove(vendor);
                        }
                    }
                }
                return saved(shop, functionId, request, null);
            case "saveO2oDelivery":
                return saved(shop, functionId, request, saveO2o(shop, order));
            case "submitOrder":
                takeCart(shop, request, false);
                return Orders.submit(shop, order);
            case "modifyProducts": {
                for (JSONObject line : edited(request)) {
                    String id = line.getString("packId") != null ? line.getString("packId") : CheckoutServer.skuId(line);
                    if (id != null && shop.cart.containsKey(id) && line.containsKey("num")) {
                        shop.cart.put(id, Math.max(1, Math.min(200, CheckoutServer.count(line))));
                    }
                }
                JSONObject a = new OrderView(shop).answer(functionId);
                a.put("cartInfo", cartInfo(shop));
                return a;
            }
            case "changePromotion": {
                String message = null;
                for (JSONObject line : edited(request)) {
                    String id = CheckoutServer.skuId(line);
                    if (id == null || line.get("promotionId") == null || !shop.cart.containsKey(id)) {
                        continue;
                    }
                    String chosen = line.getString("promotionId");
                    shop.promotions.put(id, chosen);
                    if (shop.promotion(id) == null) {
                        shop.promotions.remove(id);
                        if (!"0".equals(chosen)) { // 0: none chosen, the item goes without a promotion
                            message = "This promotion is not offered for " + shop.skus.get(id).getString("name") + ".";
                        }
                    }
                }
                return saved(shop, functionId, request, message);
            }
            case "getAddressList":
                return addressList(shop);
            case "getCountryCodes": {
                JSONObject a = CheckoutServer.ok();
                a.put("countryList", CheckoutServer.object("countryCodes", shop.list("countryCodes")));
                return a;
            }
            case "checkGifts":
            case "checkPackGifts":
                return checkGifts(shop, request);
            case "removeGifts":
                return removeGifts(shop, request);
            case "cartSwitch":
                return cartSwitch(shop, request);
            case "removeCartItems": {
                for (String id : String.valueOf(request.getOrDefault("cartIds", request.getOrDefault("cartids", ""))).split(",")) {
                    shop.cart.remove(id.trim());
                    shop.services.remove(id.trim());
                    for (String main : shop.cart.keySet()) {
                        for (Object g : shop.skus.get(main).getJSONArray("gifts") == null ? new JSONArray() : shop.skus.get(main).getJSONArray("gifts")) {
                            if (((JSONObject) g).getString("id").equals(id.trim())) {
                                shop.removedGifts.add(main + ":" + id.trim());
                            }
                        }
                    }
                }
                JSONObject a = CheckoutServer.ok();
                a.put("cartInfo", cartInfo(shop));
                return a;
            }
            case "getInvoiceInfo":
                return invoiceInfo(shop, request);
            case "getInvoiceRules": {
                JSONObject a = CheckoutServer.ok();
                a.putAll(VirtualPay.rule(shop, "invoiceRule"));
                a.put("invoiceCodeRule", VirtualPay.rule(shop, "invoiceCodeRule"));
                return a;
            }
            case "applyInvoice": {
                JSONObject invoice = invoiceOf(request);   // the receipt page's title and taxpayer code
                String taxId = Shop.plain(invoice.getString("taxId"));
                String problem = Shop.plain(invoice.getString("companyName")).isEmpty() ? "Enter the name on the invoice."
                        : !taxId.isEmpty() && !taxId.matches("\\d{13}") ? "The tax id has 13 digits." : null;
                if (problem == null) {
                    saveInvoice(shop, invoice);
                }
                JSONObject check = new JSONObject(true);
                check.put("flag", problem == null);
                check.put("message", problem == null ? "Tax invoice details saved." : problem);
                JSONObject a = CheckoutServer.ok();
                a.put("ruleCheck", check);
                return a;
            }
            default:
                return null;
        }
    }

    /**
     * The app's checked cart replaces the shopper's when a request carries a cart other than the last one it sent
     * (always on a fresh load): the app resends its cart with every request, which must not undo the quantities,
     * services and removals made here since. A pack whose id is a product is that product with its services.
     */
    static void takeCart(Shop shop, JSONObject request, boolean fresh) {
        JSONObject cart = CheckoutServer.cart(request);
        if (cart == null || (!fresh && cart.equals(shop.lastCart))) {
            return;
        }
        shop.lastCart = cart;
        shop.cart.clear();
        shop.services.clear();
        for (Object o : CheckoutServer.array(cart, "TheSkus")) {
            addLine(shop, (JSONObject) o, 1);
        }
        for (Object o : CheckoutServer.array(cart, "ThePacks")) {
            JSONObject pack = (JSONObject) o;
            String main = CheckoutServer.skuId(pack);
            if (main != null && addLine(shop, pack, 1)) {
                List<String> services = new ArrayList<>();
                for (Object s : CheckoutServer.array(pack, "TheSkus")) {
                    services.add(CheckoutServer.skuId((JSONObject) s));
                }
                shop.services.put(main, services);
            } else {
                for (Object s : CheckoutServer.array(pack, "TheSkus")) {
                    addLine(shop, (JSONObject) s, Math.max(1, CheckoutServer.count(pack)));
                }
            }
        }
    }

    private static boolean addLine(Shop shop, JSONObject item, int times) {
        String id = CheckoutServer.skuId(item);
        if (id == null || !shop.skus.containsKey(id)) {
            return false;
        }
        shop.cart.merge(id, Math.max(1, CheckoutServer.count(item)) * times, Integer::sum);
        return true;
    }

    /** The items and packs of a cart edit (skuList, packList). */
    private static List<JSONObject> edited(JSONObject request) {
        List<JSONObject> items = objects(CheckoutServer.array(request, "skuList"));
        items.addAll(objects(CheckoutServer.array(request, "packList")));
        return items;
    }

    /** A save's answer: the whole order under the save's functionId, with a notice when the save was refused. */
    private static JSONObject saved(Shop shop, String functionId, JSONObject request, String refusal) {
        takeCart(shop, request, false);
        shop.lastSave = functionId;
        JSONObject a = new OrderView(shop).answer(functionId);
        if (refusal != null) {
            a.put("notifyInfos", OrderView.notice(refusal));
            a.put("message", refusal);
        }
        return a;
    }

    private static void choose(java.util.Set<String> into, JSONObject item) {
        String id = CheckoutServer.skuId(item);
        Object selected = item.containsKey("Selected") ? item.get("Selected") : item.get("selected");
        if (id != null && (selected == null || Boolean.parseBoolean(String.valueOf(selected)))) {
            into.add(id);
        }
    }

    private static List<String> vendorsOf(Shop shop, String vendor) {
        return vendor == null || vendor.isEmpty() ? new ArrayList<>(shop.vendors.keySet()) : List.of(vendor);
    }

    /** Every JSON object inside a request (any depth), for requests whose lists come under several names. */
    static List<JSONObject> objects(Object from) {
        List<JSONObject> found = new ArrayList<>();
        if (from instanceof JSONObject) {
            found.add((JSONObject) from);
            for (Object v : ((JSONObject) from).values()) {
                found.addAll(objects(v));
            }
        } else if (from instanceof JSONArray) {
            for (Object v : (JSONArray) from) {
                found.addAll(objects(v));
            }
        } else if (from instanceof String && ((String) from).trim().matches("(?s)^[\\[{].*")) {
            found.addAll(objects(com.alibaba.fastjson.JSON.parse((String) from)));
        }
        return found;
    }

    private static String savePayment(Shop shop, JSONObject order) {
        if (!order.containsKey("paymentId")) {
            return null;
        }
        int id = order.getIntValue("paymentId");
        if (id == 1 && new Quote(shop).fact > Cashier.COD_LIMIT) {
            return "Cash on delivery is available for orders up to " + Shop.baht(Cashier.COD_LIMIT) + ".";
        }
        if (id == 1 || id == 4) {
            shop.paymentId = id;
            return null;
        }
        return "This payment type is not offered.";
    }

    private static void saveShipment(Shop shop, JSONObject order) {
        for (String key : new String[] {"shipmentId", "promiseDate", "promiseTimeRange", "promiseType", "codeTimeId",
                "pickSiteId", "pickDateId", "midSmallBatchId", "sopJdShipmentMap"}) {
            if (order.containsKey(key)) {
                shop.shipment.put(key, order.get(key));
            }
        }
        for (Object o : CheckoutServer.array(order, "sopJdShipmentMap")) {
            JSONObject vendor = (JSONObject) o;
            if (vendor.getString("promiseDate") != null) {
                shop.shipment.put("promiseDate", vendor.getString("promiseDate"));
                shop.shipment.put("promiseTimeRange", vendor.getString("promiseTimeRange"));
            }
        }
    }

    private static String saveO2o(Shop shop, JSONObject order) {
        String storeId = order.getString("storeId");
        if (storeId != null && !storeId.isEmpty()) {
            if (shop.store(storeId) == null) {
                return "This store does not take orders.";
            }
            shop.storeId = storeId;
        }
        if (order.getBooleanValue("change2pick")) {
            shop.pickUp = true;
        } else if (order.getBooleanValue("change2gsd")) {
            shop.pickUp = false;
        }
        if (order.getString("promiseDate") != null) {
            shop.shipment.put("o2oPromiseDate", order.getString("promiseDate"));
            shop.shipment.put("o2oPromiseTimeRange", order.getString("promiseTimeRange"));
            shop.shipment.put("o2oBatchId", order.get("batchId"));
        }
        return null;
    }

    /** Saves the address the app sends (a new one, or an edit of one of the shopper's) and ships to it. */
    private static String saveAddress(Shop shop, JSONObject order) {
        int province = order.getIntValue("IdProvince");
        int city = order.getIntValue("IdCity");
        int area = order.getIntValue("IdArea");
        int town = order.getIntValue("IdTown");
        String name = Shop.plain(order.getString("Name"));
        String mobile = Shop.plain(order.getString("Mobile"));
        JSONObject existing = shop.address(order.getIntValue("Id"));
        if (name.isEmpty() && mobile.isEmpty() && province == 0 && existing != null) {
            shop.addressId = existing.getIntValue("id");
            return null;
        }
        if (name.isEmpty() || mobile.isEmpty() || province <= 0 || city <= 0) {
            return "Fill in the name, mobile number, province and city of the address.";
        }
        if (shop.region(province, city) == null || (area > 0 && shop.region(province, city, area) == null)) {
            return "The shop does not deliver to this area. Choose the province, city and district again.";
        }
        JSONObject a = existing != null ? existing : new JSONObject(true);
        if (existing == null) {
            a.put("id", shop.nextAddressId++);
            shop.addresses.add(a);
        }
        a.put("name", name);
        a.put("mobile", mobile);
        a.put("email", Shop.plain(order.getString("email")));
        a.put("countryCode", order.getString("countryCode") == null ? "66" : order.getString("countryCode"));
        a.put("province", province);
        a.put("city", city);
        a.put("area", area);
        a.put("town", town);
        a.put("addressDetail", Shop.plain(order.getString("addressDetail")));
        String where = Shop.plain(order.getString("Where"));
        if (!where.isEmpty()) {
            a.put("where", where);
        }
        a.put("postCode", Shop.plain(order.getString("postCode")));
        a.put("lat", order.getDoubleValue("latitude"));
        a.put("lng", order.getDoubleValue("longitude"));
        if (order.getBooleanValue("addressDefault")) {
            for (JSONObject other : shop.addresses) {
                other.put("isDefault", other == a);
            }
        }
        shop.addressId = a.getIntValue("id");
        return null;
    }

    private static JSONObject addressList(Shop shop) {
        OrderView view = new OrderView(shop);
        JSONArray list = new JSONArray();
        for (JSONObject a : shop.addresses) {
            JSONObject u = view.orderAddress(a);
            u.put("isDefaultAddr", a.getBooleanValue("isDefault"));
            u.put("pin", shop.shopper().getString("pin"));
            u.put("zip", a.getString("postCode"));
            u.put("selected", a.getIntValue("id") == shop.addressId);
            list.add(u);
        }
        JSONObject r = CheckoutServer.ok();
        r.put("addressList", list);
        r.put("switchMap", OrderView.switchMap(shop));
        r.put("supportAllEncode", shop.cbc());
        r.put("isOpenLocate", true);
        r.put("isSupportVoice", false);
        return r;
    }

    /** Gift checks: each item named keeps its gifts in stock; each gift named still comes with an item of the cart. */
    private static JSONObject checkGifts(Shop shop, JSONObject request) {
        String problem = null;
        for (JSONObject o : edited(request)) {
            String id = CheckoutServer.skuId(o);
            if (id == null) {
                continue;
            }
            List<String> gifts = new ArrayList<>();
            boolean offered = shop.cart.containsKey(id);
            for (String main : shop.cart.keySet()) {
                for (Object g : shop.skus.get(main).getJSONArray("gifts") == null ? new JSONArray() : shop.skus.get(main).getJSONArray("gifts")) {
                    String gift = ((JSONObject) g).getString("id");
                    if (!shop.removedGifts.contains(main + ":" + gift) && (main.equals(id) || gift.equals(id))) {
                        gifts.add(gift);
                        offered = true;
                    }
                }
            }
            if (!offered) {
                problem = "A gift in this order is no longer offered.";
            }
            for (String gift : gifts) {
                if (shop.stock.getOrDefault(gift, 0) <= 0) {
                    problem = shop.skus.get(gift).getString("name") + " is out of stock.";
                }
            }
        }
        JSONObject a = CheckoutServer.ok();
        a.put("success", problem == null);
        a.put("message", problem == null ? "" : problem);
        return a;
    }

    private static JSONObject removeGifts(Shop shop, JSONObject request) {
        String main = request.getString("mainSku");
        JSONObject a = CheckoutServer.ok();
        JSONArray offered = main == null || !shop.cart.containsKey(main) ? null : shop.skus.get(main).getJSONArray("gifts");
        if (offered == null) {
            a.put("code", "1");
            a.put("message", "That item is not in the order or has no gifts.");
            return a;
        }
        int removed = 0;
        for (String gift : String.valueOf(request.getString("giftSkus")).split(",")) {
            for (Object o : offered) {
                if (((JSONObject) o).getString("id").equals(gift.trim())) {
                    removed += shop.removedGifts.add(main + ":" + gift.trim()) ? 1 : 0;
                }
            }
        }
        if (removed == 0) {
            a.put("code", "1");
            a.put("message", "None of those gifts comes with this item.");
        }
        return a;
    }

    /** Service add-ons of a cart pack: "1" sets the pack's services, "2" drops them. */
    private static JSONObject cartSwitch(Shop shop, JSONObject request) {
        boolean all = !"2".equals(request.getString("isServiceAll"));
        JSONObject a = CheckoutServer.ok();
        for (JSONObject pack : objects(request)) {
            String main = pack.getString("packId") != null ? pack.getString("packId") : pack.getString("mainSkuId");
            if (main == null || !shop.cart.containsKey(main)) {
                continue;
            }
            List<String> chosen = new ArrayList<>();
            JSONArray offered = shop.skus.get(main).getJSONArray("services");
            for (JSONObject s : objects(pack.get("servicePlus"))) {
                String id = CheckoutServer.skuId(s);
                if (offered == null || !offered.contains(id)) {
                    a.put("code", "1");
                    a.put("message", "This service cannot be added to " + shop.skus.get(main).getString("name") + ".");
                    return a;
                }
                chosen.add(id);
            }
            if (all && !chosen.isEmpty()) {
                shop.services.put(main, chosen);
            } else {
                shop.services.remove(main);
            }
        }
        a.put("cartInfo", cartInfo(shop));
        return a;
    }

    /** The checked cart as the cart pages list it: items, with their service add-ons as packs. */
    static JSONObject cartInfo(Shop shop) {
        JSONArray skus = new JSONArray();
        JSONObject packs = new JSONObject(true);
        for (Map.Entry<String, Integer> line : shop.cart.entrySet()) {
            JSONObject item = cartSku(shop, line.getKey(), line.getValue());
            List<String> services = shop.services.get(line.getKey());
            if (services == null) {
                skus.add(item);
                continue;
            }
            JSONObject pack = new JSONObject(true);
            pack.put("packId", line.getKey());
            pack.put("name", item.getString("name"));
            pack.put("num", line.getValue());
            JSONArray children = CheckoutServer.list(item);
            double price = shop.skus.get(line.getKey()).getDoubleValue("price");
            for (String s : services) {
                children.add(cartSku(shop, s, line.getValue()));
                price += shop.skus.get(s).getDoubleValue("price");
            }
            pack.put("priceShow", Shop.baht(price));
            pack.put("childItems", children);
            packs.put(line.getKey(), pack);
        }
        JSONObject info = new JSONObject(true);
        info.put("checkedCartSkuInfoList", skus);
        info.put("checkedCartPackMap", packs);
        return info;
    }

    private static JSONObject cartSku(Shop shop, String id, int num) {
        JSONObject sku = shop.skus.get(id);
        JSONObject s = new JSONObject(true);
        s.put("skuId", id);
        s.put("cartId", id);
        s.put("name", sku.getString("name"));
        s.put("num", num);
        s.put("priceShow", Shop.baht(sku.getDoubleValue("price")));
        s.put("checked", true);
        return s;
    }

    /** The invoice fields of a request: InvoiceInfo.ElectronicInvoice, an ElectronicInvoice, or the fields themselves. */
    private static JSONObject invoiceOf(JSONObject request) {
        JSONObject info = CheckoutServer.object(request, "InvoiceInfo");
        JSONObject e = CheckoutServer.object(info != null ? info : request, "ElectronicInvoice");
        return e != null ? e : request;
    }

    private static String saveInvoice(Shop shop, JSONObject invoice) {
        for (String key : new String[] {"companyName", "companyAddress", "taxId", "isCanReduceTax", "postCode", "officeType", "branchId", "email"}) {
            if (invoice.containsKey(key)) {
                shop.invoice.put("taxId".equals(key) ? "invoiceCode" : key, invoice.get(key));
            }
        }
        String email = Shop.plain(invoice.getString("email"));
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return "The invoice email address is not valid.";
        }
        return null;
    }

    /** What a tax invoice lacks, or null when it is complete. */
    static String invoiceProblem(JSONObject invoice) {
        String company = Shop.plain(invoice.getString("companyName"));
        String taxId = Shop.plain(invoice.getString(invoice.containsKey("taxId") ? "taxId" : "invoiceCode"));
        String branch = Shop.plain(invoice.getString("branchId"));
        if (company.isEmpty()) {
            return "Enter the name on the invoice.";
        }
        if (invoice.getBooleanValue("isCanReduceTax")) {
            if (!taxId.matches("\\d{13}")) {
                return "The tax id has 13 digits.";
            }
            if (invoice.getIntValue("officeType") != 3 && !branch.matches("\\d{5}")) {
                return "The branch code has 5 digits (00000 for the head office).";
            }
        }
        if (Shop.plain(invoice.getString("companyAddress")).isEmpty()) {
            return "Enter the address on the invoice.";
        }
        if (!Shop.plain(invoice.getString("postCode")).matches("\\d{5}")) {
            return "The post code has 5 digits.";
        }
        if (!Shop.plain(invoice.getString("email")).matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return "Enter a valid email address for the invoice.";
        }
        return null;
    }

    /** The receipt of the order: its invoice types (1 normal, 2 VAT, 3 electronic), titles (4 personal, 5 company) and the shopper's invoice. */
    private static JSONObject invoiceInfo(Shop shop, JSONObject request) {
        int type = request.getIntValue("idInvoiceType");
        int title = Shop.plain(shop.invoice.getString("companyName")).isEmpty() ? 4 : 5;
        JSONObject titles = new JSONObject(true);
        titles.put("4", "Personal");
        titles.put("5", "Company");
        JSONObject normal = new JSONObject(true);
        normal.putAll(shop.invoice);
        normal.put("canEdit", false);   // true shows the type disabled
        normal.put("isComplete", invoiceProblem(shop.invoice) == null);
        normal.put("invoiceTitle", titles);
        normal.put("selectedInvoiceTitle", title);
        normal.put("reduceTaxTittleElementName", "Tax deduction");
        normal.put("reduceTaxElementName", "Tax deductible");
        normal.put("notReduceTaxElementName", "Not tax deductible");
        JSONObject vat = new JSONObject(true);
        vat.put("regCompanyName", Shop.plain(shop.invoice.getString("companyName")));
        vat.put("regCode", shop.invoice.getString("invoiceCode"));
        vat.put("regAddr", Shop.plain(shop.invoice.getString("companyAddress")));
        JSONObject types = new JSONObject(true);
        types.put("1", "Normal invoice");
        types.put("2", "VAT invoice");
        types.put("3", "Electronic invoice");
        JSONObject a = CheckoutServer.ok();
        a.put("functionId", "getInvoiceInfo");
        a.put("invoiceType", types);
        a.put("selectedInvoiceType", type >= 1 && type <= 3 ? type : 1);
        a.put("invoiceTitle", titles);
        a.put("selectedInvoiceTitle", title);
        a.put("normalInvoice", normal);
        a.put("electroInvoice", normal);
        a.put("vatInvoice", vat);
        a.put("officeTypeInfos", shop.list("officeTypes"));
        a.put("invoiceEmailSuffixList", shop.list("emailSuffixes"));
        a.put("invoiceCodeHelpMsgSwitch", true);
        a.put("invoiceCodePrompt", "Tax id: 13 digits");
        a.put("invoiceModuleName", "Tax invoice");
        a.put("hasCommonSku", !shop.cart.isEmpty());
        a.put("hasBookSku", false);
        return a;
    }
}
