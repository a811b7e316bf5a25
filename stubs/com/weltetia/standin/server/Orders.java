// Stand-in for the shop's server: places orders (submitOrder) and hands out their cashier pages (getPayUrl).
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Orders placed by the shopper. A cashier page only ever starts a payment; nothing here marks an order paid. */
final class Orders {
    private Orders() {
    }

    /** Checks the order and places it: stock, beans, cards and coupons are taken, the items leave the cart. */
    static JSONObject submit(Shop shop, JSONObject request) {
        Quote q = new Quote(shop);
        JSONObject a = CheckoutServer.ok();
        a.put("functionId", "submitOrder");
        a.put("orderId", "");
        JSONObject address = shop.selectedAddress();
        if (q.lines.isEmpty()) {
            return refuse(a, "EMPTY", "Your order has no items.");
        }
        if (address == null) {
            return refuse(a, "NO_ADDRESS", "Add a delivery address to place the order.");
        }
        if (shop.region(address.getIntValue("province"), address.getIntValue("city")) == null) {
            a.put("isAreaWrong", true);
            a.put("areaWrongMsg", "The shop does not deliver to this address. Choose another address.");
            return refuse(a, "AREA", a.getString("areaWrongMsg"));
        }
        if (!q.allInStock()) {
            OrderView view = new OrderView(shop);
            JSONArray missing = new JSONArray();
            for (Quote.Line line : q.lines) {
                if (!line.inStock) {
                    JSONObject c = view.commodity(line.sku, line.qty, line.amount);
                    c.put("gifts", new JSONArray());
                    missing.add(c);
                }
            }
            a.put("noStockOrderCommodityList", missing);
            a.put("showNoStockOrderCommodityList", missing);
            a.put("noStockMainProductList", missing);
            a.put("rebackShoppingCar", missing.size() == q.lines.size());
            return refuse(a, "NO_STOCK", missing.size() == q.lines.size()
                    ? "None of the items can be bought now. Go back to the cart to choose others."
                    : "Some items are out of stock. Remove them to place the order.");
        }
        if (shop.paymentId == 1 && q.fact > Cashier.COD_LIMIT) {
            return refuse(a, "COD_LIMIT", "Cash on delivery is available for orders up to " + Shop.baht(Cashier.COD_LIMIT) + ".");
        }
        String orderId = String.valueOf(shop.nextOrderId++);
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("factPrice", q.fact);
        order.put("price", q.subtotal);
        order.put("paymentId", shop.paymentId);
        order.put("paymentMethod1", shop.paymentId == 1 ? "COD"
                : shop.cachePayment == null ? "" : Cashier.methodCode(shop.cachePayment.getString("firstItemCode")));
        order.put("addressId", address.getIntValue("id"));
        order.put("remark", request.getString("Remark"));
        order.put("status", q.fact <= 0 ? "PAID" : shop.paymentId == 1 ? "TO_SHIP_COD" : "AWAITING_PAYMENT");
        JSONArray items = new JSONArray();
        for (Quote.Line line : q.lines) {
            JSONObject item = new JSONObject(true);
            item.put("skuId", line.id());
            item.put("num", line.qty);
            item.put("amount", line.amount);
            items.add(item);
            shop.stock.merge(line.id(), -line.qty, Integer::sum);
            JSONArray gifts = line.sku.getJSONArray("gifts");
            for (Object g : gifts == null ? new JSONArray() : gifts) {
                String gift = ((JSONObject) g).getString("id");
                if (!shop.removedGifts.contains(line.id() + ":" + gift)) {
                    shop.stock.merge(gift, -((JSONObject) g).getIntValue("num") * line.qty, (x, y) -> Math.max(0, x + y));
                }
            }
        }
        order.put("items", items);
        shop.orders.put(orderId, order);
        shop.beans -= q.beansUsed;
        shop.useBeans = 0;
        for (Map.Entry<String, Double> use : q.cardUse.entrySet()) {
            shop.cardBalance.merge(use.getKey(), -use.getValue(), (x, y) -> Shop.round(x + y));
        }
        shop.usedCards.clear();
        shop.spentCoupons.addAll(q.couponUse.keySet());
        shop.usedCoupons.clear();
        for (Quote.Line line : q.lines) {
            shop.cart.remove(line.id());
            shop.services.remove(line.id());
        }
        a.put("orderId", orderId);
        a.put("factPrice", Shop.money(q.fact));
        a.put("price", Shop.money(q.fact));
        a.put("orderType", "0");
        a.put("idPaymentType", shop.paymentId);
        double online = shop.paymentId == 1 ? q.onlineOnly(shop) : 0;
        a.put("isMixedPaymentNew", online > 0);
        if (online > 0) {
            // cash on delivery, but some shops take no cash: their part is paid online now
            order.put("online", online);
            JSONObject mixed = new JSONObject(true);
            mixed.put("payNowTips", "Pay now");
            mixed.put("payNowAmount", Shop.baht(online));
            mixed.put("orderSuccTips", "Order placed");
            mixed.put("yourOrderTips", "Your order " + orderId);
            mixed.put("paymentDetailsTips", "Payment details");
            mixed.put("mixedPaymentTips", "Some shops in this order take no cash on delivery: pay their part online.");
            mixed.put("paymentItems", CheckoutServer.list(
                    mixedItem(orderId, 4, "Pay online", "Awaiting payment", online),
                    mixedItem(orderId, 1, "Cash on delivery", "Pay the courier", Shop.round(q.fact - online))));
            a.put("mixedPaymentOrder", mixed);
        }
        a.put("messageType", "");
        a.put("message", "Order " + orderId + " placed.");
        return a;
    }

