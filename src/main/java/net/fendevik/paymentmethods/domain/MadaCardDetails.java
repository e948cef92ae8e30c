/*
 * Gson-mapped MADA card record that CardDetails(MadaCardDetails) converts into the common card
 * model. id has no setter, and the five-argument constructor leaves it 0, so only deserialized
 * instances carry one. The no-argument constructor lets Gson create instances.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class MadaCardDetails {
    @SerializedName("id")
    private int id;

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getId() {
        return id;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getUserName() {
        return userName;
    }

    @SerializedName("userName")
    private String userName;

    /**
     * CardDetails reads the first two characters as the year and the rest as the month.
     */
    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("cardHolderName")
    private String cardHolderName;

    @SerializedName("tokenName")
    private String tokenName;

    /**
     * CardDetails keeps only the last four characters of this value.
     */
    @SerializedName("cardNumber")
    private String cardNumber;



    public MadaCardDetails(String userName,String expiryDate,String cardHolderName,String tokenName,String cardNumber){
      this.userName=userName;
        this.expiryDate=expiryDate;
        this.cardHolderName=cardHolderName;
        this.tokenName=tokenName;
        this.cardNumber=cardNumber;
    }

    public MadaCardDetails() {
    }
}
