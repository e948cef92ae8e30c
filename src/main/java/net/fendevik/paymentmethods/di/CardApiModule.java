/*
 * Dagger provider that gets CardApi from PaymentModule.providePaymentApiService and rejects a null
 * result through Preconditions.checkNotNullFromProvides.
 */
package net.fendevik.paymentmethods.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class CardApiModule implements Factory {
    /**
     * Takes a Retrofit, not the Converter that provideCardRepository receives.
     */
    public static net.fendevik.paymentmethods.data.CardApi provideCardApi(PaymentModule paymentModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(paymentModule.providePaymentApiService(retrofit));
    }
}
