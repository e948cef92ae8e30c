/*
 * Builds the request header map from identifiers and context held by IxmeRioCommon, plus fixed
 * device fields. Optional headers are added only when their value is non-null and non-empty.
 */
package cloud.ixmerio.sdk.common

import android.content.Context
import android.os.Build
import cloud.ixmerio.sdk.common.extension.getAppPackageInfo

abstract class IxmeRioCommonHeaders {
    companion object {
        fun buildHeaders(): Map<String, String> {
            return mutableMapOf<String, String>().also { map ->
                IxmeRioCommon.getAuthToken()
                    .takeIf { it.isNullOrEmpty().not() }
                    ?.let { authToken ->
                        map["Authorization"] = "Bearer $authToken"
                    }
                    ?: run {
                        // Reached only when the auth token is null or empty, so a guest uid header
                        // never accompanies Authorization; a token of "" sends the guest uid
                        // instead.
                        IxmeRioCommon.getGuestUid()
                            ?.takeIf { it.isNullOrEmpty().not() }
                            ?.let {guestUid ->
                                map["x-sl-guest-uid"] = guestUid.toString()
                            }
                    }
                IxmeRioCommon.getAdIdentifier()
                    ?.takeIf { it.isNullOrEmpty().not() }
                    ?.let {adIdentifier ->
                        map["x-sl-ad-identifier"] = adIdentifier.toString()
                    }
                IxmeRioCommon.getCeId()
                    ?.takeIf { it.isNullOrEmpty().not() }
                    ?.let {ceId ->
                        map["x-sl-ce-id"] = ceId.toString()
                    }
                // With no context set, the app version header is left out.
                IxmeRioCommon.atomicContext.get()?.let{ context: Context ->
                    context.getAppPackageInfo().versionName?.takeIf { it.isNotEmpty() }?.let {
                        map["x-sl-player-app-version"] = it
                    }
                }
                // The remaining headers are always set, from fixed values and the running device's
                // SDK level and model.
                map["x-sl-player-sdk-version"] = "1.6.2"
                map["x-sl-player-os-version"] = Build.VERSION.SDK_INT.toString()
                map["x-sl-player-os-type"] = "a"
                map["x-sl-player-device"] = Build.MODEL
            }
        }
    }
}
