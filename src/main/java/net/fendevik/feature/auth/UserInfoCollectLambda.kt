/*
 * Builds a cold flow that runs registerTokenFlow with the login repository and replaces each
 * emitted value with the given user. If an error occurs, the user is emitted as well. Nothing runs
 * until the returned flow is collected.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.userinfo.domain.model.UserInfo

class UserInfoCollectLambda(
    val viewModel: LoginViewModel3,
) {
    suspend operator fun invoke(user: UserInfo): Flow<UserInfo> {

        // flowOn moves only the upstream builder onto ioDispatcher; map and the catchError handler
        // run in the collector's context.
        val filteredFlow = flow { registerTokenFlow(viewModel.loginRepository) }
            .flowOn(
                context = viewModel.loginRepository.ioDispatcher
            )
            .map { user }

        // On error the given user is emitted instead
        return filteredFlow.catchError {
            emit(user)
        }

    }
}
