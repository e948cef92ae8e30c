/*
 * Fetches four feature toggles from the experiment client for the current user and maps them into
 * EnabledNewFeatures. Only the keys marked remote are requested.
 */
package net.fendevik.core.flagvent

import com.amplitude.experiment.FetchOptions
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import net.fendevik.core.flagvent.domain.data.featureFlags.EnabledNewFeatures
import timber.log.Timber

internal suspend fun remoteFeatureFlagsLoader(repository: FeatureFlagSyncer): EnabledNewFeatures {
    return try {
        val userContext = withContext(repository.ioDispatcher) { BuildExperimentUser(repository)(this) }
        // runInterruptible lets coroutine cancellation interrupt the blocking get() call.
        val all = runInterruptible(repository.ioDispatcher) {
            repository.client.fetch(
                userContext,
                FetchOptions(FlagKey.entries.filter { it.isRemote }.map { it.key })
            ).get()
        }
        // Each toggle is true only when its variant value equals "on". Any other value, or a
        // variant with no value, gives false.
        EnabledNewFeatures(
            isNewWalletEnabled = all.variant("new-wallet-feature").value == "on",
            isNewMoreEnabled = all.variant("new-fendevik-more-feature").value == "on",
            isNewPrimeEnabled = all.variant("new-prime-feature").value == "on",
            isNewPaymentEnabled = all.variant("new-payment-feature").value == "on",
        )
    } catch (e: Throwable) {
        // Any failure is logged and yields EnabledNewFeatures with its default values.
        Timber.e(e)
        EnabledNewFeatures()
    }
}
