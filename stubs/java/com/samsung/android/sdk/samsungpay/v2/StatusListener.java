// Part of the Samsung Pay SDK stand-in (see SpaySdk): the answer to a status request.
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public interface StatusListener {
    void onSuccess(int status, Bundle extraData);

    void onFail(int errorCode, Bundle extraData);
}
