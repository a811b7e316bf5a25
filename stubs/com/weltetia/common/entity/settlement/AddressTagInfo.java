// Stand-in for the host app's address tag entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddressTagInfo implements Parcelable, Serializable {
    public String tagTxt;
    public String value;
    public int addressTagType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<AddressTagInfo> CREATOR = new Creator<AddressTagInfo>() {
        @Override
        public AddressTagInfo createFromParcel(Parcel source) {
            return (AddressTagInfo) source.readSerializable();
        }

        @Override
        public AddressTagInfo[] newArray(int size) {
            return new AddressTagInfo[size];
        }
    };
}
