/*
 * Fetches the app config for a location and emits an Outcome that reports whether a config body
 * arrived. On success, it applies the body to the global AppConfig in a fixed order: it resets the
 * payment method if the country changed, then applies the config, then updates prime tracking,
 * then saves a language id derived from the country. Failure and Empty results are passed through
 * unchanged.
 */
package net.fendevik.googlemaps.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetFendevikConfigUseCase(
    private val apiService: MenuApi,
    private val setSelectedPaymentMethodUseCase: SetSelectedPaymentMethodUseCase,
    private val setIsPrimeUserPropertyUseCase: PrimeStatusTracker
) : KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so Koin must be started before the config
     * arrives.
     */
    private val userCache: UserSource by inject()

    /**
     * Unknown or null codes fall back to "2", the same as "SA"; for example "KW" gives "114" and
     * null gives "2".
     */
    private fun countryCodeToId(cc: String?): String {
        return when (cc) {
            "SA" -> "2"
            "KW" -> "114"
            "BH" -> "20"
            else -> "2"
        }
    }

    suspend fun getFendevikConfig(
        lat: Double,
        lon: Double
    ): Flow<Outcome<Boolean?>> = flow {
        // Collectors get Outcome.Empty before the request is sent.
        emit(Outcome.Empty)
        apiService.getAppConfig(lat, lon)
            .toResult()
            .also { res ->
                when (res) {
                    is Outcome.Success -> {
                        res.data?.let { conf ->
                            if (conf.countryCode != AppConfig.countryCode) {
                                setSelectedPaymentMethodUseCase()
                            }
                            AppConfig.applyConfig(conf)
                            setIsPrimeUserPropertyUseCase.trackPrimeStatus()
                            userCache.saveLanguage(countryCodeToId(conf.countryCode))
                        }
                        // A successful call with a null body emits Success(false) and leaves all
                        // state untouched.
                        emit(Outcome.Success(res.data != null))
                    }

                    is Outcome.Failure -> emit(res)

                    is Outcome.Empty -> emit(res)
                }
            }
    }.catchMappingErrors()
}
