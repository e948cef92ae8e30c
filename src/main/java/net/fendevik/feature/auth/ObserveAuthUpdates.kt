/*
 * Builds a flow that runs LoginFetchLambda on the view model's login repository, with collection
 * moved onto the repository's ioDispatcher through flowOn.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ObserveAuthUpdates(
    private val store: LoginViewModel3,
) {
    suspend operator fun invoke(response: TokenResponse): Flow<Any?> {
        val repository = store.loginRepository
        return flow {
            LoginFetchLambda(repository).invoke(this)
        }.flowOn(repository.ioDispatcher)
    }
}
