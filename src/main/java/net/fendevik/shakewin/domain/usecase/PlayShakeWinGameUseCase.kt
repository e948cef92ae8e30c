package net.fendevik.shakewin.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.shakewin.domain.model.PlayShakeWinGameReward

class PlayShakeWinGameUseCase(
    private val api: MainApi
) {

    suspend fun playGame(
        orderId: String? = null
    ): Flow<Outcome<PlayShakeWinGameReward>> {
        val map = mutableMapOf<String, String>()

        // Null, empty or whitespace ids add nothing, so "  " sends an empty map while "A1" sends
        // {orderId=A1}; the map is built once per playGame call and reused by every collection of
        // the returned flow.
        if (!orderId.isNullOrBlank()) {
            map["orderId"] = orderId
        }

        return catchMappingErrors(
            flow {
                emit(Outcome.Empty)

                val response = api.playShakeWinGame(map, AppConfig.dialingPrefix)

                emit(
                    response.toResult().let { result ->
                        when (result) {
                            is Outcome.Success -> Outcome.Success(result.data.toDomain())
                            is Outcome.Failure -> result
                            is Outcome.Empty -> result
                        }
                    }
                )
            }
        )
    }
}