    private static JSONObject mixedItem(String orderId, int paymentType, String typeTips, String resultTips, double amount) {
        JSONObject i = new JSONObject(true);
        i.put("orderId", orderId);
        i.put("orderType", 0);
        i.put("paymentType", paymentType);
        i.put("paymentAmount", Shop.baht(amount));
        i.put("paymentTypeTips", typeTips);
        i.put("paymentResultTips", resultTips);
        i.put("relPrice", Shop.money(amount));
        return i;
    }

    private static JSONObject refuse(JSONObject a, String type, String message) {
        a.put("messageType", type);
        a.put("message", message);
        a.put("feedBackMsg", message);
        return a;
    }

    /** The cashier page of an order, and for a chosen payment method the page of that method's payment. */
    static JSONObject payUrl(Shop shop, JSONObject request) {
        JSONObject a = CheckoutServer.ok();
        JSONObject order = shop.orders.get(request.getString("OrderId"));
        if (order == null) {
            a.put("payUrl", "");
            a.put("message", "No such order.");
            return a;
        }
        String host = "https://" + shop.setting("payHost", "cashier.store.example");
        double due = order.getDoubleValue(order.containsKey("online") ? "online" : "factPrice");
        a.put("payUrl", host + "/cashier?orderId=" + order.getString("orderId") + "&amount=" + Shop.money(due));
        JSONObject param = CheckoutServer.object(request, "paymentMethodPayParam");
        if (param == null) {
            return a;
        }
        JSONObject info = new JSONObject(true);
        String method = Cashier.methodCode(param.getString("paymentMethod1"));
        info.put("paymentMethod1", param.getString("paymentMethod1"));
        String problem = null;
        if (request.get("FactPrice") != null && Math.abs(request.getDoubleValue("FactPrice") - due) > 0.005) {
            problem = "AMOUNT_CHANGED";
        } else if (!"AWAITING_PAYMENT".equals(order.getString("status"))) {
            problem = "NOT_PAYABLE";
        } else {
            problem = Cashier.payProblem(shop, method, param, due);
        }
        if (problem != null) {
            info.put("resultFlag", false);
            info.put("resultCode", problem);
        } else {
            double off = Cashier.promoOff(shop, method, param, due);
            String transaction = "T" + order.getString("orderId") + "-" + (order.getIntValue("attempts") + 1);
            order.put("attempts", order.getIntValue("attempts") + 1);
            order.put("transactionNo", transaction);
            order.put("payAmount", Shop.round(due - off));
            info.put("resultFlag", true);
            info.put("resultCode", "0000");
            info.put("transactionNo", transaction);
            info.put("paymentAmount", Shop.money(due - off));
            info.put("paymentMethodUrl", host + "/pay/" + method.toLowerCase(java.util.Locale.ROOT)
                    + "?transactionNo=" + transaction + "&amount=" + Shop.money(due - off));
        }
        a.put("paymentMethodPayInfo", info);
        return a;
    }
}
