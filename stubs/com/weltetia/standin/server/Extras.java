// Stand-in for the shop's server: the extras of an order answer: service add-ons of an item, its installment offer,
// and the payment ways of a presale (a deposit now and the balance later, or everything now).
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;

/** Parts of the order answer that only some items have; OrderView calls them. */
final class Extras {
    static final String FULL_PAY = "1";
    static final String DEPOSIT = "2";

    private Extras() {
    }

    /** An order request's presale choice: deposit ("2") or full payment ("1"). */
    static void take(Shop shop, JSONObject order) {
        String step = order.getString("presaleStepPay");
        if (FULL_PAY.equals(step) || DEPOSIT.equals(step)) {
            shop.presaleStep = step;
        }
    }

    /** The add-ons offered with an item (optionalFwjs, one choice each) and those in the cart (selectedFwjs). */
    static void services(Shop shop, String mainId, int qty, JSONObject commodity) {
        JSONArray offered = shop.skus.get(mainId).getJSONArray("services");
        if (offered == null) {
            return;
        }
        List<String> chosen = shop.services.getOrDefault(mainId, List.of());
        JSONArray infos = new JSONArray();
        JSONArray selected = new JSONArray();
        for (Object id : offered) {
            JSONObject sku = shop.skus.get(id);
            JSONObject detail = new JSONObject(true);
            detail.put("bindSkuId", id);
            detail.put("bindSkuName", sku.getString("name"));
            detail.put("jdPrice", Shop.money(sku.getDoubleValue("price")));
            detail.put("selected", chosen.contains(id));
            JSONObject info = new JSONObject(true);
            info.put("mainSkuId", mainId);
            info.put("disPlayName", sku.getString("name"));
            info.put("fwjSkuDetails", CheckoutServer.list(detail));
            infos.add(info);
            if (chosen.contains(id)) {
                JSONObject s = new JSONObject(true);
                s.put("name", sku.getString("name"));
                s.put("jdPrice", Shop.baht(sku.getDoubleValue("price")));
                s.put("num", "×" + qty);
                selected.add(s);
            }
        }
        JSONObject optional = new JSONObject(true);
        optional.put("fwName", "Extra services");
        optional.put("fwType", "1");
        optional.put("fwjSpecificInfo", CheckoutServer.object("fwjItemInfos", infos));
        commodity.put("optionalFwjs", CheckoutServer.list(optional));
        commodity.put("selectedFwjs", selected);
    }

    /** From the card-installment minimum up: the monthly amount of the banks' longest interest-free plan. */
    static void installment(Shop shop, double amount, JSONObject commodity) {
        JSONObject ist = Cashier.method(shop, "IST");
        if (ist == null || amount < ist.getDoubleValue("minAmount")) {
            return;
        }
        JSONObject best = null;
        String bank = null;
        for (JSONObject b : shop.banks.values()) {
            for (Object o : b.getJSONArray("plans")) {
                JSONObject plan = (JSONObject) o;
                if (plan.getDoubleValue("monthlyRate") == 0 && (best == null || plan.getIntValue("periods") > best.getIntValue("periods"))) {
                    best = plan;
                    bank = b.getString("name");
                }
            }
        }
        if (best != null) {
            int months = best.getIntValue("periods");
            commodity.put("installmentInfo", CheckoutServer.object("text", "0% installment: " + Shop.baht(amount / months)
                    + " a month for " + months + " months with " + bank + "."));
        }
    }

    /** A cart with a presale item: its payment ways, the chosen one, and when the balance is due. */
    static void presale(Shop shop, Quote quote, JSONObject o) {
        JSONObject sku = null;
        for (Quote.Line line : quote.lines) {
            sku = line.sku.containsKey("presale") ? line.sku : sku;
        }
        o.put("isPresale", sku != null);
        if (sku == null) {
            return;
        }
        double later = balanceLater(shop, quote.lines, DEPOSIT);
        double now = Shop.round(quote.fact + balanceLater(shop, quote.lines, shop.presaleStep) - later);
        JSONObject deposit = new JSONObject(true);
        deposit.put("name", "Deposit");
        deposit.put("presaleStepPay", DEPOSIT);
        deposit.put("step1List", CheckoutServer.list(step("Pay the deposit now", now)));
        deposit.put("step2List", CheckoutServer.list(step("Balance", later)));
        JSONObject full = new JSONObject(true);
        full.put("name", "Full payment");
        full.put("presaleStepPay", FULL_PAY);
        full.put("step1List", CheckoutServer.list(step("Pay in full now", Shop.round(now + later))));
        o.put("paymentInfo", CheckoutServer.list(deposit, full));
        o.put("payStepType", shop.presaleStep);
        LocalDate due = LocalDate.now().plusDays(sku.getJSONObject("presale").getIntValue("balanceInDays"));
        o.put("lastPriceTip", "Pay the balance from " + due + "; we send a text to the phone below.");
        o.put("earnestDescription", "(the deposit is not refunded)");
    }

    /** Import tax of a line from a cross-border vendor (its importTax rate of the price). */
    static double importTax(Shop shop, Quote.Line line) {
        return Math.round(line.amount * shop.vendors.get(line.vendor()).getDoubleValue("importTax"));
    }

    /** The import tax of each cross-border vendor and its items (taxDetail), and where the rules are. */
    static void taxDetail(Shop shop, Quote quote, JSONObject o) {
        JSONArray detail = new JSONArray();
        for (String vendorId : quote.vendorTotal.keySet()) {
            JSONArray skus = new JSONArray();
            double fee = 0;
            for (Quote.Line line : quote.lines) {
                if (line.vendor().equals(vendorId) && importTax(shop, line) > 0) {
                    JSONObject s = new JSONObject(true);
                    s.put("skuId", Long.parseLong(line.id()));
                    s.put("skuName", line.sku.getString("name"));
                    s.put("skuImgUrl", line.sku.getString("image"));
                    s.put("taxFee", Shop.baht(importTax(shop, line)));
                    skus.add(s);
                    fee += importTax(shop, line);
                }
            }
            if (!skus.isEmpty()) {
                JSONObject v = new JSONObject(true);
                v.put("venderId", vendorId);
                v.put("venderName", shop.vendors.get(vendorId).getString("name"));
                v.put("taxfei", Shop.baht(fee));
                v.put("showSku", skus);
                detail.add(v);
            }
        }
        o.put("taxDetail", detail);
        o.put("taxWarnMsg", detail.isEmpty() ? "" : "Imported items pay import tax, collected with the order.");
        o.put("taxWarnUrl", detail.isEmpty() ? "" : "https://" + shop.setting("payHost", "cashier.store.example") + "/help/import-tax");
    }

    private static JSONObject step(String label, double value) {
        JSONObject s = new JSONObject(true);
        s.put("label", label);
        s.put("value", Shop.money(value));
        return s;
    }

    /** What the presale items leave to pay later under a payment way: price less deposit for a deposit, else nothing. */
    static double balanceLater(Shop shop, List<Quote.Line> lines, String step) {
        double later = 0;
        for (Quote.Line line : lines) {
            JSONObject presale = line.sku.getJSONObject("presale");
            if (presale != null && DEPOSIT.equals(step)) {
                later += Math.max(0, line.amount - presale.getDoubleValue("deposit") * line.qty);
            }
        }
        return Shop.round(later);
    }
}
