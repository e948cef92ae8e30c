/*
 * Builds the card data layer by hand: a Retrofit instance yields the CardApi service, which is
 * passed with an error-body converter into RemoteCardRepository and returned as a CardRepository.
 */
package net.fendevik.paymentmethods.di

import net.fendevik.paymentmethods.data.CardApi
import net.fendevik.paymentmethods.data.RemoteCardRepository
import net.fendevik.paymentmethods.domain.CardRepository
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class PaymentModule {

    fun providePaymentApiService(retrofit: Retrofit): CardApi{
        return retrofit.create(CardApi::class.java)
    }

    /**
     * The service argument comes from providePaymentApiService, and the converter is passed to the
     * repository unchanged.
     */
    fun providePaymentRepository(
        service: CardApi,
        errorConvertor: Converter<ResponseBody, *>
    ): CardRepository {
        return RemoteCardRepository(service, errorConvertor)
    }

}
