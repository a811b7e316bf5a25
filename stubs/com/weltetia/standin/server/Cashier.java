// Stand-in for the shop's server: the cashier functions (cards, promos, cached payment, pay URL), regions and routes.
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Payment methods, banks and cards of the cashier; the region lists of the address picker; routes to stores. */
final class Cashier {
    static final double COD_LIMIT = 20000;

    private Cashier() {
    }

    static JSONObject answer(Shop shop, String functionId, JSONObject request) {
        switch (functionId) {
            case "cashier_queryCardByCardNum":
                return queryCard(shop, request);
            case "cashier_hitPromo":
                return hitPromo(shop, request);
            case "cashier_cachePaymentMethod":
                return cachePayment(shop, request);
            case "getPayUrl":
                return Orders.payUrl(shop, request);
            case "orderAddress":
                return regions(shop, request);
            case "route":
                return route(shop, request);
            default:
                return null;
        }
    }

    /** "JdPayCCP", "CCP" -> "CCP"; "JdPayLinePay" -> "LINEPAY"; "deferredV3" -> "DOLFIN"; "deferredWithFee" -> "DOLFIN_DEFER". */
    static String methodCode(String itemCode) {
        if (itemCode == null) {
            return "";
        }
        if ("deferredV3".equals(itemCode)) {
            return "DOLFIN";
        }
        if ("deferredWithFee".equals(itemCode)) {
            return "DOLFIN_DEFER";
        }
        return (itemCode.startsWith("JdPay") ? itemCode.substring(5) : itemCode).toUpperCase(Locale.ROOT);
    }

