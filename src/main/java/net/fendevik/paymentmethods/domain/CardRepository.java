/*
 * Domain contract for the three card calls the use cases delegate to; each returns a raw
 * Observable.
 */
package net.fendevik.paymentmethods.domain;

import rx.Observable;

public interface CardRepository {

    Observable getMadaToken(GetMadaTokenUseCase.Request madaTokenRequest);

    Observable saveNewCard(SaveNewCardUseCase.Request
                                                                               saveNewCardRequest);

    Observable saveMadaCard(SaveMadaCardUseCase.Request madaCardRequest);
}
