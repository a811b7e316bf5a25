// Stand-in for the maker's WeChat Pay hand-off (not served): starts the WeChat app by Intent when it is installed.
// The result comes back as the local broadcast "com.jd.wxPayResult" (errCode), sent by the app's return page.
package com.weltetia.common.weixin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weltetia.common.utils.pay.JumpUtils;
import com.weltetia.jdsdk.JdSdk;

public final class WeiXinPayUtil {
    private static WeiXinEntity weiXinInfo;

    private WeiXinPayUtil() {
    }

    /** The last order handed to WeChat, to pay again after a failure. */
    public static WeiXinEntity getWeiXinInfo() {
        return weiXinInfo;
    }

    public static void doWeiXinPay(WeiXinEntity entity) {
        weiXinInfo = entity;
        Context context = JdSdk.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://app/" + entity.appId + "/pay/?payId=" + entity.payId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JumpUtils.startApp(context, intent, -1);
    }
}
