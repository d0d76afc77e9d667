// Stand-in for the WeChat Pay SDK.
package com.tencent.mm.opensdk.modelpay;

/**
 * Lacks the SDK's checkArgs.
 */
public class PayReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
