/*
 * Each call builds a new RemoteConfigDefaults and suspends on its fetch.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.remoteConfig.RemoteConfigDefaults

class RemoteConfigFetcher(  ) {
    suspend operator fun invoke() {
        RemoteConfigDefaults().fetch()
    }
}
