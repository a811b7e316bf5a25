// Stand-in for the host app's Firebase tracking (an analytics service that can't be had): writes each event to the
// log.
package com.weltetia.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public final class TrackUtil {
    private static final String TAG = "Firebase";

    /** One item or checkout step of an event. */
    public static final class FirebaseParam {
        final Bundle values;

        private FirebaseParam(Bundle values) {
            this.values = values;
        }

        @Override
        public String toString() {
            return values.toString();
        }

        public static final class Builder {
            private final Bundle values = new Bundle();

            public Builder setItemId(String itemId) {
                values.putString("item_id", itemId);
                return this;
            }

            public Builder setItemName(String itemName) {
                values.putString("item_name", itemName);
                return this;
            }

            public Builder setPrice(double price) {
                values.putDouble("price", price);
                return this;
            }

            public Builder setCurrency(String currency) {
                values.putString("currency", currency);
                return this;
            }

            public Builder setQuantity(int quantity) {
                values.putInt("quantity", quantity);
                return this;
            }

            public Builder setCheckoutStep(long step) {
                values.putLong("checkout_step", step);
                return this;
            }

            public Builder setCheckoutOption(String option) {
                values.putString("checkout_option", option);
                return this;
            }

            public FirebaseParam build() {
                return new FirebaseParam(new Bundle(values));
            }
        }
    }

    private TrackUtil() {
    }

    public static void firebaseTrack(Context context, String eventName, Bundle values) {
        Log.i(TAG, eventName + " " + values);
    }

    public static void firebaseCheckoutProgressTrack(Context context, List<FirebaseParam> items, FirebaseParam step) {
        Log.i(TAG, "checkout_progress " + items + " " + step);
    }

    public static void firebaseSetCheckoutOptionTrack(Context context, FirebaseParam option) {
        Log.i(TAG, "set_checkout_option " + option);
    }

    /** The tracking context the host app carries between pages; this module is started without one. */
    public static JDJSONObject getTtContext() {
        return null;
    }
}
