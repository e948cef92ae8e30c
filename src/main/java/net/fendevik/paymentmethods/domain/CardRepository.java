package net.fendevik.paymentmethods.domain;

import rx.d;

/**
 * Each method takes a use case's Request, and RemoteCardRepository prefixes its token with "bearer
 * ".
 */
public interface CardRepository {

    d getMadaToken(GetMadaTokenUseCase.Request madaTokenRequest);

    d saveNewCard(SaveNewCardUseCase.Request
                                                                               saveNewCardRequest);

    d saveMadaCard(SaveMadaCardUseCase.Request madaCardRequest);
}
