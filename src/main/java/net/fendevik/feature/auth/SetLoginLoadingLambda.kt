package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.userinfo.domain.model.UserInfo

class SetLoginLoadingLambda(
    val viewModel: LoginViewModel3,
) {
    /**
     * Only sets isLoading; nothing is ever emitted to the flow collector.
     */
    suspend operator fun invoke(flow: FlowCollector<UserInfo?>) = viewModel.mutableState.update {
        it.copy(isLoading = true)
    }
}
