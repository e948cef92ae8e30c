/*
 * Gson-mapped billing request carrying a token plus name, email and address values. One
 * constructor sets all of them except paymentGateway.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class RegisterCardsUseCase$Request {
    public RegisterCardsUseCase$Request(String token,String givenName,String surname,String email,String city,String street,String countryCode,String postCode,String state) {
        this.token = token;
        this.givenName=givenName;
        this.surname=surname;
        this.email=email;
        this.city=city;
        this.street=street;
        this.countryCode=countryCode;
        // The postCode parameter is stored in postcode and serialized under the lowercase key
        // postcode.
        this.postcode=postCode;
        this.state=state;


    }

    @SerializedName("token")
    private String token;

    @SerializedName("givenName")
    private String givenName;

    @SerializedName("surname")
    private String surname;

    @SerializedName("email")
    private String email;

    @SerializedName("city")
    private String city;

    @SerializedName("street")
    private String street;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("postcode")
    private String postcode;

    @SerializedName("state")
    private String state;

    /**
     * The constructor does not set this, so it stays null after construction.
     */
    @SerializedName("paymentGateway")
    private String paymentGateway;

}
