package net.fendevik.feature.home;

/**
 * These are static, non-final fields read at use time. string20 is the fallback title in
 * the home header. string1 is declared last but holds the smallest value.
 */
public abstract class HomeStringIds {
    public static int string2 = 2132018404;
    public static int string3 = 2132018408;
    public static int string4 = 2132018440;
    public static int string5 = 2132018513;
    public static int string6 = 2132018552;
    public static int string7 = 2132018667;
    public static int string8 = 2132018668;
    public static int string9 = 2132018718;
    public static int string10 = 2132018720;
    public static int string11 = 2132018730;
    public static int string12 = 2132018731;
    public static int string13 = 2132018736;
    public static int string14 = 2132018737;
    public static int string15 = 2132018747;
    public static int string16 = 2132018813;
    public static int string17 = 2132018814;
    public static int string18 = 2132018855;
    public static int string19 = 2132018884;
    public static int string20 = 2132018903;
    public static int string21 = 2132018904;
    public static int string22 = 2132018997;
    public static int string23 = 2132019291;
    public static int string24 = 2132019302;
    public static int string25 = 2132019335;
    public static int string1 = 2132017152;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int deliveryOffers = R.string.delivery_offers;
    public static int nearestBy = R.string.nearest_by;
    public static int newTab = R.string.new_tab;
    public static int offers = R.string.offers;
    public static int prime = R.string.prime;
    public static int primeNoticeAction = R.string.prime_notice_action;
    public static int primeNoticeTitle = R.string.prime_notice_title;
    public static int scheduledDelivery = R.string.scheduled_delivery;
}
