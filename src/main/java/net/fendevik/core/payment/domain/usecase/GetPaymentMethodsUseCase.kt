/*
 * Loads the payment methods for a division from one of two API endpoints and keeps only the types
 * that division accepts. The flow emits Empty first, then fetches the list. For WALLET it appends
 * a Qitaf entry if none is listed, maps each DTO to a domain model and filters by division.
 * Failures and empty results are passed on unchanged.
 */
package net.fendevik.core.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.payment.data.dto.PaymentMethodDto
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig

class GetPaymentMethodsUseCase(private val apiService: MainApi) {

    suspend operator fun invoke(
        division: Division,
        useV4: Boolean,
        restaurantId: Int?,
    ): Flow<Outcome<List<PaymentMethod>>> {
        return catchMappingErrors(flow {
            emit(Outcome.Empty)
            // The V4 endpoint takes no division, so when useV4 is true the division only affects
            // the Qitaf step and the filter.
            val response = if (!useV4) {
                apiService.getPaymentMethods(
                    countryCode = AppConfig.countryCode,
                    division = division.divisionName,
                    restaurantId = restaurantId
                )
            } else {
                apiService.getPaymentMethodsV4(
                    countryCode = AppConfig.countryCode,
                    restaurantId = restaurantId
                )
            }
            when (val result = response.toResult()) {
                is Outcome.Success -> {
                    val _list = result.data.toMutableList()
                    if (division == Division.WALLET) {
                        // The name check ignores case, so an entry named qitaf counts as present;
                        // a null name never matches.
                        val hasQitaf = _list.any { it.name?.uppercase() == "QITAF" }
                        // Qitaf is added unless Qitaf is already listed
                        if (!hasQitaf) {
                            _list.add(
                                PaymentMethodDto(
                                    "-100",
                                    "QITAF",
                                    "QITAF"
                                )
                            )
                        }
                    }

                    val list = ArrayList<PaymentMethod>()
                    _list.forEach { dto ->
                        dto.toDomain()?.let { list.add(it) }
                    }
                    emit(Outcome.Success(list.filter { paymentMethod ->
                        when (division) {
                            // ORDER matches SAVED_CARD, WEB_VIEW and SAMSUNG_PAY by type but CASH
                            // by name; a LOYALITY-type method is dropped here.
                            Division.ORDER -> {
                                (paymentMethod.paymentType == "SAVED_CARD"
                                        || paymentMethod.paymentType == "WEB_VIEW"
                                        || paymentMethod.name == "CASH"
                                        || paymentMethod.paymentType == "SAMSUNG_PAY")
                            }

                            // If no SAVED_CARD entries exist, this emits Success with an empty
                            // list, not Empty.
                            Division.SIDE_MENU -> {
                                (paymentMethod.paymentType == "SAVED_CARD")
                            }

                            Division.PRIME -> {
                                (paymentMethod.paymentType == "SAVED_CARD"
                                        || paymentMethod.paymentType == "WEB_VIEW")
                            }

                            Division.CHARITY_ORDER -> {
                                (paymentMethod.paymentType == "SAVED_CARD"
                                        || paymentMethod.paymentType == "WEB_VIEW"
                                        || paymentMethod.paymentType == "SAMSUNG_PAY")
                            }

                            else -> {
                                // Every other division, WALLET included, keeps all mapped methods.
                                true
                            }
                        }
                    }))
                }

                is Outcome.Failure -> {
                    emit(result)
                }

                is Outcome.Empty -> {
                    emit(result)
                }
            }
        })
    }
}
