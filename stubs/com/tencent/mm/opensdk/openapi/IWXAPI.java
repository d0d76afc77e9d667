// Stand-in for the WeChat Pay SDK: a WeChat app able to pay, which prints what it is asked.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
    public boolean registerApp(String appId) {
        System.out.println("WeChat registerApp " + appId);
        return true;
    }

    public int getWXAppSupportAPI() {
        return 570425345;
    }

    /**
     * Only prints; the SDK hands the request to the WeChat app.
     */
    public boolean sendReq(PayReq r) {
        System.out.println("WeChat sendReq " + String.join(" ", r.appId, r.partnerId, r.prepayId, r.packageValue,
                r.nonceStr, r.timeStamp, r.sign));
        return true;
    }
}
