// Stand-in for the host app's cart item entity (maker's library, not served).
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CartSummary implements Parcelable, Serializable {
    public int itemType;
    public int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<CartSummary> CREATOR = new Creator<CartSummary>() {
        @Override
        public CartSummary createFromParcel(Parcel source) {
            return (CartSummary) source.readSerializable();
        }

        @Override
        public CartSummary[] newArray(int size) {
            return new CartSummary[size];
        }
    };
}
