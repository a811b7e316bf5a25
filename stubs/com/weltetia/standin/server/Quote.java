// Stand-in for the shop's server: prices the shopper's cart (lines, freight, coupons, beans, gift cards).
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The price of the shopper's cart: the sum of price × quantity of its lines, plus freight and
 * freight insurance, less the coupons, beans and gift cards in use. Coupons and cards that no
 * longer apply are dropped from the shopper's choice.
 */
final class Quote {
    static final int BEANS_PER_BAHT = 100;

    static final class Line {
        final JSONObject sku;
        final int qty;
        final double amount;
        final boolean inStock;

        Line(JSONObject sku, int qty, int stock, JSONObject promotion) {
            this.sku = sku;
            this.qty = qty;
            double percent = promotion == null ? 0 : promotion.getDoubleValue("percent");
            this.amount = Shop.round(sku.getDoubleValue("price") * qty * (100 - percent) / 100);
            this.inStock = qty <= stock;
        }

        String id() {
            return sku.getString("id");
        }

        String vendor() {
            return sku.getString("vendor");
        }
    }

    final Shop shop;
    final List<Line> lines = new ArrayList<>();
    final Map<String, Double> vendorTotal = new LinkedHashMap<>();
    final Map<String, Double> vendorFreight = new LinkedHashMap<>();
    final Map<String, Double> vendorInsurance = new LinkedHashMap<>();
    final Map<String, Double> couponUse = new LinkedHashMap<>();
    final Map<String, Double> cardUse = new LinkedHashMap<>();
    double subtotal, freight, insurance, tax, couponOff, beanOff, cardOff, fact;
    int canUseBeans, beansUsed;

    Quote(Shop shop) {
        this.shop = shop;
        for (Map.Entry<String, Integer> e : shop.cart.entrySet()) {
            addLine(e.getKey(), e.getValue());
            for (String service : shop.services.getOrDefault(e.getKey(), List.of())) {
                addLine(service, e.getValue());
            }
        }
        for (Line line : lines) {
            subtotal += line.amount;
            vendorTotal.merge(line.vendor(), line.amount, Double::sum);
            tax += Extras.importTax(shop, line);
        }
        subtotal = Shop.round(subtotal);
        for (Map.Entry<String, Double> e : vendorTotal.entrySet()) {
            double fee = freightOf(e.getKey(), e.getValue());
            vendorFreight.put(e.getKey(), fee);
            freight += fee;
            if (shop.insuredVendors.contains(e.getKey())) {
                double premium = insuranceOf(e.getValue());
                vendorInsurance.put(e.getKey(), premium);
                insurance += premium;
            }
        }
        applyCoupons();
        double remaining = Shop.round(subtotal - couponOff);
        int halfInBeans = (int) Math.floor(remaining / 2) * BEANS_PER_BAHT;
        canUseBeans = Math.max(0, Math.min(shop.beans - shop.beans % BEANS_PER_BAHT, halfInBeans));
        beansUsed = Math.min(shop.useBeans - shop.useBeans % BEANS_PER_BAHT, canUseBeans);
        beanOff = (double) beansUsed / BEANS_PER_BAHT;
        tax = Shop.round(tax);
        double due = Shop.round(remaining + freight + insurance + tax - beanOff - Extras.balanceLater(shop, lines, shop.presaleStep));
        for (Iterator<String> it = shop.usedCards.iterator(); it.hasNext(); ) {
            String id = it.next();
            double take = Math.min(cardRoom(id), due);
            if (take <= 0) {
                it.remove();
                continue;
            }
            cardUse.put(id, Shop.round(take));
            cardOff += take;
            due = Shop.round(due - take);
        }
        cardOff = Shop.round(cardOff);
        fact = due;
    }

    private void addLine(String skuId, int qty) {
        JSONObject sku = shop.skus.get(skuId);
        if (sku != null && qty > 0) {
            lines.add(new Line(sku, qty, shop.stock.getOrDefault(skuId, 0), shop.promotion(skuId)));
        }
    }

    private double freightOf(String vendorId, double total) {
        JSONObject vendor = shop.vendors.get(vendorId);
        if (vendor.getBooleanValue("o2o")) {
            return shop.pickUp ? 0 : vendor.getDoubleValue("gsdFreight");
        }
        return total >= vendor.getDoubleValue("freeOver") ? 0 : vendor.getDoubleValue("freight");
    }

    /** Freight insurance: half a percent of the vendor's goods, between ฿2 and ฿20. */
    /** What the shops that take no cash on delivery ("noCod") charge: paid online even when the shopper chose COD. */
    double onlineOnly(Shop shop) {
        double sum = 0;
        for (Map.Entry<String, Double> e : vendorTotal.entrySet()) {
            if (shop.vendors.get(e.getKey()).getBooleanValue("noCod")) {
                sum += e.getValue() + vendorFreight.getOrDefault(e.getKey(), 0.0);
            }
        }
        return Shop.round(Math.min(sum, fact));
    }

    static double insuranceOf(double vendorTotal) {
        return Math.max(2, Math.min(20, Math.round(vendorTotal * 0.005)));
    }

    /** The amount of the cart that a coupon counts (its vendor or products, else everything). */
    double couponBase(JSONObject coupon) {
        double base = 0;
        for (Line line : lines) {
            boolean inScope = (!coupon.containsKey("vendor") || coupon.getString("vendor").equals(line.vendor()))
                    && (!coupon.containsKey("skus") || coupon.getJSONArray("skus").contains(line.id()));
            if (inScope) {
                base += line.amount;
            }
        }
        return Shop.round(base);
    }

    /** Why a coupon cannot be used now, or null when it can. */
    String couponProblem(JSONObject coupon) {
        if (shop.spentCoupons.contains(coupon.getString("id"))) {
            return "This coupon has been used on an earlier order.";
        }
        if (!Shop.current(coupon.getString("timeBegin"), coupon.getString("timeEnd"))) {
            return "This coupon is not valid today.";
        }
        double base = couponBase(coupon);
        if (base <= 0) {
            return "No item in this order can use this coupon.";
        }
        if (base < coupon.getDoubleValue("quota")) {
            return "Add " + Shop.baht(coupon.getDoubleValue("quota") - base) + " of eligible items to use this coupon.";
        }
        return null;
    }

    private void applyCoupons() {
        for (Iterator<String> it = shop.usedCoupons.iterator(); it.hasNext(); ) {
            JSONObject coupon = shop.coupons.get(it.next());
            if (coupon == null || couponProblem(coupon) != null) {
                it.remove();
                continue;
            }
            double off = Math.min(coupon.getDoubleValue("discount"), couponBase(coupon));
            off = Math.min(off, Shop.round(subtotal - couponOff));
            couponUse.put(coupon.getString("id"), off);
            couponOff += off;
        }
        couponOff = Shop.round(couponOff);
    }

    /** What a gift card can still pay of this cart: its balance, or its vendor's goods for a shop card. */
    double cardRoom(String cardId) {
        JSONObject card = shop.cards.get(cardId);
        if (card == null || !shop.boundCards.contains(cardId) || !Shop.current(null, card.getString("expires"))) {
            return 0;
        }
        double room = shop.cardBalance.get(cardId);
        if (card.containsKey("vendor")) {
            room = Math.min(room, vendorTotal.getOrDefault(card.getString("vendor"), 0.0));
        }
        return room;
    }

    boolean allInStock() {
        for (Line line : lines) {
            if (!line.inStock) {
                return false;
            }
        }
        return true;
    }
}
