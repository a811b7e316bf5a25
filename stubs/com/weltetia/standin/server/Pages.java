// Stand-in for the shop's server: the signed-in links to the shop's web pages (genToken) and the page that ends a
// payment made in another app (payFinishForward).
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.UUID;

/** Links to the cashier site's pages. The site itself tells whether a payment went through. */
final class Pages {
    private Pages() {
    }

    static JSONObject answer(Shop shop, String functionId, JSONObject request) {
        switch (functionId) {
            case "genToken":
                return token(shop, request.getString("to"));
            case "payFinishForward":
                return payFinish(shop, request.getString("payId"));
            default:
                return null;
        }
    }

    /** The page under "to" with a session key of the shopper; only the shop's own site gets the key. */
    private static JSONObject token(Shop shop, String to) {
        JSONObject a = CheckoutServer.ok();
        String host = null;
        try {
            host = to == null ? null : new URI(to).getHost();
        } catch (java.net.URISyntaxException e) {
            // refused below
        }
        if (host == null || !host.equals(shop.setting("payHost", "cashier.store.example"))) {
            a.put("code", "1");
            a.put("message", "Only the shop's pages are opened signed in.");
            return a;
        }
        int end = to.indexOf('#') < 0 ? to.length() : to.indexOf('#');
        String key = shop.shopper().getString("pin") + "-" + UUID.randomUUID();
        a.put("url", to.substring(0, end) + (to.lastIndexOf('?', end) < 0 ? "?" : "&") + "tokenKey=" + key + to.substring(end));
        return a;
    }

    /** The cashier site's result page of a payment. */
    private static JSONObject payFinish(Shop shop, String payId) {
        JSONObject a = CheckoutServer.ok();
        if (payId == null || payId.isEmpty()) {
            a.put("code", "1");
            a.put("message", "No payment named.");
            return a;
        }
        a.put("url", "https://" + shop.setting("payHost", "cashier.store.example") + "/pay/finish?payId=" + java.net.URLEncoder.encode(payId, java.nio.charset.StandardCharsets.UTF_8));
        return a;
    }
}
