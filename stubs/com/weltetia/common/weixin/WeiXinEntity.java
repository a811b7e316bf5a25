// Stand-in for the maker's WeChat Pay order (not served): the payment id and the app id it is paid under.
package com.weltetia.common.weixin;

public class WeiXinEntity {
    public final String payId;
    public final String appId;

    public WeiXinEntity(String payId, String appId) {
        this.payId = payId;
        this.appId = appId;
    }
}
