// Stand-in for the host app's address book answer (maker's library, not served).
package com.weltetia.common.entity.settlement;

import com.alibaba.fastjson.annotation.JSONField;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.global.SwitchMap;

import java.io.Serializable;
import java.util.ArrayList;

public class AllAddressByPin implements Serializable {
    public ArrayList<UserAddress> addressList;
    public ArrayList<AddressTagInfo> AddressTagList;
    public boolean isOpenLocate;
    public boolean isSupportVoice;
    public boolean supportAllEncode;
    public SwitchMap mSwitchMap = new SwitchMap();

    public ArrayList<UserAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList<UserAddress> addressList) {
        this.addressList = addressList;
    }

    @JSONField(name = "switchMap")
    public void setSwitchMap(SwitchMap switchMap) {
        mSwitchMap = switchMap;
    }

    public boolean isCBCSwitchOpen() {
        return mSwitchMap != null && mSwitchMap.isCBCSwitchOpen();
    }
}
