package net.fendevik.paymentmethods.di;

import dagger.internal.f;

import net.fendevik.paymentmethods.data.CardApi;
import net.fendevik.paymentmethods.domain.CardRepository;

import retrofit2.k;

public abstract class CardRepositoryModule implements dagger.internal.c {
    /**
     * The repository is built through PaymentModule.providePaymentRepository with the same api and
     * retrofit.
     */
    public static CardRepository provideCardRepository(PaymentModule paymentModule, CardApi api, k retrofit) {
        return f.d(paymentModule.providePaymentRepository(api,retrofit));
    }

}
