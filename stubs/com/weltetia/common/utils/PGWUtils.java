// Stand-in for the payment gateway's card encryption (a payment service that can't be had): the card fields as
// Base64 of a JSON object, which the server stand-in reads back.
package com.weltetia.common.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class PGWUtils {
    private PGWUtils() {
    }

    public static String getEncryptedCardInfo(String cardNumber, int expireMonth, int expireYear, String cvv) {
        try {
            JSONObject card = new JSONObject().put("cardNumber", cardNumber).put("expireMonth", expireMonth)
                    .put("expireYear", expireYear).put("cvv", cvv);
            return Base64.encodeToString(card.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
