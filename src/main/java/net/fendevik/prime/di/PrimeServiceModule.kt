/*
 * Builds the InvoiceApi client from the given Retrofit instance, which supplies its base URL and
 * converters.
 */
package net.fendevik.prime.di

import net.fendevik.prime.data.InvoiceApi
import retrofit2.Retrofit

class PrimeServiceModule {
    fun createPrimeApi(retrofit: Retrofit): InvoiceApi {
        return retrofit.create(InvoiceApi::class.java)
    }
}
