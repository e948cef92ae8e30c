/*
 * Counts down a duration as a flow body: it emits the start value, then one value per second, each
 * 1000 lower than the last.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class CountdownLambda(
	private val duration: Long,
) : suspend (FlowCollector<Long?>) -> Unit {
	override suspend fun invoke(collector: FlowCollector<Long?>) {
		var remainingMillis = duration

		collector.emit(remainingMillis)

		if (remainingMillis <= 0L) return

		// For 3000 it emits 3000, 2000, 1000, 0, then null.
		while (true) {
			delay(1_000L)
			remainingMillis -= 1_000L
			collector.emit(remainingMillis)

			// A trailing null marks the end of the countdown.
			if (remainingMillis == 0L) {
				collector.emit(null)
			}

			if (remainingMillis <= 0L) {
				break
			}
		}
	}
}
