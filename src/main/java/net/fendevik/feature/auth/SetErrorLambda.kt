/*
 * Flow error handler that stores the error in the view model's state, clears loading and resets
 * otpSent to null; the collector is unused.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class SetErrorLambda(
	private val viewModel: OtpLoginViewModel,
) : suspend (
	FlowCollector<*>,
	FendevikError,
) -> Unit {
	override suspend fun invoke(
		collector: FlowCollector<*>,
		error: FendevikError,
	) {
		viewModel._state.update { state ->
			state.copy(
				isLoading = false,
				error = error,
				otpSent = null,
			)
		}
	}
}
