// Stand-in for the shop's server: coupons, gift cards (JD cards), card binding, beans and the rule texts.
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The shopper's coupons and gift cards, listed against the cart, used, cancelled and bound. */
final class VirtualPay {
    static final int MAX_CARDS = 49;

    private VirtualPay() {
    }

    static JSONObject answer(Shop shop, String functionId, JSONObject request) {
        switch (functionId) {
            case "getCashCouponsNew":
                OrderDesk.takeCart(shop, request, false);
                if (request.getBooleanValue("useRecommend")) {
                    recommend(shop);
                }
                return coupons(shop, functionId, request.getBooleanValue("useRecommend") ? "Recommended coupons applied." : null);
            case "useOrCancelCoupon":
                OrderDesk.takeCart(shop, request, false);
                return useCoupon(shop, CheckoutServer.orderStr(request));
            case "getGiftCardNew":
                OrderDesk.takeCart(shop, request, false);
                return cards(shop, functionId, null);
            case "useOrCancelLiPinKa":
                OrderDesk.takeCart(shop, request, false);
                return useCard(shop, CheckoutServer.orderStr(request));
            case "bindJDCard":
                return bind(shop, request.getString("key"));
            case "getCouponRules":
                return rules(shop, "couponsUseRule");
            case "getJdBeanRules":
                return rules(shop, "jdUseRule", "giftCardsRule");
            case "queryJdUseRule":
                return rules(shop, "jdUseRule");
            case "getGiftCardRules":
                return rules(shop, "giftCardsRule");
            case "getPriceProtect":
                return rules(shop, "priceProtectMes");
            default:
                return null;
        }
    }

    /** A rule text of shop.json ("title", "text", "title", "text" ...) as titles and contents. */
    static JSONObject rule(Shop shop, String name) {
        JSONArray text = shop.data.getJSONObject("rules").getJSONArray(name);
        JSONArray titles = new JSONArray();
        JSONArray contents = new JSONArray();
        for (int i = 0; i + 1 < text.size(); i += 2) {
            titles.add(text.getString(i));
            contents.add(text.getString(i + 1));
        }
        JSONObject r = new JSONObject(true);
        r.put("title", titles);
        r.put("content", contents);
        return r;
    }

    private static JSONObject rules(Shop shop, String... names) {
        JSONObject a = CheckoutServer.ok();
        for (String name : names) {
            a.put(name, rule(shop, name));
        }
        return a;
    }

