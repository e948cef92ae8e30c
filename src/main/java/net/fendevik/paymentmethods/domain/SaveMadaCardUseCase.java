/*
 * Use case that forwards a Request to CardRepository.saveMadaCard and returns the Observable
 * unchanged. RemoteCardRepository uses getToken for the Authorization header and sends the whole
 * Request as the body. Because token is not transient, it is also serialized there. The
 * six-argument constructor leaves fortId and merchantReferenceId null; the eight-argument one sets
 * them too.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class SaveMadaCardUseCase {
    private CardRepository repository;

    public SaveMadaCardUseCase(CardRepository repository) {
        this.repository = repository;
    }

    public Observable invoke(
            Request request
    ) {
        return repository.saveMadaCard(request);
    }




    public static class Request {



        public String getToken() {
            return token;
        }
        @SerializedName("merchantReferenceId")
        private String merchantReferenceId;
        @SerializedName("fortId")
        private String fortId;
        @SerializedName("expiryDate")
        private String expiryDate;

        @SerializedName("cardHolderName")
        private String cardHolderName;

        @SerializedName("tokenName")
        private String tokenName;

        @SerializedName("cardNumber")
        private String cardNumber;

        /**
         * The field checkOutLanguage is serialized under the key checkoutLanguage.
         */
        @SerializedName("checkoutLanguage")
        private String checkOutLanguage;

        @SerializedName("token")
        private String token;


        public Request(String expiryDate,String cardHolderName,String tokenName,String cardNumber,String checkOutLanguage,String token){
            this.expiryDate=expiryDate;
            this.cardHolderName=cardHolderName;
            this.tokenName=tokenName;
            this.cardNumber=cardNumber;
            this.checkOutLanguage=checkOutLanguage;
            this.token=token;

        }
        /**
         * Use this form when fortId and merchantReferenceId are known; otherwise they stay null.
         */
        public Request(String expiryDate,String cardHolderName,String tokenName,String cardNumber,String checkOutLanguage,String token,String fortId,String merchantReferenceId){
            this.expiryDate=expiryDate;
            this.cardHolderName=cardHolderName;
            this.tokenName=tokenName;
            this.cardNumber=cardNumber;
            this.checkOutLanguage=checkOutLanguage;
            this.token=token;
            this.fortId=fortId;
            this.merchantReferenceId=merchantReferenceId;

        }
    }
}
