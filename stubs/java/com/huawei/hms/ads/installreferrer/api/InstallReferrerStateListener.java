/* Stand-in for Huawei's install-referrer client (HMS Ads), which is not served: the listener the Branch SDK implements. */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
