package net.fendevik.paymentmethods.data;

import net.fendevik.paymentmethods.domain.MadaTokenResponse;
import net.fendevik.paymentmethods.domain.SaveMadaCardResponse;
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase;
import net.fendevik.paymentmethods.domain.SaveNewCardResponse;
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase;

import retrofit2.H;
import retrofit2.http.i;
import retrofit2.http.k;
import retrofit2.http.o;
import retrofit2.http.t;

import rx.d;

/**
 * The "Authorization" values arrive already prefixed with "bearer " by RemoteCardRepository.
 */
public interface CardApi {
    @o("auth/hpay/saveCreditCard")
    d<H<SaveNewCardResponse>> saveNewCard(
            @i("Authorization") String authentication,
            @retrofit2.http.a SaveNewCardUseCase.Request request
    );

    /**
     * deviceId and type go under the names "deviceId" and "type". RemoteCardRepository always
     * passes "MADA" as type.
     */
    @k("Content-Type: application/json")
    @o("auth/payment/lannotix/api/do-sdk-tokenization/")
    d<H<MadaTokenResponse>> tokenizeMada(
            @i("Authorization") String authentication,
            @i("Accept-Language") String language,
            @t("deviceId") String deviceId,
            @t("type") String type
    );

    /**
     * Takes the whole SaveMadaCardUseCase.Request, including its token field.
     */
    @k("Content-Type: application/json")
    @o("auth/mada/create")
    d<H<SaveMadaCardResponse>> saveMadaCard(
            @i("Authorization") String authentication,
            @retrofit2.http.a SaveMadaCardUseCase.Request request
    );
}
