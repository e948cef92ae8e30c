package net.fendevik.core.bottomnavbar.domain

import net.fendevik.core.flagvent.domain.data.featureFlags.EnabledNewFeatures
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetNewFeatureFlagUseCase :
    KoinComponent {
    /**
     * Resolved from Koin on first call, so its binding must exist by then.
     */
    private val featureFlags: FeatureFlagSource by inject()

    fun getNewFeatureFlag(): EnabledNewFeatures = featureFlags.getFeatureFlagConfig()!!

    /** Syncs every flag's value from the flag server into the app's flag store. */
    suspend fun fetchFeatureFlags() = featureFlags.fetchFeatureFlags()
}
