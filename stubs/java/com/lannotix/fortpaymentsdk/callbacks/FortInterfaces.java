// Stand-in for the payment gateway SDK's callback interfaces (not served).
package com.lannotix.fortpaymentsdk.callbacks;

import java.util.Map;

public interface FortInterfaces {
    interface OnTnxProcessed {
        void onCancel(Map<String, Object> request, Map<String, Object> response);

        void onSuccess(Map<String, Object> request, Map<String, Object> response);

        void onFailure(Map<String, Object> request, Map<String, Object> response);
    }
}
