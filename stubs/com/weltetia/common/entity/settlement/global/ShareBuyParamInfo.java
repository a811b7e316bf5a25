// Stand-in for the host app's shared-cart parameters (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class ShareBuyParamInfo implements Serializable {
    public String bizkey;
    public String bizvalue;
    public String activityId;
    public String skuId;
    public String groupId;
    public String encryption;

    public String getBizkey() {
        return bizkey;
    }

    public void setBizkey(String bizkey) {
        this.bizkey = bizkey;
    }

    public String getBizvalue() {
        return bizvalue;
    }

    public void setBizvalue(String bizvalue) {
        this.bizvalue = bizvalue;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }
}
