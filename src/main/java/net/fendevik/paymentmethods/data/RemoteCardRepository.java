/*
 * Implements CardRepository on top of CardApi, with the same pipeline for all three methods.
 * onErrorResumeNext hands upstream errors to ThrowableErrorMapper, which supplies a replacement
 * Observable. flatMap then passes each emitted item through an ApiErrorMapper built on the stored
 * converter. The methods differ only in the endpoint called and the arguments taken from the
 * request.
 */
package net.fendevik.paymentmethods.data;

import net.fendevik.core.shareddata.utils.ApiErrorMapper;
import net.fendevik.core.shareddata.utils.ThrowableErrorMapper;
import net.fendevik.paymentmethods.domain.CardRepository;
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase;
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase;
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase;

import retrofit2.Converter;

import rx.Observable;

/**
 * Every call prefixes the token with "bearer " and builds a fresh error mapper on the stored
 * error-body converter (PaymentModule passes it in).
 */
public class RemoteCardRepository implements CardRepository {
    private final CardApi api;
    /**
     * A Converter, not a Retrofit instance, passed unchanged to each new ApiErrorMapper.
     */
    private Converter retrofit;

    public RemoteCardRepository(CardApi api,Converter retrofit) {
        this.api = api;
        this.retrofit=retrofit;
    }

    @Override
    public Observable getMadaToken(GetMadaTokenUseCase.Request madaTokenRequest) {
        // The header is built by string concatenation, so a null token becomes the literal "bearer
        // null".
        return api.tokenizeMada("bearer "+ madaTokenRequest.getToken(),madaTokenRequest.getLanguage(),madaTokenRequest.getDeviceId(),"MADA")
                .onErrorResumeNext(new ThrowableErrorMapper())
                .flatMap(new ApiErrorMapper(retrofit));

    }

    @Override
    public Observable saveNewCard(SaveNewCardUseCase.Request
                                                saveNewCardRequest) {
    // Because onErrorResumeNext comes before flatMap, items from the replacement Observable of
    // ThrowableErrorMapper also go through ApiErrorMapper; errors pass straight down.
    return api.saveNewCard("bearer "+ saveNewCardRequest.getToken(),saveNewCardRequest)
                .onErrorResumeNext(new ThrowableErrorMapper())
                .flatMap(new ApiErrorMapper(retrofit));

    }

    @Override
    public Observable saveMadaCard(SaveMadaCardUseCase.Request madaCardRequest) {
     return api.saveMadaCard("bearer "+ madaCardRequest.getToken(),madaCardRequest)
                .onErrorResumeNext(new ThrowableErrorMapper())
                .flatMap(new ApiErrorMapper(retrofit));

    }
}
