/*
 * Turns a Retrofit instance into typed HTTP client proxies, with one factory method per remote API
 * interface. Each method only calls Retrofit.create, so the base URL, converters, call adapters
 * and OkHttp client all come from whichever Retrofit instance the caller passes in.
 */
package net.fendevik.di

import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.DriverLocationApi
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.loyalityprogram.data.remote.LoyaltyApi
import retrofit2.Retrofit

class ApiServiceModule {
    /**
     * Retrofit.create checks that the type is an interface and returns a dynamic proxy. Each call
     * yields a new proxy, so sharing one means the caller must keep it.
     */
    fun provideCoreApi(
        retrofit: Retrofit
    ): MenuApi = retrofit.create(MenuApi::class.java)

    fun provideSecondaryApi(
        retrofit: Retrofit
    ): FavoritesApi = retrofit.create(FavoritesApi::class.java)

    fun provideRemoteService(
        retrofit: Retrofit
    ): AuthApiService = retrofit.create(AuthApiService::class.java)

    fun provideLoyaltyApi(
        retrofit: Retrofit
    ): LoyaltyApi = retrofit.create(LoyaltyApi::class.java)

    fun provideTokenApi(
        retrofit: Retrofit
    ): MainApi = retrofit.create(MainApi::class.java)

    fun provideAddressApi(
        retrofit: Retrofit
    ): AddressApi = retrofit.create(AddressApi::class.java)

    fun provideOrderRatingApi(
        retrofit: Retrofit
    ): OrderRatingApi = retrofit.create(OrderRatingApi::class.java)

    fun providePrimeApi(
        retrofit: Retrofit
    ): PrimeApi = retrofit.create(PrimeApi::class.java)

    fun provideDriverLocationApi(
        retrofit: Retrofit
    ): DriverLocationApi = retrofit.create(DriverLocationApi::class.java)
}
