package net.fendevik.paymentmethods.data;

import net.fendevik.core.shareddata.utils.ApiErrorMapper;
import net.fendevik.core.shareddata.utils.ThrowableErrorMapper;
import net.fendevik.paymentmethods.domain.CardRepository;
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase;
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase;
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase;

import retrofit2.k;

import rx.d;

/**
 * Every call prefixes the token with "bearer " and builds fresh error mappers from the stored
 * retrofit instance.
 */
public class RemoteCardRepository implements CardRepository {
    private final CardApi api;
    private k retrofit;

    public RemoteCardRepository(CardApi api,k retrofit) {
        this.api = api;
        this.retrofit=retrofit;
    }

    @Override
    public d getMadaToken(GetMadaTokenUseCase.Request madaTokenRequest) {
        // ThrowableErrorMapper is applied before ApiErrorMapper. The type argument is always
        // "MADA" on this path.
        return api.tokenizeMada("bearer "+ madaTokenRequest.getToken(),madaTokenRequest.getLanguage(),madaTokenRequest.getDeviceId(),"MADA")
                .n(new ThrowableErrorMapper())
                .e(new ApiErrorMapper(retrofit));

    }

    @Override
    public d saveNewCard(SaveNewCardUseCase.Request
                                                saveNewCardRequest) {
    // The whole request also goes to CardApi, but its token field is transient, so Gson leaves it
    // out and only the prefixed copy carries it.
    return api.saveNewCard("bearer "+ saveNewCardRequest.getToken(),saveNewCardRequest)
                .n(new ThrowableErrorMapper())
                .e(new ApiErrorMapper(retrofit));

    }

    @Override
    public d saveMadaCard(SaveMadaCardUseCase.Request madaCardRequest) {
     // Unlike SaveNewCardUseCase.Request, token is a serialized field here, so it is sent inside
     // the request as well as in "Authorization".
     return api.saveMadaCard("bearer "+ madaCardRequest.getToken(),madaCardRequest)
                .n(new ThrowableErrorMapper())
                .e(new ApiErrorMapper(retrofit));

    }
}
