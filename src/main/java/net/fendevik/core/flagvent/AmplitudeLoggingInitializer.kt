/*
 * Initializer that turns the Amplitude SDK logger off; any exception raised while doing so is
 * caught, logged through Timber and not rethrown.
 */
package net.fendevik.core.flagvent

import com.amplitude.android.Amplitude
import com.amplitude.common.Logger
import net.fendevik.core.flagvent.domain.initializer.FlagventInitializer
import timber.log.Timber

internal class AmplitudeLoggingInitializer(private val amplitude: Amplitude) : FlagventInitializer {
    override fun initialize() {
        runCatching {
            amplitude.logger.logMode = Logger.LogMode.OFF
        }.exceptionOrNull()?.let {
            Timber.e(it)
        }
    }
}
