// Part of the Samsung Pay SDK stand-in (see SpaySdk): the status check, which answers "not
// supported" with its reason, and the pages that open the wallet app.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

public final class SamsungPay extends SpaySdk {

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getSamsungPayStatus(StatusListener listener) {
        Bundle extraData = new Bundle();
        extraData.putInt(EXTRA_ERROR_REASON, unavailableReason());
        listener.onSuccess(SPAY_NOT_SUPPORTED, extraData);
    }

    public void goToUpdatePage() {
        openWalletApp();
    }

    public void activateSamsungPay() {
        openWalletApp();
    }
}
