// Stand-in for the host app's JD beans entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class UsedJdbean implements Serializable {
    public String jdbeanName;
    public boolean isShowJdbean;
    public boolean isUseJdbean;
    public double canUseJdBeanCount;
    public double totalJdBeanCount;
    public double useJdBeanCount;
    public double minUseUnit;

    public double getCanUseJdBeanCount() {
        return canUseJdBeanCount;
    }

    public double getTotalJdBeanCount() {
        return totalJdBeanCount;
    }

    public boolean getIsShowJdbean() {
        return isShowJdbean;
    }

    public boolean getIsUseJdbean() {
        return isUseJdbean;
    }
}
