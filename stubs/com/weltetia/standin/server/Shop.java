// Stand-in for the shop's server: the catalogue (shop.json), the settings (server.properties) and one shopper's state.
package com.weltetia.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.entity.CbcCommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/** The shop's data and the one shopper's state. Callers hold the lock of this object. */
final class Shop {
    final JSONObject data;
    final Properties settings = new Properties();
    final Map<String, JSONObject> skus = new LinkedHashMap<>();
    final Map<String, JSONObject> vendors = new LinkedHashMap<>();
    final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    final Map<String, JSONObject> cards = new LinkedHashMap<>();
    final Map<String, JSONObject> banks = new LinkedHashMap<>();

    // The shopper's state.
    final Map<String, Integer> stock = new HashMap<>();
    final Map<String, Integer> cart = new LinkedHashMap<>();           // checked lines: sku id -> quantity
    JSONObject lastCart;                                               // the cart string the app sent last
    final Map<String, List<String>> services = new HashMap<>();        // main sku id -> service sku ids
    final Map<String, String> promotions = new HashMap<>();            // sku id -> chosen promotion id
    final Set<String> removedGifts = new LinkedHashSet<>();            // "mainSku:giftSku"
    final List<JSONObject> addresses = new ArrayList<>();
    int addressId;
    int nextAddressId = 6001;
    int paymentId = 4;                                                 // 1 cash on delivery, 4 online
    JSONObject cachePayment;                                           // as cashier_cachePaymentMethod stored it
    String payEmail;
    final Map<String, JSONObject> savedCards = new LinkedHashMap<>();  // innerUuid -> card
    JSONObject shipment = new JSONObject();
    boolean pickUp;                                                    // O2O: pick up at the store instead of express delivery
    String storeId;
    String presaleStep = Extras.DEPOSIT;                               // presale: pay a deposit now, or everything
    JSONObject invoice = new JSONObject();
    final Set<String> insuredVendors = new LinkedHashSet<>();
    final Set<String> usedCoupons = new LinkedHashSet<>();
    final Set<String> spentCoupons = new LinkedHashSet<>();
    final Set<String> boundCards = new LinkedHashSet<>();
    final Set<String> usedCards = new LinkedHashSet<>();
    final Map<String, Double> cardBalance = new HashMap<>();
    int beans;
    int useBeans;
    String remark = "";
    String lastSave = "";
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    long nextOrderId = 260_000_001L;

    Shop() {
        data = JSON.parseObject(read("shop.json"));
        try (InputStream in = Shop.class.getResourceAsStream("server.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        index("skus", skus, "id");
        index("vendors", vendors, "id");
        index("coupons", coupons, "id");
        index("giftCards", cards, "id");
        index("banks", banks, "code");
        for (JSONObject sku : skus.values()) {
            stock.put(sku.getString("id"), sku.getIntValue("stock"));
        }
        for (JSONObject card : cards.values()) {
            cardBalance.put(card.getString("id"), card.getDoubleValue("balance"));
            if (card.getBooleanValue("bound")) {
                boundCards.add(card.getString("id"));
            }
        }
        for (Object a : data.getJSONArray("addresses")) {
            JSONObject address = (JSONObject) a;
            addresses.add(address);
            if (address.getBooleanValue("isDefault")) {
                addressId = address.getIntValue("id");
            }
        }
        JSONObject shopper = shopper();
        beans = shopper.getIntValue("beans");
        payEmail = shopper.getString("email");
    }

    private static String read(String name) {
        try (InputStream in = Shop.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing " + name + " beside the server stand-in");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void index(String key, Map<String, JSONObject> into, String idKey) {
        for (Object o : data.getJSONArray(key)) {
            into.put(((JSONObject) o).getString(idKey), (JSONObject) o);
        }
    }

    JSONObject shopper() {
        return data.getJSONObject("shopper");
    }

    JSONArray list(String key) {
        return data.getJSONArray(key);
    }

    String setting(String key, String fallback) {
        return settings.getProperty(key, fallback);
    }

    boolean cbc() {
        return Boolean.parseBoolean(setting("cbcSwitch", "false"));
    }

    String imageDomain() {
        return setting("imageDomain", "");
    }

    JSONObject address(int id) {
        for (JSONObject a : addresses) {
            if (a.getIntValue("id") == id) {
                return a;
            }
        }
        return null;
    }

    JSONObject selectedAddress() {
        return address(addressId);
    }

    /** A region (province, city, area or town) by its id path; null when the path does not exist. */
    JSONObject region(int... ids) {
        JSONArray level = list("regions");
        JSONObject found = null;
        for (int id : ids) {
            found = null;
            for (Object o : level) {
                if (((JSONObject) o).getIntValue("id") == id) {
                    found = (JSONObject) o;
                }
            }
            if (found == null) {
                return null;
            }
            level = found.getJSONArray("children");
        }
        return found;
    }

    /** One line of an address: the street and the names of its regions. */
    String where(JSONObject a) {
        if (a.containsKey("where")) {
            return a.getString("where");
        }
        StringBuilder line = new StringBuilder(a.getString("addressDetail"));
        int[] ids = {a.getIntValue("province"), a.getIntValue("city"), a.getIntValue("area"), a.getIntValue("town")};
        for (int depth = 4; depth >= 1; depth--) {
            JSONObject r = ids[depth - 1] > 0 ? region(java.util.Arrays.copyOf(ids, depth)) : null;
            if (r != null) {
                line.append(", ").append(r.getString("name"));
            }
        }
        return line.append(' ').append(a.getString("postCode")).toString().trim();
    }

    static boolean current(String begin, String end) {
        LocalDate today = LocalDate.now();
        return (begin == null || !today.isBefore(LocalDate.parse(begin)))
                && (end == null || !today.isAfter(LocalDate.parse(end)));
    }

    /** The promotion the shopper chose for a product, or null. */
    JSONObject promotion(String skuId) {
        JSONArray offered = skus.get(skuId).getJSONArray("promotions");
        String chosen = promotions.get(skuId);
        if (offered != null && chosen != null) {
            for (Object o : offered) {
                if (chosen.equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    JSONObject store(String id) {
        for (Object o : list("stores")) {
            if (((JSONObject) o).getString("storeId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject storeOf(String vendorId) {
        JSONObject chosen = storeId == null ? null : store(storeId);
        if (chosen != null && vendorId.equals(chosen.getString("vendor"))) {
            return chosen;
        }
        for (Object o : list("stores")) {
            if (vendorId.equals(((JSONObject) o).getString("vendor"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /** An amount as the pages show it, e.g. ฿3,000.00. */
    static String baht(double amount) {
        return String.format(java.util.Locale.ROOT, "฿%,.2f", amount);
    }

    /** Plain text of a value the app may have sent AES-CBC encrypted (CbcCommonUtils, the app's key); other text as it is. */
    static String plain(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return CbcCommonUtils.decryptCbc(value, "");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }

    /** Text AES-CBC encrypted as the app decrypts it. */
    String encrypted(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return CbcCommonUtils.encryptCbc(value, "");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES-CBC unavailable", e);
        }
    }

    /** Personal data as the app expects it: encrypted when the CBC switch is on. */
    String sealed(String value) {
        return cbc() ? encrypted(value) : value;
    }
}
