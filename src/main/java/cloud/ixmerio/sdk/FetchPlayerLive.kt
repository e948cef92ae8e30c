/*
 * Fetches live player data for a campaign key and session, turning any thrown failure into a null
 * result.
 */
package cloud.ixmerio.sdk

import cloud.ixmerio.sdk.network.IxmeRioPlayerServiceImpl
import cloud.ixmerio.sdk.network.response.IxmeRioPlayerLiveResponse

internal suspend fun fetchPlayerLive(campaignKey: String, sessionId: String): IxmeRioPlayerLiveResponse? {
    return runCatching {
        IxmeRioPlayerServiceImpl().fetch(campaignKey, sessionId)
    }.getOrNull()
}
