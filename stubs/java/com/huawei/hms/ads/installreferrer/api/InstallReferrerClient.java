/*
 * Stand-in for Huawei's install-referrer client (HMS Ads), which is not served: only the members that the
 * Branch SDK calls. There is no AppGallery here, so a connection answers at once that the service is unavailable.
 */
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    /** The response code for "the AppGallery service is unavailable". */
    private static final int SERVICE_UNAVAILABLE = 1;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    /** Never reached here: the connection never succeeds. */
    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("No AppGallery install-referrer service");
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
