// Stand-in for the payment gateway SDK's callback manager (not served): it hands a payment screen's
// result, which comes back to the host activity, to the callback registered for it.
package com.lannotix.fortpaymentsdk.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.lannotix.fortpaymentsdk.domain.model.FortRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;

import java.util.HashMap;
import java.util.Map;

public interface FortCallBackManager {
    void register(int requestCode, FortRequest request, FortInterfaces.OnTnxProcessed callback);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static FortCallBackManager create() {
            return new FortCallBackManager() {
                private final Map<Integer, Object[]> pending = new HashMap<>();

                @Override
                public void register(int requestCode, FortRequest request, FortInterfaces.OnTnxProcessed callback) {
                    pending.put(requestCode, new Object[]{request, callback});
                }

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Object[] entry = pending.remove(requestCode);
                    if (entry == null) return false;
                    Map<String, Object> request = ((FortRequest) entry[0]).getRequestMap();
                    FortInterfaces.OnTnxProcessed callback = (FortInterfaces.OnTnxProcessed) entry[1];
                    SdkResponse response = data == null ? null : (SdkResponse) data.getSerializableExtra("sdkResp");
                    if (response == null) {
                        callback.onCancel(request, null);
                    } else if (resultCode == Activity.RESULT_OK && response.isSuccess()) {
                        callback.onSuccess(request, response.getResponseMap());
                    } else {
                        callback.onFailure(request, response.getResponseMap());
                    }
                    return true;
                }
            };
        }
    }
}
