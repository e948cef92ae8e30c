// Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), whose version with the
// calls the app makes (the Mada card brand among them) is not served. It has no Samsung Pay service
// to bind on this machine, so it reports Samsung Pay as not supported here (the wallet app is
// missing, or present but its service can't be reached) and pays nothing: a payment sheet fails at
// once. Only the members the app calls are here.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public abstract class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    /** The key under which a status or failure bundle carries its reason. */
    protected static final String EXTRA_ERROR_REASON = "errorReason";
    protected static final int ERROR_SPAY_PKG_NOT_FOUND = -351;
    protected static final int ERROR_SPAY_SDK_SERVICE_NOT_AVAILABLE = -352;
    private static final String WALLET_PACKAGE = "com.samsung.android.spay";

    public enum Brand { VISA, MASTERCARD, MADA }

    public enum ServiceType { INAPP_PAYMENT }

    protected final Context context;
    protected final PartnerInfo partnerInfo;

    protected SpaySdk(Context context, PartnerInfo partnerInfo) {
        if (context == null || partnerInfo == null) {
            throw new NullPointerException("context and partnerInfo are required");
        }
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    private boolean isWalletInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Why Samsung Pay can't be used here: its app is missing, or its service can't be bound. */
    protected int unavailableReason() {
        return isWalletInstalled() ? ERROR_SPAY_SDK_SERVICE_NOT_AVAILABLE : ERROR_SPAY_PKG_NOT_FOUND;
    }

    /** Opens the wallet app, where the user activates or updates it; nothing to open when it is missing. */
    protected void openWalletApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WALLET_PACKAGE);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
