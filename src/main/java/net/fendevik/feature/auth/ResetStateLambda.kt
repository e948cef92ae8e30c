/*
 * Flow start action that sets the view model's loading flag; the collector is ignored and nothing
 * is emitted.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ResetStateLambda(
	private val viewModel: OtpLoginViewModel,
) : suspend (FlowCollector<*>) -> Unit {
	override suspend fun invoke(collector: FlowCollector<*>) {
		viewModel._state.update { state ->
			state.copy(isLoading = true)
		}
	}
}
