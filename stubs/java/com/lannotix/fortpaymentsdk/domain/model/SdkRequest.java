// Stand-in for the payment gateway SDK's request to its server (not served).
package com.lannotix.fortpaymentsdk.domain.model;

import java.util.HashMap;
import java.util.Map;

public class SdkRequest {
    private Map<String, Object> requestMap;

    public SdkRequest(Map<String, Object> requestMap) {
        this.requestMap = new HashMap<>(requestMap);
    }

    public Map<String, Object> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(Map<String, Object> requestMap) {
        this.requestMap = new HashMap<>(requestMap);
    }
}