    static JSONObject method(Shop shop, String code) {
        for (Object o : shop.list("paymentMethods")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject failed(String code, String message) {
        JSONObject a = CheckoutServer.ok();
        a.put("resultFlag", false);
        a.put("resultCode", code);
        a.put("resultMsg", message);
        a.put("message", message);
        return a;
    }

    private static JSONObject succeeded(Object data) {
        JSONObject a = CheckoutServer.ok();
        a.put("resultFlag", true);
        a.put("resultCode", "0000");
        a.put("resultMsg", "");
        a.put("data", data);
        return a;
    }

    /** Brand, logo, issuing bank, type and level of a card number by its BIN; null when the brand is not taken. */
    static JSONObject card(Shop shop, String digits) {
        JSONObject found = new JSONObject(true);
        int brandLength = 0;
        int bankLength = 0;
        for (Object o : shop.list("cardBins")) {
            JSONObject bin = (JSONObject) o;
            String prefix = bin.getString("prefix");
            if (!digits.startsWith(prefix)) {
                continue;
            }
            if (bin.containsKey("brand") && prefix.length() > brandLength) {
                brandLength = prefix.length();
                found.put("brand", bin.getString("brand"));
                found.put("logo", bin.getString("logo"));
            }
            if (bin.containsKey("bank") && prefix.length() > bankLength) {
                bankLength = prefix.length();
                found.put("bank", bin.getString("bank"));
                found.put("cardType", bin.getIntValue("cardType"));
                found.put("level", bin.getString("level"));
            }
        }
        return found.containsKey("brand") ? found : null;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return digits.length() >= 13 && digits.length() <= 19 && sum % 10 == 0;
    }

    static String mask(String digits) {
        return digits.substring(0, 6) + "*".repeat(digits.length() - 10) + digits.substring(digits.length() - 4);
    }

    /** The card a request names: its (encrypted) number, else a card saved under its innerUuid. */
    private static String digitsOf(Shop shop, JSONObject card) {
        if (card == null) {
            return "";
        }
        String digits = Shop.plain(card.getString("encryptCardNum")).replaceAll("\\D", "");
        if (digits.isEmpty() && card.getString("innerUuid") != null && shop.savedCards.containsKey(card.getString("innerUuid"))) {
            digits = shop.savedCards.get(card.getString("innerUuid")).getString("digits");
        }
        return digits;
    }

    /** Why a card number cannot pay (bank: the bank it must come from, or null), or null when it can. */
    private static String cardProblem(Shop shop, String digits, String bank) {
        if (!luhn(digits)) {
            return "The card number is not valid.";
        }
        JSONObject info = card(shop, digits);
        if (info == null) {
            return "Only VISA, MasterCard, JCB and UnionPay cards are accepted.";
        }
        if (bank != null && !bank.isEmpty() && !bank.equals(info.getString("bank"))) {
            return "This card is not issued by " + (shop.banks.containsKey(bank) ? shop.banks.get(bank).getString("name") : bank) + ".";
        }
        return null;
    }

    private static JSONObject queryCard(Shop shop, JSONObject request) {
        String digits = Shop.plain(request.getString("encryptCardNum")).replaceAll("\\D", "");
        String uuid = request.getString("innerUuid");
        JSONObject saved = uuid == null || uuid.isEmpty() ? null : shop.savedCards.get(uuid);
        if (!"NEW_CARD".equals(request.getString("bindCardType")) && uuid != null && !uuid.isEmpty()) {
            if (saved == null) {
                return failed("CARD_NOT_FOUND", "This saved card is no longer on your account.");
            }
            if (!digits.isEmpty() && !digits.equals(saved.getString("digits"))) {
                return failed("CARD_MISMATCH", "The number does not match the saved card ending " + saved.getString("digits").substring(saved.getString("digits").length() - 4) + ".");
            }
            digits = saved.getString("digits");
        }
        String problem = cardProblem(shop, digits, request.getString("bankCode"));
        if (problem != null) {
            return failed("CARD_INVALID", problem);
        }
        JSONObject info = card(shop, digits);
        JSONObject vo = new JSONObject(true);
        vo.put("cardNum", mask(digits));
        vo.put("encryptCardNum", request.getString("encryptCardNum"));
        vo.put("cardOrgName", info.getString("brand"));
        vo.put("cardOrgLogoH5", shop.imageDomain() + info.getString("logo"));
        vo.put("bankCode", info.getString("bank"));
        vo.put("innerUuid", saved != null ? uuid : innerUuid(digits));
        vo.put("cardType", info.containsKey("cardType") ? info.getIntValue("cardType") : 1);
        vo.put("cardLevel", info.getString("level"));
        vo.put("cardProduct", info.getString("brand"));
        if (saved != null) {
            vo.put("firstName", saved.getString("firstName"));
            vo.put("lastName", saved.getString("lastName"));
            vo.put("expireMonth", saved.getString("expireMonth"));
            vo.put("expireYear", saved.getString("expireYear"));
        }
        return succeeded(vo);
    }

    static String innerUuid(String digits) {
        return "card-" + Integer.toHexString((digits + "#uuid").hashCode());
    }

    /** The promos that apply to a payment (method, card brand and bank, amount); with a code, only that code's promo. */
    private static List<JSONObject> promos(Shop shop, String method, String digits, String bank, double amount, String code, StringBuilder why) {
        JSONObject info = digits.isEmpty() ? null : card(shop, digits);
        String brand = info == null ? null : info.getString("brand");
        if (info != null && info.getString("bank") != null) {
            bank = info.getString("bank");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : shop.list("promos")) {
            JSONObject p = (JSONObject) o;
            boolean byCode = code != null && !code.isEmpty();
            if (byCode ? !p.getString("promoCode").equalsIgnoreCase(code) : p.getBooleanValue("byCodeOnly")) {
                continue;
            }
            String problem = !p.getJSONArray("methods").contains(method) ? "This promo is not for this payment method."
                    : p.containsKey("brand") && !p.getString("brand").equals(brand) ? "This promo needs a " + p.getString("brand") + " card."
                    : p.containsKey("bank") && !p.getString("bank").equals(bank) ? "This promo needs a card of " + shop.banks.get(p.getString("bank")).getString("name") + "."
                    : amount < p.getDoubleValue("minOrder") ? "This promo needs an order of " + Shop.baht(p.getDoubleValue("minOrder")) + " or more."
                    : null;
            if (problem == null) {
                list.add(p);
            } else if (byCode) {
                why.append(problem);
            }
        }
        if (code != null && !code.isEmpty() && list.isEmpty() && why.length() == 0) {
            why.append("No promo has the code ").append(code).append('.');
        }
        return list;
    }

    static double promoAmount(JSONObject promo, double amount) {
        double off = promo.containsKey("percent") ? amount * promo.getDoubleValue("percent") / 100 : promo.getDoubleValue("amount");
        if (promo.containsKey("maxAmount")) {
            off = Math.min(off, promo.getDoubleValue("maxAmount"));
        }
        return Shop.round(Math.min(off, amount));
    }

    private static JSONObject promoItem(Shop shop, JSONObject p, double amount, boolean selected) {
        JSONObject i = new JSONObject(true);
        i.put("promoId", p.getString("promoId"));
        i.put("promoCode", p.getString("promoCode"));
        i.put("adWord", p.getString("adWord"));
        i.put("promoAmount", BigDecimal.valueOf(promoAmount(p, amount)).setScale(2, RoundingMode.HALF_UP));
        i.put("logoH5", shop.imageDomain() + p.getString("logo"));
        i.put("isSelected", selected);
        return i;
    }

    private static JSONObject hitPromo(Shop shop, JSONObject request) {
        JSONObject preOrder = CheckoutServer.object(request, "preOrder");
        JSONObject payment = CheckoutServer.object(request, "paymentMethod");
        double amount = preOrder == null || preOrder.get("orderAmount") == null ? new Quote(shop).fact : preOrder.getDoubleValue("orderAmount");
        String method = methodCode(payment == null ? null : payment.getString("paymentMethod1"));
        JSONObject card = CheckoutServer.object(payment, "card");
        String code = payment == null ? null : payment.getString("promoCode");
        StringBuilder why = new StringBuilder();
        List<JSONObject> list = promos(shop, method, digitsOf(shop, card), card == null ? null : card.getString("bankCode"), amount, code, why);
        if (why.length() > 0) {
            return failed("PROMO_INVALID", why.toString());
        }
        JSONArray items = new JSONArray();
        for (JSONObject p : list) {
            items.add(promoItem(shop, p, amount, code != null && p.getString("promoCode").equalsIgnoreCase(code)));
        }
        JSONObject data = new JSONObject(true);
        data.put("promoFlag", !items.isEmpty());
        data.put("promoList", items);
        return succeeded(data);
    }

    /** Stores the payment the shopper chose on the fill page, after checking it against the order and the shop's banks. */
    private static JSONObject cachePayment(Shop shop, JSONObject request) {
        JSONObject cache = CheckoutServer.object(request, "cachePayment");
        JSONObject user = CheckoutServer.object(request, "userInfo");
        String code = methodCode(cache == null ? null : cache.getString("firstItemCode"));
        JSONObject method = method(shop, code);
        if (method == null) {
            return failed("PAYMENT_METHOD_INVALID", "Choose a payment method.");
        }
        Quote quote = new Quote(shop);
        if (quote.fact < method.getDoubleValue("minAmount")) {
            return failed("AMOUNT_TOO_LOW", method.getString("desc") + " needs an order of " + Shop.baht(method.getDoubleValue("minAmount")) + " or more.");
        }
        String email = Shop.plain(user == null ? null : user.getString("emailAddress"));
        String problem = null;
        // A bare choice (the method alone, as the fill page's floor saves it) is kept; its details are checked when they come.
        boolean bare = cache.size() == 1 && email.isEmpty();
        switch (bare && !code.equals("COD") ? "" : code) {
            case "COD":
                problem = quote.fact > COD_LIMIT ? "Cash on delivery is available for orders up to " + Shop.baht(COD_LIMIT) + "." : null;
                break;
            case "CCP": {
                JSONObject ccp = CheckoutServer.object(cache, "ccpCacheCard");
                JSONObject card = CheckoutServer.object(ccp, "cacheCard");
                problem = cardProblem(shop, digitsOf(shop, card), null);
                String promo = ccp == null ? null : ccp.getString("promoCode");
                if (problem == null && promo != null && !promo.isEmpty()) {
                    StringBuilder why = new StringBuilder();
                    promos(shop, code, digitsOf(shop, card), null, quote.fact, promo, why);
                    problem = why.length() > 0 ? why.toString() : null;
                }
                if (problem == null) {
                    keepCard(shop, card);
                }
                break;
            }
            case "IST": {
                JSONObject ist = CheckoutServer.object(cache, "istCacheCard");
                JSONObject card = CheckoutServer.object(ist, "cacheCard");
                String digits = digitsOf(shop, card);
                JSONObject info = card(shop, digits);
                String bank = info == null ? null : info.getString("bank");
                problem = cardProblem(shop, digits, card == null ? null : card.getString("bankCode"));
                if (problem == null && plan(shop.banks.get(bank), ist.getIntValue("periodNum")) == null) {
                    problem = "The bank of this card has no " + ist.getIntValue("periodNum") + "-month plan.";
                }
                if (problem == null) {
                    keepCard(shop, card);
                }
                break;
            }
            case "OLP":
            case "MLP": {
                JSONObject bankInfo = CheckoutServer.object(cache, code.equals("OLP") ? "olpCacheInfo" : "mlpCacheInfo");
                JSONObject bank = bankInfo == null ? null : shop.banks.get(bankInfo.getString("bankCode"));
                problem = bank == null || !bank.getBooleanValue(code.toLowerCase(Locale.ROOT)) ? "Choose one of the listed banks."
                        : code.equals("OLP") && !validEmail(email) ? "Enter a valid email address for the payment slip." : null;
                break;
            }
            case "CVS":
                problem = validEmail(email) ? null : "Enter a valid email address for the payment code.";
                break;
            case "DOLFIN_DEFER": {
                JSONObject iou = CheckoutServer.object(cache, "iouCacheInfo");
                problem = iou == null || plan(method, iou.getIntValue("periodNum")) == null ? "Choose a pay-later period." : null;
                break;
            }
            default:
                break;
        }
        if (problem != null) {
            return failed("PAYMENT_INVALID", problem);
        }
        shop.cachePayment = cache;
        if (!email.isEmpty()) {
            shop.payEmail = email;
        }
        JSONObject data = new JSONObject(true);
        data.put("cachePayment", cache);
        return succeeded(data);
    }

    static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    /** Saves a card the shopper asked to keep (storeCardFlag), under its innerUuid. */
    private static void keepCard(Shop shop, JSONObject card) {
        if (card == null || !card.getBooleanValue("storeCardFlag")) {
            return;
        }
        String digits = digitsOf(shop, card);
        JSONObject saved = new JSONObject(true);
        saved.put("digits", digits);
        saved.put("firstName", card.getString("firstName"));
        saved.put("lastName", card.getString("lastName"));
        saved.put("expireMonth", card.getString("expireMonth"));
        saved.put("expireYear", card.getString("expireYear"));
        shop.savedCards.put(innerUuid(digits), saved);
    }

    static JSONObject plan(JSONObject owner, int periods) {
        if (owner == null || owner.getJSONArray("plans") == null) {
            return null;
        }
        for (Object o : owner.getJSONArray("plans")) {
            if (((JSONObject) o).getIntValue("periods") == periods) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Why getPayUrl cannot start this method's payment, or null. */
    static String payProblem(Shop shop, String method, JSONObject param, double due) {
        if (method(shop, method) == null) {
            return "PAYMENT_METHOD_INVALID";
        }
        JSONObject card = CheckoutServer.object(param, "card");
        switch (method) {
            case "CCP":
            case "IST": {
                JSONObject pgw = pgwCard(card);
                if (pgw == null) {
                    return "CARD_MISSING";
                }
                String digits = pgw.getString("cardNumber").replaceAll("\\D", "");
                if (cardProblem(shop, digits, null) != null) {
                    return "CARD_INVALID";
                }
                if (expired(pgw.getString("expireMonth"), pgw.getString("expireYear"))) {
                    return "CARD_EXPIRED";
                }
                if (!String.valueOf(pgw.getString("cvv")).matches("\\d{3,4}")) {
                    return "CVV_INVALID";
                }
                boolean planOk = method.equals("CCP") || plan(shop.banks.get(card(shop, digits).getString("bank")), param.getIntValue("periodNum")) != null;
                return planOk ? null : "PLAN_INVALID";
            }
            case "OLP":
            case "MLP":
                return shop.banks.containsKey(param.getString("paymentMethod2")) ? null : "BANK_INVALID";
            case "CVS":
                return validEmail(Shop.plain(param.getString("emailAddress"))) ? null : "EMAIL_INVALID";
            default:
                return null;
        }
    }

    /** The card fields that the payment gateway's client encryption (PGWUtils) sealed: Base64 of a JSON object. */
    private static JSONObject pgwCard(JSONObject card) {
        String sealed = card == null ? null : card.getString("encryptedTCTPCardInfo");
        try {
            JSONObject pgw = sealed == null ? null
                    : com.alibaba.fastjson.JSON.parseObject(new String(java.util.Base64.getDecoder().decode(sealed), java.nio.charset.StandardCharsets.UTF_8));
            return pgw == null || pgw.getString("cardNumber") == null ? null : pgw;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What the promos a card payment names take off the amount. */
    static double promoOff(Shop shop, String method, JSONObject param, double due) {
        double off = 0;
        for (Object o : CheckoutServer.array(param, "promoList")) {
            if (o instanceof JSONObject && !((JSONObject) o).getBooleanValue("isSelected")) continue;
            String id = o instanceof JSONObject ? ((JSONObject) o).getString("promoId") : String.valueOf(o);
            for (Object p : shop.list("promos")) {
                JSONObject promo = (JSONObject) p;
                if (promo.getString("promoId").equals(id) && promo.getJSONArray("methods").contains(method) && due >= promo.getDoubleValue("minOrder")) {
                    off += promoAmount(promo, due - off);
                }
            }
        }
        return Shop.round(off);
    }

    /** payInfoMap: the payment methods with their banks, plans and promos for this order, and the shopper's cached choice. */
    static JSONObject payInfoMap(Shop shop, Quote quote) {
        String chosen = shop.paymentId == 1 ? "COD" : shop.cachePayment == null ? "" : methodCode(shop.cachePayment.getString("firstItemCode"));
        JSONArray methods = new JSONArray();
        for (Object o : shop.list("paymentMethods")) {
            JSONObject m = (JSONObject) o;
            String code = m.getString("code");
            JSONObject i = new JSONObject(true);
            i.put("itemCode", code);
            i.put("itemDesc", m.getString("desc"));
            i.put("logoH5", shop.imageDomain() + m.getString("logo"));
            boolean canUse = quote.fact >= m.getDoubleValue("minAmount") && (!code.equals("COD") || quote.fact <= COD_LIMIT);
            i.put("canUseFlag", canUse);
            i.put("selectedFlag", code.equals(chosen));
            i.put("isSelected", code.equals(chosen));
            JSONArray promos = new JSONArray();
            for (JSONObject p : promos(shop, code, "", null, quote.fact, null, new StringBuilder())) {
                if (!p.containsKey("brand") && !p.containsKey("bank")) {
                    promos.add(promoItem(shop, p, quote.fact, false));
                }
            }
            for (Object p : shop.list("promos")) {
                JSONObject promo = (JSONObject) p;
                if ((promo.containsKey("brand") || promo.containsKey("bank")) && promo.getJSONArray("methods").contains(code)
                        && quote.fact >= promo.getDoubleValue("minOrder") && !promo.getBooleanValue("byCodeOnly")) {
                    promos.add(promoItem(shop, promo, quote.fact, false));
                }
            }
            i.put("promoFlag", !promos.isEmpty());
            i.put("promoList", promos);
            i.put("childItems", children(shop, m, quote.fact));
            // The chosen method leads, so that the fill page shows it among its two method cards.
            methods.add(code.equals(chosen) ? 0 : methods.size(), i);
        }
        JSONObject used = new JSONObject(true);
        JSONArray saved = new JSONArray();
        JSONArray savedIst = new JSONArray();
        // A saved card that a method's cached choice holds is sent there only: the sheet lists the cached card, then the bound ones.
        String ccpCached = digitsOf(shop, CheckoutServer.object(CheckoutServer.object(shop.cachePayment, "ccpCacheCard"), "cacheCard"));
        String istCached = digitsOf(shop, CheckoutServer.object(CheckoutServer.object(shop.cachePayment, "istCacheCard"), "cacheCard"));
        for (java.util.Map.Entry<String, JSONObject> e : shop.savedCards.entrySet()) {
            JSONObject card = savedCard(shop, e.getKey(), e.getValue());
            JSONObject bound = cardPromos(shop, "CCP", e.getValue().getString("digits"), quote.fact, null);
            bound.put("storeCard", card);
            if (!e.getValue().getString("digits").equals(ccpCached)) {
                saved.add(bound);
            }
            if (!e.getValue().getString("digits").equals(istCached)
                    && shop.banks.containsKey(card.getString("bankCode")) && !shop.banks.get(card.getString("bankCode")).getJSONArray("plans").isEmpty()) {
                savedIst.add(CheckoutServer.object("storeCard", card));
            }
        }
        used.put("ccpBindCardList", saved);
        used.put("istBindCardList", savedIst);
        for (Object o : methods) {   // a method's flag says that its own list holds a card, which the floor then reads
            JSONObject i = (JSONObject) o;
            i.put("bindCardFlag", i.getString("itemCode").equals("CCP") ? !saved.isEmpty() : i.getString("itemCode").equals("IST") && !savedIst.isEmpty());
        }
        JSONObject user = new JSONObject(true);
        user.put("emailAddress", shop.encrypted(shop.payEmail));
        user.put("phoneNumber", shop.shopper().getString("mobile"));
        JSONObject p = new JSONObject(true);
        p.put("paymentMethodList", methods);
        JSONObject cache = shop.cachePayment == null ? new JSONObject(true) : (JSONObject) shop.cachePayment.clone();
        if (shop.paymentId == 1) {
            cache.put("firstItemCode", "COD");
        }
        JSONObject ccp = CheckoutServer.object(cache, "ccpCacheCard");
        if (ccp != null) {
            ccp = (JSONObject) ccp.clone();
            ccp.putAll(cardPromos(shop, "CCP", digitsOf(shop, CheckoutServer.object(ccp, "cacheCard")), quote.fact, ccp.getString("promoId")));
            cache.put("ccpCacheCard", ccp);
        }
        p.put("cachePayment", cache);
        p.put("usedPayment", used);
        p.put("userInfo", user);
        return p;
    }

    /** promoFlag and promoList of a card: the promos it hits, the one with promoId selected. */
    private static JSONObject cardPromos(Shop shop, String method, String digits, double amount, String promoId) {
        JSONArray list = new JSONArray();
        for (JSONObject p : promos(shop, method, digits, null, amount, null, new StringBuilder())) {
            JSONObject item = promoItem(shop, p, amount, p.getString("promoId").equals(promoId));
            item.put("selectedFlag", item.getBooleanValue("isSelected"));
            list.add(item);
        }
        JSONObject o = new JSONObject(true);
        o.put("promoFlag", !list.isEmpty());
        o.put("promoList", list);
        return o;
    }

    private static JSONObject savedCard(Shop shop, String uuid, JSONObject saved) {
        String digits = saved.getString("digits");
        JSONObject info = card(shop, digits);
        JSONObject c = new JSONObject(true);
        c.put("innerUuid", uuid);
        c.put("cardNum", mask(digits));
        c.put("cardOrgName", info.getString("brand"));
        c.put("cardOrgLogoH5", shop.imageDomain() + info.getString("logo"));
        c.put("bankCode", info.getString("bank"));
        c.put("firstName", saved.getString("firstName"));
        c.put("lastName", saved.getString("lastName"));
        c.put("expireMonth", saved.getString("expireMonth"));
        c.put("expireYear", saved.getString("expireYear"));
        c.put("fullCardFlag", true);
        c.put("expireCardFlag", expired(saved.getString("expireMonth"), saved.getString("expireYear")));
        return c;
    }

    static boolean expired(String month, String year) {
        try {
            int y = Integer.parseInt(year);
            return YearMonth.of(y < 100 ? 2000 + y : y, Integer.parseInt(month)).isBefore(YearMonth.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Second-level items of a method: banks (with installment plans), counter groups, or pay-later plans. */
    private static JSONArray children(Shop shop, JSONObject method, double amount) {
        JSONArray items = new JSONArray();
        String code = method.getString("code");
        if (code.equals("IST") || code.equals("OLP") || code.equals("MLP")) {
            for (JSONObject bank : shop.banks.values()) {
                boolean offered = code.equals("IST") ? !bank.getJSONArray("plans").isEmpty() : bank.getBooleanValue(code.toLowerCase(Locale.ROOT));
                if (!offered) {
                    continue;
                }
                JSONObject b = new JSONObject(true);
                b.put("itemCode", bank.getString("code"));
                b.put("itemDesc", bank.getString("name"));
                b.put("logoH5", shop.imageDomain() + bank.getString("logo"));
                b.put("extMap", code.equals("OLP") ? CheckoutServer.object("serviceFeeDesc", "No fee") : new JSONObject());
                JSONArray plans = new JSONArray();
                if (code.equals("IST")) {
                    for (Object p : bank.getJSONArray("plans")) {
                        plans.add(plan((JSONObject) p, amount));
                    }
                }
                b.put("childItems", plans);
                items.add(b);
            }
        } else if (code.equals("CCP")) {
            java.util.Set<String> brands = new java.util.LinkedHashSet<>();
            for (Object o : shop.list("cardBins")) {
                JSONObject bin = (JSONObject) o;
                if (bin.containsKey("brand") && brands.add(bin.getString("brand"))) {
                    JSONObject b = new JSONObject(true);
                    b.put("itemCode", bin.getString("brand"));
                    b.put("itemDesc", bin.getString("brand"));
                    b.put("logoH5", shop.imageDomain() + bin.getString("logo"));
                    items.add(b);
                }
            }
        } else if (code.equals("CVS")) {
            for (Object g : method.getJSONArray("groups")) {
                JSONObject group = (JSONObject) g;
                JSONObject item = new JSONObject(true);
                item.put("itemCode", group.getString("code"));
                item.put("itemDesc", group.getString("desc"));
                item.put("extMap", new JSONObject());
                JSONArray stores = new JSONArray();
                for (Object s : group.getJSONArray("items")) {
                    JSONObject store = new JSONObject(true);
                    store.put("itemCode", ((JSONObject) s).getString("code"));
                    store.put("itemDesc", ((JSONObject) s).getString("desc"));
                    store.put("logoH5", shop.imageDomain() + ((JSONObject) s).getString("logo"));
                    stores.add(store);
                }
                item.put("childItems", stores);
                items.add(item);
            }
        } else if (method.containsKey("plans")) {
            for (Object p : method.getJSONArray("plans")) {
                JSONObject plan = plan((JSONObject) p, amount);
                plan.put("extMap", new JSONObject());
                plan.put("childItems", new JSONArray());
                items.add(plan);
            }
        }
        return items;
    }

    /** An installment plan priced for an amount: monthly rate × periods of interest, paid by the shopper or the shop. */
    private static JSONObject plan(JSONObject plan, double amount) {
        int periods = plan.getIntValue("periods");
        BigDecimal principal = BigDecimal.valueOf(amount);
        BigDecimal interest = "MERCHANT".equals(plan.getString("payer")) ? BigDecimal.ZERO
                : principal.multiply(plan.getBigDecimal("monthlyRate")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal perPeriod = principal.divide(BigDecimal.valueOf(periods), 2, RoundingMode.HALF_UP).add(interest);
        JSONObject p = new JSONObject(true);
        p.put("itemCode", String.valueOf(periods));
        p.put("itemDesc", periods + (periods == 1 ? " month" : " months") + (interest.signum() == 0 ? ", no interest" : ""));
        p.put("periodNum", periods);
        p.put("periodAmount", perPeriod);
        p.put("periodCusInterestAmount", interest);
        p.put("periodCusTotalAmount", perPeriod);
        p.put("cusTotalAmount", principal.add(interest.multiply(BigDecimal.valueOf(periods))));
        p.put("cusInterestRate", plan.getBigDecimal("monthlyRate"));
        p.put("periodInterestPayer", plan.getString("payer") == null ? "CUSTOMER" : plan.getString("payer"));
        return p;
    }

    /** orderAddress: the provinces, or the cities, areas or towns under one id (Flag false when there are none). */
    private static JSONObject regions(Shop shop, JSONObject request) {
        String action = String.valueOf(request.getString("action"));
        JSONArray level;
        switch (action) {
            case "GetProvinces":
                level = shop.list("regions");
                break;
            case "GetCitys":
                level = childrenOf(shop.list("regions"), 1, request.getIntValue("IdProvince"));
                break;
            case "GetAreas":
                level = childrenOf(shop.list("regions"), 2, request.getIntValue("IdCity"));
                break;
            case "GetTowns":
                level = childrenOf(shop.list("regions"), 3, request.getIntValue("IdArea"));
                break;
            default:
                JSONObject a = CheckoutServer.ok();
                a.put("code", "1");
                a.put("message", "Unknown action " + action);
                return a;
        }
        JSONArray areas = new JSONArray();
        for (Object o : level) {
            JSONObject area = new JSONObject(true);
            area.put("Id", ((JSONObject) o).getIntValue("id"));
            area.put("Name", ((JSONObject) o).getString("name"));
            areas.add(area);
        }
        JSONObject info = new JSONObject(true);
        info.put("Flag", !areas.isEmpty());
        info.put("Areas", areas);
        JSONObject a = CheckoutServer.ok();
        a.put("provinceInfo", info);
        return a;
    }

    /** The children of the region with this id at this depth (1 provinces, 2 cities, 3 areas). */
    private static JSONArray childrenOf(JSONArray level, int depth, int id) {
        for (Object o : level) {
            JSONObject r = (JSONObject) o;
            if (depth == 1 && r.getIntValue("id") == id) {
                return r.getJSONArray("children");
            }
            if (depth > 1) {
                JSONArray found = childrenOf(r.getJSONArray("children"), depth - 1, id);
                if (!found.isEmpty() || hasRegion(r.getJSONArray("children"), depth - 1, id)) {
                    return found;
                }
            }
        }
        return new JSONArray();
    }

    private static boolean hasRegion(JSONArray level, int depth, int id) {
        for (Object o : level) {
            JSONObject r = (JSONObject) o;
            if (depth == 1 ? r.getIntValue("id") == id : hasRegion(r.getJSONArray("children"), depth - 1, id)) {
                return true;
            }
        }
        return false;
    }

    /** route: a walk from origin to destination ("lat,lng"), first along the meridian then along the parallel. */
    private static JSONObject route(Shop shop, JSONObject request) {
        double[] from = latLng(request.getString("origin"));
        double[] to = latLng(request.getString("destination"));
        JSONObject a = CheckoutServer.ok();
        if (from == null || to == null) {
            a.put("subCode", 1);
            a.put("message", "origin and destination are \"lat,lng\"");
            return a;
        }
        double[] corner = {to[0], from[1]};
        JSONArray steps = new JSONArray();
        double total = 0;
        for (double[][] leg : new double[][][] {{from, corner}, {corner, to}}) {
            double meters = meters(leg[0], leg[1]);
            if (meters < 1) {
                continue;
            }
            total += meters;
            JSONObject step = new JSONObject(true);
            step.put("start_location", point(leg[0]));
            step.put("end_location", point(leg[1]));
            step.put("distance", distance(meters));
            step.put("duration", duration(meters));
            String way = leg[0][0] != leg[1][0] ? (leg[1][0] > leg[0][0] ? "north" : "south") : (leg[1][1] > leg[0][1] ? "east" : "west");
            step.put("html_instructions", "Head " + way + " for " + distance(meters).getString("text"));
            steps.add(step);
        }
        JSONObject leg = new JSONObject(true);
        leg.put("start_location", point(from));
        leg.put("end_location", point(to));
        leg.put("distance", distance(total));
        leg.put("duration", duration(total));
        for (Object o : shop.list("stores")) {
            JSONObject store = (JSONObject) o;
            if (meters(to, new double[] {store.getDoubleValue("lat"), store.getDoubleValue("lng")}) < 50) {
                leg.put("end_address", store.getString("address"));
            }
        }
        leg.put("steps", steps);
        JSONObject route = new JSONObject(true);
        route.put("summary", distance(total).getString("text") + " by road");
        route.put("legs", CheckoutServer.list(leg));
        JSONObject data = new JSONObject(true);
        data.put("routes", CheckoutServer.list(route));
        a.put("subCode", 0);
        a.put("data", data);
        return a;
    }

    private static double[] latLng(String text) {
        try {
            String[] parts = text.split(",");
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in meters. */
    static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private static JSONObject point(double[] p) {
        JSONObject o = new JSONObject(true);
        o.put("lat", p[0]);
        o.put("lng", p[1]);
        return o;
    }

    private static JSONObject distance(double meters) {
        JSONObject d = new JSONObject(true);
        d.put("text", meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.ROOT, "%.1f km", meters / 1000));
        d.put("value", Math.round(meters));
        return d;
    }

    /** At 25 km/h in town traffic. */
    private static JSONObject duration(double meters) {
        long seconds = Math.round(meters / (25_000.0 / 3600));
        JSONObject d = new JSONObject(true);
        d.put("text", Math.max(1, Math.round(seconds / 60.0)) + " min");
        d.put("value", seconds);
        return d;
    }
}
