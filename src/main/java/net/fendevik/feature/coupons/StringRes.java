/*
 * Holds public static int fields that callers read by name: twenty-six couponText fields and
 * eighteen couponTextUpper fields set from fixed integer literals, and fourteen named fields
 * copied from R.string during class initialisation. None is final, so a reassignment anywhere
 * changes what every later reader gets. AddNumberSheetIconLambda reads couponTextUpper11 and
 * passes it with the composer to androidx.compose.ui.res.i.b.
 */
package net.fendevik.feature.coupons;

public abstract class StringRes {
    /**
     * The literals rise in field order but with gaps, for example couponText8 to couponText9 skips
     * one value, so a field's value cannot be worked out from its index; copy each literal as
     * given.
     */
    public static int couponText1 = 2132017818;
    public static int couponText2 = 2132017819;
    public static int couponText3 = 2132017820;
    public static int couponText4 = 2132017821;
    public static int couponText5 = 2132017822;
    public static int couponText6 = 2132017823;
    public static int couponText7 = 2132017824;
    public static int couponText8 = 2132017825;
    public static int couponText9 = 2132017827;
    public static int couponText10 = 2132017828;
    public static int couponText11 = 2132017829;
    public static int couponText12 = 2132017830;
    public static int couponText13 = 2132017832;
    public static int couponText14 = 2132017833;
    public static int couponText15 = 2132017834;
    public static int couponText16 = 2132017835;
    public static int couponText17 = 2132017836;
    public static int couponText18 = 2132017837;
    public static int couponText19 = 2132017838;
    public static int couponText20 = 2132017839;
    public static int couponText21 = 2132017840;
    public static int couponText22 = 2132017841;
    public static int couponText23 = 2132017986;
    public static int couponText24 = 2132018388;
    public static int couponText25 = 2132018392;
    public static int couponText26 = 2132018393;
    /**
     * The couponTextUpper literals continue above the last couponText value and also rise with
     * uneven gaps, such as couponTextUpper15 to couponTextUpper16.
     */
    public static int couponTextUpper1 = 2132018395;
    public static int couponTextUpper2 = 2132018464;
    public static int couponTextUpper3 = 2132018492;
    public static int couponTextUpper4 = 2132018527;
    public static int couponTextUpper5 = 2132018528;
    public static int couponTextUpper6 = 2132018529;
    public static int couponTextUpper7 = 2132018531;
    public static int couponTextUpper8 = 2132018532;
    public static int couponTextUpper9 = 2132018533;
    public static int couponTextUpper10 = 2132018658;
    /**
     * Read by AddNumberSheetIconLambda, so changing this value changes the text that lambda passes
     * to TextKt2.RenderText.
     */
    public static int couponTextUpper11 = 2132018683;
    public static int couponTextUpper12 = 2132018854;
    public static int couponTextUpper13 = 2132018878;
    public static int couponTextUpper14 = 2132018908;
    public static int couponTextUpper15 = 2132018909;
    public static int couponTextUpper16 = 2132019276;
    public static int couponTextUpper17 = 2132019312;
    public static int couponTextUpper18 = 2132019313;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int availableTabTitle = R.string.available_tab_title;
    /**
     * These fields take their values from R.string, so they follow the resource table rather than
     * a fixed literal.
     */
    public static int couponCode = R.string.coupon_code;
    public static int discountSuffix = R.string.discount_suffix;
    public static int expiredOn = R.string.expired_on;
    public static int expiredTabTitle = R.string.expired_tab_title;
    public static int fixedAmountDiscount = R.string.fixed_amount_discount;
    public static int membershipTextDefault = R.string.membership_text_default;
    public static int membershipTextForProviderThree = R.string.membership_text_for_provider_three;
    public static int noCouponsMessage = R.string.no_coupons_message;
    public static int percentageDiscount = R.string.percentage_discount;
    public static int providersInfo = R.string.providers_info;
    public static int remainingRestaurants = R.string.remaining_restaurants;
    public static int specificRestaurantsWarning = R.string.specific_restaurants_warning;
    public static int validUntil = R.string.valid_until;
}
