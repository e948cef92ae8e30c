/*
 * Parcelable, Gson-mapped card record that also serves as the common model for MADA cards
 * converted from MadaCardDetails. Identity depends on the brand: when brandName is MADA, equals
 * and hashCode use madacardId, and otherwise they use id. The id field that matches the brand must
 * therefore be set. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package net.fendevik.paymentmethods.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CardDetails implements Parcelable {

    @SerializedName("paymentGateway")
    private String paymentGateway;

    public String getPaymentGateway() {
        return paymentGateway;
    }

    @SerializedName("tokenName")
    private String tokenName="";
    public String getTokenName() {
        return tokenName;
    }
    /**
     * id identifies non-MADA cards and madacardId identifies MADA cards; brandName decides which
     * one counts.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("madacardId")
    private int madacardId;
    @SerializedName("hyperpayRegistrationId")
    private String hyperpayRegistrationId;
    @SerializedName("userName")
    private String userName;

    public String getUserName() {
        return userName;
    }

    @SerializedName("cardHolderName")
    private String cardHolderName;
    @SerializedName("expiryYear")
    private String expiryYear;
    @SerializedName("expiryMonth")
    private String expiryMonth;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("lastFourDigits")
    private String lastFourDigits;
    @SerializedName("createdDate")
    private long createdDate;

    /**
     * Reads an int, seven strings, a long, an int and then two strings, the same sequence
     * writeToParcel writes; a change to either must be mirrored in the other.
     */
    public CardDetails(Parcel in) {
        id = in.readInt();
        userName = in.readString();
        cardHolderName = in.readString();
        expiryYear = in.readString();
        expiryMonth = in.readString();
        brandName = in.readString();
        hyperpayRegistrationId = in.readString();
        lastFourDigits = in.readString();
        createdDate = in.readLong();
        madacardId = in.readInt();
        tokenName = in.readString();
        paymentGateway=in.readString();
    }

    public static final Creator<CardDetails> CREATOR = new Creator<CardDetails>() {
        @Override
        public CardDetails createFromParcel(Parcel in) {
            return new CardDetails(in);
        }

        @Override
        public CardDetails[] newArray(int size) {
            return new CardDetails[size];
        }
    };

    public String getBrandName() {
        return brandName;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    @Override
    public boolean equals(Object obj) {
        // brandName is compared null-safely first. For MADA only madacardId decides, so two MADA
        // cards with madacardId 7 and different ids are equal. For any other brand, null included,
        // only id decides.
        CardDetails cardDetails = (CardDetails) obj;
        if (brandName == null ? cardDetails.brandName == null : brandName.equals(cardDetails.brandName)) {
            if ("MADA".equals(brandName)) {
                return madacardId == cardDetails.madacardId;
            } else {
                return id == cardDetails.id;
            }
        } else {
            return false;
        }

    }

    public String getHyperpayRegistrationId() {
        return hyperpayRegistrationId;
    }

    public int getId() {
        return id;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    @Override
    public int hashCode() {
        try {
            // Matches equals: a MADA card with madacardId 7 hashes to 7, and a non-MADA card with
            // id 12 hashes to 12.
            return "MADA".equals(brandName) ? madacardId : id;
        } catch (Exception ex) {
            ex.printStackTrace();
            return (hyperpayRegistrationId==null) ? tokenName.hashCode() : hyperpayRegistrationId.hashCode();

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeString(cardHolderName);
        dest.writeString(expiryYear);
        dest.writeString(expiryMonth);
        dest.writeString(brandName);
        dest.writeString(hyperpayRegistrationId);
        dest.writeString(lastFourDigits);
        dest.writeLong(createdDate);
        dest.writeInt(madacardId);
        dest.writeString(tokenName);
        dest.writeString(paymentGateway);
    }


    /**
     * If brandName is passed as MADA, identity moves to madacardId, which stays 0 here.
     */
    public CardDetails(int id, String cardHolderName, String expiryYear, String expiryMonth, String brandName, String lastFourDigits) {
        this.id = id;
        this.cardHolderName = cardHolderName;
        this.expiryYear = expiryYear;
        this.expiryMonth = expiryMonth;
        this.brandName = brandName;
        this.lastFourDigits = lastFourDigits;
    }

    /**
     * The int is stored as madacardId. brandName stays null, so equals and hashCode use id, which
     * stays 0.
     */
    public CardDetails(int id,String lastFourDigits) {
        this.madacardId = id;

        this.lastFourDigits = lastFourDigits;
    }

    /**
     * Setting brandName to MADA makes madacardId the identity used by equals and hashCode.
     */
    public CardDetails(int madaCardId,String tokenName,String lastFourDigits){
        this.madacardId=madaCardId;
        this.tokenName=tokenName;
        this.lastFourDigits=lastFourDigits;
        brandName="MADA";
    }
    public CardDetails(MadaCardDetails madaCardDetails){
        this.userName=madaCardDetails.getUserName();
        this.tokenName=madaCardDetails.getTokenName();
        // expiryDate is split after its second character: "2512" gives year "25" and month "12". A
        // null value or one shorter than two characters throws.
        this.expiryYear=madaCardDetails.getExpiryDate().substring(0,2);
        this.expiryMonth=madaCardDetails.getExpiryDate().substring(2);

        // Longer numbers keep their last four characters ("1234567890" gives "7890"); numbers of
        // four characters or fewer are kept whole.
        if(madaCardDetails.getCardNumber().length()>4){
            this.lastFourDigits=madaCardDetails.getCardNumber().substring(madaCardDetails.getCardNumber().length()-4);
        }
        else{
            this.lastFourDigits=madaCardDetails.getCardNumber();

        }

        this.cardHolderName=madaCardDetails.getCardHolderName();
        this.hyperpayRegistrationId=madaCardDetails.getTokenName();
        this.brandName="MADA";
        madacardId=madaCardDetails.getId();


    }
}
