package net.fendevik.paymentmethods.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fendevik.paymentmethods.data.CardApi;
import net.fendevik.paymentmethods.domain.CardRepository;

import retrofit2.Converter;

public abstract class CardRepositoryModule implements Factory {
    /**
     * The repository is built through PaymentModule.providePaymentRepository with the same api and
     * error-body converter.
     */
    public static CardRepository provideCardRepository(PaymentModule paymentModule, CardApi api, Converter retrofit) {
        return Preconditions.checkNotNullFromProvides(paymentModule.providePaymentRepository(api,retrofit));
    }

}
