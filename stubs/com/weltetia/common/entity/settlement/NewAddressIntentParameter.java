// Stand-in for the host app's address editor parameters (maker's library, not served).
package com.weltetia.common.entity.settlement;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.common.entity.UserInfoCommon;

import java.io.Serializable;

public class NewAddressIntentParameter implements Parcelable, Serializable {
    public boolean isSelect;
    public boolean isShowDeleteBtn;
    public UserInfoCommon userInfoCommon;

    public void setUserInfoCommon(UserInfoCommon userInfoCommon) {
        this.userInfoCommon = userInfoCommon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<NewAddressIntentParameter> CREATOR = new Creator<NewAddressIntentParameter>() {
        @Override
        public NewAddressIntentParameter createFromParcel(Parcel source) {
            return (NewAddressIntentParameter) source.readSerializable();
        }

        @Override
        public NewAddressIntentParameter[] newArray(int size) {
            return new NewAddressIntentParameter[size];
        }
    };
}
