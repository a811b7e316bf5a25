// Stand-in for the host app's address-book entry (maker's library, not served).
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

public class UserAddress implements Parcelable, Serializable {
    public int id;
    public String pin;
    public String name;
    public String mobile;
    public String email;
    public String where;
    public String addressDetail;
    public String zip;
    public int idProvince;
    public int idCity;
    public int idArea;
    public int idTown;
    public String ProvinceName;
    public String CityName;
    public String CountryName;
    public String TownName;
    public String areaName;
    public String countryCode;
    public String areaExplainMsg;
    public String areaExplainUrl;
    public boolean isDefaultAddr;
    public boolean isAreaWrong;
    public boolean isUserAddress;
    public Map<String, String> addressTagMap;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWhere() {
        return where;
    }

    public String getAreaExplainMsg() {
        return areaExplainMsg;
    }

    public String getAreaExplainUrl() {
        return areaExplainUrl;
    }

    public boolean IsDefaultAddr() {
        return isDefaultAddr;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIsUserAddress(boolean isUserAddress) {
        this.isUserAddress = isUserAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel source) {
            return (UserAddress) source.readSerializable();
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
