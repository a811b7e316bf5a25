// Stand-in for the cart module's controller (another module, not served): sends the cart change (service switch,
// unselect or delete items and gifts) to the server stand-in and hands the new checked cart to the listener.
package com.weltetia.common.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.OrderCommodityGift;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingBaseController {
    public interface ShoppingListener {
        void onReady();

        void onEnd(CartResponse response);

        void onError(String err);
    }

    private ShoppingBaseController() {
    }

    /** Sets ("1") or drops ("2") the service add-ons of the packs. */
    public static void cartSwitch(Context context, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs,
                                  String isServiceAll, ShoppingListener listener) {
        JSONObject body = new JSONObject();
        JSONArray packList = new JSONArray();
        if (packs != null) {
            for (CartPackSummary pack : packs) {
                JSONObject p = new JSONObject(true);
                p.put("packId", pack.getPackId());
                p.put("num", pack.getNum());
                JSONArray services = new JSONArray();
                if (pack.servicePlus != null) {
                    for (CartSkuSummary sku : pack.servicePlus) {
                        services.add(item(sku.getSkuId(), sku.getNum()));
                    }
                }
                p.put("servicePlus", services);
                packList.add(p);
            }
        }
        body.put("packList", packList);
        body.put("isServiceAll", isServiceAll);
        send(context, "cartSwitch", body, null, listener);
    }

    /** Takes the (out-of-stock) products out of the checked cart. */
    public static void unSelectOneProductOrPack(Context context, CartResponseInfo info, ArrayList<OrderCommodity> products,
                                                ShoppingListener listener) {
        List<String> ids = new ArrayList<>();
        for (OrderCommodity product : products) {
            ids.add(product.getId());
        }
        removeCartItems(context, info, ids, listener);
    }

    /** Deletes the gifts of the products (or packs) from the checked cart. */
    public static void deleteSelectOneProductGiftOrPackGifts(Context context, CartResponseInfo info,
                                                             ArrayList<OrderCommodity> products, ShoppingListener listener) {
        List<String> ids = new ArrayList<>();
        for (OrderCommodity product : products) {
            if (product.getGifts() != null) {
                for (OrderCommodityGift gift : product.getGifts()) {
                    ids.add(gift.getId());
                }
            }
        }
        removeCartItems(context, info, ids, listener);
    }

    /** The cart page keeps no copy here: the server stand-in already dropped the ordered items. */
    public static void syncCartNoResponse(Context context) {
        Log.d("ShoppingBaseController", "cart synced after the order");
    }

    private static void removeCartItems(Context context, CartResponseInfo info, List<String> ids, ShoppingListener listener) {
        JSONObject body = new JSONObject();
        body.put("cartIds", String.join(",", ids));
        send(context, "removeCartItems", body, info, listener);
    }

    private static JSONObject item(String id, int num) {
        JSONObject o = new JSONObject(true);
        o.put("skuId", id);
        o.put("num", num);
        return o;
    }

    private static void send(Context context, String functionId, JSONObject body, final CartResponseInfo old,
                             final ShoppingListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(functionId);
        setting.setJsonParams(new org.json.JSONObject(body));
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onEnd(HttpResponse response) {
                JSONObject json = response.getFastJsonObject();
                if (listener == null) {
                    return;
                }
                if (json == null || !"0".equals(json.getString("code"))) {
                    listener.onError(json == null ? "" : json.getString("message"));
                    return;
                }
                CartResponse cart = new CartResponse();
                cart.info = checkedCart(json.getJSONObject("cartInfo"), old);
                listener.onEnd(cart);
            }

            @Override
            public void onError(HttpError error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
            }
        });
        new HttpGroup(context).add(setting);
    }

    /** The checked cart of the answer, both as the cart lists it and as the order requests send it. */
    private static CartResponseInfo checkedCart(JSONObject cartInfo, CartResponseInfo old) {
        CartResponseInfo info = new CartResponseInfo();
        info.easyBuySkuId = old == null ? null : old.easyBuySkuId;
        if (cartInfo == null) {
            return info;
        }
        JSONArray skus = cartInfo.getJSONArray("checkedCartSkuInfoList");
        if (skus != null) {
            for (int i = 0; i < skus.size(); i++) {
                CartResponseSku sku = skus.getObject(i, CartResponseSku.class);
                info.checkedCartSkuInfoList.add(sku);
                info.checkedStatisticsSkuList.add(summary(sku.skuId, sku.num, false));
            }
        }
        JSONObject packs = cartInfo.getJSONObject("checkedCartPackMap");
        if (packs != null) {
            for (String packId : packs.keySet()) {
                JSONObject p = packs.getJSONObject(packId);
                CartResponseSuit suit = new CartResponseSuit();
                suit.packId = packId;
                suit.name = p.getString("name");
                suit.num = p.getIntValue("num");
                suit.priceShow = p.getString("priceShow");
                suit.childItems = new ArrayList<>();
                ArrayList<CartSkuSummary> services = new ArrayList<>();
                JSONArray children = p.getJSONArray("childItems");
                for (int i = 0; children != null && i < children.size(); i++) {
                    CartResponseSku child = children.getObject(i, CartResponseSku.class);
                    CartSkuSummary summary = summary(child.skuId, child.num, !packId.equals(child.skuId));
                    suit.childItems.add(summary);
                    if (!packId.equals(child.skuId)) {
                        services.add(summary);
                    }
                }
                info.checkedCartPackMap.put(suit, new ArrayList<CartSummary>(suit.childItems));
                CartPackSummary pack = new CartPackSummary(packId, suit.num, "1");
                pack.setServicePlus(services);
                info.checkedStatisticsPackList.add(pack);
            }
        }
        return info;
    }

    private static CartSkuSummary summary(String skuId, int num, boolean service) {
        CartSkuSummary summary = new CartSkuSummary();
        summary.setSkuId(skuId);
        summary.setNum(num);
        if (service) {
            summary.getExtFlag().service = "1";
        }
        return summary;
    }
}
