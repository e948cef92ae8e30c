/*
 * Declares the Retrofit endpoints for saving a card, getting a tokenization token and creating a
 * MADA card record. Each one returns an RxJava 1 Observable of a Retrofit Response, so a non-2xx
 * status still arrives as a Response the caller can inspect. Callers pass the full Authorization
 * value; RemoteCardRepository adds the "bearer " prefix.
 */
package net.fendevik.paymentmethods.data;

import net.fendevik.paymentmethods.domain.MadaTokenResponse;
import net.fendevik.paymentmethods.domain.SaveMadaCardResponse;
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase;
import net.fendevik.paymentmethods.domain.SaveNewCardResponse;
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CardApi {
    @POST("auth/hpay/saveCreditCard")
    Observable<Response<SaveNewCardResponse>> saveNewCard(
            @Header("Authorization") String authentication,
            @Body SaveNewCardUseCase.Request request
    );

    @Headers("Content-Type: application/json")
    @POST("auth/payment/lannotix/api/do-sdk-tokenization/")
    Observable<Response<MadaTokenResponse>> tokenizeMada(
            @Header("Authorization") String authentication,
            @Header("Accept-Language") String language,
            @Query("deviceId") String deviceId,
            @Query("type") String type
    );

    @Headers("Content-Type: application/json")
    @POST("auth/mada/create")
    Observable<Response<SaveMadaCardResponse>> saveMadaCard(
            @Header("Authorization") String authentication,
            @Body SaveMadaCardUseCase.Request request
    );
}
