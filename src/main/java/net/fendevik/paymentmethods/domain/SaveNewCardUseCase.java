/*
 * Use case that forwards a Request to CardRepository.saveNewCard and returns the Observable
 * unchanged. Request.token is transient, so Gson leaves it out of the body, and it reaches the
 * server only in the Authorization header built from getToken. The two constructors differ only in
 * fortId and merchantReferenceId; the seven-argument one leaves both null.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class SaveNewCardUseCase {
    private CardRepository repository;

    public SaveNewCardUseCase(CardRepository repository) {
        this.repository = repository;
    }

    public Observable invoke(
            Request request
    ) {
        return repository.saveNewCard(request);
    }



    public static class Request {

        /**
         * paymentBrand comes first in the arguments but is assigned last; merchantReferenceId
         * keeps its default null.
         */
        public Request(String paymentBrand, String expiryMonth, String expiryYear, String holderName, String tokenName, String last4Digits, String token){
            this.expiryMonth=expiryMonth;
            this.expiryYear=expiryYear;
            this.holderName=holderName;
            this.tokenName=tokenName;
            this.last4Digits=last4Digits;
            this.token=token;
            this.paymentBrand=paymentBrand;
            this.fortId=null;


        }
        public Request(String paymentBrand, String expiryMonth, String expiryYear, String holderName, String tokenName, String last4Digits, String token,String fortId,String merchantReferenceId){
            this.expiryMonth=expiryMonth;
            this.expiryYear=expiryYear;
            this.holderName=holderName;
            this.tokenName=tokenName;
            this.last4Digits=last4Digits;
            this.token=token;
            this.paymentBrand=paymentBrand;
            this.fortId=fortId;
            this.merchantReferenceId=merchantReferenceId;

        }

        public String getToken() {
            return token;
        }

        @SerializedName("expiryMonth")
        private String expiryMonth;

        @SerializedName("expiryYear")
        private String expiryYear;

        @SerializedName("holderName")
        private String holderName;

        @SerializedName("tokenName")
        private String tokenName;

        /**
         * Stored as given, with no cut to four characters, unlike CardDetails(MadaCardDetails).
         */
        @SerializedName("last4Digits")
        private String last4Digits;
        @SerializedName("paymentBrand")
        private String paymentBrand;
        /**
         * transient keeps Gson from writing this into the body, unlike the token in
         * SaveMadaCardUseCase.Request.
         */
        private transient String token;
        /**
         * fortId goes under the JSON key a and merchantReferenceId under b. With Gson's default
         * settings, null values are left out of the body, not written as null.
         */
        @SerializedName("a")
        private String fortId;

        @SerializedName("b")
        private String merchantReferenceId;
    }
}
