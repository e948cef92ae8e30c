/*
 * Thin use case that forwards a Request to CardRepository.getMadaToken and returns the Observable
 * unchanged. In RemoteCardRepository the token becomes the Authorization header, the language
 * becomes Accept-Language, and deviceId becomes a query parameter. The repository reads these
 * values through the getters.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class GetMadaTokenUseCase {
    CardRepository repository;

    public GetMadaTokenUseCase(CardRepository repository) {
        this.repository = repository;
    }

    public Observable invoke(
            Request request
    ) {
        return repository.getMadaToken(request);
    }


    public static class Request {


        public Request(String token, String language, String deviceId) {
            this.token = token;
            this.language = language;
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getLanguage() {
            return language;
        }

        public String getToken() {
            return token;
        }
        @SerializedName("token")
        String token;

        @SerializedName("language")
        String language;

        @SerializedName("deviceId")
        String deviceId;

    }
}
