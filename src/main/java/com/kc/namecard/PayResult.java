/*
 * Wraps a raw result map and reads its "resultStatus" and "result" entries by key, keeping the map
 * as given.
 */
package com.kc.namecard;

import java.util.Map;

public class PayResult {
    private Map<String,String> rawResult;

    public PayResult(Map<String,String> rawResult) {
        this.rawResult = rawResult;
    }

    public String getResultStatus() {
        return rawResult.get("resultStatus");
    }

    public String getResult() {
        return rawResult.get("result");
    }
}
