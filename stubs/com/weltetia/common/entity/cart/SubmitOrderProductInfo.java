// Stand-in for the host app's checked cart handed to the order page (maker's library, not served).
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderProductInfo implements Parcelable, Serializable {
    public String easyBuySkuId;
    public ArrayList<CartSkuSummary> checkedStatisticsSkuList = new ArrayList<>();
    public ArrayList<CartPackSummary> checkedStatisticsPackList = new ArrayList<>();

    public String getEasyBuySkuId() {
        return easyBuySkuId;
    }

    public ArrayList<CartSkuSummary> getCheckedStatisticsSkuList() {
        return checkedStatisticsSkuList;
    }

    public ArrayList<CartPackSummary> getCheckedStatisticsPackList() {
        return checkedStatisticsPackList;
    }

    /** How many items are checked: the SKUs' and the packs' quantities added up. */
    public int getCheckedWareNum() {
        int count = 0;
        for (CartSummary item : checkedStatisticsSkuList) {
            count += item.getNum();
        }
        for (CartSummary item : checkedStatisticsPackList) {
            count += item.getNum();
        }
        return count;
    }

    /** The checked SKUs and packs as the order requests send them: {"TheSkus":[{"Id","num"}],"ThePacks":[...]}. */
    public JSONObject toCheckedCartStr() {
        JSONObject json = new JSONObject();
        try {
            JSONArray skus = new JSONArray();
            for (CartSkuSummary sku : checkedStatisticsSkuList) {
                skus.put(sku.toCartJson());
            }
            json.put("TheSkus", skus);
            JSONArray packs = new JSONArray();
            for (CartPackSummary pack : checkedStatisticsPackList) {
                packs.put(pack.toCartJson());
            }
            json.put("ThePacks", packs);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<SubmitOrderProductInfo> CREATOR = new Creator<SubmitOrderProductInfo>() {
        @Override
        public SubmitOrderProductInfo createFromParcel(Parcel source) {
            return (SubmitOrderProductInfo) source.readSerializable();
        }

        @Override
        public SubmitOrderProductInfo[] newArray(int size) {
            return new SubmitOrderProductInfo[size];
        }
    };
}