    private static List<JSONObject> owned(Shop shop) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : shop.coupons.values()) {
            if (!shop.spentCoupons.contains(c.getString("id"))) {
                list.add(c);
            }
        }
        return list;
    }

    static int usableCoupons(Shop shop, Quote quote) {
        int n = 0;
        for (JSONObject c : owned(shop)) {
            n += quote.couponProblem(c) == null ? 1 : 0;
        }
        return n;
    }

    /** The best choice: every usable cash coupon and the usable threshold coupon that takes off most. */
    private static List<String> best(Shop shop, Quote quote) {
        List<String> ids = new ArrayList<>();
        JSONObject top = null;
        for (JSONObject c : owned(shop)) {
            if (quote.couponProblem(c) != null) {
                continue;
            }
            if (c.getIntValue("type") == 0) {
                ids.add(c.getString("id"));
            } else if (top == null || c.getDoubleValue("discount") > top.getDoubleValue("discount")) {
                top = c;
            }
        }
        if (top != null) {
            ids.add(top.getString("id"));
        }
        return ids;
    }

    private static void recommend(Shop shop) {
        List<String> ids = best(shop, new Quote(shop));
        shop.usedCoupons.clear();
        shop.usedCoupons.addAll(ids);
    }

    private static JSONObject useCoupon(Shop shop, JSONObject order) {
        JSONObject coupon = shop.coupons.get(order.getString("Id"));
        String problem = null;
        if (coupon == null || shop.spentCoupons.contains(coupon.getString("id"))
                || (order.get("Key") != null && !coupon.getString("key").equals(order.getString("Key")))) {
            problem = "This coupon is not in your account.";
        } else if (order.getBooleanValue("Selected")) {
            problem = new Quote(shop).couponProblem(coupon);
            if (problem == null) {
                if (coupon.getIntValue("type") != 0) {
                    shop.usedCoupons.removeIf(id -> shop.coupons.get(id).getIntValue("type") != 0);
                }
                shop.usedCoupons.add(coupon.getString("id"));
            }
        } else {
            shop.usedCoupons.remove(coupon.getString("id"));
        }
        JSONObject a = coupons(shop, "useOrCancelCoupon", null);
        JSONObject used = a.getJSONObject("usedElecCoupons");
        used.put("Flag", problem == null);
        used.put("Message", problem != null ? problem
                : order.getBooleanValue("Selected") ? "Coupon applied." : "Coupon removed.");
        return a;
    }

    /** The coupon listing: every coupon of the shopper, usable or not for this cart, with the ones in use selected. */
    private static JSONObject coupons(Shop shop, String functionId, String recommendResult) {
        Quote quote = new Quote(shop);
        JSONArray all = new JSONArray();
        JSONArray canAdd = new JSONArray();
        JSONArray why = new JSONArray();
        int cannot = 0;
        for (JSONObject c : owned(shop)) {
            String problem = quote.couponProblem(c);
            JSONObject info = coupon(shop, quote, c, problem);
            all.add(info);
            if (problem != null) {
                cannot++;
                why.add(c.getString("name") + ": " + problem);
                double base = quote.couponBase(c);
                if (base > 0 && base < c.getDoubleValue("quota") && Shop.current(c.getString("timeBegin"), c.getString("timeEnd"))) {
                    canAdd.add(info);
                }
            }
        }
        double bestOff = 0;
        double room = quote.subtotal;
        for (String id : best(shop, quote)) {
            double off = Math.min(Math.min(shop.coupons.get(id).getDoubleValue("discount"), quote.couponBase(shop.coupons.get(id))), room);
            bestOff += off;
            room -= off;
        }
        JSONObject used = new JSONObject(true);
        used.put("HelpUrl", "https://" + shop.setting("payHost", "cashier.store.example") + "/help/coupons");
        used.put("readOnlyMessage", "");
        used.put("LeftTotalFee", Shop.round(quote.subtotal - quote.couponOff));
        used.put("TotalFeeWasteMsg", waste(shop, quote));
        used.put("bestCouponsMsg", bestOff > 0 ? "Best choice saves " + Shop.baht(bestOff) : "");
        used.put("discountFee", Shop.baht(bestOff));
        used.put("breakdownFlag", quote.couponUse.size() > 1);
        used.put("breakdownMsg", breakdown(shop, quote, bestOff));
        used.put("showRecommendButton", bestOff > quote.couponOff + 0.005);
        used.put("useRecommendResut", recommendResult == null ? "" : recommendResult);
        used.put("exceptionMsg1", all.isEmpty() ? "No coupons" : "");
        used.put("exceptionMsg2", all.isEmpty() ? "You have no coupons to use on this order." : "");
        used.put("exceptionType", all.isEmpty() ? 2 : 0);
        used.put("bestCouponsUsedCode", String.join(",", best(shop, quote)));
        used.put("maxOrderNum", owned(shop).size());
        used.put("showCanUseSkulimitNum", 3);
        used.put("overlayIcon", "");
        used.put("overlayGrayIcon", "");
        used.put("Coupons", all);
        used.put("canAddItemCoupons", canAdd);
        JSONObject a = CheckoutServer.ok();
        a.put("functionId", functionId);
        a.put("cantUseCouponsNum", cannot);
        a.put("cantUseCouponsMsg", cannot == 0 ? "" : cannot + " coupon(s) cannot be used on this order.");
        a.put("canAddItemCouponsMsg", canAdd.isEmpty() ? "" : "Add items to use " + canAdd.size() + " more coupon(s).");
        a.put("cantAddItemCouponsMsg", "");
        if (cannot > 0) {
            JSONObject notice = OrderView.notice(cannot + " of your coupons cannot be used on this order. Tap to see why.");
            notice.put("clickNotifyType", 1);
            notice.put("clickTitle", "Why some coupons cannot be used");
            notice.put("clickNotifyMsgs", why);
            a.put("notifyInfos", notice);
        }
        JSONObject transfer = new JSONObject(true);
        transfer.put("cartKey", Integer.toHexString(shop.cart.hashCode()));
        a.put("transferJson", transfer);
        a.put("usedElecCoupons", used);
        return a;
    }

    private static String waste(Shop shop, Quote quote) {
        for (String id : quote.couponUse.keySet()) {
            JSONObject c = shop.coupons.get(id);
            if (quote.couponUse.get(id) < c.getDoubleValue("discount")) {
                return c.getString("name") + " is worth more than the items it applies to; ฿"
                        + Shop.money(c.getDoubleValue("discount") - quote.couponUse.get(id)) + " of it goes unused.";
            }
        }
        return "";
    }

    private static String breakdown(Shop shop, Quote quote, double bestOff) {
        StringBuilder b = new StringBuilder();
        for (java.util.Map.Entry<String, Double> use : quote.couponUse.entrySet()) {
            b.append(b.length() == 0 ? "" : "\n").append(shop.coupons.get(use.getKey()).getString("name"))
                    .append(": -฿").append(Shop.money(use.getValue()));
        }
        return b.append(b.length() == 0 ? "" : "\n").append("Best choice saves ").append(Shop.baht(bestOff)).toString();
    }

    private static JSONObject coupon(Shop shop, Quote quote, JSONObject c, String problem) {
        JSONObject i = new JSONObject(true);
        i.put("id", c.getString("id"));
        i.put("key", c.getString("key"));
        i.put("name", c.getString("name"));
        i.put("couponType", c.getIntValue("type"));
        i.put("couponStyle", c.getIntValue("style"));
        i.put("quota", c.getDoubleValue("quota"));
        i.put("discount", c.getDoubleValue("discount"));
        i.put("intDiscount", c.getIntValue("discount"));
        i.put("couponDiscountIntValue", c.getIntValue("discount"));
        i.put("quotaStr", c.getDoubleValue("quota") > 0 ? "Orders over " + Shop.baht(c.getDoubleValue("quota")) : "No minimum");
        i.put("discountStr", Shop.baht(c.getDoubleValue("discount")));
        i.put("discountDes", c.getString("name"));
        i.put("timeBegin", c.getString("timeBegin"));
        i.put("timeEnd", c.getString("timeEnd"));
        String scope = c.containsKey("vendor") ? shop.vendors.get(c.getString("vendor")).getString("name") + " only"
                : c.containsKey("skus") ? "Selected products only" : "All products";
        i.put("scope", scope);
        i.put("limitDesc", scope);
        JSONArray skus = new JSONArray();
        for (Quote.Line line : quote.lines) {
            boolean inScope = (!c.containsKey("vendor") || c.getString("vendor").equals(line.vendor()))
                    && (!c.containsKey("skus") || c.getJSONArray("skus").contains(line.id()));
            if (inScope) {
                skus.add(line.id());
            }
        }
        i.put("supportSkuIDs", skus);
        i.put("canUsed", problem == null);
        i.put("selected", quote.couponUse.containsKey(c.getString("id")));
        i.put("readOnly", false);
        i.put("onlySupportNewVersion", false);
        return i;
    }

    private static JSONObject useCard(Shop shop, JSONObject order) {
        String id = order.getString("Id");
        JSONObject card = id == null ? null : shop.cards.get(id);
        String problem = null;
        if (card == null || !shop.boundCards.contains(id)) {
            problem = "This card is not bound to your account.";
        } else if (order.getBooleanValue("Selected")) {
            if (new Quote(shop).cardRoom(id) <= 0) {
                problem = cardProblem(shop, card);
            } else if (shop.usedCards.size() >= MAX_CARDS) {
                problem = "At most " + MAX_CARDS + " cards can pay for one order.";
            } else {
                shop.usedCards.add(id);
            }
        } else {
            shop.usedCards.remove(id);
        }
        return cards(shop, "useOrCancelLiPinKa", problem);
    }

    private static String cardProblem(Shop shop, JSONObject card) {
        if (!Shop.current(null, card.getString("expires"))) {
            return "This card expired on " + card.getString("expires") + ".";
        }
        if (shop.cardBalance.get(card.getString("id")) <= 0) {
            return "This card has no balance left.";
        }
        return card.containsKey("vendor") ? "This card pays only for " + shop.vendors.get(card.getString("vendor")).getString("name") + " items."
                : "This card cannot pay for this order.";
    }

    /** The gift card listing: the shopper's bound cards, usable (Yn 1) or not, with the ones in use selected. */
    private static JSONObject cards(Shop shop, String functionId, String problem) {
        Quote quote = new Quote(shop);
        JSONArray all = new JSONArray();
        boolean eCard = false;
        for (String id : shop.boundCards) {
            JSONObject card = shop.cards.get(id);
            boolean usable = quote.cardRoom(id) > 0;
            eCard |= usable && card.getIntValue("type") == 1;
            double balance = shop.cardBalance.get(id);
            JSONObject g = new JSONObject(true);
            g.put("Id", id);
            g.put("Key", card.getString("number"));
            g.put("name", card.getString("name"));
            g.put("type", card.getIntValue("type"));
            g.put("Yn", usable ? 1 : 0);
            g.put("selected", quote.cardUse.containsKey(id));
            g.put("leaveMoney", balance);
            g.put("leaveMoneyShow", Shop.baht(balance));
            g.put("timeShow", "Valid until " + card.getString("expires"));
            g.put("expiredMsg", Shop.current(null, card.getString("expires")) ? "" : "Expired");
            g.put("discountName", quote.cardUse.containsKey(id) ? "Pays " + Shop.baht(quote.cardUse.get(id)) + " of this order" : "");
            g.put("scope", card.containsKey("vendor") ? shop.vendors.get(card.getString("vendor")).getString("name") + " only" : "All products");
            g.put("disableDesc", usable ? "" : cardProblem(shop, card));
            all.add(g);
        }
        JSONObject info = new JSONObject(true);
        info.put("HelpMsg", "Gift cards pay after coupons and beans.");
        info.put("HelpMsgECard", "E-cards pay for any product unless a shop is named.");
        info.put("isScanMessage", "Enter or scan the 16-character card number");
        info.put("isScanGiftGard", "1");
        info.put("cantUseMessage", "Cards that cannot pay for this order");
        info.put("preparedMessage", quote.cardOff > 0 ? "Cards pay " + Shop.baht(quote.cardOff) : "");
        info.put("resultCode", problem == null ? "0" : "1");
        info.put("exceptionMsg1", all.isEmpty() ? "No gift cards" : "");
        info.put("exceptionMsg2", all.isEmpty() ? "Bind a card to pay with it." : "");
        info.put("exceptionType", all.isEmpty() ? 2 : 0);
        info.put("AllGiftCards", all);
        JSONObject a = CheckoutServer.ok();
        a.put("functionId", functionId);
        if (problem != null) {
            a.put("notifyInfos", OrderView.notice(problem));
        }
        a.put("maxSelectNum", MAX_CARDS);
        a.put("eCardAvailable", eCard);
        a.put("getGiftCard", info);
        return a;
    }

    /** Binds a card by its number (XXXX-XXXX-XXXX-XXXX, any case and spacing); an unknown number is refused. */
    private static JSONObject bind(Shop shop, String key) {
        String number = key == null ? "" : key.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
        JSONObject card = null;
        for (JSONObject c : shop.cards.values()) {
            if (c.getString("number").replace("-", "").equals(number)) {
                card = c;
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("flag", false);
        if (number.length() != 16) {
            info.put("message", "A card number has 16 characters.");
        } else if (card == null) {
            info.put("message", "No card has this number. Check it and try again.");
        } else if (shop.boundCards.contains(card.getString("id"))) {
            info.put("message", "This card is already bound to your account.");
        } else if (!Shop.current(null, card.getString("expires"))) {
            info.put("message", "This card expired on " + card.getString("expires") + ".");
        } else {
            shop.boundCards.add(card.getString("id"));
            info.put("flag", true);
            info.put("message", card.getString("name") + " bound: " + Shop.baht(shop.cardBalance.get(card.getString("id"))) + " to spend.");
            info.put("id", card.getString("id"));
            info.put("key", card.getString("number"));
        }
        JSONObject a = CheckoutServer.ok();
        a.put("bindJDCardInfo", info);
        return a;
    }
}
