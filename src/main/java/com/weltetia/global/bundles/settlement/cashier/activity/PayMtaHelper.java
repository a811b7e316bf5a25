/*
 * Forwards analytics events embedded in cashier URLs to AppsFlyer or Firebase tracking. trackEvent
 * picks the target from the URL's prefix and splits the query into key=value pairs. eventName
 * gives the event name and eventValue gives a JSON payload: a map for AppsFlyerTrackUtil, or a
 * Bundle built by bundleFromJson for TrackUtil.firebaseTrack. Malformed input is logged or skipped
 * rather than thrown to the caller.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.jd.framework.json.JDJSON;
import com.weltetia.common.utils.AppsFlyerTrackUtil;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * city pay cashier mta打点
 */
public class PayMtaHelper {
    private static final String TAG = "PayMtaHelper";
    /**
     * Converts a JSON object into a Bundle; String, Integer and Double values are copied,
     * arrays of objects become lists of Bundles.
     *
     * @param json JSON object string
     * @return Bundle, empty if the JSON cannot be parsed
     */
    private static Bundle bundleFromJson(String json) {
        // Only one level of nesting is converted. Top-level values that are not String, Integer,
        // Double or an array are logged and skipped; for example, a number too large for an int
        // parses as Long and is dropped. An array element that is not an object makes
        // getJSONObject throw, and the whole result becomes an empty Bundle.
        if (TextUtils.isEmpty(json)) return new Bundle();
        Bundle bundle = new Bundle();

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jo = null;
            Object obj;
            String key;
            Iterator iter = jsonObject.keys();
            List<Bundle> arrayList = new ArrayList<Bundle>();
            Bundle bd=new Bundle();
            while (iter.hasNext()){
                key = (String) iter.next();
                obj = jsonObject.get(key);

                if (obj instanceof String) {
                    bundle.putString(key, (String)obj);
                } else if (obj instanceof Integer) {
                    bundle.putInt(key, (Integer)obj);
                }else if (obj instanceof Double) {
                    bundle.putDouble(key, (Double)obj);
                }else if (obj instanceof JSONArray) {
                    // A fresh list for each array key, so each key holds only its own elements.
                    arrayList = new ArrayList<Bundle>();
                    for(int i=0;i<((JSONArray) obj).length();i++){
                        // A new Bundle for each element, so list entries do not share one object.
                        bd=new Bundle();
                        jo=((JSONArray) obj).getJSONObject(i);
                        Iterator subIter = jo.keys();
                        String subKey="";
                        Object subObj=null;
                        while (subIter.hasNext()) {
                            subKey = (String) subIter.next();
                            subObj = jo.get(subKey);
                            if (subObj instanceof String) {
                                bd.putString(subKey, (String)subObj);
                            } else if (subObj instanceof Integer) {
                                bd.putInt(subKey, (Integer)subObj);
                            }else if (subObj instanceof Double) {
                                bd.putDouble(subKey, (Double)subObj);
                            }else{
                                Log.w("JSONE", "Value for key " + key + " not one of [String, Integer, Double]");
                            }
                        }
                        arrayList.add(bd);
                    }
                    // The raw cast passes the List<Bundle> where putParcelableArrayList expects an
                    // ArrayList; the list built above is always an ArrayList.
                    bundle.putParcelableArrayList(key, (ArrayList)arrayList);
                }else {
                    Log.w("JSONC", "Value for key " + key + " not one of [String, Integer, Double]");
                 }

            }
        } catch (JSONException e) {
            Log.w("JSONC", "Failed to parse JSON, returning empty Bundle.", e);
            // Values already copied are discarded, and an empty Bundle is returned.
            return new Bundle();
        }
        return bundle;
    }

    /**
     *
     * @param url e.g. af-event?eventName=xxx&eventValue={...}
     */
    public static void trackEvent(Context context, String url) {

        // A null context or an empty URL does nothing.
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                // Matching is by prefix on the whole URL, not on a parsed host.
                if (url.startsWith(CashierProtocol.PRODUCT_PAY_AF_EVENT)) {
                    // Only the text between the first and second '?' is read as the query.
                    String[] afEvents = url.split("\\?");

                    if (afEvents != null && afEvents.length > 1) {

                        String afParamStrs = afEvents[1];
                        HashMap<String, Object> eventValue;
                        String afName = null;
                        Map<String, Object> eventMap = new HashMap<>();
                        if (!TextUtils.isEmpty(afParamStrs)) {
                            String[] params = afParamStrs.split("&");

                            for (String strr : params) {
                                // split("=") cuts at every '=' and only s[1] is kept, and values
                                // are not URL-decoded, so eventValue must be raw JSON without '='
                                // or '&'. For example,
                                // "af-event?eventName=purchase&eventValue={"a":1}" gives the name
                                // purchase and the map {a=1}.
                                String[] s = strr.split("=");
                                if (s != null && s.length > 1) {

                                    String key = s[0];
                                    String value = s[1];

                                    if ("eventName".equals(key)) {//parse
                                        afName = value;
                                    } else if ("eventValue".equals(key)) {
                                        // An exception while parsing goes to the outer catch,
                                        // which logs it and drops the event.
                                        eventValue = (HashMap<String, Object>) JDJSON.parseObject(value,
                                                new TypeReference<HashMap<String, Object>>() {
                                        }, new Feature[0]);
                                        eventMap = eventValue;
                                    }
                                }
                            }
                            // Events without an eventName are not sent. Without an eventValue
                            // pair, the empty map created above is sent.
                            if (!TextUtils.isEmpty(afName) && eventMap != null) {

                                AppsFlyerTrackUtil.appsflyerTrack(context, afName, eventMap);
                            }
                        }
                    }
                } else if (url.startsWith(CashierProtocol.PRODUCT_PAY_FIREBASE_EVENT)) {
                    String[] firebaseEvents = url.split("\\?");

                    if (firebaseEvents != null && firebaseEvents.length > 1) {
                        String firebaseParamStrs = firebaseEvents[1];
                        String firebaseName = null;
                        Bundle firebaseBundle = null;
                        Map<String, String> eventMap = new HashMap<>();
                        if (!TextUtils.isEmpty(firebaseParamStrs)) {

                            String[] params = firebaseParamStrs.split("&");
                            for (String strr : params) {
                                String[] s = strr.split("=");
                                if (s != null && s.length > 1) {

                                    String key = s[0];
                                    String value = s[1];
                                    if ("eventName".equals(key)) {
                                        firebaseName = value;
                                    } else if ("eventValue".equals(key)) {

                                        firebaseBundle =
                                                bundleFromJson(value);
                                    }
                                }
                            }

                            // Unlike the AppsFlyer branch, the bundle may still be null here when
                            // no eventValue pair was present.
                            if (!TextUtils.isEmpty(firebaseName)) {
                                TrackUtil.firebaseTrack(context, firebaseName, firebaseBundle);
                            }
                        }
                    }
                }
            } catch(Exception e) {
                // The message is logged only when error logging is enabled; the event is dropped
                // either way.
                if (Log.E) {
                    Log.e(TAG, e.getMessage());
                }
            }

        }
    }
}
