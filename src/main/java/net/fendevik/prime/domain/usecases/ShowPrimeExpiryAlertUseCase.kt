/*
 * Emits one Boolean for whether to show the Prime expiry alert: true only when the hide flag is
 * off and the session token marks a Prime user close to expiry, and in that case Prime status is
 * tracked before the value is emitted.
 */
package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.isPrimeAboutToExpire
import net.fendevik.core.util.isPrimeUser

class ShowPrimeExpiryAlertUseCase(
    private val session: SessionV2,
    private val getHidePrimeExpiryAlertUseCase: GetHidePrimeExpiryAlertUseCase,
    private val setIsPrimeUserPropertyUseCase: PrimeStatusTracker
) {
    suspend fun observe(): Flow<Boolean> = flow {
        val hidden = getHidePrimeExpiryAlertUseCase.invoke()

        // Because && short-circuits, a hidden alert skips both token checks.
        val show = !hidden && isPrimeUser(session.getUserToken()) && isPrimeAboutToExpire(
            session.getUserToken()
        )

        if (show) {
            setIsPrimeUserPropertyUseCase.trackPrimeStatus()
        }

        emit(show)
    }
}
