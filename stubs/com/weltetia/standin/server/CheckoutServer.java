// Stand-in for the shop's server (a host that can't be had): answers the module's requests in-process.
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;

/**
 * The shop's gateway: takes one request (functionId, JSON body, other parameters), answers it from
 * the shopper's state and the shop's data, and returns the JSON text of the answer.
 */
public final class CheckoutServer {
    /** An HTTP-level failure of a request. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Shop shop;

    private CheckoutServer() {
    }

    /** Answers one request as the shop's gateway would: returns the JSON text of the answer. */
    public static String handle(String host, String functionId, String body, Map<String, String> params) throws Failure {
        JSONObject request;
        try {
            request = body == null || body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
        } catch (JSONException | ClassCastException e) {
            throw new Failure(400, "body is not a JSON object: " + e.getMessage());
        }
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                request.putIfAbsent(p.getKey(), p.getValue());
            }
        }
        synchronized (CheckoutServer.class) {
            if (shop == null) {
                shop = new Shop();
            }
            String id = functionId == null ? "" : functionId;
            JSONObject answer = OrderDesk.answer(shop, id, request);
            if (answer == null) {
                answer = VirtualPay.answer(shop, id, request);
            }
            if (answer == null) {
                answer = Cashier.answer(shop, id, request);
            }
            if (answer == null) {
                answer = Pages.answer(shop, id, request);
            }
            if (answer == null) {
                throw new Failure(404, "no such function: " + id);
            }
            return JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
        }
    }

    /** Forgets the shopper's changes: the next request starts from shop.json again. */
    public static synchronized void reset() {
        shop = null;
    }

    static JSONObject ok() {
        JSONObject a = new JSONObject(true);
        a.put("code", "0");
        return a;
    }

    static JSONArray list(Object... items) {
        return new JSONArray(new java.util.ArrayList<>(java.util.Arrays.asList(items)));
    }

    static JSONObject object(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    /** A JSON object under key, whether the caller sent it as an object or as JSON text; null if absent. */
    static JSONObject object(JSONObject from, String key) {
        Object v = from == null ? null : from.get(key);
        if (v instanceof JSONObject) {
            return (JSONObject) v;
        }
        if (v instanceof String && ((String) v).trim().startsWith("{")) {
            return JSON.parseObject((String) v);
        }
        return null;
    }

    static JSONArray array(JSONObject from, String key) {
        Object v = from == null ? null : from.get(key);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        if (v instanceof String && ((String) v).trim().startsWith("[")) {
            return JSON.parseArray((String) v);
        }
        return new JSONArray();
    }

    /** The order part of a request: its OrderStr (NewCurrentOrderHelper.toOrderStr) or the body itself. */
    static JSONObject orderStr(JSONObject request) {
        JSONObject o = object(request, "OrderStr");
        return o != null ? o : request;
    }

    /** The checked cart a request carries: CartStr (TheSkus, ThePacks) or, for a single ware, CartAdd; null if none. */
    static JSONObject cart(JSONObject request) {
        for (JSONObject from : new JSONObject[] {request, object(request, "OrderStr")}) {
            JSONObject cart = object(from, "CartStr") != null ? object(from, "CartStr") : object(from, "cartStr");
            if (cart != null) {
                return cart;
            }
            JSONObject ware = object(from, "CartAdd");
            if (ware != null && ware.getString("wareId") != null) {
                JSONObject sku = new JSONObject(true);
                sku.put("Id", ware.getString("wareId"));
                sku.put("num", ware.getString("wareNum") == null ? "1" : ware.getString("wareNum"));
                return object("TheSkus", list(sku));
            }
        }
        return null;
    }

    static String skuId(JSONObject o) {
        for (String key : new String[] {"Id", "id", "skuId", "SkuId", "mainSkuId"}) {
            if (o.get(key) != null && !o.getString(key).isEmpty()) {
                return o.getString(key);
            }
        }
        return null;
    }

    static int count(JSONObject o) {
        for (String key : new String[] {"num", "Num", "buyNum", "skuNum"}) {
            if (o.get(key) != null) {
                return o.getIntValue(key);
            }
        }
        return 0;
    }
}
