// Stand-in for the Alipay SDK: it answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class PayTask {
    // only tests change it
    public static String unpaidStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String,String> payV2(String orderInfo, boolean showLoading) {
        // No payment runs; only resultStatus comes back.
        return Map.of("resultStatus", orderInfo.isEmpty() ? "4000" : unpaidStatus);
    }
}
