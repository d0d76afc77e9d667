/*
 * Constants shared with the payment bridge: the WeChat app id and the result codes sent to Unity.
 */
package com.kc.namecard;

public class PayConfig {
    public final static String appId="YOUR_WECHAT_APP_ID"; //APPID
    public final static String PAY_SUCCESS="1";
    public final static String PAY_CANCEL="2";
    public final static String PAY_ERROR="3";
}
