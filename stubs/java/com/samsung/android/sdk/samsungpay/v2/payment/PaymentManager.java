// Part of the Samsung Pay SDK stand-in (see SpaySdk): in-app payment. With no Samsung Pay service
// here, a payment sheet fails at once with the reason Samsung Pay can't be used; nothing is paid.
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

public final class PaymentManager extends SpaySdk {

    public interface CustomSheetTransactionInfoListener {
        void onCardInfoUpdated(CardInfo cardInfo, CustomSheet sheet);

        void onSuccess(CustomSheetPaymentInfo response, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle extraData);
    }

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info, CustomSheetTransactionInfoListener listener) {
        if (info == null || listener == null) {
            throw new NullPointerException("payment info and listener are required");
        }
        int reason = unavailableReason();
        Bundle extraData = new Bundle();
        extraData.putInt(EXTRA_ERROR_REASON, reason);
        listener.onFailure(reason, extraData);
    }

    /** Only an open sheet can be updated, and the stand-in never opens one. */
    public void updateSheet(CustomSheet sheet) {
        throw new IllegalStateException("No Samsung Pay sheet is open");
    }
}
