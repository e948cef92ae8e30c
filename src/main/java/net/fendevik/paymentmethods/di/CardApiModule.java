package net.fendevik.paymentmethods.di;

import dagger.internal.f;

import retrofit2.I;

public abstract class CardApiModule implements dagger.internal.c {
    /**
     * Takes an I, not the k that provideCardRepository receives.
     */
    public static net.fendevik.paymentmethods.data.CardApi provideCardApi(PaymentModule paymentModule, I retrofit) {
        return f.d(paymentModule.providePaymentApiService(retrofit));
    }
}
