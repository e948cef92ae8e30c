// Stand-in for the payment gateway's Android SDK (FortSdk), which is not served. It keeps the
// SDK's entry points: a device id, and registerCallback, which starts a payment. STC Pay requests
// open the SDK's STC screens (StcActivity, part of this tree); a card payment has no form here and
// is answered as not paid. Nothing is paid unless a test has armed a paid answer (answerNext).
package com.lannotix.fortpaymentsdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager;
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces;
import com.lannotix.fortpaymentsdk.domain.model.FortRequest;
import com.lannotix.fortpaymentsdk.presentation.stc.StcActivity;

import java.util.HashMap;
import java.util.Map;

public class FortSdk {
    private static final FortSdk INSTANCE = new FortSdk();
    private static Map<String, Object> nextPaidResponse;

    public static FortSdk getInstance() {
        return INSTANCE;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "device-id";
    }

    /** For tests only: the next card payment is answered as paid, with this gateway response. */
    public static void answerNext(Map<String, Object> paidResponse) {
        nextPaidResponse = paidResponse;
    }

    public void registerCallback(Activity activity, FortRequest request, String environment, int requestCode,
                                 FortCallBackManager callBackManager, boolean showLoading,
                                 FortInterfaces.OnTnxProcessed callback) {
        Map<String, Object> requestMap = request.getRequestMap();
        if ("STCPAY".equals(requestMap.get("digital_wallet")) || "STCPAY".equals(requestMap.get("payment_option"))) {
            callBackManager.register(StcActivity.STC_REQUEST_CODE, request, callback);
            StcActivity.Companion.start(activity, environment, request);
            return;
        }
        Map<String, Object> response = new HashMap<>();
        response.put("merchant_reference", requestMap.get("merchant_reference"));
        response.put("amount", requestMap.get("amount"));
        if (nextPaidResponse != null) {
            response.putAll(nextPaidResponse);
            nextPaidResponse = null;
            callback.onSuccess(requestMap, response);
        } else {
            response.put("status", "00");
            response.put("response_message", "Transaction not completed");
            callback.onFailure(requestMap, response);
        }
    }
}
